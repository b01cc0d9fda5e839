// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package forestry.apiimpl.plugin;

import forestry.api.plugin.IGeneticRegistration;
import forestry.api.plugin.ISpeciesTypeBuilder;
import forestry.core.genetics.SpeciesType;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Consumer;

import net.minecraft.resources.ResourceLocation;

/** Species types and taxa registered by the plugins. */
public class GeneticRegistration implements IGeneticRegistration {
    private final Map<ResourceLocation, SpeciesType.SpeciesTypeBuilder> types = new LinkedHashMap<>();
    /** Parent taxon of each taxon. */
    private final Map<String, String> taxa = new LinkedHashMap<>();

    @Override
    public ISpeciesTypeBuilder registerSpeciesType(ResourceLocation id, ISpeciesTypeFactory factory) {
        if (types.containsKey(id)) {
            throw new IllegalStateException("Species type " + id + " is registered twice");
        }
        SpeciesType.SpeciesTypeBuilder builder = new SpeciesType.SpeciesTypeBuilder(id, factory);
        types.put(id, builder);
        return builder;
    }

    @Override
    public void defineTaxon(String parent, String name) {
        taxa.put(name, parent);
    }

    @Override
    public void defineTaxon(String parent, String name, Consumer<ITaxonBuilder> action) {
        defineTaxon(parent, name);
        action.accept(child -> defineTaxon(name, child));
    }

    public Map<ResourceLocation, SpeciesType.SpeciesTypeBuilder> getSpeciesTypes() {
        return types;
    }

    public Map<String, String> getTaxa() {
        return taxa;
    }
}
