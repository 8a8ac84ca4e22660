/*
 * Wires the mod into NeoForge. The constructor adds mod-bus listeners for setup, payload
 * registration and menu screens, and registers the menu types. It then adds game-bus listeners for
 * commands and datapack sync, and registers the ClientEvents handlers there. On every datapack
 * sync, the world's custom recipe files are reloaded and injected into the server's recipe
 * manager. Four network payloads are declared: one sent from client to server and three sent from
 * server to client.
 */
package com.example.modrecipe;

import com.example.modrecipe.client.ClientEvents;
import com.example.modrecipe.menu.ModMenuTypes;
import com.example.modrecipe.network.EnableDebugPayload;
import com.example.modrecipe.network.OpenRecipeMenuPayload;
import com.example.modrecipe.network.SaveRecipePayload;
import com.example.modrecipe.network.TriggerJeiRefreshPayload;
import com.mojang.logging.LogUtils;

import net.minecraft.server.MinecraftServer;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.OnDatapackSyncEvent;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

import org.slf4j.Logger;

@Mod(ModRecipe.MODID)
public class ModRecipe {
    public static final String MODID = "modrecipe";
    /**
     * Shared logger that DynamicRecipeManager and the command also write to.
     */
    public static final Logger LOGGER = LogUtils.getLogger();

    public ModRecipe(IEventBus modEventBus) {
        modEventBus.addListener(this::commonSetup);
        modEventBus.addListener(this::onRegisterPayloadHandlers);
        modEventBus.addListener(ModMenuTypes::registerScreens);
        ModMenuTypes.MENUS.register(modEventBus);

        NeoForge.EVENT_BUS.addListener(this::onRegisterCommands);
        NeoForge.EVENT_BUS.addListener(this::onDatapackSync);
        NeoForge.EVENT_BUS.register(ClientEvents.class);
    }

    private void commonSetup(final FMLCommonSetupEvent event) {
        // enqueueWork runs init on the main thread after parallel setup; recipe files are read
        // only later, per world, at datapack sync.
        event.enqueueWork(() -> {
            DynamicRecipeManager.init();
        });
    }

    public void onRegisterCommands(RegisterCommandsEvent event) {
        ModRecipeCommand.register(event.getDispatcher());
    }

    // Injeta as receitas customizadas a cada sincronização de datapacks.
    public void onDatapackSync(OnDatapackSyncEvent event) {
        MinecraftServer server;
        // The event carries one player when a single player joins and a player list when data goes
        // to everyone. Both lead to the same server, and with neither nothing is injected.
        if (event.getPlayer() != null) {
            server = event.getPlayer().server;
        } else if (event.getPlayerList() != null) {
            server = event.getPlayerList().getServer();
        } else {
            return;
        }
        // Runs on every sync, including each player join, and each run rereads all of the world's
        // files.
        DynamicRecipeManager.injectAllRecipes(server, server.getRecipeManager());
    }

    private void onRegisterPayloadHandlers(final RegisterPayloadHandlersEvent event) {
        // Payloads are versioned "1" and marked optional, so a connection is not refused when the
        // other side lacks them.
        final PayloadRegistrar registrar = event.registrar(MODID).versioned("1").optional();

        // Only the save payload travels from client to server; the three below go from server to
        // client.
        registrar.playToServer(
                SaveRecipePayload.TYPE,
                SaveRecipePayload.STREAM_CODEC,
                (payload, context) -> SaveRecipePayload.handle(payload, context)
        );

        registrar.playToClient(
                TriggerJeiRefreshPayload.TYPE,
                TriggerJeiRefreshPayload.STREAM_CODEC,
                (payload, context) -> TriggerJeiRefreshPayload.handle(payload, context)
        );

        registrar.playToClient(
                EnableDebugPayload.TYPE,
                EnableDebugPayload.STREAM_CODEC,
                (payload, context) -> EnableDebugPayload.handle(payload, context)
        );

        registrar.playToClient(
                OpenRecipeMenuPayload.TYPE,
                OpenRecipeMenuPayload.STREAM_CODEC,
                (payload, context) -> OpenRecipeMenuPayload.handle(payload, context)
        );
    }
}
