/*
 * Wraps a berry individual as carried pollen. Its type is the BerryPollenType singleton, it
 * serializes the individual through SpeciesUtil, and it turns back into an item as the
 * individual's POLLEN stage stack.
 */
package com.fendaza.forestryadditions.horticulture.berries;

import forestry.api.genetics.pollen.IPollen;
import forestry.api.genetics.pollen.IPollenType;
import forestry.core.utils.SpeciesUtil;

import net.minecraft.nbt.Tag;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

public record BerryPollen(BerryIndividual getPollen) implements IPollen<BerryIndividual> {
   @Override
   public IPollenType<BerryIndividual> getType() {
      return BerryPollenType.INSTANCE;
   }

   @Nullable
   @Override
   public Tag writeNbt() {
      return SpeciesUtil.serializeIndividual(this.getPollen);
   }

   @Override
   public ItemStack createStack() {
      return this.getPollen.createStack(BerryLifeStage.POLLEN);
   }
}
