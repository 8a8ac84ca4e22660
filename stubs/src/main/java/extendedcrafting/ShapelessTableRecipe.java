// Stand-in for Extended Crafting's shapeless table recipe: a shapeless recipe with its own "tier".
package extendedcrafting;

import com.google.gson.JsonObject;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.ShapelessRecipe;

public class ShapelessTableRecipe extends ShapelessRecipe implements TableRecipe {
    private final int tier;

    public ShapelessTableRecipe(JsonObject json) {
        super(json);
        // A missing "tier" throws here, whereas Extended Crafting treats it as optional with a
        // default of 0.
        tier = json.get("tier").getAsInt();
    }

    @Override
    public int getTier() {
        return tier;
    }

    @Override
    public RecipeSerializer<?> getSerializer() {
        return BuiltInRegistries.RECIPE_SERIALIZER.get(ResourceLocation.parse("extendedcrafting:shapeless_table"));
    }
}
