/*
 * Drives a whole game run per play call by feeding console lines on standard input and capturing
 * what the game prints. The lines are chat commands, give, clicks at GUI coordinates and jei
 * dumps. The tests then check the editor menu, the saved JSON under the temporary world folder,
 * and the server and client recipe managers. Helpers turn grid rows, columns and hotbar slots into
 * click lines and read the open menu's state. After play returns, the game's last state is still
 * read through Minecraft.getInstance(), and a later play on the same folder sees the files earlier
 * runs wrote.
 */
package com.example.modrecipe;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.modrecipe.client.ModRecipeScreen;
import com.example.modrecipe.menu.ModRecipeMenu;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeManager;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Plays the game as its launcher does, with the console lines a player types. The editor sits at GUI (20, 12). */
class ModRecipeGameTest {
    /**
     * Fixed button targets. B5, B7 and B9 pick the grid size, TYPE toggles shapeless, MINUS and
     * PLUS move the output count by one, and SAVE sends the recipe.
     */
    static final String B5 = "click 250 38", B7 = "click 216 56", B9 = "click 250 56", TYPE = "click 233 76";
    static final String MINUS = "click 209 111", PLUS = "click 253 111", SAVE = "click 233 142";

    /**
     * JUnit gives each test a new empty folder, which play passes to the game as its world
     * directory.
     */
    @TempDir
    Path world;

    /**
     * Swaps System.out and System.in for the run, so the game reads the lines as if typed and
     * everything it prints is captured. The finally restores both even when the game throws.
     */
    static String play(Path world, String... lines) {
        PrintStream out = System.out;
        InputStream in = System.in;
        ByteArrayOutputStream captured = new ByteArrayOutputStream();
        System.setOut(new PrintStream(captured, true, StandardCharsets.UTF_8));
        // The trailing newline makes the last line a complete line for the reader.
        System.setIn(new ByteArrayInputStream((String.join("\n", lines) + "\n").getBytes(StandardCharsets.UTF_8)));
        try {
            Main.main(new String[]{world.toString()});
        } catch (IOException e) {
            // Main.main's checked IOException is rethrown unchecked, so the tests need not declare
            // it.
            throw new IllegalStateException(e);
        } finally {
            System.setOut(out);
            System.setIn(in);
        }
        return captured.toString(StandardCharsets.UTF_8);
    }

    /**
     * Cell centres are 18 pixels apart from (40, 38). For example, cell(1, 2) gives "click 76 56".
     */
    static String cell(int row, int col) {
        return "click " + (40 + 18 * col) + " " + (38 + 18 * row);
    }

    /**
     * Hotbar slots sit on one row at y 266. For example, hotbar(1) gives "click 70 266".
     */
    static String hotbar(int col) {
        return "click " + (52 + 18 * col) + " 266";
    }

    /**
     * Throws when no ModRecipeScreen is open: a null screen fails on getMenu and any other screen
     * fails the cast.
     */
    static ModRecipeMenu menu() {
        return ((ModRecipeScreen) Minecraft.getInstance().screen).getMenu();
    }

    /** The filled grid cells as "index=count id". */
    static String filled() {
        // The grid is 9 wide and row-major, so row r, column c is index 9r + c. For example,
        // cell(4, 4) is index 40.
        List<String> cells = new ArrayList<>();
        for (int i = 0; i < 81; i++) {
            if (!menu().getRecipeGrid().getItem(i).isEmpty()) cells.add(i + "=" + menu().getRecipeGrid().getItem(i));
        }
        return String.join(", ", cells);
    }

    JsonObject saved(String item) throws IOException {
        // The item argument is the item id's path, so "emerald" reads
        // modrecipe/emerald_custom.json.
        return JsonParser.parseString(Files.readString(world.resolve("modrecipe/" + item + "_custom.json"))).getAsJsonObject();
    }

    static RecipeHolder<?> recipe(RecipeManager manager, String id) {
        // Returns null when no recipe has that id, which is how the tests check that a recipe was
        // removed or never loaded.
        return manager.getRecipes().stream().filter(holder -> holder.id().toString().equals(id)).findFirst().orElse(null);
    }

    static MinecraftServer server() {
        // The integrated server of the single-player run, used for its recipe manager, players and
        // commands.
        return Minecraft.getInstance().getSingleplayerServer();
    }

    @Test
    void commandOpensTheEditorPrefilledWithTheHeldItemsRecipe() {
        // Without a held item the command only replies in chat and opens no screen.
        assertTrue(play(world, "/modrecipe").contains("[CHAT] Você precisa estar segurando um item na mão principal!"));
        assertNull(Minecraft.getInstance().screen);

        play(world, "give minecraft:diamond_sword", "/modrecipe");
        assertEquals("Diamond Sword", menu().getTargetItem().getHoverName().getString());
        assertEquals(3, menu().getGridSize());
        assertFalse(menu().isShapeless());
        assertEquals(1, menu().getOutputCount());
        // The sword's 1x3 shaped pattern lands in column 0 of the 9-wide grid, at indices 0, 9 and
        // 18.
        assertEquals("0=1 minecraft:diamond, 9=1 minecraft:diamond, 18=1 minecraft:stick", filled());
    }

    @Test
    void prefillTakesShapelessAndTableRecipesIntoTheActiveGrid() {
        play(world, "give minecraft:oak_planks", "/modrecipe");
        assertTrue(menu().isShapeless());
        assertEquals(4, menu().getOutputCount());
        assertEquals("0=1 minecraft:oak_log", filled());

        play(world, "give minecraft:emerald", "/modrecipe");
        assertEquals(5, menu().getGridSize());
        assertFalse(menu().isShapeless());
        assertTrue(filled().startsWith("0=1 minecraft:diamond, 1=1 minecraft:diamond, 2=1 minecraft:diamond, 3=1 minecraft:diamond, "
                + "4=1 minecraft:diamond, 9=1 minecraft:diamond, 11=1 minecraft:redstone, 13=1 minecraft:diamond, 18="));

        // Ten shapeless ingredients fill row 0 of the 7-wide grid at indices 0 to 6, then continue
        // on row 1 at 9, 10 and 11, skipping columns 7 and 8, which lie outside it.
        play(world, "give minecraft:nether_star", "/modrecipe");
        assertEquals(7, menu().getGridSize());
        assertTrue(menu().isShapeless());
        assertEquals("0=1 minecraft:diamond, 1=1 minecraft:diamond, 2=1 minecraft:diamond, 3=1 minecraft:diamond, 4=1 minecraft:emerald, "
                + "5=1 minecraft:emerald, 6=1 minecraft:ender_pearl, 9=1 minecraft:ender_pearl, 10=1 minecraft:gold_ingot, "
                + "11=1 minecraft:gold_ingot", filled());
    }

    @Test
    void editorClicksPlaceGhostCopiesAndButtonsSetSizeTypeAndCount() {
        // A left click places a copy of the whole carried stack and a right click a copy of one
        // item, while the cursor keeps its 10 sticks. cell(0, 5) lies outside the 5-wide grid and
        // changes nothing.
        play(world, "give minecraft:stick 10", "/modrecipe", hotbar(0), cell(0, 0), cell(1, 1) + " right",
                B5, cell(4, 4), cell(0, 5), TYPE, PLUS, PLUS);
        assertEquals("0=10 minecraft:stick, 10=1 minecraft:stick, 40=10 minecraft:stick", filled());
        assertEquals("10 minecraft:stick", menu().getCarried().toString());
        assertTrue(Minecraft.getInstance().player.getInventory().getItem(0).isEmpty());
        assertEquals(5, menu().getGridSize());
        // The size button also reaches the server's copy of the menu, not only the client screen.
        assertEquals(5, ((ModRecipeMenu) server().getPlayerList().getPlayers().get(0).containerMenu).getGridSize());
        assertTrue(menu().isShapeless());
        assertEquals(3, menu().getOutputCount());
    }

    @Test
    void gridCellsWithAnEmptyCursorGrowClearAndTakeShiftClickedCopies() {
        play(world, "give minecraft:egg 16", "give minecraft:diamond 3", "/modrecipe",
                hotbar(0), cell(0, 0), cell(0, 1) + " right", hotbar(0), cell(0, 0), cell(0, 1), cell(0, 1),
                hotbar(1), cell(0, 3), cell(0, 2), hotbar(1), cell(0, 2) + " right",
                hotbar(1) + " shift", cell(0, 1) + " shift", hotbar(1) + " shift");
        // The grid holds only copies: at the end the 3 diamonds placed in cells are all still in
        // hotbar slot 1, and the cursor is empty.
        assertEquals("0=16 minecraft:egg, 1=1 minecraft:diamond, 2=1 minecraft:diamond", filled());
        assertTrue(menu().getCarried().isEmpty());
        assertEquals("3 minecraft:diamond", Minecraft.getInstance().player.getInventory().getItem(1).toString());
    }

    @Test
    void outputCountStaysBetween1And64() {
        // MINUS at the minimum of 1 changes nothing.
        play(world, "give minecraft:stick", "/modrecipe", MINUS);
        assertEquals(1, menu().getOutputCount());
        List<String> lines = new ArrayList<>(List.of("give minecraft:stick", "/modrecipe"));
        lines.addAll(Collections.nCopies(64, PLUS));
        play(world, lines.toArray(new String[0]));
        // 64 PLUS clicks from 1 would reach 65, but the count stops at 64.
        assertEquals(64, menu().getOutputCount());
    }

    @Test
    void saveWritesTheWorldFileAndReplacesTheRecipeOnServerAndClient() throws IOException {
        // Saving twice for the same item rewrites one file, so the folder holds a single entry.
        // The 7-wide grid saves as tier 3, and the custom recipe replaces
        // extendedcrafting:emerald_table on both server and client.
        String out = play(world, "give minecraft:emerald", "/modrecipe", B7, SAVE, "/modrecipe", SAVE);
        assertTrue(out.contains("[CHAT] Receita salva para Emerald!"));
        // A successful save closes the editor.
        assertNull(Minecraft.getInstance().screen);
        assertEquals(List.of(world.resolve("modrecipe/emerald_custom.json")), Files.list(world.resolve("modrecipe")).toList());
        JsonObject json = saved("emerald");
        assertEquals("extendedcrafting:shaped_table", json.get("type").getAsString());
        assertEquals(3, json.get("tier").getAsInt());
        for (RecipeManager manager : List.of(server().getRecipeManager(), Minecraft.getInstance().level.getRecipeManager())) {
            assertEquals(2, recipe(manager, "modrecipe:emerald_custom").value().getResultItem(null).getCount());
            assertNull(recipe(manager, "extendedcrafting:emerald_table"));
        }
    }

    @Test
    void savedJsonCropsThePatternAndTakesTypeAndTierFromTheGrid() throws IOException {
        // The diamond goes to (1, 1) and sticks to (1, 2) and (2, 1), all in a 3-wide grid.
        // Cropping to rows 1 to 2 and columns 1 to 2 gives "AB" over "B ".
        play(world, "give minecraft:stick 2", "give minecraft:diamond", "/modrecipe",
                hotbar(1), cell(1, 1), hotbar(1), hotbar(0), cell(1, 2), cell(2, 1), hotbar(0), SAVE);
        JsonObject json = saved("stick");
        assertEquals("minecraft:crafting_shaped", json.get("type").getAsString());
        assertEquals("[\"AB\",\"B \"]", json.get("pattern").toString());
        assertEquals("{\"A\":{\"item\":\"minecraft:diamond\"},\"B\":{\"item\":\"minecraft:stick\"}}", json.get("key").toString());
        // A 3-wide grid saves as a vanilla crafting recipe with no tier.
        assertFalse(json.has("tier"));

        play(world, "give minecraft:stick", "/modrecipe", TYPE, SAVE);
        assertEquals("minecraft:crafting_shapeless", saved("stick").get("type").getAsString());
        // No TYPE click here, yet the save is shapeless with three ingredients: the editor opens
        // prefilled from the stick recipe saved just before, and B9 makes it a tier-4 table.
        play(world, "give minecraft:stick", "/modrecipe", B9, SAVE);
        json = saved("stick");
        assertEquals("extendedcrafting:shapeless_table", json.get("type").getAsString());
        assertEquals(4, json.get("tier").getAsInt());
        assertEquals(3, json.getAsJsonArray("ingredients").size());
    }

    @Test
    void shapelessSaveLeavesOutCellsOutsideTheActiveGrid() throws IOException {
        // The stick goes into column 4 of the 5-wide grid. click 216 38 then shrinks the grid so
        // that column lies outside it, and only the prefilled log is saved.
        play(world, "give minecraft:oak_planks", "give minecraft:stick", "/modrecipe", B5, hotbar(1), cell(0, 4), "click 216 38", SAVE);
        assertEquals("[{\"item\":\"minecraft:oak_log\"}]", saved("oak_planks").get("ingredients").toString());
    }

    @Test
    void emptyShapedGridIsRefused() {
        // A shaped save with no filled cell fails on the server, which replies in chat and creates
        // no folder.
        String out = play(world, "give minecraft:stick", "/modrecipe", SAVE);
        assertTrue(out.contains("[CHAT] Erro ao salvar receita: A grade de receita não pode estar vazia!"));
        assertFalse(Files.exists(world.resolve("modrecipe")));
    }

    @Test
    void eachWorldLoadsItsOwnSavedRecipesOnEverySyncAndSkipsBrokenFiles(@TempDir Path otherWorld) throws IOException {
        play(world, "give minecraft:oak_planks", "/modrecipe", PLUS, SAVE);
        Files.writeString(world.resolve("modrecipe/broken.json"), "{not json");
        Files.writeString(world.resolve("modrecipe/typeless.json"), "{\"result\": {\"id\": \"minecraft:stick\"}}");

        // The reload reads the folder again. The saved recipe keeps 5 planks (4 prefilled plus one
        // PLUS) and still replaces the vanilla one, while the unparsable file and the one without
        // a type are skipped rather than stopping the load.
        play(world, "/reload");
        for (RecipeManager manager : List.of(server().getRecipeManager(), Minecraft.getInstance().level.getRecipeManager())) {
            assertEquals(5, recipe(manager, "modrecipe:oak_planks_custom").value().getResultItem(null).getCount());
            assertNull(recipe(manager, "minecraft:oak_planks"));
            assertNull(recipe(manager, "modrecipe:typeless"));
        }

        // A world without the folder keeps the vanilla planks recipe and gets no custom one.
        play(otherWorld);
        assertNull(recipe(server().getRecipeManager(), "modrecipe:oak_planks_custom"));
        assertTrue(recipe(server().getRecipeManager(), "minecraft:oak_planks") != null);
    }

    @Test
    void reloadCommandRefreshesJeiTableCategoriesOnce() {
        String out = play(world, "give minecraft:emerald", "/modrecipe", B7, SAVE, "jei", "/modrecipe reload", "jei", "/modrecipe reload", "jei");
        // Splitting on the reload reply gives three parts, so each of the two reloads replied
        // once.
        String[] parts = out.split("\\[CHAT] JEI atualizado para 1 jogador\\(es\\)!");
        assertEquals(3, parts.length);
        assertTrue(parts[0].contains("JEI extendedcrafting:advanced_table: [extendedcrafting:emerald_table]"));
        String refreshed = "JEI extendedcrafting:advanced_table: []\nJEI extendedcrafting:elite_table: "
                + "[extendedcrafting:nether_star_table, modrecipe:emerald_custom]";
        // After the first reload, the 7-wide emerald recipe sits in the elite table category. The
        // second reload lists it once, not twice.
        assertTrue(parts[1].contains(refreshed));
        assertTrue(parts[2].contains(refreshed));
    }

    @Test
    void debugCommandShowsTheRefreshDiagnosticsToThePlayerOnly() {
        String out = play(world, "/modrecipe debug");
        assertTrue(out.contains("[CHAT] [ModRecipe] Debug ativo. JEI refresh em 5 ticks..."));
        assertTrue(out.contains("[CHAT] [ModRecipe] Total tipos EC no JEI: 4"));
        assertTrue(out.contains("[CHAT] [ModRecipe] Refresh concluído."));

        // Output is captured around this direct call, because the refusal for a source without a
        // player goes to the server console and not to chat.
        PrintStream stdout = System.out;
        ByteArrayOutputStream console = new ByteArrayOutputStream();
        System.setOut(new PrintStream(console, true, StandardCharsets.UTF_8));
        try {
            server().getCommands().performPrefixedCommand(server().createCommandSourceStack(), "/modrecipe debug");
        } finally {
            System.setOut(stdout);
        }
        assertEquals("[Server] A player is required to run this command here", console.toString(StandardCharsets.UTF_8).trim());
    }
}
