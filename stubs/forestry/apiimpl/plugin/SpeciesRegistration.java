// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package forestry.apiimpl.plugin;

import com.google.common.collect.ImmutableMap;
import com.mojang.datafixers.util.Pair;

import forestry.api.genetics.IMutation;
import forestry.api.genetics.IMutationManager;
import forestry.api.genetics.ISpecies;
import forestry.api.genetics.ISpeciesType;
import forestry.api.plugin.ISpeciesBuilder;
import forestry.core.genetics.mutations.Mutation;
import forestry.core.genetics.mutations.MutationManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

/** Collects species builders of one species type and builds the species and their mutations. */
public abstract class SpeciesRegistration<I extends ISpeciesBuilder<?, S, I>, S extends ISpecies<?>, B extends I> {
    protected final ISpeciesType<S, ?> type;
    private final Map<ResourceLocation, B> builders = new LinkedHashMap<>();

    protected SpeciesRegistration(ISpeciesType<S, ?> type) {
        this.type = type;
    }

    protected abstract B createSpeciesBuilder(ResourceLocation id, String genus, String species, MutationsRegistration mutations);

    /** A builder for a new species; registering an id twice is an error. */
    public I register(ResourceLocation id, String genus, String species) {
        if (builders.containsKey(id)) {
            throw new IllegalStateException("Species " + id + " is registered twice");
        }
        B builder = createSpeciesBuilder(id, genus, species, new MutationsRegistration(id));
        builders.put(id, builder);
        return builder;
    }

    public Pair<ImmutableMap<ResourceLocation, S>, IMutationManager<S>> buildAll() {
        return build(type, builders.values());
    }

    /**
     * Creates every species, then the mutations whose parents and result exist in this type.
     * Mutations naming a species that is not registered are left out.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static <S extends ISpecies<?>> Pair<ImmutableMap<ResourceLocation, S>, IMutationManager<S>> build(ISpeciesType<S, ?> type, Collection<? extends ISpeciesBuilder<?, S, ?>> builders) {
        ImmutableMap.Builder<ResourceLocation, S> species = ImmutableMap.builder();
        Map<ResourceLocation, S> byId = new LinkedHashMap<>();
        for (ISpeciesBuilder<?, S, ?> builder : builders) {
            S built = (S) ((SpeciesBuilder) builder).build((ISpeciesType) type, type.getKaryotype());
            species.put(built.id(), built);
            byId.put(built.id(), built);
        }
        List<IMutation<S>> mutations = new ArrayList<>();
        for (ISpeciesBuilder<?, S, ?> builder : builders) {
            SpeciesBuilder<?, ?, ?> speciesBuilder = (SpeciesBuilder<?, ?, ?>) builder;
            MutationsRegistration registration = speciesBuilder.getMutations();
            S result = byId.get(registration.getResult());
            for (MutationsRegistration.MutationData data : registration.getMutations()) {
                S first = byId.get(data.firstParent);
                S second = byId.get(data.secondParent);
                if (first != null && second != null && result != null) {
                    mutations.add(new Mutation<>(type, first, second, result, data.chance, speciesBuilder.isSecret(), data.conditions));
                }
            }
        }
        return Pair.of(species.build(), new MutationManager<>(mutations));
    }
}
