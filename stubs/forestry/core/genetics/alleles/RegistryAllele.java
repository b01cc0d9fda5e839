// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package forestry.core.genetics.alleles;

import forestry.api.genetics.alleles.IRegistryAllele;
import forestry.api.genetics.alleles.IRegistryChromosome;

import net.minecraft.resources.ResourceLocation;

/** Registry alleles are dominant; the value is looked up on the chromosome when asked. */
public record RegistryAllele<V>(ResourceLocation alleleId, IRegistryChromosome<V> chromosome) implements IRegistryAllele<V> {
    @Override
    public boolean dominant() {
        return true;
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
