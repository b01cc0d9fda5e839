/*
 * Shows flower specimen crossbreeding recipes in JEI on a region of Forestry's recipe texture,
 * with two parent slots and one result slot. setRecipe turns species ids into specimen stacks for
 * the visible slots and adds every life stage as invisible ingredients. draw prints each species
 * name under its slot and the chance between the slots. conditions() is shared by draw, which puts
 * the chance in brackets when the list is non-empty, and by getTooltip, which lists the conditions
 * when the mouse is over the chance text.
 */
package com.fendaza.forestryadditions.compat.jei;

import com.fendaza.forestryadditions.core.FARegistries;
import com.fendaza.forestryadditions.horticulture.FlowerGenetics;
import com.fendaza.forestryadditions.horticulture.FlowerLifeStage;
import com.fendaza.forestryadditions.horticulture.FlowerMutationConditions;
import com.fendaza.forestryadditions.horticulture.FlowerMutationRecipe;
import com.fendaza.forestryadditions.horticulture.FlowerSpecies;

import forestry.api.genetics.ILifeStage;
import forestry.core.utils.JeiUtil;

import java.util.ArrayList;
import java.util.List;

import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.builder.ITooltipBuilder;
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

/**
 * JEI page for flower-on-flower specimen crossbreeding.
 */
public final class FlowerMutationCategory implements IRecipeCategory<FlowerMutationRecipe> {

    /**
     * Both mutation categories cut their background from this Forestry texture.
     */
    private static final ResourceLocation FORESTRY_RECIPE_TEXTURE =
            new ResourceLocation("forestry", "textures/gui/jei/recipes.png");
    /**
     * Slot positions are shared by setRecipe, and draw centres each name at its slot's x plus 9,
     * so 19 gives 28 and 126 gives 135.
     */
    private static final int SLOT_Y = 16;
    private static final int FIRST_SLOT_X = 19;
    private static final int SECOND_SLOT_X = 72;
    private static final int RESULT_SLOT_X = 126;

    /**
     * FAJeiPlugin adds the flower recipes and the FLOWER_SPECIMEN catalyst under this type.
     */
    public static final RecipeType<FlowerMutationRecipe> TYPE = RecipeType.create(
            "forestryadditions",
            "flower_crossbreeding",
            FlowerMutationRecipe.class);

    private final IDrawable icon;
    private final IDrawable background;

    public FlowerMutationCategory(IGuiHelper guiHelper) {
        this.icon = guiHelper.createDrawableItemLike(FARegistries.FLOWER_SPECIMEN.get());
        // Uses the 162 by 61 region whose top-left corner is at (0, 30) of the texture.
        this.background = guiHelper.createDrawable(FORESTRY_RECIPE_TEXTURE, 0, 30, 162, 61);
    }

    @Override
    public RecipeType<FlowerMutationRecipe> getRecipeType() {
        return TYPE;
    }

    @Override
    public Component getTitle() {
        return Component.m_237115_("for.jei.mutations.forestryadditions.flower");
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
    public void setRecipe(IRecipeLayoutBuilder builder, FlowerMutationRecipe recipe, IFocusGroup focuses) {
        // All three visible slots show the specimen stage, whatever stage a player searched for.
        ItemStack first = stack(recipe.firstParent(), FlowerLifeStage.SPECIMEN);
        ItemStack second = stack(recipe.secondParent(), FlowerLifeStage.SPECIMEN);
        ItemStack result = stack(recipe.result(), FlowerLifeStage.SPECIMEN);

        builder.addSlot(RecipeIngredientRole.INPUT, FIRST_SLOT_X, SLOT_Y)
                .addItemStack(first);
        builder.addSlot(RecipeIngredientRole.INPUT, SECOND_SLOT_X, SLOT_Y)
                .addItemStack(second);
        builder.addSlot(RecipeIngredientRole.OUTPUT, RESULT_SLOT_X, SLOT_Y)
                .addItemStack(result);

        // Invisible ingredients list every life stage of each parent and of the result, so
        // focusing on any stage, not just the specimen, finds this recipe.
        var inputs = builder.addInvisibleIngredients(RecipeIngredientRole.INPUT);
        inputs.addItemStacks(focusStacks(recipe.firstParent()));
        inputs.addItemStacks(focusStacks(recipe.secondParent()));
        builder.addInvisibleIngredients(RecipeIngredientRole.OUTPUT)
                .addItemStacks(focusStacks(recipe.result()));
    }

    @Override
    public void draw(FlowerMutationRecipe recipe, IRecipeSlotsView recipeSlotsView, GuiGraphics graphics, double mouseX, double mouseY) {
        // Names go at y 38, below the slots at y 16.
        JeiUtil.drawCenteredMulti(graphics, speciesName(recipe.firstParent()), 28, 38, -1);
        JeiUtil.drawCenteredMulti(graphics, speciesName(recipe.secondParent()), 81, 38, -1);
        JeiUtil.drawCenteredMulti(graphics, speciesName(recipe.result()), 135, 38, -1);

        String percentage = JeiUtil.formatPercentage(recipe.chance()) + "%";
        // Brackets around the chance mark a recipe with extra conditions; hovering over it shows
        // them through getTooltip.
        Component chance = conditions(recipe).isEmpty()
                ? Component.m_237113_(percentage)
                : Component.m_237113_("[" + percentage + "]");
        JeiUtil.drawCenteredMulti(graphics, chance, 105, 12, -1);
    }

    @Override
    public void getTooltip(ITooltipBuilder tooltip, FlowerMutationRecipe recipe, IRecipeSlotsView recipeSlotsView, double mouseX, double mouseY) {
        // The hover box spans x 90 to 120 and y 11 to 19, around the chance text drawn at (105,
        // 12); anywhere outside it adds nothing.
        if (mouseX < 90 || mouseX > 120 || mouseY < 11 || mouseY > 19) {
            return;
        }

        tooltip.addAll(conditions(recipe));
    }

    private static ItemStack stack(ResourceLocation speciesId, ILifeStage stage) {
        FlowerSpecies species = FlowerGenetics.type().getSpeciesSafe(speciesId);
        // An unknown species id yields the f_41583_ stack instead of failing.
        return species == null ? ItemStack.f_41583_ : species.createStack(stage);
    }

    private static List<ItemStack> focusStacks(ResourceLocation speciesId) {
        FlowerSpecies species = FlowerGenetics.type().getSpeciesSafe(speciesId);
        // An unknown species id adds no invisible ingredients.
        if (species == null) {
            return List.of();
        }

        return FlowerGenetics.type().getLifeStages().stream()
                .map(species::createStack)
                .toList();
    }

    private static Component speciesName(ResourceLocation speciesId) {
        FlowerSpecies species = FlowerGenetics.type().getSpeciesSafe(speciesId);
        // An unknown species id falls back to its raw id text, so the page still shows something.
        return species == null ? Component.m_237113_(speciesId.toString()) : species.getDisplayName();
    }

    /**
     * Conditions are added in the order pH, moisture and post-storm bloom, with each included only
     * when the recipe sets it; with none set the list is empty, so the chance has no brackets and
     * the tooltip stays empty.
     */
    private static List<Component> conditions(FlowerMutationRecipe recipe) {
        List<Component> conditions = new ArrayList<>(3);
        if (recipe.requiredPh() != null) {
            conditions.add(FlowerMutationConditions.requiredPh(recipe.requiredPh()).getDescription());
        }
        if (recipe.requiredMoisture() != null) {
            conditions.add(FlowerMutationConditions.requiredMoisture(recipe.requiredMoisture()).getDescription());
        }
        if (recipe.requiresPostStorm()) {
            conditions.add(FlowerMutationConditions.postStormBloom().getDescription());
        }
        return conditions;
    }
}
