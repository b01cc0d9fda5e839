/*
 * A genetic watermelon item that is either the whole fruit or, when built with a nutrition value,
 * an edible slice. If a stack holds no individual, its species comes from the cultivar stored on
 * the stack, or from the fallback cultivar when the stack has no tag. A genome is filled in on
 * inventory ticks, and the tooltip starts with a generation line when one is recorded.
 */
package com.fendaza.forestryadditions.horticulture.crops;

import forestry.api.genetics.ISpecies;
import forestry.api.genetics.ISpeciesType;
import forestry.core.genetics.ItemGE;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public final class WatermelonFoodItem extends ItemGE {
    private final GardenCropCultivar fallback;

    public WatermelonFoodItem(GardenCropCultivar fallback) {
        // The fruit form passes 16 to m_41487_ and uses the fruit life stage. The second
        // constructor instead sets food values and uses the slice stage.
        super(new Item.Properties().m_41487_(16), GardenCropLifeStage.fruit(fallback));
        this.fallback = fallback;
    }

    public WatermelonFoodItem(GardenCropCultivar fallback, int nutrition) {
        super(new Item.Properties().m_41489_(new FoodProperties.Builder()
                        .m_38760_(nutrition)
                        .m_38758_(0.35f)
                        .m_38767_()),
                GardenCropLifeStage.slice(fallback));
        this.fallback = fallback;
    }

    @Override
    protected ISpecies<?> getSpecies(ItemStack stack) {
        GardenCropIndividual individual = GardenCropData.individual(stack);
        return individual == null
                ? GardenCropData.species(stack.m_41782_() ? GardenCropData.cultivar(stack) : fallback)
                : individual.getSpecies();
    }

    @Override
    protected ISpeciesType<?, ?> getType() {
        return GardenCropGenetics.type();
    }

    @Override
    public Component m_7626_(ItemStack stack) {
        return Component.m_237115_(m_5671_(stack));
    }

    @Override
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {
        super.m_6883_(stack, level, entity, slot, selected);
        // Fills in the genome only when f_46443_ is false. It passes the inherited stage and the
        // level's random source along with the fallback cultivar.
        if (!level.f_46443_) {
            GardenCropData.ensureGenome(stack, fallback, stage, level.f_46441_);
        }
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        int generation = GardenCropData.generation(stack);
        // A negative generation means none is recorded and no line is added. Otherwise the
        // generation line goes above the lines from super.
        if (generation >= 0) {
            tooltip.add(GardenCropData.generationName(generation).m_6881_().m_130940_(ChatFormatting.YELLOW));
        }
        super.m_7373_(stack, level, tooltip, flag);
    }

}
