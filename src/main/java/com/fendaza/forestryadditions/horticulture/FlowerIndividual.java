/*
 * Forestry individual for the flower species type. It is built from a genome during breeding and
 * decoded by a codec over genome, mate and analysed flag.
 */
package com.fendaza.forestryadditions.horticulture;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import forestry.api.genetics.IGenome;
import forestry.core.genetics.Individual;

import java.util.Optional;

public final class FlowerIndividual extends Individual<FlowerSpecies, FlowerIndividual, FlowerSpeciesType> {
    public FlowerIndividual(IGenome genome) { super(genome); }
    private FlowerIndividual(IGenome genome, java.util.Optional<IGenome> mate, boolean analyzed) { super(genome, mate, analyzed); }

    public static Codec<FlowerIndividual> codec() {
        // The genome codec comes from the registered flower karyotype, so codec() needs the
        // FlowerGenetics registration to have run.
        Codec<IGenome> genomeCodec = FlowerGenetics.type().getKaryotype().getGenomeCodec();
        return RecordCodecBuilder.create(instance -> fields(instance, genomeCodec).apply(instance, FlowerIndividual::new));
    }
}
