// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package mezz.jei.api.recipe;

public enum RecipeIngredientRole {
    INPUT,
    OUTPUT,
    CATALYST
}
