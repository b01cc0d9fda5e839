/*
 * Seed item for garden crops whose species comes from the genome stored on the stack or, when no
 * individual is stored, from a cultivar read from the stack or the cultivar given to the
 * constructor. Using it on crop sticks checks PlantGrowthConditions.canPlant, then, only when
 * level.f_46443_ is false, gives the held stack a genome, hands it to the block entity and shrinks
 * it by one unless the player's m_150110_().f_35937_ flag is set. The per-slot callback also fills
 * in a missing genome, and the tooltip puts a yellow generation line above the lines ItemGE adds.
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

public final class GardenCropSeedItem extends ItemGE {
    /**
     * Cultivar that supplies the seed life stage given to ItemGE, the default genome for
     * ensureGenome, and the species when the stack has no individual and fails the m_41782_ check.
     */
    private final GardenCropCultivar fallback;

    public GardenCropSeedItem(GardenCropCultivar fallback) {
        super(new Item.Properties(), GardenCropLifeStage.seed(fallback));
        this.fallback = fallback;
    }

    @Override
    protected ISpecies<?> getSpecies(ItemStack stack) {
        // A stored individual wins; without one, the species is rebuilt from a cultivar, so a
        // stack with no genome still reports a species.
        GardenCropIndividual individual = GardenCropData.individual(stack);
        if (individual == null) {
            GardenCropCultivar cultivar = stack.m_41782_() ? GardenCropData.cultivar(stack) : fallback;
            return GardenCropData.species(cultivar);
        }
        return individual.getSpecies();
    }

    @Override
    protected ISpeciesType<?, ?> getType() {
        return GardenCropGenetics.type();
    }

    @Override
    public Component m_7626_(ItemStack stack) {
        return Component.m_237110_("item.forestryadditions.garden_crop_seeds.named", GardenCropData.cultivar(stack).displayName());
    }

    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        Level level = context.m_43725_();
        // PASS lets other handling run when the target is not crop sticks, has no
        // CropSticksBlockEntity, or is already planted; FAIL is returned only when the spot is
        // valid but growth conditions reject planting.
        if (!level.m_8055_(context.m_8083_()).m_60713_(CustomBlocks.CROP_STICKS.get()) || !(level.m_7702_(context.m_8083_()) instanceof CropSticksBlockEntity crop) || crop.isPlanted()) {
            return InteractionResult.PASS;
        }
        if (!PlantGrowthConditions.canPlant(level, context.m_8083_(), context.m_43723_())) {
            return InteractionResult.FAIL;
        }
        if (!level.f_46443_) {
            ItemStack held = context.m_43722_();
            // The genome is filled in before plant so the block entity receives a stack with
            // genetic data, even when the slot callback has not yet run for this stack.
            GardenCropData.ensureGenome(held, fallback, GardenCropLifeStage.seed(fallback), level.f_46441_);
            crop.plant(held);
            // With no player the seed is always used up; a player keeps it only when the f_35937_
            // flag on m_150110_() is set.
            if (context.m_43723_() == null || !context.m_43723_().m_150110_().f_35937_) {
                held.m_41774_(1);
            }
        }
        return InteractionResult.m_19078_(level.f_46443_);
    }

    @Override
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {
        super.m_6883_(stack, level, entity, slot, selected);
        if (!level.f_46443_) {
            // Runs only where level.f_46443_ is false, so carried seed stacks get a genome before
            // they are planted.
            GardenCropData.ensureGenome(stack, fallback, GardenCropLifeStage.seed(fallback), level.f_46441_);
        }
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        int generation = GardenCropData.generation(stack);
        // A negative generation adds no line.
        if (generation >= 0) {
            tooltip.add(Component.m_237110_("tooltip.forestryadditions.vegetable.generation", GardenCropData.generationName(generation)).m_130940_(ChatFormatting.YELLOW));
        }
        super.m_7373_(stack, level, tooltip, flag);
    }
}
