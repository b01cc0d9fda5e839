// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package forestry.api.plugin;

import forestry.api.genetics.alleles.IAllele;
import forestry.api.genetics.alleles.IChromosome;
import forestry.api.genetics.alleles.IValueChromosome;

public interface IGenomeBuilder {
    <A extends IAllele> IGenomeBuilder set(IChromosome<A> chromosome, A allele);

    /** Sets the allele of this value (creating it when needed, recessive). */
    <V> IGenomeBuilder set(IValueChromosome<V> chromosome, V value);
}
