/*
 * The three cucumber life stages registered on the karyotype, each mapped to the registered item
 * that represents it. m_7912_ returns the lowercase constant name, so POLLEN becomes pollen.
 */
package com.fendaza.forestryadditions.horticulture.crops;

import com.fendaza.forestryadditions.core.FARegistries;

import forestry.api.genetics.ILifeStage;

import java.util.Locale;

import net.minecraft.world.item.Item;

public enum CucumberLifeStage implements ILifeStage {
    SEED,
    FRUIT,
    POLLEN;

    @Override
    public String m_7912_() {
        return name().toLowerCase(Locale.ROOT);
    }

    @Override
    public Item getItemForm() {
        return switch (this) {
            case SEED -> FARegistries.CUCUMBER_SEEDS.get();
            case FRUIT -> FARegistries.CUCUMBER.get();
            case POLLEN -> FARegistries.VEGETABLE_POLLEN.get();
        };
    }
}
