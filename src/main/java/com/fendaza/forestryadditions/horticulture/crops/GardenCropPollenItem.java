/*
 * Pollen item for garden crops; its name, species and tooltip come from the stack's cultivar,
 * individual and generation. Used on a CropSticksBlockEntity, it first tries genetic pollination,
 * which applies when both the stack and the crop hold a garden individual. Otherwise it falls back
 * to the crop's foreign-pollen handling. On the client each path only returns a result. On the
 * server it changes the crop and removes one item on success, unless a player whose ability flag
 * is set is using it. Like GardenCropItem, it makes sure the stack has a genome on each inventory
 * call while the level flag is false.
 */
package com.fendaza.forestryadditions.horticulture.crops;

import forestry.api.genetics.ISpecies;
import forestry.api.genetics.ISpeciesType;
import forestry.core.genetics.ItemGE;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public final class GardenCropPollenItem extends ItemGE {
    public GardenCropPollenItem() {
        super(new Item.Properties().m_41487_(16), GardenCropLifeStage.POLLEN);
    }

    @Override
    protected ISpecies<?> getSpecies(ItemStack stack) {
        GardenCropIndividual individual = GardenCropData.individual(stack);
        return individual == null ? GardenCropData.species(GardenCropData.cultivar(stack)) : individual.getSpecies();
    }

    @Override
    protected ISpeciesType<?, ?> getType() {
        return GardenCropGenetics.type();
    }

    @Override
    public Component m_7626_(ItemStack stack) {
        return Component.m_237110_("item.forestryadditions.garden_crop_pollen.named",
                GardenCropData.cultivar(stack).displayName());
    }

    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        // Any other block entity, or none at all, returns PASS and leaves the interaction to other
        // handlers.
        if (!(context.m_43725_().m_7702_(context.m_8083_()) instanceof CropSticksBlockEntity crop)) {
            return InteractionResult.PASS;
        }
        ItemStack stack = context.m_43722_();
        // ensureGenome runs first so that a stack holding only a cultivar gets a POLLEN-stage
        // genome before it is read. The individual can still be null, so it is checked below.
        GardenCropData.ensureGenome(stack, GardenCropData.cultivar(stack), GardenCropLifeStage.POLLEN,
                context.m_43725_().f_46441_);
        GardenCropIndividual pollen = GardenCropData.individual(stack);
        if (pollen != null && crop.getGardenIndividual() != null) {
            // The client predicts SUCCESS only for a mature, unpollinated, non-seedless crop.
            // These are the same crop checks GardenCropPollenType.canPollinate makes, without the
            // config check.
            if (context.m_43725_().f_46443_) {
                return crop.isMature() && !crop.isPollinated() && !crop.isSeedless()
                        ? InteractionResult.SUCCESS : InteractionResult.FAIL;
            }
            // The stack's generation is passed on; a stack without one gives a negative value, as
            // the tooltip check shows.
            boolean success = crop.setGardenPollen(pollen, GardenCropData.generation(stack),
                    context.m_43723_() == null ? null : context.m_43723_().m_36316_());
            // One pollen is used up only on success, and only when there is no player or the
            // player's ability flag is false.
            if (success && (context.m_43723_() == null || !context.m_43723_().m_150110_().f_35937_)) {
                stack.m_41774_(1);
            }
            return success ? InteractionResult.CONSUME : InteractionResult.FAIL;
        }
        // Reached when the stack has no individual or the crop has no garden individual. The
        // rejection message is shown only on the client and only when a player is present.
        if (!crop.canAcceptPollen(stack)) {
            if (context.m_43725_().f_46443_ && context.m_43723_() != null) {
                context.m_43723_().m_5661_(Component.m_237115_(
                        "message.forestryadditions.garden_crop_pollen.invalid_target"), true);
            }
            return InteractionResult.FAIL;
        }
        // The client reports SUCCESS without calling setForeignPollen. Only the server changes the
        // crop and the stack.
        if (context.m_43725_().f_46443_) {
            return InteractionResult.SUCCESS;
        }
        boolean success = crop.setForeignPollen(stack,
                context.m_43723_() == null ? null : context.m_43723_().m_36316_());
        if (success && (context.m_43723_() == null || !context.m_43723_().m_150110_().f_35937_)) {
            stack.m_41774_(1);
        }
        return success ? InteractionResult.CONSUME : InteractionResult.FAIL;
    }

    @Override
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {
        super.m_6883_(stack, level, entity, slot, selected);
        if (!level.f_46443_) {
            GardenCropData.ensureGenome(stack, GardenCropData.cultivar(stack), GardenCropLifeStage.POLLEN, level.f_46441_);
        }
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        // The gray collect hint always comes first, then the generation line when the generation
        // is zero or above, then the base tooltip.
        tooltip.add(Component.m_237115_("item.forestryadditions.vegetable_pollen.collect")
                .m_130940_(ChatFormatting.GRAY));
        int generation = GardenCropData.generation(stack);
        if (generation >= 0) {
            tooltip.add(Component.m_237110_("tooltip.forestryadditions.vegetable.generation",
                    GardenCropData.generationName(generation)).m_130940_(ChatFormatting.YELLOW));
        }
        super.m_7373_(stack, level, tooltip, flag);
    }
}
