// Stand-in for Minecraft's RecipeSerializer: a recipe type's codec (see BuiltInRegistries for the registered ones).
package net.minecraft.world.item.crafting;

import com.mojang.serialization.MapCodec;

public interface RecipeSerializer<T extends Recipe<?>> {
    MapCodec<T> codec();
}
