// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package forestry.api.plugin;

import forestry.api.genetics.alleles.IAllele;
import forestry.api.genetics.alleles.IChromosome;
import forestry.api.genetics.alleles.IRegistryChromosome;

import java.util.Collection;

import net.minecraft.resources.ResourceLocation;

public interface IKaryotypeBuilder {
    /** The species chromosome and the id of the default species. */
    void setSpecies(IRegistryChromosome<?> chromosome, ResourceLocation defaultSpecies);

    /** Adds a chromosome with its default allele, which is also allowed. */
    <A extends IAllele> IChromosomeBuilder<A> set(IChromosome<A> chromosome, A defaultAllele);

    interface IChromosomeBuilder<A extends IAllele> {
        IChromosomeBuilder<A> addAlleles(Collection<? extends A> alleles);
    }
}
