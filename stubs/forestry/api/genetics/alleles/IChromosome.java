// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package forestry.api.genetics.alleles;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public interface IChromosome<A extends IAllele> {
    ResourceLocation id();

    Component getChromosomeDisplayName();

    Component getDisplayName(A allele);
}
