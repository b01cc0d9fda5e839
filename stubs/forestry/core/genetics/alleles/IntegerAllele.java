// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package forestry.core.genetics.alleles;

import forestry.api.genetics.alleles.IIntegerAllele;

import net.minecraft.resources.ResourceLocation;

public record IntegerAllele(ResourceLocation alleleId, Integer value, boolean dominant) implements IIntegerAllele {
    @Override
    public String toString() {
        return alleleId.toString();
    }
}
