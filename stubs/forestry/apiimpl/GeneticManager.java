// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package forestry.apiimpl;

import forestry.api.genetics.IGeneticManager;
import forestry.api.genetics.ISpeciesType;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.NoSuchElementException;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;

public class GeneticManager implements IGeneticManager {
    private final Map<ResourceLocation, ISpeciesType<?, ?>> types = new LinkedHashMap<>();

    public void register(ISpeciesType<?, ?> type) {
        types.put(type.id(), type);
    }

    @Override
    public ISpeciesType<?, ?> getSpeciesType(ResourceLocation id) {
        ISpeciesType<?, ?> type = types.get(id);
        if (type == null) {
            throw new NoSuchElementException("No species type " + id + " (plugins not registered yet?)");
        }
        return type;
    }

    @Nullable
    @Override
    public ISpeciesType<?, ?> getSpeciesTypeSafe(ResourceLocation id) {
        return types.get(id);
    }

    @Override
    public Collection<ISpeciesType<?, ?>> getSpeciesTypes() {
        return Collections.unmodifiableCollection(types.values());
    }
}
