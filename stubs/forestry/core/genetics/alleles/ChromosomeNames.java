// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package forestry.core.genetics.alleles;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

/** Translation keys of chromosome and allele names. */
final class ChromosomeNames {
    private ChromosomeNames() {
    }

    static Component chromosomeName(ResourceLocation id) {
        return Component.m_237115_("chromosome." + id.toString().replace(':', '.'));
    }

    static Component alleleName(ResourceLocation id) {
        return Component.m_237115_("allele." + id.toString().replace(':', '.'));
    }
}
