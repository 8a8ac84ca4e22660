// Stand-in for JEI's API: looks up, hides and adds the recipes JEI shows.
package mezz.jei.api.recipe;

import java.util.Collection;
import java.util.List;
import java.util.Optional;

import net.minecraft.resources.ResourceLocation;

public interface IRecipeManager {
    <T> Optional<RecipeType<T>> getRecipeType(ResourceLocation recipeUid);

    <T> IRecipeLookup<T> createRecipeLookup(RecipeType<T> recipeType);

    IRecipeCategoriesLookup createRecipeCategoryLookup();

    <T> void hideRecipes(RecipeType<T> recipeType, Collection<T> recipes);

    <T> void addRecipes(RecipeType<T> recipeType, List<T> recipes);
}
