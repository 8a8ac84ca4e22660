// Stand-in for Minecraft's client: its player, level, connection to the integrated server,
// game mode and open screen.
package net.minecraft.client;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.MinecraftServer;

public class Minecraft {
    /** Screens are laid out in this many GUI pixels. */
    public static final int GUI_WIDTH = 300;
    public static final int GUI_HEIGHT = 300;

    private static Minecraft instance;

    public final LocalPlayer player;
    public final ClientLevel level = new ClientLevel();
    public final MultiPlayerGameMode gameMode;
    public Screen screen;
    private final MinecraftServer server;
    private final ClientPacketListener connection;

    public Minecraft(MinecraftServer server, LocalPlayer player, ClientPacketListener connection) {
        this.server = server;
        this.player = player;
        this.connection = connection;
        this.gameMode = new MultiPlayerGameMode(connection);
        instance = this;
    }

    public static Minecraft getInstance() {
        return instance;
    }

    public MinecraftServer getSingleplayerServer() {
        return server;
    }

    public ClientPacketListener getConnection() {
        return connection;
    }

    /**
     * Only the field changes and the new screen is set up; Minecraft also calls removed() on the
     * screen being replaced, and this stub does not.
     */
    public void setScreen(Screen screen) {
        this.screen = screen;
        if (screen != null) screen.init(this, GUI_WIDTH, GUI_HEIGHT);
    }
}
