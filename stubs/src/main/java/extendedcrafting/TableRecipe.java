// Stand-in for Extended Crafting: a recipe made on a crafting table of a given tier (1 basic to 4 ultimate).
package extendedcrafting;

public interface TableRecipe {
    int getTier();
}
