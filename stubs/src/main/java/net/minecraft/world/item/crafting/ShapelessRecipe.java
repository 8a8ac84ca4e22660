// Stand-in for Minecraft's ShapelessRecipe, decoded from "ingredients" and "result".
package net.minecraft.world.item.crafting;

import com.google.gson.JsonObject;

import net.minecraft.core.NonNullList;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public class ShapelessRecipe implements Recipe<Object> {
    private final NonNullList<Ingredient> ingredients = new NonNullList<>();
    private final ItemStack result;

    public ShapelessRecipe(JsonObject json) {
        json.getAsJsonArray("ingredients").forEach(ingredient -> ingredients.add(Ingredient.fromJson(ingredient)));
        // Only an empty list is rejected; Minecraft also rejects more than nine ingredients.
        if (ingredients.isEmpty()) throw new IllegalArgumentException("No ingredients for shapeless recipe");
        result = Ingredient.result(json);
    }

    @Override
    public ItemStack getResultItem(RegistryAccess registries) {
        return result;
    }

    @Override
    public RecipeSerializer<?> getSerializer() {
        return BuiltInRegistries.RECIPE_SERIALIZER.get(ResourceLocation.parse("minecraft:crafting_shapeless"));
    }

    @Override
    public NonNullList<Ingredient> getIngredients() {
        return ingredients;
    }
}
