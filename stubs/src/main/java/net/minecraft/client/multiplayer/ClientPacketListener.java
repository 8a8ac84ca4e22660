// Stand-in for Minecraft's ClientPacketListener: the client's connection, logged in as a server player.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.network.protocol.game.ClientboundUpdateRecipesPacket;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

public class ClientPacketListener {
    private final ServerPlayer serverPlayer;

    public ClientPacketListener(ServerPlayer serverPlayer) {
        this.serverPlayer = serverPlayer;
    }

    public void send(CustomPacketPayload payload) {
        NetworkRegistry.deliver(payload, true, serverPlayer);
    }

    /** The server's menu with this id, if it is still open, handles the button. */
    public void sendContainerButtonClick(int containerId, int buttonId) {
        // Minecraft's server also checks stillValid and spectator mode first.
        if (serverPlayer.containerMenu != null && serverPlayer.containerMenu.containerId == containerId) {
            serverPlayer.containerMenu.clickMenuButton(serverPlayer, buttonId);
        }
    }

    public void handleUpdateRecipes(ClientboundUpdateRecipesPacket packet) {
        Minecraft.getInstance().level.getRecipeManager().replaceRecipes(packet.getRecipes());
    }
}
