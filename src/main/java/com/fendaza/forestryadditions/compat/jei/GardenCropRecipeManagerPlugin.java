/*
 * Answers the recipe viewer's lookups for crop crossbreeding display recipes from one list built
 * when the plugin is created. An ingredient is matched by cultivar, not by exact stack: as an
 * input, it matches either parent; as an output, it matches the result. The two handled-checks run
 * the same filters and test whether anything came back.
 */
package com.fendaza.forestryadditions.compat.jei;

import com.fendaza.forestryadditions.horticulture.crops.CropCrossbreeding;

import java.util.List;

import mezz.jei.api.ingredients.ITypedIngredient;
import mezz.jei.api.recipe.advanced.ISimpleRecipeManagerPlugin;

import net.minecraft.world.item.ItemStack;

final class GardenCropRecipeManagerPlugin
        implements ISimpleRecipeManagerPlugin<CropCrossbreeding.DisplayRecipe> {

    /**
     * Built once, so recipes added to the crossbreeding table after construction do not appear
     * here.
     */
    private final List<CropCrossbreeding.DisplayRecipe> recipes =
            CropCrossbreeding.allDisplayRecipes();

    @Override
    public boolean isHandledInput(ITypedIngredient<?> input) {
        // Runs the whole filter just to answer yes or no, so it costs a full pass over the recipe
        // list.
        return !getRecipesForInput(input).isEmpty();
    }

    @Override
    public boolean isHandledOutput(ITypedIngredient<?> output) {
        return !getRecipesForOutput(output).isEmpty();
    }

    @Override
    public List<CropCrossbreeding.DisplayRecipe> getRecipesForInput(
            ITypedIngredient<?> input) {
        ItemStack focus = itemStack(input);
        // Ingredients that are not item stacks become the empty stack, so fluids and other types
        // always get no recipes.
        if (focus.m_41619_()) return List.of();
        return getAllRecipes().stream()
                .filter(recipe ->
                        CropCrossbreeding.sameCultivar(focus, recipe.first())
                                || CropCrossbreeding.sameCultivar(focus, recipe.second()))
                .toList();
    }

    @Override
    public List<CropCrossbreeding.DisplayRecipe> getRecipesForOutput(
            ITypedIngredient<?> output) {
        ItemStack focus = itemStack(output);
        if (focus.m_41619_()) return List.of();
        return getAllRecipes().stream()
                .filter(recipe -> CropCrossbreeding.sameCultivar(focus, recipe.result()))
                .toList();
    }

    @Override
    public List<CropCrossbreeding.DisplayRecipe> getAllRecipes() {
        return recipes;
    }

    private static ItemStack itemStack(ITypedIngredient<?> ingredient) {
        Object value = ingredient.getIngredient();
        // Any ingredient that is not an ItemStack maps to the empty stack, which callers treat as
        // "no match".
        return value instanceof ItemStack stack ? stack : ItemStack.f_41583_;
    }
}
