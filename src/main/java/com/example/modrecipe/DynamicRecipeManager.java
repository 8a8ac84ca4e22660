/*
 * Keeps player-made crafting recipes as JSON files in a "modrecipe" folder inside each world's
 * save folder, mirrors them in a static map keyed by recipe id, and pushes them into the server's
 * live recipe manager. On each datapack sync, injectAllRecipes reloads the map from disk and
 * injects every entry. Injecting one recipe drops every loaded recipe whose result is the same
 * item and then appends the new one. saveAndRegisterRecipe turns an editor grid of 81 stacks
 * (row-major, stride 9) into shaped or shapeless JSON, replaces the item's earlier file, injects
 * the result and resends the recipe list to all players. findExistingRecipe goes the other way,
 * unpacking the first recipe that makes an item back into that grid form.
 */
package com.example.modrecipe;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mojang.serialization.JsonOps;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.NonNullList;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.protocol.game.ClientboundUpdateRecipesPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.ShapedRecipe;
import net.minecraft.world.level.storage.LevelResource;

public class DynamicRecipeManager {

    /**
     * Pretty-printing Gson is used both to read recipe files and to write them, so saved files
     * come out indented.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * In-memory mirror of the world's recipe files, keyed by recipe id. Saves scan it to find an
     * item's earlier custom id. It is static, so it keeps the previous world's entries until the
     * next load clears it.
     */
    private static final Map<ResourceLocation, JsonObject> customRecipes = new HashMap<>();

    // -------------------------------------------------------------------------
    // Caminhos — SEMPRE por-mundo, nunca global
    // -------------------------------------------------------------------------

    private static File getWorldRecipeDir(MinecraftServer server) {
        // Takes the parent of the world's datapacks folder (the world save folder) and adds
        // "modrecipe", so each world has its own recipe files; the folder may not exist yet.
        return server.getWorldPath(LevelResource.DATAPACK_DIR)
                .getParent()
                .resolve("modrecipe")
                .toFile();
    }

    // -------------------------------------------------------------------------
    // Inicialização
    // -------------------------------------------------------------------------

    public static void init() {
        // Não carregamos nada aqui — a pasta ainda não existe sem um mundo.
        // O carregamento acontece via injectAllRecipes() no OnDatapackSyncEvent.
    }

    // -------------------------------------------------------------------------
    // Carregamento
    // -------------------------------------------------------------------------

    private static void loadAllRecipesFromDisk(MinecraftServer server) {
        // Clearing first means a file removed from disk also leaves the map, and a missing folder
        // leaves the map empty rather than stale.
        customRecipes.clear();

        File dir = getWorldRecipeDir(server);
        if (!dir.exists()) return;

        File[] files = dir.listFiles((d, name) -> name.endsWith(".json"));
        if (files != null) {
            for (File file : files) {
                try (FileReader reader = new FileReader(file)) {
                    JsonObject json = GSON.fromJson(reader, JsonObject.class);
                    // Files that parse to nothing or lack a "result" member are skipped. Malformed
                    // JSON throws and is logged by the catch below, so one bad file does not stop
                    // the rest.
                    if (json == null || !json.has("result")) continue;

                    ResourceLocation id;
                    // An explicit custom_recipe_id wins. Otherwise the id is this mod's namespace
                    // plus the file name minus its five-character ".json" suffix, e.g.
                    // stone_custom.json gives modrecipe:stone_custom.
                    if (json.has("custom_recipe_id")) {
                        id = ResourceLocation.parse(json.get("custom_recipe_id").getAsString());
                    } else {
                        String name = file.getName().substring(0, file.getName().length() - 5);
                        id = ResourceLocation.fromNamespaceAndPath(ModRecipe.MODID, name);
                    }
                    // If two files yield the same id, the one listed later replaces the earlier
                    // one.
                    customRecipes.put(id, json);
                } catch (Exception e) {
                    ModRecipe.LOGGER.error("Failed to load recipe file: " + file.getName(), e);
                }
            }
        }
        ModRecipe.LOGGER.info("Loaded " + customRecipes.size() + " custom recipes from disk for world.");
    }

    // -------------------------------------------------------------------------
    // Injeção
    // -------------------------------------------------------------------------

    public static void injectAllRecipes(MinecraftServer server, RecipeManager recipeManager) {
        RegistryAccess registryAccess = server.registryAccess();

        // Rereads the folder on every call, so files edited or deleted by hand take effect at the
        // next datapack sync.
        loadAllRecipesFromDisk(server);

        // Each injection rebuilds the full recipe list, so entries are applied one after another.
        // A failing entry is logged and the loop goes on.
        for (Map.Entry<ResourceLocation, JsonObject> entry : customRecipes.entrySet()) {
            try {
                injectRecipe(recipeManager, entry.getKey(), entry.getValue(), registryAccess);
            } catch (Exception e) {
                ModRecipe.LOGGER.error("Failed to inject recipe: " + entry.getKey(), e);
            }
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void injectRecipe(RecipeManager recipeManager, ResourceLocation id,
                                     JsonObject json, RegistryAccess registryAccess) throws Exception {
        // A missing "type" member makes get return null and this line throw. injectAllRecipes logs
        // that; saveAndRegisterRecipe passes it to its caller.
        String typeStr = json.get("type").getAsString();
        ResourceLocation serializerId = ResourceLocation.parse(typeStr);
        // A type id with no registered serializer comes back null here and ends in the exception
        // below.
        RecipeSerializer<?> serializer = BuiltInRegistries.RECIPE_SERIALIZER.get(serializerId);

        if (serializer == null) {
            throw new IllegalArgumentException("Unknown recipe serializer type: " + typeStr);
        }

        // Decodes the whole JSON object with the serializer's map codec; any decoding error
        // surfaces as an exception from getOrThrow.
        Recipe<?> recipe = serializer.codec().codec().parse(JsonOps.INSTANCE, json).getOrThrow();

        // Captura o item alvo ANTES de qualquer filtragem
        ItemStack targetResult = recipe.getResultItem(registryAccess);
        RecipeHolder<?> holder = new RecipeHolder(id, recipe);

        Collection<RecipeHolder<?>> existing = recipeManager.getRecipes();
        // Every existing recipe, vanilla or custom, whose result is the same item is left out,
        // whatever its count. Once the new holder is appended, it is the only recipe for that
        // item.
        List<RecipeHolder<?>> all = new ArrayList<>();
        for (RecipeHolder<?> h : existing) {
            ItemStack existingResult = h.value().getResultItem(registryAccess);
            // Remove receitas que produzem o mesmo item alvo (substituição por output),
            // mesmo com outputCount diferente — evita acumulação de receitas antigas
            if (!ItemStack.isSameItem(existingResult, targetResult)) {
                all.add(h);
            }
        }
        all.add(holder);
        // replaceRecipes swaps the manager's whole contents for this list; clients are not told
        // here.
        recipeManager.replaceRecipes(all);
    }

    // -------------------------------------------------------------------------
    // Salvar
    // -------------------------------------------------------------------------

    public static void saveAndRegisterRecipe(MinecraftServer server, ItemStack resultItem,
                                             int gridSize, boolean shapeless, int outputCount,
                                             List<ItemStack> ingredients) throws Exception {
        JsonObject json = new JsonObject();
        String resultRegistryName = BuiltInRegistries.ITEM.getKey(resultItem.getItem()).toString();
        RecipeManager recipeManager = server.getRecipeManager();
        RegistryAccess registryAccess = server.registryAccess();

        // Coleta todas as receitas customizadas existentes para este item
        List<ResourceLocation> customIdsForThisItem = new ArrayList<>();
        // Matches on the stored result id rather than on the recipe id, so a recipe saved under a
        // custom_recipe_id is found too.
        for (Map.Entry<ResourceLocation, JsonObject> entry : customRecipes.entrySet()) {
            JsonObject resultObj = entry.getValue().getAsJsonObject("result");
            if (resultObj != null && resultObj.has("id")
                    && resultObj.get("id").getAsString().equals(resultRegistryName)) {
                customIdsForThisItem.add(entry.getKey());
            }
        }

        // Padrão: modrecipe:<item>_custom como ID para garantir uma única receita por item de saída
        String pathName = BuiltInRegistries.ITEM.getKey(resultItem.getItem()).getPath() + "_custom";
        // Only the item's path is used, e.g. minecraft:stone becomes modrecipe:stone_custom.
        ResourceLocation recipeId = ResourceLocation.fromNamespaceAndPath(ModRecipe.MODID, pathName);
        String recipeName = pathName;

        // When earlier versions exist, the first one met in map order keeps its id. All of them
        // are deleted further down before the new file is written.
        if (!customIdsForThisItem.isEmpty()) {
            recipeId = customIdsForThisItem.get(0); // Usa o mesmo ID para sobrescrever
            recipeName = recipeId.getPath();
        }

        // Storing the id in the file lets the load step restore exactly this id, even when the
        // file name differs from it.
        json.addProperty("custom_recipe_id", recipeId.toString());

        // A 3x3 grid uses the vanilla crafting types. Any larger grid uses the extendedcrafting
        // table types and gets a tier below.
        boolean isExtended = gridSize > 3;

        if (shapeless) {
            json.addProperty("type", isExtended ? "extendedcrafting:shapeless_table" : "minecraft:crafting_shapeless");
            JsonArray ingredientsArray = new JsonArray();
            // Only the cells inside the active grid count, as in the shaped branch below.
            for (int r = 0; r < gridSize; r++) {
                for (int c = 0; c < gridSize; c++) {
                    // Slots use a fixed stride of 9 whatever gridSize is, so cell (r, c) sits at
                    // r*9+c; e.g. row 1, column 2 is index 11.
                    ItemStack stack = ingredients.get(r * 9 + c);
                    // Each filled cell gives one entry, so the same item in three cells gives
                    // three ingredients.
                    if (!stack.isEmpty()) {
                        JsonObject ingJson = new JsonObject();
                        ingJson.addProperty("item", BuiltInRegistries.ITEM.getKey(stack.getItem()).toString());
                        ingredientsArray.add(ingJson);
                    }
                }
            }
            json.add("ingredients", ingredientsArray);
        } else {
            json.addProperty("type", isExtended ? "extendedcrafting:shaped_table" : "minecraft:crafting_shaped");

            // Auto-crop: encontra a bounding box dos itens na grade
            int minRow = 9, maxRow = -1, minCol = 9, maxCol = -1;
            // The bounds start outside any grid (9 and -1), so the first filled cell sets all four
            // of them.
            for (int r = 0; r < gridSize; r++) {
                for (int c = 0; c < gridSize; c++) {
                    int index = r * 9 + c;
                    if (!ingredients.get(index).isEmpty()) {
                        if (r < minRow) minRow = r;
                        if (r > maxRow) maxRow = r;
                        if (c < minCol) minCol = c;
                        if (c > maxCol) maxCol = c;
                    }
                }
            }
            // maxRow stays -1 only when no cell was filled, so an empty shaped grid is refused
            // before any file is touched.
            if (maxRow == -1) throw new IllegalArgumentException("A grade de receita não pode estar vazia!");

            // Constrói o padrão e a chave dinamicamente
            Map<String, String> keyToItem = new HashMap<>();
            // Letters are handed out in scan order. E.g. stone at (0,1) and (1,1) with a stick at
            // (2,1) crops to one column and gives the pattern "A", "A", "B".
            char nextKey = 'A';
            JsonArray patternArray = new JsonArray();

            for (int r = minRow; r <= maxRow; r++) {
                StringBuilder rowPattern = new StringBuilder();
                for (int c = minCol; c <= maxCol; c++) {
                    int index = r * 9 + c;
                    ItemStack stack = ingredients.get(index);
                    if (!stack.isEmpty()) {
                        String itemKey = BuiltInRegistries.ITEM.getKey(stack.getItem()).toString();
                        // Procura se este item já possui uma chave atribuída
                        String assignedKey = null;
                        // Searching the values makes every copy of one item share a single letter.
                        for (Map.Entry<String, String> entry : keyToItem.entrySet()) {
                            if (entry.getValue().equals(itemKey)) {
                                assignedKey = entry.getKey();
                                break;
                            }
                        }
                        // Se não possui, cria uma nova
                        if (assignedKey == null) {
                            assignedKey = String.valueOf(nextKey++);
                            keyToItem.put(assignedKey, itemKey);
                        }
                        rowPattern.append(assignedKey);
                    } else {
                        // Empty cells inside the cropped box become spaces, so every row has width
                        // maxCol-minCol+1.
                        rowPattern.append(" ");
                    }
                }
                patternArray.add(rowPattern.toString());
            }
            json.add("pattern", patternArray);

            // Monta o objeto JSON 'key'
            JsonObject keyJson = new JsonObject();
            for (Map.Entry<String, String> entry : keyToItem.entrySet()) {
                JsonObject itemObj = new JsonObject();
                itemObj.addProperty("item", entry.getValue());
                keyJson.add(entry.getKey(), itemObj);
            }
            json.add("key", keyJson);
        }

        // The count is stored as given. Only the item id is used to match recipes on later saves
        // and injections.
        JsonObject resultJson = new JsonObject();
        resultJson.addProperty("id", resultRegistryName);
        resultJson.addProperty("count", outputCount);
        json.add("result", resultJson);

        // Tier from grid size: 4 or 5 gives 2, 6 or 7 gives 3, anything above 7 gives 4.
        if (isExtended) {
            int tier = 1;
            if (gridSize > 7) tier = 4;
            else if (gridSize > 5) tier = 3;
            else if (gridSize > 3) tier = 2;
            json.addProperty("tier", tier);
        }

        // Remove do disco e da memória as versões anteriores do item
        for (ResourceLocation oldId : customIdsForThisItem) {
            // Each old id is dropped from the map, and its file name is derived the same way as a
            // new one: the id path with slashes and backslashes turned into underscores.
            customRecipes.remove(oldId);
            String oldName = oldId.getPath();
            String safeOldName = oldName.replaceAll("[/\\\\]", "_");
            File oldFile = new File(getWorldRecipeDir(server), safeOldName + ".json");
            if (oldFile.exists()) oldFile.delete();
        }

        // Salva a nova versão no disco
        String safeName = recipeName.replaceAll("[/\\\\]", "_");

        File worldDir = getWorldRecipeDir(server);
        // The first save in a world creates the folder.
        if (!worldDir.exists()) {
            worldDir.mkdirs();
        }

        // A file with the same name is overwritten. The writer is closed before the recipe is
        // injected, so the file is complete on disk first.
        File recipeFile = new File(worldDir, safeName + ".json");
        try (FileWriter writer = new FileWriter(recipeFile)) {
            GSON.toJson(json, writer);
        }

        // Atualiza o cache de memória
        customRecipes.put(recipeId, json);

        // Injeta a nova receita no servidor
        injectRecipe(recipeManager, recipeId, json, registryAccess);

        // Sincroniza com os clientes
        ClientboundUpdateRecipesPacket syncPacket = new ClientboundUpdateRecipesPacket(recipeManager.getRecipes());
        // The packet holds the manager's full current list and goes to every online player, so
        // clients get the replaced recipes without a datapack reload.
        server.getPlayerList().broadcastAll(syncPacket);
    }

    // -------------------------------------------------------------------------
    // Busca de receita existente
    // -------------------------------------------------------------------------

    public static ExistingRecipeInfo findExistingRecipe(RecipeManager recipeManager, ItemStack target, RegistryAccess registryAccess) {
        // Returns the first recipe, in the manager's iteration order, whose non-empty result is
        // the same item as target. Returns null when none matches.
        for (RecipeHolder<?> holder : recipeManager.getRecipes()) {
            Recipe<?> recipe = holder.value();
            ItemStack result = recipe.getResultItem(registryAccess);
            if (result != null && !result.isEmpty() && ItemStack.isSameItem(result, target)) {
                String serializerId = BuiltInRegistries.RECIPE_SERIALIZER.getKey(recipe.getSerializer()).toString();
                // The shape is read from the serializer id text: an id containing "shapeless"
                // counts as shapeless, and one containing "table" is treated as an extended grid.
                boolean shapeless = serializerId.contains("shapeless");
                int gridSize = 3;

                if (serializerId.contains("table")) {
                    try {
                        // Reads a private "tier" field by reflection. Tiers 2, 3 and 4 map to
                        // grids 5, 7 and 9; any other value gives 3.
                        Field tierField = recipe.getClass().getDeclaredField("tier");
                        tierField.setAccessible(true);
                        int tier = (int) tierField.get(recipe);
                        gridSize = tier == 2 ? 5 : tier == 3 ? 7 : tier == 4 ? 9 : 3;
                    } catch (Exception e) {
                        // Without a readable tier, the ingredient count picks the smallest square
                        // that holds it: 10 to 25 gives 5, 26 to 49 gives 7, above 49 gives 9.
                        int ingCount = recipe.getIngredients().size();
                        if (ingCount > 49) gridSize = 9;
                        else if (ingCount > 25) gridSize = 7;
                        else if (ingCount > 9) gridSize = 5;
                    }
                }

                // Same 81-slot, stride-9 layout that saveAndRegisterRecipe reads.
                List<ItemStack> ingredients = new ArrayList<>();
                for (int i = 0; i < 9 * 9; i++) {
                    ingredients.add(ItemStack.EMPTY);
                }

                NonNullList<Ingredient> recipeIngredients = recipe.getIngredients();

                if (shapeless) {
                    // Shapeless: ingredientes ficam em ordem linear nos primeiros slots da grade ativa
                    for (int i = 0; i < Math.min(recipeIngredients.size(), gridSize * gridSize); i++) {
                        ItemStack[] items = recipeIngredients.get(i).getItems();
                        // Ingredients fill the active grid in reading order, e.g. with gridSize 3
                        // ingredient 4 goes to row 1, column 1, index 10. Only each ingredient's
                        // first stack is shown, and anything past gridSize squared is dropped.
                        if (items.length > 0) ingredients.set((i / gridSize) * 9 + i % gridSize, items[0]);
                    }
                } else {
                    // Shaped: mapeia pela largura real do padrão para converter índice 1D → (linha, coluna) na grade 9x9
                    int width = getRecipeWidth(recipe);
                    for (int i = 0; i < recipeIngredients.size(); i++) {
                        // Shaped ingredients are row-major at the pattern's own width, e.g. with
                        // width 2 index 3 is row 1, column 1, slot 10. Cells outside the grid are
                        // skipped.
                        int r = i / width;
                        int c = i % width;
                        if (r >= gridSize || c >= gridSize) continue;
                        ItemStack[] items = recipeIngredients.get(i).getItems();
                        if (items.length > 0) ingredients.set(r * 9 + c, items[0].copy());
                    }
                }

                return new ExistingRecipeInfo(holder.id(), gridSize, shapeless, result.getCount(), ingredients);
            }
        }
        return null;
    }

    /** Extrai a largura do padrão de uma receita shaped usando vários fallbacks. */
    private static int getRecipeWidth(Recipe<?> recipe) {
        // Tries in turn a vanilla ShapedRecipe, a public getWidth method through reflection, then
        // a declared "width" field. When all of these fail it returns 3.
        try {
            if (recipe instanceof ShapedRecipe shaped) {
                return shaped.getWidth();
            }
            // Tenta acessar o método getWidth via reflection
            java.lang.reflect.Method m = recipe.getClass().getMethod("getWidth");
            return (int) m.invoke(recipe);
        } catch (Exception e) {
            try {
                Field f = recipe.getClass().getDeclaredField("width");
                f.setAccessible(true);
                return (int) f.get(recipe);
            } catch (Exception ignored) {}
        }
        return 3; // fallback: receita 3x3
    }

    /**
     * Carries the editor's starting state from findExistingRecipe to the command. The ingredients
     * list is the 81-slot list built there, not a copy.
     */
    public static class ExistingRecipeInfo {
        public final ResourceLocation recipeId;
        public final int gridSize;
        public final boolean shapeless;
        public final int outputCount;
        public final List<ItemStack> ingredients;

        public ExistingRecipeInfo(ResourceLocation recipeId, int gridSize, boolean shapeless, int outputCount, List<ItemStack> ingredients) {
            this.recipeId = recipeId;
            this.gridSize = gridSize;
            this.shapeless = shapeless;
            this.outputCount = outputCount;
            this.ingredients = ingredients;
        }
    }
}
