// Stand-in for Minecraft's Recipe: what a crafting recipe answers about itself.
package net.minecraft.world.item.crafting;

import net.minecraft.core.NonNullList;
import net.minecraft.core.RegistryAccess;
import net.minecraft.world.item.ItemStack;

public interface Recipe<T> {
    ItemStack getResultItem(RegistryAccess registries);

    RecipeSerializer<?> getSerializer();

    NonNullList<Ingredient> getIngredients();
}
