// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package forestry.core.genetics.alleles;

import forestry.api.genetics.alleles.IValueAllele;

import net.minecraft.resources.ResourceLocation;

public record ValueAllele<V>(ResourceLocation alleleId, V value, boolean dominant) implements IValueAllele<V> {
    @Override
    public String toString() {
        return alleleId.toString();
    }
}
