// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package forestry.factory.features;

import forestry.api.ForestryConstants;
import forestry.api.recipes.ICentrifugeRecipe;
import forestry.api.recipes.ISqueezerRecipe;

import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeType;

public final class FactoryRecipeTypes {
    public static final Feature<ICentrifugeRecipe> CENTRIFUGE = new Feature<>("centrifuge");
    public static final Feature<ISqueezerRecipe> SQUEEZER = new Feature<>("squeezer");

    private FactoryRecipeTypes() {
    }

    /** A recipe type feature; type() is the vanilla recipe type the recipes are listed under. */
    public static final class Feature<R extends Recipe<?>> {
        private final RecipeType<R> type;

        private Feature(String name) {
            String id = ForestryConstants.forestry(name).toString();
            this.type = new RecipeType<>() {
                @Override
                public String toString() {
                    return id;
                }
            };
        }

        public RecipeType<R> type() {
            return type;
        }
    }
}
