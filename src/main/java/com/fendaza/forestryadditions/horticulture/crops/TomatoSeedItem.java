/*
 * Seed item for tomatoes: it builds seed stacks, resolves their species, names them by generation,
 * and plants them into empty crop sticks. TomatoData is the shared store for each stack's
 * individual, cultivar and generation. Server-side code calls ensureGenome both when the seed is
 * planted and on each inventory update, so a stack gets a genome before it is used.
 */
package com.fendaza.forestryadditions.horticulture.crops;

import com.fendaza.forestryadditions.horticulture.PlantGrowthConditions;
import com.fendaza.forestryadditions.registry.CustomBlocks;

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

public final class TomatoSeedItem extends ItemGE {
    public TomatoSeedItem() {
        super(new Item.Properties(), TomatoLifeStage.SEED);
    }

    /**
     * Creates a stack at the SEED life stage; generation and count go straight to
     * TomatoData.create.
     */
    public static ItemStack create(TomatoCultivar cultivar, int generation, int count) {
        return TomatoData.create(cultivar, TomatoLifeStage.SEED, generation, count);
    }

    @Override
    protected ISpecies<?> getSpecies(ItemStack stack) {
        // If the stack has no individual yet, the species comes from the stack's cultivar instead.
        TomatoIndividual tomato = TomatoData.individual(stack);
        return tomato == null ? TomatoData.species(TomatoData.cultivar(stack)) : tomato.getSpecies();
    }

    @Override
    protected ISpeciesType<?, ?> getType() {
        return TomatoGenetics.type();
    }

    @Override
    public Component m_7626_(ItemStack stack) {
        Component name = Component.m_237110_("item.forestryadditions.tomato_seeds.named", getSpecies(stack).getDisplayName());
        int generation = TomatoData.generation(stack);
        // A negative generation means no suffix: the name is only the translated species name.
        // Otherwise a space and the generation name are appended.
        return generation < 0 ? name : name.m_6881_().m_130946_(" ").m_7220_(TomatoData.generationName(generation));
    }

    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        Level level = context.m_43725_();
        // Returns PASS, so other handlers may act, when the target is not a crop-sticks block, has
        // no CropSticksBlockEntity, or is already planted.
        if (!level.m_8055_(context.m_8083_()).m_60713_(CustomBlocks.CROP_STICKS.get())
                || !(level.m_7702_(context.m_8083_()) instanceof CropSticksBlockEntity crop)
                || crop.isPlanted()) {
            return InteractionResult.PASS;
        }
        // FAIL is returned only after the target is known to be valid crop sticks that the growth
        // conditions reject.
        if (!PlantGrowthConditions.canPlant(level, context.m_8083_(), context.m_43723_())) {
            return InteractionResult.FAIL;
        }

        // Planting and consuming the item happen only when level.f_46443_ is false.
        if (!level.f_46443_) {
            // ensureGenome runs before plant, so the stack handed to the crop carries a genome at
            // the SEED stage.
            TomatoData.ensureGenome(context.m_43722_(), TomatoLifeStage.SEED);
            crop.plant(context.m_43722_());
            // A null player always consumes one seed; with a player, the seed is kept only when
            // m_150110_().f_35937_ is true. The count is reduced after plant, so plant sees the
            // stack unchanged.
            if (context.m_43723_() == null || !context.m_43723_().m_150110_().f_35937_) {
                context.m_43722_().m_41774_(1);
            }
        }
        return InteractionResult.m_19078_(level.f_46443_);
    }

    @Override
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {
        super.m_6883_(stack, level, entity, slot, selected);
        if (!level.f_46443_) {
            // Runs on every call on the server, so a stack without a genome, such as one made by
            // create, gets one while it sits in an inventory.
            TomatoData.ensureGenome(stack, TomatoLifeStage.SEED);
        }
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        int generation = TomatoData.generation(stack);
        if (generation >= 0) {
            // The yellow generation line is added before super's lines, so it appears above them;
            // a negative generation adds nothing.
            tooltip.add(Component.m_237110_("tooltip.forestryadditions.vegetable.generation", TomatoData.generationName(generation))
                    .m_130940_(ChatFormatting.YELLOW));
        }
        super.m_7373_(stack, level, tooltip, flag);
    }
}
