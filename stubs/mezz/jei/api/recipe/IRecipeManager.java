// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package mezz.jei.api.recipe;

import java.util.Optional;

import net.minecraft.resources.ResourceLocation;

public interface IRecipeManager {
    <T> Optional<RecipeType<T>> getRecipeType(ResourceLocation uid, Class<? extends T> recipeClass);

    void hideRecipeCategory(RecipeType<?> recipeType);
}
