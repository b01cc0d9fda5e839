/*
 * Defines the two berry life stages, each named by its lowercase constant name. POLLEN maps to the
 * registered pollen item and SAPLING to the sapling item, both fetched from the registry at call
 * time.
 */
package com.fendaza.forestryadditions.horticulture.berries;

import com.fendaza.forestryadditions.core.FARegistries;

import forestry.api.genetics.ILifeStage;

import java.util.Locale;

import net.minecraft.world.item.Item;

public enum BerryLifeStage implements ILifeStage {
   SAPLING, POLLEN;

   @Override
   public String m_7912_() {
      return this.name().toLowerCase(Locale.ROOT);
   }

   @Override
   public Item getItemForm() {
      return this == POLLEN ? FARegistries.BERRY_POLLEN.get() : FARegistries.BERRY_SAPLING.get();
   }
}
