// Stand-in for Minecraft's LocalPlayer: the client's player.
package net.minecraft.client.player;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;

public class LocalPlayer extends Player {
    public LocalPlayer(Inventory inventory) {
        super(inventory);
    }

    public void closeContainer() {
        // Minecraft tells the server and resets containerMenu to the inventory menu; this stub
        // tells no one and leaves null.
        containerMenu = null;
        Minecraft.getInstance().setScreen(null);
    }
}
