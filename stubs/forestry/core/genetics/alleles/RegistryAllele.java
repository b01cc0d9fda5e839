// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package forestry.core.genetics.alleles;

import forestry.api.genetics.alleles.IRegistryAllele;
import forestry.api.genetics.alleles.IRegistryAlleleValue;
import forestry.api.genetics.alleles.IRegistryChromosome;

import net.minecraft.resources.ResourceLocation;

/**
 * The value is looked up on the chromosome when asked; the allele is dominant as that value
 * declares (a species as registered, a bee effect, a fruit), or when no declaring value is registered.
 */
public record RegistryAllele<V>(ResourceLocation alleleId, IRegistryChromosome<V> chromosome) implements IRegistryAllele<V> {
    @Override
    public boolean dominant() {
        return !(value() instanceof IRegistryAlleleValue registered) || registered.isDominant();
    }

    @Override
    public V value() {
        return chromosome.get(alleleId);
    }

    @Override
    public String toString() {
        return alleleId.toString();
    }
}
