// Stand-in for Minecraft's player Inventory: 36 slots, 0-8 the hotbar (slot 0 in the main hand), 9-35 the rows.
package net.minecraft.world.entity.player;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.item.ItemStack;

public class Inventory extends SimpleContainer {
    public Inventory() {
        super(36);
    }

    public ItemStack getSelected() {
        // Always slot 0; Minecraft returns the hotbar slot the player has selected.
        return getItem(0);
    }

    /** Tops up stacks of the same item, then fills empty slots from slot 0; what does not fit is dropped. */
    public void add(ItemStack stack) {
        for (int i = 0; i < 36 && !stack.isEmpty(); i++) {
            ItemStack slot = getItem(i);
            if (!slot.isEmpty() && ItemStack.isSameItem(slot, stack)) {
                slot.grow(stack.split(slot.getMaxStackSize() - slot.getCount()).getCount());
            }
        }
        for (int i = 0; i < 36 && !stack.isEmpty(); i++) {
            if (getItem(i).isEmpty()) setItem(i, stack.split(stack.getMaxStackSize()));
        }
    }
}
