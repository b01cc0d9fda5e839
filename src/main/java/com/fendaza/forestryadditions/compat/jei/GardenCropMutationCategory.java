/*
 * Shows crop crossbreeding recipes in JEI with the same texture region and slot layout as the
 * flower category. Each CropCrossbreeding.DisplayRecipe already holds ready-made stacks for both
 * parents and the result, so setRecipe places them directly. It also adds
 * CropCrossbreeding.focusStacks as invisible ingredients so related stacks find the recipe. draw
 * labels each slot from its stack and prints the chance; there is no conditions tooltip.
 */
package com.fendaza.forestryadditions.compat.jei;

import com.fendaza.forestryadditions.horticulture.crops.CropCrossbreeding;
import com.fendaza.forestryadditions.registry.CustomBlocks;

import forestry.core.utils.JeiUtil;

import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.category.IRecipeCategory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.Nullable;

/**
 * JEI page for unified crop crossbreeding.
 */
public final class GardenCropMutationCategory implements IRecipeCategory<CropCrossbreeding.DisplayRecipe> {

    /**
     * The background region comes from Forestry's shared JEI texture, as in the flower category.
     */
    private static final ResourceLocation FORESTRY_RECIPE_TEXTURE =
            new ResourceLocation("forestry", "textures/gui/jei/recipes.png");
    /**
     * Names are drawn at each slot's x plus 9, so 72 gives 81.
     */
    private static final int SLOT_Y = 16;
    private static final int FIRST_SLOT_X = 19;
    private static final int SECOND_SLOT_X = 72;
    private static final int RESULT_SLOT_X = 126;

    /**
     * FAJeiPlugin uses this type for the CROP_STICKS catalyst and as the key for its typed recipe
     * manager plugin, which supplies these recipes.
     */
    public static final RecipeType<CropCrossbreeding.DisplayRecipe> TYPE = RecipeType.create(
            "forestryadditions",
            "unified_vegetable_mutations",
            CropCrossbreeding.DisplayRecipe.class);

    private final IDrawable icon;
    private final IDrawable background;

    public GardenCropMutationCategory(IGuiHelper guiHelper) {
        this.icon = guiHelper.createDrawableItemLike(CustomBlocks.CROP_STICKS.get());
        this.background = guiHelper.createDrawable(FORESTRY_RECIPE_TEXTURE, 0, 30, 162, 61);
    }

    @Override
    public RecipeType<CropCrossbreeding.DisplayRecipe> getRecipeType() {
        return TYPE;
    }

    @Override
    public Component getTitle() {
        return Component.m_237115_("jei.forestryadditions.garden_crop_mutations");
    }

    @Override
    public IDrawable getBackground() {
        return background;
    }

    @Override
    public IDrawable getIcon() {
        return icon;
    }

    @Override
    public void setRecipe(IRecipeLayoutBuilder builder, CropCrossbreeding.DisplayRecipe recipe, IFocusGroup focuses) {
        // Unlike the flower category, no lookup happens here, because the recipe already carries
        // its stacks.
        builder.addSlot(RecipeIngredientRole.INPUT, FIRST_SLOT_X, SLOT_Y)
                .addItemStack(recipe.first());
        builder.addSlot(RecipeIngredientRole.INPUT, SECOND_SLOT_X, SLOT_Y)
                .addItemStack(recipe.second());
        builder.addSlot(RecipeIngredientRole.OUTPUT, RESULT_SLOT_X, SLOT_Y)
                .addItemStack(recipe.result());
        // Which extra stacks count as a match for each parent and the result is decided by
        // CropCrossbreeding.focusStacks.
        var inputs = builder.addInvisibleIngredients(RecipeIngredientRole.INPUT);
        inputs.addItemStacks(CropCrossbreeding.focusStacks(recipe.first()));
        inputs.addItemStacks(CropCrossbreeding.focusStacks(recipe.second()));
        builder.addInvisibleIngredients(RecipeIngredientRole.OUTPUT)
                .addItemStacks(CropCrossbreeding.focusStacks(recipe.result()));
    }

    @Override
    public void draw(CropCrossbreeding.DisplayRecipe recipe, IRecipeSlotsView recipeSlotsView, GuiGraphics graphics, double mouseX, double mouseY) {
        // Labels come from each stack's own m_41786_ value rather than from a species registry.
        JeiUtil.drawCenteredMulti(graphics, recipe.first().m_41786_(), 28, 38, -1);
        JeiUtil.drawCenteredMulti(graphics, recipe.second().m_41786_(), 81, 38, -1);
        JeiUtil.drawCenteredMulti(graphics, recipe.result().m_41786_(), 135, 38, -1);

        String percentage = JeiUtil.formatPercentage(recipe.chance()) + "%";
        // The chance is always drawn without brackets, since this category shows no conditions.
        JeiUtil.drawCenteredMulti(graphics, Component.m_237113_(percentage), 105, 12, -1);
    }

    /**
     * Returns the recipe's own id, which may be null as the annotation allows.
     */
    @Override
    @Nullable
    public ResourceLocation getRegistryName(CropCrossbreeding.DisplayRecipe recipe) {
        return recipe.id();
    }
}
