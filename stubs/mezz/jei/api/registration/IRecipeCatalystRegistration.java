// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package mezz.jei.api.registration;

import mezz.jei.api.recipe.RecipeType;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

public interface IRecipeCatalystRegistration {
    void addRecipeCatalyst(ItemStack catalyst, RecipeType<?>... recipeTypes);

    void addRecipeCatalyst(ItemLike catalyst, RecipeType<?>... recipeTypes);
}
