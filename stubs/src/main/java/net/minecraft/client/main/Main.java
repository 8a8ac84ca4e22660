// Stand-in for the game's launcher: loads the mod as NeoForge and JEI would, starts the integrated server on a world
// folder (argument, default run/world), joins one op player, then plays the lines of standard input:
//   /<command>                      the command, as the player
//   give <item> [count]             into the inventory (the main hand is hotbar slot 0)
//   click <x> <y> [right|shift]     a frame rendered with the mouse there, then the click (GUI pixels)
//   screenshot <file.png>           the open screen as PNG
//   jei                             the visible entries of each JEI table category
//   quit                            (or the end of input)
// 20 client ticks pass after each line. Chat and command replies print to stdout.
package net.minecraft.client.main;

import com.example.modrecipe.ModRecipe;
import com.example.modrecipe.client.ModRecipeJeiPlugin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.recipe.IRecipeManager;
import mezz.jei.library.JeiRuntime;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.neoforged.bus.EventBus;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

public class Main {
    public static void main(String[] args) throws IOException {
        NeoForge.EVENT_BUS = new EventBus();
        IEventBus modEventBus = new EventBus();
        new ModRecipe(modEventBus);
        modEventBus.post(new RegisterPayloadHandlersEvent());
        modEventBus.post(new FMLCommonSetupEvent());
        modEventBus.post(new RegisterMenuScreensEvent());
        IModPlugin jeiPlugin = new ModRecipeJeiPlugin();

        MinecraftServer server = new MinecraftServer(Path.of(args.length > 0 ? args[0] : "run/world"));
        Inventory inventory = new Inventory();
        ServerPlayer serverPlayer = new ServerPlayer(server, inventory);
        Minecraft minecraft = new Minecraft(server, new LocalPlayer(inventory), new ClientPacketListener(serverPlayer));
        server.getPlayerList().placeNewPlayer(serverPlayer);
        // The runtime is built once here, so a /reload leaves the JEI entries as they were; JEI
        // itself restarts its runtime and calls onRuntimeAvailable again after the client gets new
        // recipes.
        JeiRuntime jei = new JeiRuntime(minecraft.level.getRecipeManager());
        jeiPlugin.onRuntimeAvailable(jei);

        BufferedReader input = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = input.readLine(); line != null && !line.trim().equals("quit"); line = input.readLine()) {
            String[] words = line.trim().split(" +");
            try {
                if (words[0].startsWith("/")) {
                    server.getCommands().performPrefixedCommand(serverPlayer.createCommandSourceStack(), line.trim());
                } else if (words[0].equals("give")) {
                    Item item = BuiltInRegistries.ITEM.get(ResourceLocation.parse(words[1]));
                    if (item == null) throw new IllegalArgumentException("Unknown item " + words[1]);
                    inventory.add(new ItemStack(item, words.length > 2 ? Integer.parseInt(words[2]) : 1));
                } else if (words[0].equals("click")) {
                    click(minecraft.screen, Integer.parseInt(words[1]), Integer.parseInt(words[2]), words.length > 3 ? words[3] : "");
                } else if (words[0].equals("screenshot")) {
                    GuiGraphics graphics = new GuiGraphics(Minecraft.GUI_WIDTH, Minecraft.GUI_HEIGHT);
                    if (minecraft.screen != null) minecraft.screen.render(graphics, -1, -1, 0);
                    graphics.save(Path.of(words[1]));
                    System.out.println("Saved screenshot as " + words[1]);
                } else if (words[0].equals("jei")) {
                    printJei(jei);
                } else if (!line.isBlank()) {
                    throw new IllegalArgumentException("Unknown line");
                }
            } catch (RuntimeException e) {
                System.out.println("Can't run '" + line + "': " + e.getMessage());
            }
            // All 20 ticks run at once after the line, and only the client tick event is posted;
            // no server tick event fires, unlike the game, where both sides tick on a clock.
            for (int tick = 0; tick < 20; tick++) NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
        }
    }

    private static void click(Screen screen, int x, int y, String how) {
        if (screen == null) throw new IllegalStateException("No screen is open");
        screen.render(new GuiGraphics(Minecraft.GUI_WIDTH, Minecraft.GUI_HEIGHT), x, y, 0);
        Screen.shiftDown = how.equals("shift");
        try {
            screen.mouseClicked(x, y, how.equals("right") ? 1 : 0);
        } finally {
            Screen.shiftDown = false;
        }
    }

    private static void printJei(IRecipeManager jei) {
        jei.createRecipeCategoryLookup().get().forEach(category -> System.out.println("JEI " + category.getRecipeType().getUid() + ": "
                + jei.createRecipeLookup(category.getRecipeType()).get().map(recipe -> ((RecipeHolder<?>) recipe).id().toString()).toList()));
    }
}
