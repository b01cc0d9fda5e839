/*
 * Pollen item carrying a berry individual: using it on the leaves of a mature berry tree hands the
 * individual to the tree's block entity and uses up one item. The display name and tooltip are
 * built from the stored species. Species lookups fall back to the berry type's default species
 * when the stack has no individual. A server-side inventory tick writes the individual into any
 * untagged stack so that later reads see stored genetics.
 */
package com.fendaza.forestryadditions.horticulture.berries;

import com.fendaza.forestryadditions.registry.CustomBlocks;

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
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

public final class BerryPollenItem extends ItemGE {

    public BerryPollenItem() {
        // Stacks up to 16 and is registered under the pollen life stage of the berry species type.
        super(new Item.Properties().m_41487_(16), BerryLifeStage.POLLEN);
    }

    @Override
    protected ISpecies<?> getSpecies(ItemStack stack) {
        IIndividual individual = IIndividualHandlerItem.getIndividual(stack);
        // A stack with no readable individual still resolves to a species, the type's default, so
        // the display name always has a species to show.
        return individual == null ? BerryGenetics.type().getDefaultSpecies() : individual.getSpecies();
    }

    @Override
    protected ISpeciesType<?, ?> getType() {
        return BerryGenetics.type();
    }

    @Override
    public Component m_7626_(ItemStack stack) {
        return Component.m_237110_("item.forestryadditions.berry_pollen.named", getSpecies(stack).getDisplayName());
    }

    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        IIndividual individual = IIndividualHandlerItem.getIndividual(context.m_43722_());
        // Only berry individuals can pollinate; other or missing genetics pass so that other
        // handlers may act.
        if (!(individual instanceof BerryIndividual berry)) {
            return InteractionResult.PASS;
        }

        BerryTreeBlockEntity tree = BerryTreeHelper.findRoot(context.m_43725_(), context.m_8083_());
        BlockState targeted = context.m_43725_().m_8055_(context.m_8083_());
        // The tree root is found from the clicked position, and the clicked block itself must be
        // berry leaves; a missing or immature tree fails.
        if (tree == null || !tree.isMature() || !targeted.m_60713_(CustomBlocks.BERRY_LEAVES.get())) {
            // Feedback is sent only on the client side and shows on the player's action bar, not
            // in chat.
            if (context.m_43725_().f_46443_ && context.m_43723_() != null) {
                context.m_43723_().m_5661_(Component.m_237115_("message.forestryadditions.berry_pollen.invalid_target"), true);
            }
            return InteractionResult.FAIL;
        }

        if (tree.isPollinated(context.m_8083_())) {
            if (context.m_43725_().f_46443_ && context.m_43723_() != null) {
                context.m_43723_().m_5661_(Component.m_237115_("message.forestryadditions.berry_pollen.already_pollinated"), true);
            }
            return InteractionResult.FAIL;
        }

        // Only the server changes the tree. One pollen is used only when setPollen reports success
        // and the user is not in creative mode; a context without a player always consumes.
        if (!context.m_43725_().f_46443_ && tree.setPollen(berry, context.m_8083_()) && (context.m_43723_() == null || !context.m_43723_().m_150110_().f_35937_)) {
            context.m_43722_().m_41774_(1);
        }

        // Success on the client, consume on the server, after a valid attempt on either side.
        return InteractionResult.m_19078_(context.m_43725_().f_46443_);
    }

    @Override
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {
        super.m_6883_(stack, level, entity, slot, selected);
        // Untagged stacks get their individual saved on the server once; after that the tag check
        // skips this step.
        if (!level.f_46443_ && !stack.m_41782_()) {
            IIndividual individual = IIndividualHandlerItem.getIndividual(stack);
            if (individual instanceof BerryIndividual berry) {
                berry.saveToStack(stack);
            }
        }
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.m_237115_("item.forestryadditions.berry_pollen.collect").m_130940_(ChatFormatting.GRAY));
        // Without a tag there are no genetics to show, so a grey unknown placeholder replaces the
        // inherited tooltip lines.
        if (!stack.m_41782_()) {
            tooltip.add(Component.m_237110_("for.gui.unknown", "< %s >").m_130940_(ChatFormatting.GRAY));
            return;
        }
        super.m_7373_(stack, level, tooltip, flag);
    }
}
