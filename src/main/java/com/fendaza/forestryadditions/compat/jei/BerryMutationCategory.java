/*
 * Shows berry crossbreeding mutations in JEI, with two parent saplings, the resulting sapling and
 * the mutation chance, drawn on Forestry's recipe texture. setRecipe places the visible sapling
 * slots, and it also adds invisible ingredients covering every berry life stage, so looking up any
 * stage of a parent or result finds the mutation. draw then writes each species name under its
 * slot and the chance above. When a species id cannot be resolved, the category shows an empty
 * stack, adds no focus stacks and prints the raw id.
 */
package com.fendaza.forestryadditions.compat.jei;

import com.fendaza.forestryadditions.core.FARegistries;
import com.fendaza.forestryadditions.horticulture.berries.BerryGenetics;
import com.fendaza.forestryadditions.horticulture.berries.BerryLifeStage;
import com.fendaza.forestryadditions.horticulture.berries.BerryMutations;
import com.fendaza.forestryadditions.horticulture.berries.BerrySpecies;

import forestry.api.genetics.ILifeStage;
import forestry.core.utils.JeiUtil;

import java.util.List;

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
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

public final class BerryMutationCategory implements IRecipeCategory<BerryMutations.DisplayRecipe> {
    /**
     * Reuses Forestry's shared JEI recipe sheet instead of a texture of its own.
     */
    private static final ResourceLocation FORESTRY_RECIPE_TEXTURE = new ResourceLocation("forestry", "textures/gui/jei/recipes.png");

    /**
     * Slot positions are in pixels within the 162x61 background, and all three slots sit on one
     * row.
     */
    private static final int SLOT_Y = 16;
    private static final int FIRST_SLOT_X = 19;
    private static final int SECOND_SLOT_X = 72;
    private static final int RESULT_SLOT_X = 126;

    /**
     * Recipe type id forestryadditions:berry_crossbreeding; the registry name of each recipe comes
     * from recipe.id().
     */
    public static final RecipeType<BerryMutations.DisplayRecipe> TYPE = RecipeType.create("forestryadditions", "berry_crossbreeding", BerryMutations.DisplayRecipe.class);

    private final IDrawable icon;
    private final IDrawable background;

    public BerryMutationCategory(final IGuiHelper gui) {
        this.icon = gui.createDrawableItemLike(FARegistries.BERRY_SAPLING.get());
        // Cuts a 162-by-61 region from the sheet, starting at x 0 and y 30.
        this.background = gui.createDrawable(FORESTRY_RECIPE_TEXTURE, 0, 30, 162, 61);
    }

    @Override
    public RecipeType<BerryMutations.DisplayRecipe> getRecipeType() {
        return TYPE;
    }

    @Override
    public Component getTitle() {
        return Component.m_237115_("for.jei.mutations.forestryadditions.berry");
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
    public void setRecipe(final IRecipeLayoutBuilder builder, final BerryMutations.DisplayRecipe recipe, final IFocusGroup focuses) {
        // Visible slots always show the sapling stage, whatever stage the player searched for.
        final ItemStack first = stack(recipe.first(), BerryLifeStage.SAPLING);
        final ItemStack second = stack(recipe.second(), BerryLifeStage.SAPLING);
        final ItemStack result = stack(recipe.result(), BerryLifeStage.SAPLING);

        builder.addSlot(RecipeIngredientRole.INPUT, FIRST_SLOT_X, SLOT_Y).addItemStack(first);
        builder.addSlot(RecipeIngredientRole.INPUT, SECOND_SLOT_X, SLOT_Y).addItemStack(second);
        builder.addSlot(RecipeIngredientRole.OUTPUT, RESULT_SLOT_X, SLOT_Y).addItemStack(result);

        // Invisible inputs hold every life stage of both parents, so focusing on, for example, a
        // non-sapling stage of a parent still matches this recipe.
        final var inputs = builder.addInvisibleIngredients(RecipeIngredientRole.INPUT);
        inputs.addItemStacks(focusStacks(recipe.first()));
        inputs.addItemStacks(focusStacks(recipe.second()));

        builder.addInvisibleIngredients(RecipeIngredientRole.OUTPUT).addItemStacks(focusStacks(recipe.result()));
    }

    @Override
    public void draw(final BerryMutations.DisplayRecipe recipe, final IRecipeSlotsView recipeSlotsView,
            final GuiGraphics graphics, final double mouseX, final double mouseY) {
        // Each name is centred at its slot's x plus 9, so 19 gives 28, 72 gives 81 and 126 gives
        // 135, at y 38 below the slots.
        JeiUtil.drawCenteredMulti(graphics, speciesName(recipe.first()), 28.0F, 38.0F, -1);
        JeiUtil.drawCenteredMulti(graphics, speciesName(recipe.second()), 81.0F, 38.0F, -1);
        JeiUtil.drawCenteredMulti(graphics, speciesName(recipe.result()), 135.0F, 38.0F, -1);

        // The chance is drawn at x 105 and y 12, between the second parent and the result.
        final String percentage = JeiUtil.formatPercentage(recipe.chance()) + "%";
        JeiUtil.drawCenteredMulti(graphics, Component.m_237113_(percentage), 105.0F, 12.0F, -1);
    }

    @Nullable
    @Override
    public ResourceLocation getRegistryName(final BerryMutations.DisplayRecipe recipe) {
        return recipe.id();
    }

    private static ItemStack stack(final ResourceLocation speciesId, final ILifeStage stage) {
        // Unknown species ids give ItemStack.f_41583_ instead of failing.
        final BerrySpecies species = BerryGenetics.type().getSpeciesSafe(speciesId);
        return species == null ? ItemStack.f_41583_ : species.createStack(stage);
    }

    private static List<ItemStack> focusStacks(final ResourceLocation speciesId) {
        final BerrySpecies species = BerryGenetics.type().getSpeciesSafe(speciesId);
        if (species == null) {
            return List.of();
        }
        // Gives one stack per life stage, in the order getLifeStages returns them, or an empty
        // list for an unknown species.
        return BerryGenetics.type().getLifeStages().stream().map(species::createStack).toList();
    }

    private static Component speciesName(final ResourceLocation speciesId) {
        final BerrySpecies species = BerryGenetics.type().getSpeciesSafe(speciesId);
        // Falls back to the id's text so an unresolved species still has a label.
        return species == null ? Component.m_237113_(speciesId.toString()) : species.getDisplayName();
    }
}
