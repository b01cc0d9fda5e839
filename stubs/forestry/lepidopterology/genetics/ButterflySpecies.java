// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package forestry.lepidopterology.genetics;

import forestry.api.genetics.IGenome;
import forestry.api.lepidopterology.genetics.IButterfly;
import forestry.apiimpl.plugin.SpeciesBuilder;
import forestry.core.genetics.Species;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

/**
 * An analyzed butterfly gets no tooltip lines here, while Forestry's class lists its genome traits
 * for one.
 */
public class ButterflySpecies extends Species<ButterflySpeciesType, IButterfly> {
    public ButterflySpecies(ResourceLocation id, ButterflySpeciesType type, IGenome defaultGenome, SpeciesBuilder<?, ?, ?> builder) {
        super(id, type, defaultGenome, builder);
    }

    @Override
    public IButterfly createIndividual(IGenome genome) {
        return new Butterfly(genome);
    }

    @Override
    public void addTooltip(IButterfly individual, List<Component> tooltip) {
        if (!individual.isAnalyzed()) {
            addUnknownGenomeTooltip(tooltip);
        }
    }
}
