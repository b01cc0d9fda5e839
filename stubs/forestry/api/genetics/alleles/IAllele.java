// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package forestry.api.genetics.alleles;

import net.minecraft.resources.ResourceLocation;

public interface IAllele {
    ResourceLocation alleleId();

    boolean dominant();
}
