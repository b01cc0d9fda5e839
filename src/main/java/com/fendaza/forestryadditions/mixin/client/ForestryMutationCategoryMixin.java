/*
 * Replaces the JEI layout for Forestry mutation recipes so that the shown offspring keeps its own
 * genome. It reads the display's private fields through MutationDisplayAccessor and takes the
 * genome from the result stack. It adds invisible parent and offspring stacks for every life
 * stage, so lookups match any stage. It then places three visible slots and cancels Forestry's own
 * setRecipe.
 */
package com.fendaza.forestryadditions.mixin.client;

import forestry.api.core.genetics.IGenome;
import forestry.api.core.genetics.IIndividual;
import forestry.api.core.genetics.ILifeStage;
import forestry.api.core.genetics.IMutation;
import forestry.api.core.genetics.capability.IIndividualHandlerItem;
import forestry.apiculture.compat.MutationDisplay;
import forestry.apiculture.compat.MutationsRecipeCategory;

import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.RecipeIngredientRole;

import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = MutationsRecipeCategory.class, remap = false)
public abstract class ForestryMutationCategoryMixin {
    @Inject(method = "setRecipe(Lmezz/jei/api/gui/builder/IRecipeLayoutBuilder;Lforestry/apiculture/compat/MutationDisplay;Lmezz/jei/api/recipe/IFocusGroup;)V", at = @At("HEAD"), cancellable = true)
    private void forestryadditions$preserveMutationGenomes(IRecipeLayoutBuilder builder, MutationDisplay recipe, IFocusGroup focuses, CallbackInfo ci) {
        MutationDisplayAccessor display = (MutationDisplayAccessor) recipe;
        IMutation<?> mutation = display.forestryadditions$getMutation();
        ItemStack result = display.forestryadditions$getResult();
        IIndividual resultIndividual = IIndividualHandlerItem.getIndividual(result);
        // A null individual means the result stack carries no genetic data, so the result species'
        // default genome is used instead.
        IGenome genome = resultIndividual == null ? mutation.getResult().getDefaultGenome() : resultIndividual.getGenome();
        for (ILifeStage stage : mutation.getType().getLifeStages()) {
            builder.addInvisibleIngredients(RecipeIngredientRole.INPUT).addItemStack(mutation.getFirstParent().createStack(stage));
            builder.addInvisibleIngredients(RecipeIngredientRole.INPUT).addItemStack(mutation.getSecondParent().createStack(stage));
            // Each life-stage offspring is built from that same genome, so hidden outputs match
            // the visible result rather than the species default.
            builder.addInvisibleIngredients(RecipeIngredientRole.OUTPUT).addItemStack(mutation.getResult().createIndividual(genome).createStack(stage));
        }
        // Visible slots show the stored stacks as they are, at x 19, 72 and 126 on row y 16: first
        // parent, second parent, result.
        builder.addSlot(RecipeIngredientRole.INPUT, 19, 16).addItemStack(display.forestryadditions$getFirstParent());
        builder.addSlot(RecipeIngredientRole.INPUT, 72, 16).addItemStack(display.forestryadditions$getSecondParent());
        builder.addSlot(RecipeIngredientRole.OUTPUT, 126, 16).addItemStack(result);
        // Cancelling at HEAD stops Forestry from adding its own slots after these.
        ci.cancel();
    }
}
