package com.example.modrecipe.client;

import java.util.List;

import net.minecraft.world.item.ItemStack;

/**
 * Client-side hand-over from OpenRecipeMenuPayload, which arrives before the menu opens, to the client
 * constructor of ModRecipeMenu.
 */
public class MenuDataHolder {

    public record Data(ItemStack targetItem, int gridSize, boolean shapeless, int outputCount, List<ItemStack> ingredients) {}

    /**
     * At most one payload waits here; a second set before the menu drains it overwrites the first,
     * so only the latest reaches the menu.
     */
    private static Data pending;

    public static void set(Data data) {
        pending = data;
    }

    /** Returns the pending data once; later calls get null until the next payload. */
    public static Data drain() {
        Data data = pending;
        pending = null;
        return data;
    }
}
