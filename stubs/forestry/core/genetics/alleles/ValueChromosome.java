// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package forestry.core.genetics.alleles;

import forestry.api.genetics.alleles.IValueAllele;
import forestry.api.genetics.alleles.IValueChromosome;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class ValueChromosome<V> implements IValueChromosome<V> {
    private final ResourceLocation id;
    private final Class<?> valueClass;

    public ValueChromosome(ResourceLocation id, Class<?> valueClass) {
        this.id = id;
        this.valueClass = valueClass;
    }

    @Override
    public ResourceLocation id() {
        return id;
    }

    @Override
    public Component getChromosomeDisplayName() {
        return ChromosomeNames.chromosomeName(id);
    }

    @Override
    public Component getDisplayName(IValueAllele<V> allele) {
        return ChromosomeNames.alleleName(allele.alleleId());
    }

    @Override
    public String toString() {
        return id.toString();
    }
}
