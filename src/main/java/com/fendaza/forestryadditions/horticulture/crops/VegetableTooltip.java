/*
 * Appends three tooltip lines for a crop genome: temperature, then moisture, then yield. Each line
 * reads the active allele of a chromosome the caller passes in, so one method serves any crop
 * whose genome carries such chromosomes.
 */
package com.fendaza.forestryadditions.horticulture.crops;

import com.fendaza.forestryadditions.horticulture.SoilMoisture;

import forestry.api.genetics.IGenome;
import forestry.api.genetics.alleles.IIntegerChromosome;
import forestry.api.genetics.alleles.IValueChromosome;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;

public final class VegetableTooltip {
    private VegetableTooltip() {
    }

    public static void addGenomeStats(
            List<Component> tooltip,
            IGenome genome,
            IIntegerChromosome temperature,
            IValueChromosome<SoilMoisture> moisture,
            IIntegerChromosome yield) {
        tooltip.add(Component.m_237110_(
                "tooltip.forestryadditions.vegetable.temperature",
                genome.getActiveValue(temperature)).m_130940_(ChatFormatting.GRAY));
        // Moisture is a value chromosome, so this line shows the active allele's name, while the
        // temperature and yield lines show raw active values.
        tooltip.add(Component.m_237110_(
                "tooltip.forestryadditions.vegetable.moisture",
                genome.getActiveName(moisture)).m_130940_(ChatFormatting.AQUA));
        tooltip.add(Component.m_237110_(
                "tooltip.forestryadditions.vegetable.yield",
                genome.getActiveValue(yield)).m_130940_(ChatFormatting.GREEN));
    }
}
