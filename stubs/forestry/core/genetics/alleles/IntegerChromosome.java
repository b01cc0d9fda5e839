// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package forestry.core.genetics.alleles;

import forestry.api.genetics.alleles.IIntegerChromosome;
import forestry.api.genetics.alleles.IValueAllele;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class IntegerChromosome extends ValueChromosome<Integer> implements IIntegerChromosome {
    public IntegerChromosome(ResourceLocation id) {
        super(id, Integer.class);
    }

    /** Integer alleles show their number. */
    @Override
    public Component getDisplayName(IValueAllele<Integer> allele) {
        return Component.m_237113_(String.valueOf(allele.value()));
    }
}
