// Stand-in for Minecraft's integrated server: world folder, recipe manager (base recipes from
// data/<namespace>/recipe/ on the classpath), player list and commands.
package net.minecraft.server;

import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.RegistryAccess;
import net.minecraft.network.protocol.game.ClientboundUpdateRecipesPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.storage.LevelResource;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.OnDatapackSyncEvent;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

/**
 * Unlike Minecraft's abstract server, this one reloads synchronously and reads no datapacks: its
 * recipes are only the five base ones loaded from the classpath.
 */
public class MinecraftServer {
    private static final String[] BASE_RECIPES = {"minecraft:crafting_table", "minecraft:diamond_sword", "minecraft:oak_planks",
            "extendedcrafting:emerald_table", "extendedcrafting:nether_star_table"};

    private final Path worldFolder;
    private final RecipeManager recipeManager = new RecipeManager();
    private final PlayerList playerList = new PlayerList(this);
    private final Commands commands = new Commands();
    private final RegistryAccess registryAccess = new RegistryAccess();

    public MinecraftServer(Path worldFolder) {
        this.worldFolder = worldFolder;
        recipeManager.replaceRecipes(loadBaseRecipes());
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(commands.getDispatcher()));
    }

    public Path getWorldPath(LevelResource resource) {
        return worldFolder.resolve(resource.getId());
    }

    public RecipeManager getRecipeManager() {
        return recipeManager;
    }

    public PlayerList getPlayerList() {
        return playerList;
    }

    public RegistryAccess registryAccess() {
        return registryAccess;
    }

    public Commands getCommands() {
        return commands;
    }

    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(this, null, 4);
    }

    /** /reload: the base recipes again, the datapack sync for the player list, and every client's new recipe list. */
    public void reloadResources() {
        // Minecraft's reloadResources takes the selected pack ids and returns a CompletableFuture;
        // this one takes none and finishes before it returns.
        recipeManager.replaceRecipes(loadBaseRecipes());
        NeoForge.EVENT_BUS.post(new OnDatapackSyncEvent(playerList, null));
        playerList.broadcastAll(new ClientboundUpdateRecipesPacket(recipeManager.getRecipes()));
    }

    private static List<RecipeHolder<?>> loadBaseRecipes() {
        List<RecipeHolder<?>> recipes = new ArrayList<>();
        for (String name : BASE_RECIPES) {
            ResourceLocation id = ResourceLocation.parse(name);
            String file = "/data/" + id.getNamespace() + "/recipe/" + id.getPath() + ".json";
            try (Reader reader = new InputStreamReader(MinecraftServer.class.getResourceAsStream(file), StandardCharsets.UTF_8)) {
                recipes.add(RecipeManager.fromJson(id, JsonParser.parseReader(reader).getAsJsonObject()));
            } catch (Exception e) {
                throw new IllegalStateException("Base recipe " + file + " can't be read", e);
            }
        }
        return recipes;
    }
}
