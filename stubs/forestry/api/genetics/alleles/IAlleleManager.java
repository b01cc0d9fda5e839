// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package forestry.api.genetics.alleles;

import java.util.function.BiFunction;

import net.minecraft.resources.ResourceLocation;

public interface IAlleleManager {
    <V> IRegistryChromosome<V> registryChromosome(ResourceLocation id, Class<V> valueClass);

    <V> IValueChromosome<V> valueChromosome(ResourceLocation id, Class<V> valueClass);

    IIntegerChromosome intChromosome(ResourceLocation id);

    IIntegerAllele intAllele(int value, boolean dominant);

    <V> IValueAllele<V> valueAllele(V value, boolean dominant, BiFunction<V, Boolean, ResourceLocation> idFactory);

    <V> IRegistryAllele<V> registryAllele(ResourceLocation id, IRegistryChromosome<V> chromosome);

    /** Any allele created so far, looked up by its id; null when unknown. */
    IAllele getAllele(ResourceLocation id);
}
