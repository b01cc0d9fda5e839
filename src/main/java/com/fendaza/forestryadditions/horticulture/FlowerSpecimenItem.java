/*
 * Flower specimen item built on Forestry's genetic item for the SPECIMEN life stage, with its item
 * properties set in the constructor. Species lookup reads the individual from the stack and falls
 * back to the type's default species when there is none; the display name is built from that
 * species. On each inventory tick, a server-side stack without a tag gets its FlowerIndividual
 * saved. Until then, the tooltip shows only an unknown placeholder.
 */
package com.fendaza.forestryadditions.horticulture;

import forestry.api.genetics.IIndividual;
import forestry.api.genetics.ISpecies;
import forestry.api.genetics.ISpeciesType;
import forestry.api.genetics.capability.IIndividualHandlerItem;
import forestry.core.genetics.ItemGE;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

public final class FlowerSpecimenItem extends ItemGE {

    public FlowerSpecimenItem() {
        super(new Item.Properties().m_41487_(16), FlowerLifeStage.SPECIMEN);
    }

    /**
     * A stack without an individual reports the default species rather than failing, so naming
     * needs no separate check.
     */
    protected ISpecies<?> getSpecies(ItemStack stack) {
        IIndividual individual = IIndividualHandlerItem.getIndividual(stack);
        return individual == null ? FlowerGenetics.type().getDefaultSpecies() : individual.getSpecies();
    }

    protected ISpeciesType<?, ?> getType() {
        return FlowerGenetics.type();
    }

    public Component m_7626_(ItemStack stack) {
        ISpecies<?> species = getSpecies(stack);
        return Component.m_237110_("item.forestryadditions.flower_specimen.named", species.getDisplayName());
    }

    @Override
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {
        super.m_6883_(stack, level, entity, slot, selected);
        // Persist the individual to the stack's tag on the server once it has none yet
        if (!level.f_46443_ && !stack.m_41782_()) {
            IIndividual individual = IIndividualHandlerItem.getIndividual(stack);
            if (individual instanceof FlowerIndividual flower) {
                flower.saveToStack(stack);
            }
        }
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        // This is the same m_41782_ test as the tick uses: without a tag, the base tooltip is
        // skipped entirely and a single gray unknown line is added instead.
        if (!stack.m_41782_()) {
            tooltip.add(Component.m_237110_("for.gui.unknown", "< %s >").m_130940_(ChatFormatting.GRAY));
            return;
        }
        super.m_7373_(stack, level, tooltip, flag);
    }
}
