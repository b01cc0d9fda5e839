/*
 * The three tomato life stages, each serialized as its lowercase constant name (POLLEN as pollen)
 * and mapped to its registered item.
 */
package com.fendaza.forestryadditions.horticulture.crops;

import com.fendaza.forestryadditions.core.FARegistries;

import forestry.api.genetics.ILifeStage;

import java.util.Locale;

import net.minecraft.world.item.Item;

public enum TomatoLifeStage implements ILifeStage
{
    SEED,
    FRUIT,
    POLLEN;

    @Override
    public String m_7912_()
    {
        return name().toLowerCase(Locale.ROOT);
    }

    @Override
    public Item getItemForm()
    {
        // The registry holders are read on each call rather than cached.
        return switch (this)
        {
            case SEED -> FARegistries.TOMATO_SEEDS.get();
            case FRUIT -> FARegistries.TOMATO.get();
            case POLLEN -> FARegistries.TOMATO_POLLEN.get();
        };
    }
}
