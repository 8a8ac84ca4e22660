// Stand-in for Extended Crafting's shaped table recipe: a shaped recipe with its own "tier".
package extendedcrafting;

import com.google.gson.JsonObject;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.ShapedRecipe;

public class ShapedTableRecipe extends ShapedRecipe implements TableRecipe {
    private final int tier;

    public ShapedTableRecipe(JsonObject json) {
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
        return BuiltInRegistries.RECIPE_SERIALIZER.get(ResourceLocation.parse("extendedcrafting:shaped_table"));
    }
}
