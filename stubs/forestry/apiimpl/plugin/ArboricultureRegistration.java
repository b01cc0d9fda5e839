// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package forestry.apiimpl.plugin;

import forestry.api.arboriculture.IWoodType;
import forestry.api.arboriculture.genetics.IFruit;
import forestry.api.genetics.alleles.TreeChromosomes;
import forestry.api.plugin.IArboricultureRegistration;
import forestry.api.plugin.ITreeSpeciesBuilder;
import forestry.arboriculture.genetics.TreeSpeciesBuilder;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.network.chat.TextColor;
import net.minecraft.resources.ResourceLocation;

public class ArboricultureRegistration implements IArboricultureRegistration {
    private final Map<ResourceLocation, TreeSpeciesBuilder> species = new LinkedHashMap<>();

    @Override
    public ITreeSpeciesBuilder registerSpecies(ResourceLocation id, String genus, String speciesName, boolean dominant, TextColor escritoireColor, IWoodType woodType) {
        if (species.containsKey(id)) {
            throw new IllegalStateException("Tree species " + id + " is registered twice");
        }
        TreeSpeciesBuilder builder = new TreeSpeciesBuilder(id, genus, speciesName, new MutationsRegistration(id), escritoireColor, woodType);
        builder.setDominant(dominant);
        species.put(id, builder);
        return builder;
    }

    @Override
    public void registerFruit(ResourceLocation id, IFruit fruit) {
        TreeChromosomes.FRUIT.register(id, fruit);
    }

    public List<TreeSpeciesBuilder> getSpeciesBuilders() {
        return new ArrayList<>(species.values());
    }
}
