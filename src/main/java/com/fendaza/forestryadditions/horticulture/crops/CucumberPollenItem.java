/*
 * A pollen item that carries a cucumber genome and is used on crop sticks to pollinate them. Using
 * it first migrates the stack's genome. If the crop accepts the stack it is handed over as foreign
 * pollen; otherwise a direct cucumber pollination is tried, carrying the stack's generation. The
 * server decides whether pollen is accepted and removes one unless the player's
 * m_150110_().f_35937_ flag is set, while the client only returns SUCCESS or shows a status
 * message. A stack holds at most 16.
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

public final class CucumberPollenItem extends ItemGE {
    public CucumberPollenItem() {
        super(new Item.Properties().m_41487_(16), CucumberLifeStage.POLLEN);
    }

    @Override
    protected ISpecies<?> getSpecies(ItemStack stack) {
        var individual = CucumberData.individual(stack);
        return individual == null ? CucumberData.species(CucumberData.cultivar(stack)) : individual.getSpecies();
    }

    @Override
    protected ISpeciesType<?, ?> getType() {
        return CucumberGenetics.type();
    }

    @Override
    public Component m_7626_(ItemStack stack) {
        return Component.m_237110_("item.forestryadditions.vegetable_pollen.named", getSpecies(stack).getDisplayName());
    }

    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        var stack = context.m_43722_();
        // This runs on both sides, so the individual check below sees a current genome.
        CucumberData.ensureGenome(stack, CucumberLifeStage.POLLEN);
        var pollen = CucumberData.individual(stack);
        // No individual, or a target that is not a CropSticksBlockEntity, passes the interaction
        // on.
        if (pollen == null) return InteractionResult.PASS;
        var level = context.m_43725_();
        if (!(level.m_7702_(context.m_8083_()) instanceof CropSticksBlockEntity crop)) return InteractionResult.PASS;

        // The crop's own check comes first. When it accepts, the whole stack is handed over, not
        // only the genome.
        if (crop.canAcceptPollen(stack)) {
            if (!level.f_46443_) {
                boolean accepted = crop.setForeignPollen(stack,
                        context.m_43723_() == null ? null : context.m_43723_().m_36316_());
                // Pollen is consumed only when accepted, and not when the player's f_35937_ flag
                // is set. With no player it is consumed whenever accepted.
                if (accepted && (context.m_43723_() == null || !context.m_43723_().m_150110_().f_35937_)) stack.m_41774_(1);
                return accepted ? InteractionResult.CONSUME : InteractionResult.FAIL;
            }
            // The client reports success without checking acceptance; the server's result decides.
            return InteractionResult.SUCCESS;
        }

        // Direct pollination needs a mature, unpollinated, non-seedless crop that has a cucumber
        // planted.
        if (!crop.isMature() || crop.isPollinated() || crop.isSeedless() || crop.getCucumber() == null) {
            if (level.f_46443_ && context.m_43723_() != null) {
                // A seedless crop takes priority over an already pollinated one. Any other
                // failure, such as an immature crop, gets the generic invalid target message,
                // which is shown only on the client and only when there is a player.
                String key = crop.isSeedless()
                        ? "message.forestryadditions.vegetable_pollen.seedless"
                        : crop.isPollinated()
                        ? "message.forestryadditions.vegetable_pollen.already_pollinated"
                        : "message.forestryadditions.vegetable_pollen.invalid_target";
                context.m_43723_().m_5661_(Component.m_237115_(key), true);
            }
            return InteractionResult.FAIL;
        }

        if (!level.f_46443_) {
            // The stack's generation goes along with the genome; an untracked stack passes
            // UNKNOWN_GENERATION.
            boolean accepted = crop.setPollen(pollen, CucumberData.generation(stack),
                    context.m_43723_() == null ? null : context.m_43723_().m_36316_());
            if (accepted && (context.m_43723_() == null || !context.m_43723_().m_150110_().f_35937_)) stack.m_41774_(1);
            return accepted ? InteractionResult.CONSUME : InteractionResult.FAIL;
        }
        return InteractionResult.SUCCESS;
    }

    @Override
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {
        super.m_6883_(stack, level, entity, slot, selected);
        // The same server-side migration as the fruit item, but with POLLEN as the rebuild stage.
        if (!level.f_46443_) CucumberData.ensureGenome(stack, CucumberLifeStage.POLLEN);
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        // The collect hint always comes first, then the generation when it is tracked, then
        // Forestry's own lines.
        tooltip.add(Component.m_237115_("item.forestryadditions.vegetable_pollen.collect")
                .m_130940_(ChatFormatting.GRAY));
        int generation = CucumberData.generation(stack);
        if (generation >= 0) tooltip.add(Component.m_237110_("tooltip.forestryadditions.vegetable.generation",
                CucumberData.generationName(generation)).m_130940_(ChatFormatting.YELLOW));
        super.m_7373_(stack, level, tooltip, flag);
    }
}
