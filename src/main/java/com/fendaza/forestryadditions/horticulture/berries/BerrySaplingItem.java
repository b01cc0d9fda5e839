/*
 * Item for a berry sapling that carries a genetic individual and uses it for its species, display
 * name, tooltip and planting. The species is read from the stack's individual; a stack without one
 * falls back to the berry type's default species. Using the item on a block only asks
 * BerryTreeHelper.canPlant on the client side. On the server it calls BerryTreeHelper.plant, then
 * notifies the greenhouse and takes one item from the stack when planting succeeds. Each inventory
 * tick on the server writes the individual to a stack where m_41782_ is false.
 */
package com.fendaza.forestryadditions.horticulture.berries;

import com.fendaza.forestryadditions.horticulture.PlantGrowthConditions;

import forestry.api.genetics.IIndividual;
import forestry.api.genetics.ISpecies;
import forestry.api.genetics.ISpeciesType;
import forestry.api.genetics.capability.IIndividualHandlerItem;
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

/**
 * Item form of a berry sapling.
 */
public final class BerrySaplingItem extends ItemGE {

    public BerrySaplingItem() {
        // Hands ItemGE a properties object configured with m_41487_(16) and the SAPLING life
        // stage.
        super(new Item.Properties().m_41487_(16), BerryLifeStage.SAPLING);
    }

    @Override
    protected ISpecies<?> getSpecies(ItemStack stack) {
        IIndividual individual = IIndividualHandlerItem.getIndividual(stack);
        // Falling back to the default species means the display name and tooltip code never
        // receives a null species, even for a bare stack.
        return individual == null ? BerryGenetics.type().getDefaultSpecies() : individual.getSpecies();
    }

    @Override
    protected ISpeciesType<?, ?> getType() {
        return BerryGenetics.type();
    }

    @Override
    public Component m_7626_(ItemStack stack) {
        return Component.m_237110_("item.forestryadditions.berry_sapling.named",
                this.getSpecies(stack).getDisplayName());
    }

    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        IIndividual individual = IIndividualHandlerItem.getIndividual(context.m_43722_());
        // Stacks whose individual is not a BerryIndividual, or have none, return PASS and do
        // nothing.
        if (individual instanceof BerryIndividual berry) {
            Level level = context.m_43725_();
            if (level.f_46443_) {
                // client only predicts whether planting can succeed
                return BerryTreeHelper.canPlant(level, context.m_8083_(), context.m_43719_())
                        ? InteractionResult.SUCCESS : InteractionResult.PASS;
            }
            // The clicked position and face go straight to plant, which decides from them where
            // the bush goes and whether it fits.
            boolean planted = BerryTreeHelper.plant(level, context.m_8083_(), context.m_43719_(), berry);
            if (planted) {
                // The greenhouse is told about the position m_7494_ gives from the clicked one,
                // together with the player from the context, which may be null.
                PlantGrowthConditions.notifyGreenhouse(level, context.m_8083_().m_7494_(), context.m_43723_());
            }
            // One item is removed only after a successful planting, and only when there is no
            // player or the player's m_150110_().f_35937_ flag is false.
            if (planted && (context.m_43723_() == null || !context.m_43723_().m_150110_().f_35937_)) {
                context.m_43722_().m_41774_(1);
            }
            // A failed server-side planting returns FAIL rather than PASS.
            return planted ? InteractionResult.CONSUME : InteractionResult.FAIL;
        }
        return InteractionResult.PASS;
    }

    @Override
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {
        // stacks without a tag get their individual written to them
        super.m_6883_(stack, level, entity, slot, selected);
        // All three conditions must hold: server side, m_41782_ false on the stack, and an
        // individual that is a BerryIndividual.
        if (!level.f_46443_ && !stack.m_41782_() && IIndividualHandlerItem.getIndividual(stack)
                instanceof BerryIndividual berry) {
            berry.saveToStack(stack);
        }
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> lines, TooltipFlag flag) {
        // When m_41782_ is false the tooltip is a single gray unknown line and the superclass
        // tooltip is skipped.
        if (!stack.m_41782_()) {
            lines.add(Component.m_237110_("for.gui.unknown", "< %s >").m_130940_(ChatFormatting.GRAY));
            return;
        }
        super.m_7373_(stack, level, lines, flag);
    }
}
