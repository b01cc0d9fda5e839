// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package forestry.core.recipes.jei;

import forestry.api.recipes.ICentrifugeRecipe;
import forestry.api.recipes.ISqueezerRecipe;

import mezz.jei.api.recipe.RecipeType;

public final class ForestryRecipeType {
    public static final RecipeType<ICentrifugeRecipe> CENTRIFUGE = RecipeType.create("forestry", "centrifuge", ICentrifugeRecipe.class);
    public static final RecipeType<ISqueezerRecipe> SQUEEZER = RecipeType.create("forestry", "squeezer", ISqueezerRecipe.class);

    private ForestryRecipeType() {
    }
}
