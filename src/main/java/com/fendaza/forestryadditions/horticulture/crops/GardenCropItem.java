/*
 * The harvested garden crop item. Its species, food value and display name come from what the
 * stack holds. getSpecies prefers the individual stored on the stack and otherwise falls back to
 * the species of the stack's cultivar. On each inventory call while the level flag is false,
 * ensureGenome gives the stack a FRUIT-stage genome from its cultivar. The tooltip adds a
 * generation line ahead of the base tooltip.
 */
package com.fendaza.forestryadditions.horticulture.crops;

import forestry.api.genetics.ISpecies;
import forestry.api.genetics.ISpeciesType;
import forestry.core.genetics.ItemGE;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public final class GardenCropItem extends ItemGE {
    /**
     * HALF is the profile set in the item properties and used by default. ONE is chosen per stack
     * in getFoodProperties.
     */
    private static final FoodProperties HALF = new FoodProperties.Builder().m_38760_(1).m_38758_(0.25F).m_38767_();
    private static final FoodProperties ONE = new FoodProperties.Builder().m_38760_(2).m_38758_(0.3F).m_38767_();

    public GardenCropItem() {
        super(new Item.Properties().m_41489_(HALF), GardenCropLifeStage.FRUIT);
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
    public FoodProperties getFoodProperties(ItemStack stack, @Nullable LivingEntity entity) {
        // A cultivar with nutrition 1 gets HALF, while nutrition 2 or more gets ONE.
        return GardenCropData.cultivar(stack).nutrition() >= 2 ? ONE : HALF;
    }

    @Override
    public Component m_7626_(ItemStack stack) {
        return GardenCropData.cultivar(stack).displayName();
    }

    @Override
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {
        super.m_6883_(stack, level, entity, slot, selected);
        // Uses the level's random source, so a stack that has only a cultivar gains a full genome
        // while held.
        if (!level.f_46443_) {
            GardenCropData.ensureGenome(stack, GardenCropData.cultivar(stack), GardenCropLifeStage.FRUIT, level.f_46441_);
        }
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        // A negative generation such as -1 adds no line. Otherwise a yellow line with the
        // generation's name goes before the base tooltip lines.
        int generation = GardenCropData.generation(stack);
        if (generation >= 0) {
            tooltip.add(Component.m_237110_("tooltip.forestryadditions.vegetable.generation",
                    GardenCropData.generationName(generation)).m_130940_(ChatFormatting.YELLOW));
        }
        super.m_7373_(stack, level, tooltip, flag);
    }
}
