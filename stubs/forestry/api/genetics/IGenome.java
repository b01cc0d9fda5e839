// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package forestry.api.genetics;

import com.google.common.collect.ImmutableList;

import forestry.api.genetics.alleles.AllelePair;
import forestry.api.genetics.alleles.IAllele;
import forestry.api.genetics.alleles.IChromosome;
import forestry.api.genetics.alleles.IIntegerChromosome;
import forestry.api.genetics.alleles.IKaryotype;
import forestry.api.genetics.alleles.IRegistryChromosome;
import forestry.api.genetics.alleles.IValueChromosome;

import java.util.Map;

import net.minecraft.network.chat.Component;

/** Two alleles (active and inactive) for each chromosome of a karyotype. */
public interface IGenome {
    IKaryotype getKaryotype();

    /** The allele pairs by chromosome, in karyotype order. */
    Map<IChromosome<?>, AllelePair<?>> getChromosomes();

    ImmutableList<AllelePair<?>> getAllelePairs();

    <A extends IAllele> A getActiveAllele(IChromosome<A> chromosome);

    <A extends IAllele> A getInactiveAllele(IChromosome<A> chromosome);

    <V> V getActiveValue(IValueChromosome<V> chromosome);

    int getActiveValue(IIntegerChromosome chromosome);

    <V> V getActiveValue(IRegistryChromosome<V> chromosome);

    Component getActiveName(IChromosome<?> chromosome);

    <S extends ISpecies<?>> S getActiveSpecies();

    <S extends ISpecies<?>> S getInactiveSpecies();

    /** True when both alleles of every chromosome are the same. */
    boolean isHomozygous();

    /** A copy with the given chromosomes set to the given allele on both sides. */
    IGenome copyWith(Map<IChromosome<?>, IAllele> alleles);
}
