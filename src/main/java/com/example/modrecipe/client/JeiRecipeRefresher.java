/*
 * Reconciles JEI's Extended Crafting table categories with the recipes in the client level's
 * recipe manager. refreshRecipes indexes level recipes whose serializer key is in the
 * extendedcrafting namespace and contains "table". It finds JEI recipe types of that namespace,
 * first from Map fields of JEI's manager keyed by RecipeType, then from the category lookup, else
 * from four fixed table paths, and gives each a tier from 1 to 4. For each type it hides JEI
 * entries whose id the level lacks or has at another tier, and adds level recipes of that tier the
 * type lacks. Progress goes to chat only while debugMode is true.
 */
package com.example.modrecipe.client;

import com.example.modrecipe.ModRecipe;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import mezz.jei.api.recipe.IRecipeManager;
import mezz.jei.api.recipe.RecipeType;

import net.minecraft.client.Minecraft;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeManager;

public class JeiRecipeRefresher {

    /**
     * Gates chat output; ClientEvents sets it back to false after each refresh it runs, so it must
     * be set before the countdown expires for that run to be traced.
     */
    public static volatile boolean debugMode = false;

    /**
     * Needs a loaded level and ModRecipeJeiPlugin.jeiRuntime; without either it returns before
     * touching JEI. Types are handled one at a time, hiding before adding for each.
     */
    public static void refreshRecipes() {
        Minecraft mc = Minecraft.getInstance();
        if (mc.level == null) return;

        if (ModRecipeJeiPlugin.jeiRuntime == null) {
            chat("§c[ModRecipe] JEI runtime NULL - JEI não está carregado?");
            return;
        }

        IRecipeManager jeiRM = ModRecipeJeiPlugin.jeiRuntime.getRecipeManager();
        if (jeiRM == null) { chat("§c[ModRecipe] IRecipeManager NULL"); return; }

        RecipeManager mcRM = mc.level.getRecipeManager();
        Collection<RecipeHolder<?>> allMcRecipes = mcRM.getRecipes();
        chat("§b[ModRecipe] Iniciando refresh JEI. Total de receitas no MC: " + allMcRecipes.size());

        // Level table recipes by id, used to look up the current tier of each JEI entry; an id
        // missing here means the level no longer has that recipe.
        Map<ResourceLocation, Recipe<?>> mcEcRecipeById = new HashMap<>();
        for (RecipeHolder<?> holder : allMcRecipes) {
            Recipe<?> recipe = holder.value();
            if (isEcTableRecipe(recipe)) mcEcRecipeById.put(holder.id(), recipe);
        }
        chat("§b[ModRecipe] Receitas EC no MC: " + mcEcRecipeById.size());

        // Detecta tipos EC no JEI
        List<ResourceLocation> foundEcTypeIds = new ArrayList<>();
        try {
            // Reads every declared field of JEI's manager implementation by reflection; any Map
            // value whose keys are RecipeType contributes its extendedcrafting types. An exception
            // ends the scan with a chat error, keeping the types found so far.
            Field[] fields = jeiRM.getClass().getDeclaredFields();
            for (Field f : fields) {
                f.setAccessible(true);
                Object val = f.get(jeiRM);
                if (val instanceof Map<?, ?> map) {
                    for (Object key : map.keySet()) {
                        if (key instanceof RecipeType<?> rt) {
                            ResourceLocation uid = rt.getUid();
                            chat("§7 JEI tipo disponivel: " + uid);
                            if (uid.getNamespace().equals("extendedcrafting")) {
                                foundEcTypeIds.add(uid);
                                chat("§a >>> EC tipo encontrado: " + uid);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            chat("§c[ModRecipe] Erro listando tipos JEI: " + e.getMessage());
        }

        // The public category lookup is used only when the reflective scan found nothing.
        if (foundEcTypeIds.isEmpty()) {
            try {
                jeiRM.createRecipeCategoryLookup().get().forEach(cat -> {
                    ResourceLocation uid = cat.getRecipeType().getUid();
                    chat("§7 JEI categoria: " + uid);
                    if (uid.getNamespace().equals("extendedcrafting")) {
                        foundEcTypeIds.add(uid);
                        chat("§a >>> EC categoria: " + uid);
                    }
                });
            } catch (Exception e) {
                chat("§c[ModRecipe] Erro via createRecipeCategoryLookup: " + e.getMessage());
            }
        }

        chat("§b[ModRecipe] Total tipos EC no JEI: " + foundEcTypeIds.size());

        // Parallel arrays: tierPaths[i] names a type and tierValues[i] is the tier its recipes
        // must have.
        String[] tierPaths;
        int[] tierValues;
        if (!foundEcTypeIds.isEmpty()) {
            List<String> paths = new ArrayList<>();
            List<Integer> tiers = new ArrayList<>();
            for (ResourceLocation uid : foundEcTypeIds) {
                String p = uid.getPath();
                // Words are checked on the path in this order, so extendedcrafting:elite_table
                // gives 3; a path with none of the four words gives -1 and that type is skipped.
                int tier = p.contains("basic") ? 1 : p.contains("advanced") ? 2 :
                           p.contains("elite") ? 3 : p.contains("ultimate") ? 4 : -1;
                if (tier > 0) { paths.add(uid.getNamespace() + ":" + p); tiers.add(tier); }
            }
            tierPaths = paths.toArray(new String[0]);
            tierValues = tiers.stream().mapToInt(Integer::intValue).toArray();
        } else {
            // With no types detected, the four table paths are tried directly, and getRecipeType
            // below skips any that JEI lacks.
            tierPaths = new String[]{ "basic_table", "advanced_table", "elite_table", "ultimate_table" };
            tierValues = new int[]{ 1, 2, 3, 4 };
        }

        for (int i = 0; i < tierPaths.length; i++) {
            // Detected entries carry namespace:path and are split on the first colon; fallback
            // entries have no colon and get the extendedcrafting namespace, so basic_table becomes
            // extendedcrafting:basic_table.
            ResourceLocation typeId = tierPaths[i].contains(":")
                    ? ResourceLocation.fromNamespaceAndPath(
                            tierPaths[i].split(":", 2)[0], tierPaths[i].split(":", 2)[1])
                    : ResourceLocation.fromNamespaceAndPath("extendedcrafting", tierPaths[i]);
            int targetTier = tierValues[i];

            Optional<RecipeType<Object>> optType = jeiRM.getRecipeType(typeId);
            if (optType.isEmpty()) { chat("§e[ModRecipe] Tipo JEI não encontrado: " + typeId); continue; }
            RecipeType<Object> jeiType = optType.get();
            chat("§a[ModRecipe] Tipo JEI encontrado: " + typeId);

            List<Object> currentJeiRecipes;
            try {
                // If the lookup throws, the list is empty: nothing is hidden and every level
                // recipe of this tier is offered to addRecipes.
                currentJeiRecipes = jeiRM.createRecipeLookup(jeiType).get().toList();
                chat("§b[ModRecipe] Receitas JEI em " + tierPaths[i] + ": " + currentJeiRecipes.size());
            } catch (Exception e) {
                chat("§c[ModRecipe] Erro ao buscar receitas JEI para " + typeId + ": " + e.getMessage());
                currentJeiRecipes = new ArrayList<>();
            }

            List<Object> toHide = new ArrayList<>();
            Set<ResourceLocation> jeiMcIds = new HashSet<>();

            for (Object jeiRecipe : currentJeiRecipes) {
                ResourceLocation jeiRecipeId = extractRecipeId(jeiRecipe);
                if (jeiRecipeId != null) {
                    // Every extracted id is recorded whether hidden or not, so the add pass never
                    // re-adds a recipe this type already lists.
                    jeiMcIds.add(jeiRecipeId);
                    Recipe<?> mcRecipe = mcEcRecipeById.get(jeiRecipeId);
                    // With targetTier 2, an entry whose level recipe now reports tier 3, or that
                    // the level no longer has, is hidden; in the tier 3 pass the same id is added
                    // if that type lacks it. Entries without an extractable id are neither hidden
                    // nor recorded.
                    boolean shouldHide = mcRecipe == null || getTier(mcRecipe) != targetTier;
                    chat("§7  JEI recipe: " + jeiRecipeId + " | MC tier: "
                            + (mcRecipe == null ? "ausente" : getTier(mcRecipe))
                            + " | targetTier: " + targetTier + " | hide: " + shouldHide);
                    if (shouldHide) toHide.add(jeiRecipe);
                } else {
                    chat("§c  JEI recipe: ID não extraível - classe: " + jeiRecipe.getClass().getSimpleName());
                }
            }

            List<Object> toAdd = new ArrayList<>();
            // Scans all level recipes again, keeping table recipes of this tier whose id this JEI
            // type does not list yet.
            for (RecipeHolder<?> holder : allMcRecipes) {
                Recipe<?> mcRecipe = holder.value();
                if (!isEcTableRecipe(mcRecipe)) continue;
                if (getTier(mcRecipe) != targetTier) continue;
                if (jeiMcIds.contains(holder.id())) continue;
                // JEI's table entries are RecipeHolders, so the holder is added and its id is found
                // on the next refresh.
                toAdd.add(holder);
                chat("§a  Adicionando: " + holder.id() + " (tier " + targetTier + ")");
            }

            // Hide and add each have their own try, so a failure in one still lets the other run,
            // and neither stops later types.
            if (!toHide.isEmpty()) {
                try {
                    jeiRM.hideRecipes(jeiType, toHide);
                    chat("§a[ModRecipe] Ocultadas " + toHide.size() + " receitas de " + typeId);
                } catch (Exception e) {
                    chat("§c[ModRecipe] ERRO ao ocultar receitas de " + typeId + ": "
                            + e.getClass().getSimpleName() + ": " + e.getMessage());
                    ModRecipe.LOGGER.error("[ModRecipe] hideRecipes error", e);
                }
            }
            if (!toAdd.isEmpty()) {
                try {
                    jeiRM.addRecipes(jeiType, toAdd);
                    chat("§a[ModRecipe] Adicionadas " + toAdd.size() + " receitas a " + typeId);
                } catch (Exception e) {
                    chat("§c[ModRecipe] ERRO ao adicionar receitas a " + typeId + ": "
                            + e.getClass().getSimpleName() + ": " + e.getMessage());
                    ModRecipe.LOGGER.error("[ModRecipe] addRecipes error", e);
                }
            }
            if (toHide.isEmpty() && toAdd.isEmpty()) {
                chat("§7[ModRecipe] Sem mudanças necessárias para " + typeId);
            }
        }
        chat("§b[ModRecipe] Refresh concluído.");
    }

    /**
     * Silent unless debugMode is on and a player exists to receive the system message.
     */
    private static void chat(String msg) {
        if (!debugMode) return;
        Minecraft mc = Minecraft.getInstance();
        if (mc.player != null) mc.player.sendSystemMessage(Component.literal(msg));
    }

    /**
     * Tries in order a RecipeHolder's id, a Recipe's reflective getId(), a getRecipe() method,
     * then a field named recipe found up the class chain, each inner value being a holder or a
     * recipe. A Recipe without a usable getId() returns null at once, skipping the later steps;
     * otherwise null means no step gave a ResourceLocation.
     */
    private static ResourceLocation extractRecipeId(Object jeiRecipe) {
        if (jeiRecipe instanceof RecipeHolder<?> holder) return holder.id();
        if (jeiRecipe instanceof Recipe<?> r) {
            try {
                Object res = r.getClass().getMethod("getId").invoke(r);
                return res instanceof ResourceLocation rl ? rl : null;
            } catch (Exception e) { return null; }
        }
        try {
            Object inner = jeiRecipe.getClass().getMethod("getRecipe").invoke(jeiRecipe);
            if (inner instanceof RecipeHolder<?> holder) return holder.id();
            if (inner instanceof Recipe<?> innerRecipe) {
                try {
                    Object res = innerRecipe.getClass().getMethod("getId").invoke(innerRecipe);
                    if (res instanceof ResourceLocation rl) return rl;
                } catch (Exception ignored) {}
            }
        } catch (Exception ignored) {}
        try {
            Field f = findField(jeiRecipe.getClass(), "recipe");
            if (f == null) return null;
            f.setAccessible(true);
            Object inner = f.get(jeiRecipe);
            if (inner instanceof RecipeHolder<?> holder) return holder.id();
            if (inner instanceof Recipe<?> innerRecipe) {
                try {
                    Object res = innerRecipe.getClass().getMethod("getId").invoke(innerRecipe);
                    return res instanceof ResourceLocation rl ? rl : null;
                } catch (Exception e) { return null; }
            }
        } catch (Exception ignored) {}
        return null;
    }

    private static ItemStack extractResultItem(Object jeiRecipe) {
        if (jeiRecipe instanceof Recipe<?> r) {
            try { return r.getResultItem(Minecraft.getInstance().level.registryAccess()); } catch (Exception ignored) {}
        }
        for (String name : new String[]{ "getOutput", "getResultItem", "getResult" }) {
            try {
                Object res = jeiRecipe.getClass().getMethod(name).invoke(jeiRecipe);
                if (res instanceof ItemStack is) return is;
            } catch (Exception ignored) {}
        }
        try {
            Object inner = jeiRecipe.getClass().getMethod("getRecipe").invoke(jeiRecipe);
            if (inner instanceof Recipe<?> r) return r.getResultItem(Minecraft.getInstance().level.registryAccess());
        } catch (Exception ignored) {}
        return null;
    }

    /**
     * Walks from clazz up through its superclasses, stopping before Object, and returns the first
     * declared field with this name of any visibility, or null.
     */
    private static Field findField(Class<?> clazz, String name) {
        Class<?> c = clazz;
        while (c != null && c != Object.class) {
            try { return c.getDeclaredField(name); } catch (NoSuchFieldException e) { c = c.getSuperclass(); }
        }
        return null;
    }

    /**
     * A null serializer key means not a table recipe. The prefix extendedcrafting: holds no
     * "table", so the test in effect requires "table" in the path.
     */
    private static boolean isEcTableRecipe(Recipe<?> recipe) {
        ResourceLocation key = BuiltInRegistries.RECIPE_SERIALIZER.getKey(recipe.getSerializer());
        if (key == null) return false;
        String s = key.toString();
        return s.startsWith("extendedcrafting:") && s.contains("table");
    }

    /**
     * Tries an int field named tier declared on the recipe's own class, not inherited, then a
     * public getTier() method, then a guess from the ingredient count.
     */
    private static int getTier(Recipe<?> recipe) {
        try {
            Field f = recipe.getClass().getDeclaredField("tier");
            f.setAccessible(true);
            return (int) f.get(recipe);
        } catch (Exception e) {
            try { return (int) recipe.getClass().getMethod("getTier").invoke(recipe); } catch (Exception e2) {}
            // Thresholds are the cell counts of 3x3, 5x5 and 7x7 grids: 9 ingredients give 1, 25
            // give 2, 49 give 3 and 50 or more give 4.
            int size = recipe.getIngredients().size();
            if (size > 49) return 4;
            if (size > 25) return 3;
            if (size > 9) return 2;
            return 1;
        }
    }
}
