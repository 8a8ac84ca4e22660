// Stand-in for Minecraft's ServerPlayer: an op player on the integrated server. It shares its inventory with the
// one client's player, and opening a menu opens the client's copy and screen at once.
package net.minecraft.server.level;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public final MinecraftServer server;
    private int containerCounter;

    public ServerPlayer(MinecraftServer server, Inventory inventory) {
        super(inventory);
        this.server = server;
    }

    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(server, this, 4);
    }

    public void openMenu(MenuProvider provider) {
        // Ids count up without wrapping; Minecraft cycles 1-100 and first closes an open menu.
        containerMenu = provider.createMenu(++containerCounter, getInventory(), this);
        MenuScreens.create(containerMenu.getType(), Minecraft.getInstance(), containerMenu.containerId, provider.getDisplayName());
    }
}
