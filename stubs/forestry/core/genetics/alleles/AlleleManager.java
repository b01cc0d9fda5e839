// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package forestry.core.genetics.alleles;

import forestry.api.genetics.alleles.IAllele;
import forestry.api.genetics.alleles.IAlleleManager;
import forestry.api.genetics.alleles.IIntegerAllele;
import forestry.api.genetics.alleles.IIntegerChromosome;
import forestry.api.genetics.alleles.IRegistryAllele;
import forestry.api.genetics.alleles.IRegistryChromosome;
import forestry.api.genetics.alleles.IValueAllele;
import forestry.api.genetics.alleles.IValueChromosome;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BiFunction;

import net.minecraft.resources.ResourceLocation;

/** Keeps every allele and chromosome by id; asking twice for the same id returns the same object. */
public class AlleleManager implements IAlleleManager {
    public static final AlleleManager INSTANCE = new AlleleManager();

    private final Map<ResourceLocation, IAllele> alleles = new LinkedHashMap<>();
    private final Map<ResourceLocation, Object> chromosomes = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    @Override
    public <V> IRegistryChromosome<V> registryChromosome(ResourceLocation id, Class<V> valueClass) {
        return (IRegistryChromosome<V>) chromosomes.computeIfAbsent(id, key -> new RegistryChromosome<>(key, valueClass));
    }

    @SuppressWarnings("unchecked")
    @Override
    public <V> IValueChromosome<V> valueChromosome(ResourceLocation id, Class<V> valueClass) {
        return (IValueChromosome<V>) chromosomes.computeIfAbsent(id, key -> new ValueChromosome<>(key, valueClass));
    }

    @Override
    public IIntegerChromosome intChromosome(ResourceLocation id) {
        return (IIntegerChromosome) chromosomes.computeIfAbsent(id, IntegerChromosome::new);
    }

    @Override
    public IIntegerAllele intAllele(int value, boolean dominant) {
        ResourceLocation id = new ResourceLocation("forestry", "i" + (value < 0 ? "m" + -value : String.valueOf(value)) + (dominant ? "d" : ""));
        return (IIntegerAllele) alleles.computeIfAbsent(id, key -> new IntegerAllele(key, value, dominant));
    }

    @SuppressWarnings("unchecked")
    @Override
    public <V> IValueAllele<V> valueAllele(V value, boolean dominant, BiFunction<V, Boolean, ResourceLocation> idFactory) {
        ResourceLocation id = idFactory.apply(value, dominant);
        return (IValueAllele<V>) alleles.computeIfAbsent(id, key -> new ValueAllele<>(key, value, dominant));
    }

    @SuppressWarnings("unchecked")
    @Override
    public <V> IRegistryAllele<V> registryAllele(ResourceLocation id, IRegistryChromosome<V> chromosome) {
        return (IRegistryAllele<V>) alleles.computeIfAbsent(id, key -> new RegistryAllele<>(key, chromosome));
    }

    @Override
    public IAllele getAllele(ResourceLocation id) {
        return alleles.get(id);
    }
}
