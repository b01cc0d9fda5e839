/*
 * Item for cucumber seeds whose genetics are read from and written to the stack through
 * CucumberData. Using it on an empty crop-sticks block checks growth conditions, then on the
 * server calls ensureGenome and hands the stack to the crop entity before shrinking it. The
 * per-tick hook m_6883_ also calls ensureGenome on the server, so stacks made by create get it
 * called once they sit in an inventory. The name and tooltip add the generation label only when
 * the stored generation is zero or more.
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

public final class CucumberSeedItem extends ItemGE {
    public CucumberSeedItem() {
        super(new Item.Properties(), CucumberLifeStage.SEED);
    }

    /**
     * Fixes the life stage to SEED and passes generation and count through unchanged.
     */
    public static ItemStack create(CucumberCultivar cultivar, int generation, int count) {
        return CucumberData.create(cultivar, CucumberLifeStage.SEED, generation, count);
    }

    @Override
    protected ISpecies<?> getSpecies(ItemStack stack) {
        CucumberIndividual individual = CucumberData.individual(stack);
        // When the stack has no individual, the species is taken from the stack's cultivar
        // instead.
        return individual == null ? CucumberData.species(CucumberData.cultivar(stack)) : individual.getSpecies();
    }

    @Override
    protected ISpeciesType<?, ?> getType() {
        return CucumberGenetics.type();
    }

    @Override
    public Component m_7626_(ItemStack stack) {
        Component base = Component.m_237110_("item.forestryadditions.cucumber_seeds.named", new Object[]{getSpecies(stack).getDisplayName()});
        int generation = CucumberData.generation(stack);
        // A negative generation gives the plain translated name. For example, -1 returns just the
        // species name, while 2 appends a space and generationName(2).
        if (generation < 0) {
            return base;
        }
        return base.m_6881_().m_130946_(" ").m_7220_(CucumberData.generationName(generation));
    }

    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        Level level = context.m_43725_();
        // PASS covers three cases: the target is not crop sticks, it has no CropSticksBlockEntity,
        // or it is already planted. Returning PASS leaves the click to other handlers.
        if (!level.m_8055_(context.m_8083_()).m_60713_(CustomBlocks.CROP_STICKS.get())
                || !(level.m_7702_(context.m_8083_()) instanceof CropSticksBlockEntity crop)
                || crop.isPlanted()) {
            return InteractionResult.PASS;
        }
        // FAIL, not PASS, once a valid empty crop-sticks target is hit but PlantGrowthConditions
        // refuses planting there.
        if (!PlantGrowthConditions.canPlant(level, context.m_8083_(), context.m_43723_())) {
            return InteractionResult.FAIL;
        }
        // ensureGenome runs before plant so the crop receives a stack with genetics. The stack
        // shrinks by one unless the player is non-null with m_150110_().f_35937_ set; a null
        // player always consumes a seed.
        if (!level.f_46443_) {
            CucumberData.ensureGenome(context.m_43722_(), CucumberLifeStage.SEED);
            crop.plant(context.m_43722_());
            if (context.m_43723_() == null || !context.m_43723_().m_150110_().f_35937_) {
                context.m_43722_().m_41774_(1);
            }
        }
        // The result depends on level.f_46443_, the same flag that gated the planting block above.
        return InteractionResult.m_19078_(level.f_46443_);
    }

    @Override
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {
        super.m_6883_(stack, level, entity, slot, selected);
        if (!level.f_46443_) {
            // Runs on every call on the non-client side.
            CucumberData.ensureGenome(stack, CucumberLifeStage.SEED);
        }
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        int generation = CucumberData.generation(stack);
        // The generation line is added before super runs, so it appears above what ItemGE adds.
        if (generation >= 0) {
            tooltip.add(Component.m_237110_("tooltip.forestryadditions.vegetable.generation", new Object[]{CucumberData.generationName(generation)})
                    .m_130940_(ChatFormatting.YELLOW));
        }
        super.m_7373_(stack, level, tooltip, flag);
    }
}
