/*
 * Genetic fruit item for tomatoes. Its name, tooltip, species and food value are all read through
 * TomatoData, falling back to the cultivar tag when the stack has no individual. Inventory ticks
 * run TomatoData.ensureGenome at the fruit stage when the level's f_46443_ flag is false, so older
 * stacks are migrated while held.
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

public final class TomatoItem extends ItemGE
{
    /**
     * LOW_FOOD is the item's base food, and getFoodProperties swaps in HIGH_FOOD per stack by
     * cultivar.
     */
    private static final FoodProperties LOW_FOOD =
        new FoodProperties.Builder().m_38760_(1).m_38758_(0.25f).m_38767_();
    private static final FoodProperties HIGH_FOOD =
        new FoodProperties.Builder().m_38760_(2).m_38758_(0.3f).m_38767_();

    public TomatoItem()
    {
        super(new Item.Properties().m_41489_(LOW_FOOD), TomatoLifeStage.FRUIT);
    }

    public FoodProperties getFoodProperties(
        ItemStack stack,
        @Nullable LivingEntity entity
    )
    {
        // The cultivar defaults to YELLOW_PEAR, so a tagless tomato gets HIGH_FOOD.
        return switch (TomatoData.cultivar(stack))
        {
            case YELLOW_PEAR, SUN_GOLD, BUFFALOSUN -> HIGH_FOOD;
            default -> LOW_FOOD;
        };
    }

    /**
     * Fruit-stage shortcut; a negative generation produces an untracked stack.
     */
    public static ItemStack create(TomatoCultivar cultivar, int generation, int count)
    {
        return TomatoData.create(cultivar, TomatoLifeStage.FRUIT, generation, count);
    }

    @Override
    protected ISpecies<?> getSpecies(ItemStack stack)
    {
        TomatoIndividual individual = TomatoData.individual(stack);
        // Without an individual, the species comes from the cultivar tag, or the default species
        // when the id matches none.
        return individual == null ? TomatoData.species(TomatoData.cultivar(stack)) : individual.getSpecies();
    }

    @Override
    protected ISpeciesType<?, ?> getType()
    {
        return TomatoGenetics.type();
    }

    @Override
    public Component m_7626_(ItemStack stack)
    {
        Component name = Component.m_237110_(
            "item.forestryadditions.tomato.named",
            getSpecies(stack).getDisplayName()
        );
        int generation = TomatoData.generation(stack);
        // Untracked stacks keep the bare name; tracked ones append a space and the generation
        // label, such as F2.
        return generation < 0
            ? name
            : name.m_6881_().m_130946_(" ").m_7220_(TomatoData.generationName(generation));
    }

    @Override
    public void m_6883_(
        ItemStack stack,
        Level level,
        Entity entity,
        int slot,
        boolean selected
    )
    {
        super.m_6883_(stack, level, entity, slot, selected);
        // Migration runs only when f_46443_ is false.
        if (!level.f_46443_)
        {
            TomatoData.ensureGenome(stack, TomatoLifeStage.FRUIT);
        }
    }

    @Override
    public void m_7373_(
        ItemStack stack,
        @Nullable Level level,
        List<Component> tooltip,
        TooltipFlag flag
    )
    {
        int generation = TomatoData.generation(stack);
        if (generation >= 0)
        {
            tooltip.add(Component.m_237110_(
                "tooltip.forestryadditions.vegetable.generation",
                TomatoData.generationName(generation)
            ).m_130940_(ChatFormatting.YELLOW));
        }
        TomatoIndividual tomato = TomatoData.individual(stack);
        // The seedless line needs a real individual, so a stack known only by its cultivar tag
        // never shows it; any positive SEEDLESS value counts.
        if (tomato != null && tomato.getGenome().getActiveValue(VegetableGenetics.SEEDLESS) > 0)
        {
            tooltip.add(Component.m_237115_(
                "tooltip.forestryadditions.vegetable.seedless"
            ).m_130940_(ChatFormatting.GRAY));
        }
        // Tomato-specific lines are added before the parent's lines.
        super.m_7373_(stack, level, tooltip, flag);
    }
}
