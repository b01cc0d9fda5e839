/*
 * Draws four analyzer pages for tomato individuals. Page one shows species icons as seed stacks,
 * then species, temperature, moisture and pH rows. Pages two and three pass null for the icons row
 * and list yield, growth speed and tolerance, then water use, fertility, drought resistance,
 * seedless and self-pollinating. Page four draws mutations with fruit stacks as icons. The
 * individual, life stage and specimen arguments are not read.
 */
package com.fendaza.forestryadditions.horticulture.crops;

import forestry.api.client.genetics.IAnalyzerGraphics;
import forestry.api.client.genetics.IAnalyzerPlugin;
import forestry.api.genetics.ILifeStage;

import net.minecraft.world.item.ItemStack;

public final class TomatoAnalyzerPlugin implements IAnalyzerPlugin<TomatoSpecies, TomatoIndividual> {

    @Override
    public void drawPage1(IAnalyzerGraphics<TomatoSpecies, TomatoIndividual> graphics,
                          TomatoIndividual individual, ILifeStage lifeStage, ItemStack specimen) {
        // Rows are drawn in call order, so moving a call moves its row on the page.
        graphics.drawSpeciesIconsRow(species -> TomatoData.createStack(species, TomatoLifeStage.SEED, 0, 1));
        graphics.drawChromosomeRow(TomatoGenetics.SPECIES);
        graphics.drawChromosomeRow(TomatoGenetics.TEMPERATURE);
        graphics.drawChromosomeRow(TomatoGenetics.MOISTURE);
        graphics.drawChromosomeRow(VegetableGenetics.PH);
    }

    @Override
    public void drawPage2(IAnalyzerGraphics<TomatoSpecies, TomatoIndividual> graphics,
                          TomatoIndividual individual, ILifeStage lifeStage, ItemStack specimen) {
        graphics.drawSpeciesIconsRow(null);
        graphics.drawChromosomeRow(TomatoGenetics.YIELD);
        graphics.drawChromosomeRow(VegetableGenetics.GROWTH_SPEED);
        graphics.drawChromosomeRow(VegetableGenetics.TOLERANCE);
    }

    @Override
    public void drawPage3(IAnalyzerGraphics<TomatoSpecies, TomatoIndividual> graphics,
                          TomatoIndividual individual, ILifeStage lifeStage, ItemStack specimen) {
        graphics.drawSpeciesIconsRow(null);
        graphics.drawChromosomeRow(VegetableGenetics.WATER_USE);
        graphics.drawChromosomeRow(VegetableGenetics.FERTILITY);
        graphics.drawChromosomeRow(VegetableGenetics.DROUGHT_RESISTANCE);
        graphics.drawChromosomeRow(VegetableGenetics.SEEDLESS);
        graphics.drawChromosomeRow(VegetableGenetics.SELF_POLLINATING);
    }

    @Override
    public void drawPage4(IAnalyzerGraphics<TomatoSpecies, TomatoIndividual> graphics,
                          TomatoIndividual individual, ILifeStage lifeStage, ItemStack specimen) {
        graphics.drawMutationsPage(species -> TomatoData.createStack(species, TomatoLifeStage.FRUIT, 0, 1));
    }
}
