// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package forestry.api.genetics.alleles;

import net.minecraft.resources.ResourceLocation;

/** Chromosome whose alleles name objects registered by id (species, effects, fruits). */
public interface IRegistryChromosome<V> extends IChromosome<IRegistryAllele<V>> {
    void register(ResourceLocation id, V value);

    V get(ResourceLocation id);
}
