/*
 * Item holding a flower individual as pollen; using it on a flower bed hands the pollen to
 * FlowerPollenType.tryPollinate, which breeds it with the bed's flower. It names and describes
 * itself from the stored individual, and fills in the stack's tag during inventory ticks.
 */
package com.fendaza.forestryadditions.horticulture;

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
 * Flower pollen item. Stacks to 16, displays its species, and pollinates the
 * clicked flower bed on right-click.
 */
public final class FlowerPollenItem extends ItemGE {
    public FlowerPollenItem() {
        super(new Item.Properties().m_41487_(16), FlowerLifeStage.POLLEN);
    }

    @Override
    protected ISpecies<?> getSpecies(ItemStack stack) {
        IIndividual individual = IIndividualHandlerItem.getIndividual(stack);
        // A stack with no stored individual reports the species type's default species, so the
        // name and other species-based lookups always have a species.
        return individual == null ? FlowerGenetics.type().getDefaultSpecies() : individual.getSpecies();
    }

    @Override
    protected ISpeciesType<?, ?> getType() {
        return FlowerGenetics.type();
    }

    @Override
    public Component m_7626_(ItemStack stack) {
        // The display name is a translated template filled with the species' display name.
        return Component.m_237110_("item.forestryadditions.flower_pollen.named",
                getSpecies(stack).getDisplayName());
    }

    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        IIndividual individual = IIndividualHandlerItem.getIndividual(context.m_43722_());
        // Stacks without a flower individual leave the click to other handlers.
        if (!(individual instanceof FlowerIndividual flower)) return InteractionResult.PASS;
        // When f_46443_ is set no pollination is tried; the result only reflects whether the
        // clicked block entity is a flower bed.
        if (context.m_43725_().f_46443_) {
            return context.m_43725_().m_7702_(context.m_8083_()) instanceof FlowerBedBlockEntity
                    ? InteractionResult.SUCCESS
                    : InteractionResult.PASS;
        }
        boolean applied = FlowerPollenType.INSTANCE.tryPollinate(
                context.m_43725_(), context.m_8083_(), flower, context.m_43723_());
        // One item is taken on success unless the player's m_150110_().f_35937_ flag is set; with
        // no player the item is always taken.
        if (applied && (context.m_43723_() == null || !context.m_43723_().m_150110_().f_35937_)) {
            context.m_43722_().m_41774_(1);
        } else if (!applied && context.m_43723_() != null) {
            context.m_43723_().m_5661_(Component.m_237115_(
                    "message.forestryadditions.flower_pollen.failed").m_130940_(ChatFormatting.RED), true);
        }
        return applied ? InteractionResult.CONSUME : InteractionResult.FAIL;
    }

    @Override
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {
        super.m_6883_(stack, level, entity, slot, selected);
        // On the server, write the individual into stacks that have no tag yet.
        if (level.f_46443_ || stack.m_41782_()) return;
        IIndividual individual = IIndividualHandlerItem.getIndividual(stack);
        // Only a stack whose stored individual is a FlowerIndividual is written back.
        if (individual instanceof FlowerIndividual flower) {
            flower.saveToStack(stack);
        }
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.m_237115_("item.forestryadditions.flower_pollen.collect").m_130940_(ChatFormatting.GRAY));
        // A stack with no tag shows the collect hint and an unknown line, skipping the genetic
        // tooltip from the superclass.
        if (!stack.m_41782_()) {
            tooltip.add(Component.m_237110_("for.gui.unknown", "< %s >").m_130940_(ChatFormatting.GRAY));
            return;
        }
        super.m_7373_(stack, level, tooltip, flag);
    }
}
