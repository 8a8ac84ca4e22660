// Stand-in for Minecraft's Player: inventory, open menu and chat, which prints to stdout.
package net.minecraft.world.entity.player;

import net.minecraft.network.chat.Component;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;

public abstract class Player {
    private final Inventory inventory;
    public AbstractContainerMenu containerMenu;

    protected Player(Inventory inventory) {
        this.inventory = inventory;
    }

    public Inventory getInventory() {
        return inventory;
    }

    public ItemStack getMainHandItem() {
        return inventory.getSelected();
    }

    public void sendSystemMessage(Component message) {
        // Drops each § and the following character; Minecraft's chat renders them as formatting.
        System.out.println("[CHAT] " + message.getString().replaceAll("§.", ""));
    }
}
