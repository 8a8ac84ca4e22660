/*
 * Runs a tick-delayed JEI recipe refresh: each post client tick lowers a positive countdown, and
 * on the tick it hits zero, if JEI is loaded, the refresh runs, any failure is logged, and the
 * refresher's debug flag is cleared.
 */
package com.example.modrecipe.client;

import com.example.modrecipe.ModRecipe;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.client.event.ClientTickEvent;

public class ClientEvents {

    /**
     * Ticks left before the refresh; 0 means idle, and setting it to 3 runs the refresh on the
     * third tick after.
     */
    public static volatile int jeiRefreshCountdown = 0;

    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Post event) {
        if (jeiRefreshCountdown <= 0) return;
        jeiRefreshCountdown--;
        if (jeiRefreshCountdown == 0) {
            if (!ModList.get().isLoaded("jei")) return;
            try {
                ModRecipe.LOGGER.info("[ModRecipe] Running JEI refresh (tick-delayed)");
                JeiRecipeRefresher.refreshRecipes();
            } catch (Throwable t) {
                ModRecipe.LOGGER.error("[ModRecipe] Failed to refresh JEI recipes", t);
            } finally {
                JeiRecipeRefresher.debugMode = false;
            }
        }
    }
}
