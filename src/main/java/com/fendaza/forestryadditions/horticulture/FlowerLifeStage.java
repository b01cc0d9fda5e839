/*
 * Two flower life stages, each named by its lower-case constant: POLLEN maps to the FLOWER_POLLEN
 * item and SPECIMEN to FLOWER_SPECIMEN.
 */
package com.fendaza.forestryadditions.horticulture;

import com.fendaza.forestryadditions.core.FARegistries;

import forestry.api.genetics.ILifeStage;

import java.util.Locale;

import net.minecraft.world.item.Item;

public enum FlowerLifeStage implements ILifeStage {
    SPECIMEN, POLLEN;
    @Override public String m_7912_() { return name().toLowerCase(Locale.ROOT); }
    @Override public Item getItemForm() { return this == POLLEN ? FARegistries.FLOWER_POLLEN.get() : FARegistries.FLOWER_SPECIMEN.get(); }
}
