// Stand-in for Minecraft's built-in registries: a handful of items, the crafting and Extended Crafting table
// recipe serializers, and menu types.
package net.minecraft.core.registries;

import com.google.gson.JsonObject;
import com.mojang.serialization.MapCodec;

import extendedcrafting.ShapedTableRecipe;
import extendedcrafting.ShapelessTableRecipe;

import java.util.function.Function;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.ShapedRecipe;
import net.minecraft.world.item.crafting.ShapelessRecipe;

public final class BuiltInRegistries {
    /**
     * An unknown id gives null here; Minecraft's item registry is a defaulted one and gives air
     * instead.
     */
    public static final Registry<Item> ITEM = new Registry<>();
    public static final Registry<RecipeSerializer<?>> RECIPE_SERIALIZER = new Registry<>();
    public static final Registry<MenuType<?>> MENU = new Registry<>();

    static {
        // "path=n" gives a max stack size other than 64; the name is the path in words.
        for (String entry : ("oak_log oak_planks stick cobblestone iron_ingot gold_ingot diamond emerald redstone "
                + "ender_pearl=16 egg=16 diamond_sword=1 crafting_table furnace nether_star").split(" ")) {
            String[] parts = entry.split("=");
            StringBuilder name = new StringBuilder();
            for (String word : parts[0].split("_")) {
                name.append(name.length() > 0 ? " " : "").append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
            }
            // Minecraft takes item names from translation keys in language files, not from the id.
            ITEM.register(ResourceLocation.parse(parts[0]), new Item(name.toString(), parts.length > 1 ? Integer.parseInt(parts[1]) : 64));
        }
        serializer("minecraft:crafting_shaped", ShapedRecipe::new);
        serializer("minecraft:crafting_shapeless", ShapelessRecipe::new);
        serializer("extendedcrafting:shaped_table", ShapedTableRecipe::new);
        serializer("extendedcrafting:shapeless_table", ShapelessTableRecipe::new);
    }

    private static <T extends Recipe<?>> void serializer(String id, Function<JsonObject, T> decoder) {
        MapCodec<T> codec = new MapCodec<>(decoder);
        RecipeSerializer<T> serializer = () -> codec;
        RECIPE_SERIALIZER.register(ResourceLocation.parse(id), serializer);
    }
}
