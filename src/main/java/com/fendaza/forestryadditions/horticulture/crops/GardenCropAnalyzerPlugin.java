/*
 * Lays out the analyzer's four pages for garden crop individuals. Pages one to three each begin
 * with a species icon row and then draw chromosome rows. Page one shows species, temperature,
 * moisture and pH, page two yield, growth speed and tolerance, and page three the remaining
 * vegetable traits. Page four shows mutations. Icons come from GardenCropData.createStack called
 * with the arguments 0 and 1, using SEED for page one's icon row and FRUIT for the mutation page.
 */
package com.fendaza.forestryadditions.horticulture.crops;

import forestry.api.client.genetics.IAnalyzerGraphics;
import forestry.api.client.genetics.IAnalyzerPlugin;
import forestry.api.genetics.ILifeStage;

import net.minecraft.world.item.ItemStack;

public final class GardenCropAnalyzerPlugin implements IAnalyzerPlugin<GardenCropSpecies, GardenCropIndividual> {
    @Override
    public void drawPage1(IAnalyzerGraphics<GardenCropSpecies, GardenCropIndividual> graphics, GardenCropIndividual individual, ILifeStage stage, ItemStack specimen) {
        graphics.drawSpeciesIconsRow(species -> GardenCropData.createStack(species, GardenCropLifeStage.SEED, 0, 1));
        graphics.drawChromosomeRow(GardenCropGenetics.SPECIES);
        graphics.drawChromosomeRow(GardenCropGenetics.TEMPERATURE);
        graphics.drawChromosomeRow(GardenCropGenetics.MOISTURE);
        graphics.drawChromosomeRow(VegetableGenetics.PH);
    }

    @Override
    public void drawPage2(IAnalyzerGraphics<GardenCropSpecies, GardenCropIndividual> graphics, GardenCropIndividual individual, ILifeStage stage, ItemStack specimen) {
        // Pages two and three pass null where page one supplies a seed stack factory.
        graphics.drawSpeciesIconsRow(null);
        graphics.drawChromosomeRow(GardenCropGenetics.YIELD);
        graphics.drawChromosomeRow(VegetableGenetics.GROWTH_SPEED);
        graphics.drawChromosomeRow(VegetableGenetics.TOLERANCE);
    }

    @Override
    public void drawPage3(IAnalyzerGraphics<GardenCropSpecies, GardenCropIndividual> graphics, GardenCropIndividual individual, ILifeStage stage, ItemStack specimen) {
        graphics.drawSpeciesIconsRow(null);
        graphics.drawChromosomeRow(VegetableGenetics.WATER_USE);
        graphics.drawChromosomeRow(VegetableGenetics.FERTILITY);
        graphics.drawChromosomeRow(VegetableGenetics.DROUGHT_RESISTANCE);
        graphics.drawChromosomeRow(VegetableGenetics.SEEDLESS);
        graphics.drawChromosomeRow(VegetableGenetics.SELF_POLLINATING);
    }

    @Override
    public void drawPage4(IAnalyzerGraphics<GardenCropSpecies, GardenCropIndividual> graphics, GardenCropIndividual individual, ILifeStage stage, ItemStack specimen) {
        graphics.drawMutationsPage(species -> GardenCropData.createStack(species, GardenCropLifeStage.FRUIT, 0, 1));
    }
}
