// Stand-in for NeoForge's PacketDistributor: sends a payload to a player's client (the one client here).
package net.neoforged.neoforge.network;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

public final class PacketDistributor {
    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
        // The player argument is ignored here, unlike NeoForge.
        NetworkRegistry.deliver(payload, false, Minecraft.getInstance().player);
    }
}
