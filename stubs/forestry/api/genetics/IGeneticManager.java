// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package forestry.api.genetics;

import java.util.Collection;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;

/** The species types built from the plugins. */
public interface IGeneticManager {
    /** The species type with this id; throws when none. */
    ISpeciesType<?, ?> getSpeciesType(ResourceLocation id);

    @Nullable
    ISpeciesType<?, ?> getSpeciesTypeSafe(ResourceLocation id);

    Collection<ISpeciesType<?, ?>> getSpeciesTypes();
}
