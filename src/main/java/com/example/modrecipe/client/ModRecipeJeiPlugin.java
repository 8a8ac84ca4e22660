/*
 * Stores the runtime JEI hands this plugin in a static field; it stays null until JEI calls
 * onRuntimeAvailable, and a later call replaces it.
 */
package com.example.modrecipe.client;

import com.example.modrecipe.ModRecipe;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.runtime.IJeiRuntime;

import net.minecraft.resources.ResourceLocation;

/**
 * Keeps JEI's runtime so JeiRecipeRefresher can reach its recipe manager.
 */
@JeiPlugin
public class ModRecipeJeiPlugin implements IModPlugin {

    /**
     * Volatile, so a thread reading it sees the runtime last stored.
     */
    public static volatile IJeiRuntime jeiRuntime;

    @Override
    public ResourceLocation getPluginUid() {
        return ResourceLocation.fromNamespaceAndPath(ModRecipe.MODID, "jei_plugin");
    }

    @Override
    public void onRuntimeAvailable(IJeiRuntime runtime) {
        jeiRuntime = runtime;
    }
}
