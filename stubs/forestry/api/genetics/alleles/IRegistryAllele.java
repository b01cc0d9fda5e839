// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package forestry.api.genetics.alleles;

/** An allele naming an object (species, effect, fruit...) registered under its id on a registry chromosome. */
public interface IRegistryAllele<V> extends IAllele {
    IRegistryChromosome<V> chromosome();

    /** The object registered under this allele's id, or null when none is registered yet. */
    V value();
}
