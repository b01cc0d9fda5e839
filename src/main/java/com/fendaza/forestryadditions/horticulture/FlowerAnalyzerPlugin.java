/*
 * Fills four analyzer pages for flower individuals: species icons with species, primary and
 * secondary colour chromosomes on page one; fertility and resilience rows with no icon row on page
 * two; a fixed translated environment text on page three; and the mutation list on page four.
 * Species icons on pages one and four are rendered from each species' specimen stack.
 */
package com.fendaza.forestryadditions.horticulture;

import forestry.api.client.genetics.IAnalyzerGraphics;
import forestry.api.client.genetics.IAnalyzerPlugin;
import forestry.api.genetics.ILifeStage;
import forestry.api.genetics.alleles.IChromosome;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

public final class FlowerAnalyzerPlugin implements IAnalyzerPlugin<FlowerSpecies, FlowerIndividual> {
    @Override
    public void drawPage1(IAnalyzerGraphics<FlowerSpecies, FlowerIndividual> graphics, FlowerIndividual individual, ILifeStage lifeStage, ItemStack specimen) {
        graphics.drawSpeciesIconsRow(species -> species.createStack(FlowerLifeStage.SPECIMEN));
        graphics.drawChromosomeRow(FlowerGenetics.SPECIES);
        graphics.drawChromosomeRow(FlowerGenetics.PRIMARY_COLOR);
        graphics.drawChromosomeRow(FlowerGenetics.SECONDARY_COLOR);
    }

    @Override
    public void drawPage2(IAnalyzerGraphics<FlowerSpecies, FlowerIndividual> graphics, FlowerIndividual individual, ILifeStage lifeStage, ItemStack specimen) {
        graphics.drawSpeciesIconsRow(null);
        // These chromosome constants are cast to the raw chromosome type before being passed to
        // the row drawer.
        graphics.drawChromosomeRow((IChromosome) FlowerGenetics.FERTILITY);
        graphics.drawChromosomeRow((IChromosome) FlowerGenetics.RESILIENCE);
    }

    @Override
    public void drawPage3(IAnalyzerGraphics<FlowerSpecies, FlowerIndividual> graphics, FlowerIndividual individual, ILifeStage lifeStage, ItemStack specimen) {
        graphics.drawText(Component.m_237115_("gui.forestryadditions.flower.analyzer.environment"));
        graphics.addLineSpacing(1);
        graphics.drawTextWrapped(Component.m_237115_("gui.forestryadditions.flower.analyzer.environment.desc"), null);
    }

    @Override
    public void drawPage4(IAnalyzerGraphics<FlowerSpecies, FlowerIndividual> graphics, FlowerIndividual individual, ILifeStage lifeStage, ItemStack specimen) {
        graphics.drawMutationsPage(species -> species.createStack(FlowerLifeStage.SPECIMEN));
    }
}
