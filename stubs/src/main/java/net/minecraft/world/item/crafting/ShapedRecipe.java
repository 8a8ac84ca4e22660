// Stand-in for Minecraft's ShapedRecipe, decoded from "pattern", "key" and "result".
package net.minecraft.world.item.crafting;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import net.minecraft.core.NonNullList;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public class ShapedRecipe implements Recipe<Object> {
    private final int width;
    private final NonNullList<Ingredient> ingredients = new NonNullList<>();
    private final ItemStack result;

    public ShapedRecipe(JsonObject json) {
        JsonObject key = json.getAsJsonObject("key");
        // No check for an empty pattern, more than three rows or columns, or unused key symbols,
        // and no trimming of blank edges, all of which Minecraft's pattern does.
        width = json.getAsJsonArray("pattern").get(0).getAsString().length();
        for (JsonElement row : json.getAsJsonArray("pattern")) {
            if (row.getAsString().length() != width) throw new IllegalArgumentException("Pattern rows must be the same width");
            for (char symbol : row.getAsString().toCharArray()) {
                if (symbol == ' ') {
                    ingredients.add(Ingredient.EMPTY);
                } else if (key.has(String.valueOf(symbol))) {
                    ingredients.add(Ingredient.fromJson(key.get(String.valueOf(symbol))));
                } else {
                    throw new IllegalArgumentException("Pattern references symbol '" + symbol + "' but it's not defined in the key");
                }
            }
        }
        result = Ingredient.result(json);
    }

    public int getWidth() {
        return width;
    }

    @Override
    public ItemStack getResultItem(RegistryAccess registries) {
        return result;
    }

    @Override
    public RecipeSerializer<?> getSerializer() {
        return BuiltInRegistries.RECIPE_SERIALIZER.get(ResourceLocation.parse("minecraft:crafting_shaped"));
    }

    @Override
    public NonNullList<Ingredient> getIngredients() {
        return ingredients;
    }
}
