// Stand-in for Minecraft's ClientLevel: holds the recipe list the server last sent.
package net.minecraft.client.multiplayer;

import net.minecraft.core.RegistryAccess;
import net.minecraft.world.item.crafting.RecipeManager;

public class ClientLevel {
    private final RecipeManager recipeManager = new RecipeManager();

    public RecipeManager getRecipeManager() {
        return recipeManager;
    }

    public RegistryAccess registryAccess() {
        // Empty and new on each call, unlike Minecraft's.
        return new RegistryAccess();
    }
}
