/*
 * The cucumber fruit item, whose food value, display name, species and tooltip all come from
 * CucumberData reading the stack. On the server each inventory tick calls ensureGenome, so a held
 * stack from older data gains a current genome and version key. The name and tooltip append the
 * generation only when it is tracked.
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

public final class CucumberItem extends ItemGE {
    /**
     * LOW_FOOD is also the base food property set in the constructor.
     */
    private static final FoodProperties LOW_FOOD = new FoodProperties.Builder().m_38760_(1).m_38758_(0.25f).m_38767_();
    private static final FoodProperties HIGH_FOOD = new FoodProperties.Builder().m_38760_(2).m_38758_(0.3f).m_38767_();

    public CucumberItem() {
        super(new Item.Properties().m_41489_(LOW_FOOD), CucumberLifeStage.FRUIT);
    }

    @Override
    public FoodProperties getFoodProperties(ItemStack stack, @Nullable LivingEntity entity) {
        // UKHAZHER and DIVA give HIGH_FOOD. Every other cultivar, including a stack with no data
        // (which reads as OTHELLO), gives LOW_FOOD.
        return switch (CucumberData.cultivar(stack)) {
            case UKHAZHER, DIVA -> HIGH_FOOD;
            default -> LOW_FOOD;
        };
    }

    public static ItemStack create(CucumberCultivar cultivar, int generation, int count) {
        return CucumberData.create(cultivar, CucumberLifeStage.FRUIT, generation, count);
    }

    @Override
    protected ISpecies<?> getSpecies(ItemStack stack) {
        var individual = CucumberData.individual(stack);
        // Prefers the attached genome's species. Without a genome, the cultivar key (or OTHELLO)
        // picks the species.
        return individual == null ? CucumberData.species(CucumberData.cultivar(stack)) : individual.getSpecies();
    }

    @Override
    protected ISpeciesType<?, ?> getType() {
        return CucumberGenetics.type();
    }

    @Override
    public Component m_7626_(ItemStack stack) {
        var name = Component.m_237110_("item.forestryadditions.cucumber.named", getSpecies(stack).getDisplayName());
        int generation = CucumberData.generation(stack);
        // An untracked stack shows only the species name; a tracked one appends a space and its
        // generation, such as F2.
        return generation < 0 ? name : name.m_6881_().m_130946_(" ").m_7220_(CucumberData.generationName(generation));
    }

    @Override
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {
        super.m_6883_(stack, level, entity, slot, selected);
        // Migration runs only when level.f_46443_ is false, so the name and tooltip can show old
        // data until that has happened.
        if (!level.f_46443_) CucumberData.ensureGenome(stack, CucumberLifeStage.FRUIT);
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        int generation = CucumberData.generation(stack);
        if (generation >= 0) tooltip.add(Component.m_237110_("tooltip.forestryadditions.vegetable.generation",
                CucumberData.generationName(generation)).m_130940_(ChatFormatting.YELLOW));
        var cucumber = CucumberData.individual(stack);
        // The seedless line appears only when an individual exists and its active SEEDLESS value
        // is above 0. It follows the generation line and comes before Forestry's own tooltip
        // lines.
        if (cucumber != null && cucumber.getGenome().getActiveValue(VegetableGenetics.SEEDLESS) > 0) {
            tooltip.add(Component.m_237115_("tooltip.forestryadditions.vegetable.seedless")
                    .m_130940_(ChatFormatting.GRAY));
        }
        super.m_7373_(stack, level, tooltip, flag);
    }
}
