/*
 * Forestry individual for the tomato species type, with a codec built from the registered
 * karyotype's genome codec.
 */
package com.fendaza.forestryadditions.horticulture.crops;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import forestry.api.genetics.IGenome;
import forestry.core.genetics.Individual;

import java.util.Optional;

public final class TomatoIndividual extends Individual<TomatoSpecies, TomatoIndividual, TomatoSpeciesType>
{
    public TomatoIndividual(IGenome genome)
    {
        super(genome);
    }

    private TomatoIndividual(IGenome genome, Optional<IGenome> mate, boolean analyzed)
    {
        super(genome, mate, analyzed);
    }

    /**
     * Builds a new codec on each call from the registered karyotype, so it depends on
     * TomatoGenetics.register having run; decoded fields feed the private three-argument
     * constructor.
     */
    public static Codec<TomatoIndividual> codec()
    {
        Codec<IGenome> genomeCodec = TomatoGenetics.type().getKaryotype().getGenomeCodec();
        return RecordCodecBuilder.create(instance -> Individual.fields(instance, genomeCodec)
            .apply(instance, TomatoIndividual::new));
    }
}
