// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package forestry.api.genetics.alleles;

import com.mojang.serialization.Codec;

import forestry.api.genetics.IGenome;

import java.util.Collection;
import java.util.List;
import java.util.Map;

/** The chromosomes of a species type, with the default and allowed alleles of each. */
public interface IKaryotype {
    List<IChromosome<?>> getChromosomes();

    IRegistryChromosome<?> getSpeciesChromosome();

    <A extends IAllele> Collection<A> getAlleles(IChromosome<A> chromosome);

    /** A genome from allele pairs; chromosomes missing from the map take the karyotype default. */
    IGenome createGenome(Map<IChromosome<?>, AllelePair<?>> pairs);

    Codec<IGenome> getGenomeCodec();
}
