/*
 * A Forestry individual for cucumbers that holds a genome, an optional mate genome and an analyzed
 * flag. The codec takes its genome codec from the registered karyotype, so it can only be
 * requested after CucumberGenetics.register has run.
 */
package com.fendaza.forestryadditions.horticulture.crops;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import forestry.api.genetics.IGenome;
import forestry.core.genetics.Individual;

import java.util.Optional;

public final class CucumberIndividual extends Individual<CucumberSpecies, CucumberIndividual, CucumberSpeciesType> {
    public CucumberIndividual(IGenome genome) {
        super(genome);
    }

    /**
     * Only the codec uses this, to restore the mate and the analyzed state.
     */
    private CucumberIndividual(IGenome genome, Optional<IGenome> mate, boolean analyzed) {
        super(genome, mate, analyzed);
    }

    public static Codec<CucumberIndividual> codec() {
        var genomeCodec = CucumberGenetics.type().getKaryotype().getGenomeCodec();
        return RecordCodecBuilder.create(instance -> fields(instance, genomeCodec).apply(instance,
                (genome, mate, analyzed) -> new CucumberIndividual(genome, mate, analyzed)));
    }
}
