// Stand-in for Minecraft's Ingredient: the items a recipe cell accepts, read from {"item": id}.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public final class Ingredient {
    public static final Ingredient EMPTY = new Ingredient(new ItemStack[0]);

    private final ItemStack[] items;

    private Ingredient(ItemStack[] items) {
        this.items = items;
    }

    public ItemStack[] getItems() {
        return items;
    }

    /**
     * Tags and arrays of alternatives, which Minecraft accepts, fail here.
     */
    static Ingredient fromJson(JsonElement json) {
        return new Ingredient(new ItemStack[]{new ItemStack(item(json.getAsJsonObject().get("item").getAsString()), 1)});
    }

    /** A recipe's "result": {"id": item, "count": n}, count 1 when left out. */
    static ItemStack result(JsonObject json) {
        JsonObject result = json.getAsJsonObject("result");
        return new ItemStack(item(result.get("id").getAsString()), result.has("count") ? result.get("count").getAsInt() : 1);
    }

    private static Item item(String id) {
        Item item = BuiltInRegistries.ITEM.get(ResourceLocation.parse(id));
        if (item == null) throw new IllegalArgumentException("Unknown item '" + id + "'");
        return item;
    }
}
