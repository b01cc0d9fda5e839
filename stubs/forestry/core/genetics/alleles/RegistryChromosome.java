// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package forestry.core.genetics.alleles;

import forestry.api.genetics.ISpecies;
import forestry.api.genetics.alleles.IRegistryAllele;
import forestry.api.genetics.alleles.IRegistryChromosome;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class RegistryChromosome<V> implements IRegistryChromosome<V> {
    private final ResourceLocation id;
    private final Class<V> valueClass;
    private final Map<ResourceLocation, V> values = new HashMap<>();

    public RegistryChromosome(ResourceLocation id, Class<V> valueClass) {
        this.id = id;
        this.valueClass = valueClass;
    }

    @Override
    public ResourceLocation id() {
        return id;
    }

    @Override
    public void register(ResourceLocation valueId, V value) {
        values.put(valueId, value);
    }

    @Override
    public V get(ResourceLocation valueId) {
        return values.get(valueId);
    }

    @Override
    public Component getChromosomeDisplayName() {
        return ChromosomeNames.chromosomeName(id);
    }

    /** A species allele shows the species name; other registry alleles their translation key. */
    @Override
    public Component getDisplayName(IRegistryAllele<V> allele) {
        V value = values.get(allele.alleleId());
        if (value instanceof ISpecies<?> species) {
            return species.getDisplayName();
        }
        return ChromosomeNames.alleleName(allele.alleleId());
    }

    @Override
    public String toString() {
        return id.toString();
    }
}
