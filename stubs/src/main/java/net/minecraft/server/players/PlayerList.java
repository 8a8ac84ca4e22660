// Stand-in for Minecraft's PlayerList: the players on the server, whose packets reach the one client.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundUpdateRecipesPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.OnDatapackSyncEvent;

public class PlayerList {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();

    public PlayerList(MinecraftServer server) {
        this.server = server;
    }

    public MinecraftServer getServer() {
        return server;
    }

    public List<ServerPlayer> getPlayers() {
        return players;
    }

    /** A joining player gets the datapack sync, then the recipe list. */
    public void placeNewPlayer(ServerPlayer player) {
        players.add(player);
        NeoForge.EVENT_BUS.post(new OnDatapackSyncEvent(this, player));
        new ClientboundUpdateRecipesPacket(server.getRecipeManager().getRecipes()).handle(Minecraft.getInstance().getConnection());
    }

    @SuppressWarnings("unchecked")
    public void broadcastAll(Packet<?> packet) {
        // Each player in the list makes the one client connection handle the same packet again;
        // Minecraft sends it once to each player's own connection.
        for (ServerPlayer player : players) {
            ((Packet<ClientPacketListener>) packet).handle(Minecraft.getInstance().getConnection());
        }
    }
}
