/*
 * Lays out the four analyzer pages for a berry individual by calling the shared graphics helper in
 * a fixed row order. Page 1 shows species icons as sapling stacks followed by the identity and
 * environment rows. Pages 2 and 3 list trait rows, and page 4 hands the whole page to the mutation
 * view, again with sapling icons. Rows mix berry chromosomes from BerryGenetics with ones from
 * VegetableGenetics, so both must be registered before any page is drawn.
 */
package com.fendaza.forestryadditions.horticulture.berries;

import com.fendaza.forestryadditions.horticulture.crops.VegetableGenetics;

import forestry.api.client.genetics.IAnalyzerGraphics;
import forestry.api.client.genetics.IAnalyzerPlugin;
import forestry.api.genetics.ILifeStage;
import forestry.api.genetics.alleles.IChromosome;

import net.minecraft.world.item.ItemStack;

public final class BerryAnalyzerPlugin implements IAnalyzerPlugin<BerrySpecies, BerryIndividual> {
   @Override
   public void drawPage1(IAnalyzerGraphics<BerrySpecies, BerryIndividual> g, BerryIndividual ind, ILifeStage s, ItemStack specimen) {
      // Each species icon is that species' SAPLING stack, the same stage BerryGenetics registers
      // as the type's default.
      g.drawSpeciesIconsRow(sp -> sp.createStack(BerryLifeStage.SAPLING));
      g.drawChromosomeRow(BerryGenetics.SPECIES);
      g.drawChromosomeRow(BerryGenetics.FRUIT_COLOR);
      g.drawChromosomeRow((IChromosome) BerryGenetics.TEMPERATURE);
      g.drawChromosomeRow(BerryGenetics.MOISTURE);
      g.drawChromosomeRow(VegetableGenetics.PH);
   }

   @Override
   public void drawPage2(IAnalyzerGraphics<BerrySpecies, BerryIndividual> g, BerryIndividual ind, ILifeStage s, ItemStack specimen) {
      g.drawSpeciesIconsRow(null);
      g.drawChromosomeRow((IChromosome) BerryGenetics.YIELD);
      g.drawChromosomeRow((IChromosome) BerryGenetics.RIPENING);
      g.drawChromosomeRow((IChromosome) BerryGenetics.RESILIENCE);
      g.drawChromosomeRow((IChromosome) VegetableGenetics.GROWTH_SPEED);
      g.drawChromosomeRow((IChromosome) VegetableGenetics.TOLERANCE);
   }

   @Override
   public void drawPage3(IAnalyzerGraphics<BerrySpecies, BerryIndividual> g, BerryIndividual ind, ILifeStage s, ItemStack specimen) {
      g.drawSpeciesIconsRow(null);
      g.drawChromosomeRow((IChromosome) VegetableGenetics.WATER_USE);
      g.drawChromosomeRow((IChromosome) VegetableGenetics.FERTILITY);
      g.drawChromosomeRow((IChromosome) VegetableGenetics.DROUGHT_RESISTANCE);
      g.drawChromosomeRow((IChromosome) VegetableGenetics.SELF_POLLINATING);
   }

   @Override
   public void drawPage4(IAnalyzerGraphics<BerrySpecies, BerryIndividual> g, BerryIndividual ind, ILifeStage s, ItemStack specimen) {
      g.drawMutationsPage(sp -> sp.createStack(BerryLifeStage.SAPLING));
   }
}
