// Stand-in for JEI's runtime: one category per Extended Crafting table tier, filled once, when it is built, with the
// RecipeHolder of each table recipe of that tier in the client's recipe list. Later recipe syncs don't change it;
// hideRecipes and addRecipes do.
package mezz.jei.library;

import extendedcrafting.TableRecipe;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import mezz.jei.api.recipe.IRecipeCategoriesLookup;
import mezz.jei.api.recipe.IRecipeLookup;
import mezz.jei.api.recipe.IRecipeManager;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.category.IRecipeCategory;
import mezz.jei.api.runtime.IJeiRuntime;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeManager;

public class JeiRuntime implements IJeiRuntime, IRecipeManager {
    private static final String[] TABLES = {"basic_table", "advanced_table", "elite_table", "ultimate_table"};

    private final Map<RecipeType<?>, Category> categories = new LinkedHashMap<>();

    private record Category(RecipeType<Object> type, List<Object> recipes, Set<Object> hidden) implements IRecipeCategory<Object> {
        @Override
        public RecipeType<Object> getRecipeType() {
            return type;
        }
    }

    public JeiRuntime(RecipeManager clientRecipes) {
        List<Category> byTier = new ArrayList<>();
        for (String table : TABLES) {
            RecipeType<Object> type = new RecipeType<>(ResourceLocation.fromNamespaceAndPath("extendedcrafting", table), Object.class);
            byTier.add(new Category(type, new ArrayList<>(), new HashSet<>()));
            categories.put(type, byTier.get(byTier.size() - 1));
        }
        for (RecipeHolder<?> holder : clientRecipes.getRecipes()) {
            if (holder.value() instanceof TableRecipe table && table.getTier() >= 1 && table.getTier() <= TABLES.length) {
                byTier.get(table.getTier() - 1).recipes().add(holder);
            }
        }
    }

    @Override
    public IRecipeManager getRecipeManager() {
        return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> Optional<RecipeType<T>> getRecipeType(ResourceLocation recipeUid) {
        return categories.keySet().stream().filter(type -> type.getUid().equals(recipeUid)).findFirst().map(type -> (RecipeType<T>) type);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> IRecipeLookup<T> createRecipeLookup(RecipeType<T> recipeType) {
        Category category = categories.get(recipeType);
        return () -> category.recipes().stream().filter(recipe -> !category.hidden().contains(recipe)).map(recipe -> (T) recipe);
    }

    @Override
    public IRecipeCategoriesLookup createRecipeCategoryLookup() {
        return () -> categories.values().stream().map(category -> category);
    }

    @Override
    public <T> void hideRecipes(RecipeType<T> recipeType, Collection<T> recipes) {
        categories.get(recipeType).hidden().addAll(recipes);
    }

    @Override
    public <T> void addRecipes(RecipeType<T> recipeType, List<T> recipes) {
        categories.get(recipeType).recipes().addAll(recipes);
    }
}
