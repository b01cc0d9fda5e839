/*
 * Lays out the four pages of the Forestry analyzer for cucumber individuals. The first three pages
 * each start with a species-icon row and then draw fixed chromosome rows from CucumberGenetics and
 * VegetableGenetics. Page 4 delegates entirely to the mutations page.
 */
package com.fendaza.forestryadditions.horticulture.crops;

import forestry.api.client.genetics.IAnalyzerGraphics;
import forestry.api.client.genetics.IAnalyzerPlugin;
import forestry.api.genetics.ILifeStage;
import forestry.api.genetics.alleles.IChromosome;

import net.minecraft.world.item.ItemStack;

public final class CucumberAnalyzerPlugin implements IAnalyzerPlugin<CucumberSpecies, CucumberIndividual> {
    @Override
    public void drawPage1(IAnalyzerGraphics<CucumberSpecies, CucumberIndividual> graphics, CucumberIndividual individual,
                          ILifeStage lifeStage, ItemStack specimen) {
        // Species icons are cucumber seed stacks at generation 0 with a count of 1.
        graphics.drawSpeciesIconsRow(species -> CucumberData.createStack(species, CucumberLifeStage.SEED, 0, 1));
        graphics.drawChromosomeRow(CucumberGenetics.SPECIES);
        // The explicit IChromosome cast makes these constants fit the drawChromosomeRow parameter.
        graphics.drawChromosomeRow((IChromosome) CucumberGenetics.TEMPERATURE);
        graphics.drawChromosomeRow(CucumberGenetics.MOISTURE);
        graphics.drawChromosomeRow(VegetableGenetics.PH);
    }

    @Override
    public void drawPage2(IAnalyzerGraphics<CucumberSpecies, CucumberIndividual> graphics, CucumberIndividual individual,
                          ILifeStage lifeStage, ItemStack specimen) {
        // Passing null to the species-icon row keeps the page layout in line with page 1 without
        // supplying a stack factory.
        graphics.drawSpeciesIconsRow(null);
        graphics.drawChromosomeRow((IChromosome) CucumberGenetics.YIELD);
        graphics.drawChromosomeRow((IChromosome) VegetableGenetics.GROWTH_SPEED);
        graphics.drawChromosomeRow((IChromosome) VegetableGenetics.TOLERANCE);
    }

    @Override
    public void drawPage3(IAnalyzerGraphics<CucumberSpecies, CucumberIndividual> graphics, CucumberIndividual individual,
                          ILifeStage lifeStage, ItemStack specimen) {
        graphics.drawSpeciesIconsRow(null);
        graphics.drawChromosomeRow((IChromosome) VegetableGenetics.WATER_USE);
        graphics.drawChromosomeRow((IChromosome) VegetableGenetics.FERTILITY);
        graphics.drawChromosomeRow((IChromosome) VegetableGenetics.DROUGHT_RESISTANCE);
        graphics.drawChromosomeRow((IChromosome) VegetableGenetics.SEEDLESS);
        graphics.drawChromosomeRow((IChromosome) VegetableGenetics.SELF_POLLINATING);
    }

    @Override
    public void drawPage4(IAnalyzerGraphics<CucumberSpecies, CucumberIndividual> graphics, CucumberIndividual individual,
                          ILifeStage lifeStage, ItemStack specimen) {
        // Each species in the mutations list is shown as a fruit stack at generation 0.
        graphics.drawMutationsPage(species -> CucumberData.createStack(species, CucumberLifeStage.FRUIT, 0, 1));
    }
}
