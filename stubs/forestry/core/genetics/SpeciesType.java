// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package forestry.core.genetics;

import com.google.common.collect.ImmutableMap;
import com.mojang.authlib.GameProfile;
import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.Codec;

import forestry.api.genetics.IBreedingTracker;
import forestry.api.genetics.IIndividual;
import forestry.api.genetics.ILifeStage;
import forestry.api.genetics.IMutationManager;
import forestry.api.genetics.ISpecies;
import forestry.api.genetics.ISpeciesType;
import forestry.api.genetics.alleles.IKaryotype;
import forestry.api.plugin.IForestryPlugin;
import forestry.api.plugin.ISpeciesTypeBuilder;
import forestry.core.genetics.alleles.AlleleManager;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;

/** A species type: karyotype, life stages and, once built, its species and mutations. */
public abstract class SpeciesType<S extends ISpecies<I>, I extends IIndividual> implements ISpeciesType<S, I> {
    private final ResourceLocation id;
    private final IKaryotype karyotype;
    private final List<ILifeStage> stages;
    private final ILifeStage defaultStage;
    private ImmutableMap<ResourceLocation, S> species = ImmutableMap.of();
    @Nullable
    private IMutationManager<S> mutations;

    protected SpeciesType(ResourceLocation id, IKaryotype karyotype, ISpeciesTypeBuilder builder) {
        this.id = id;
        this.karyotype = karyotype;
        SpeciesTypeBuilder typeBuilder = (SpeciesTypeBuilder) builder;
        this.stages = List.copyOf(typeBuilder.getStages());
        this.defaultStage = typeBuilder.getDefaultStage();
    }

    /** Builds the species and mutations of this type from the registered plugins. */
    public abstract Pair<ImmutableMap<ResourceLocation, S>, IMutationManager<S>> handleSpeciesRegistration(List<IForestryPlugin> plugins);

    public abstract String getBreedingTrackerFile(@Nullable GameProfile profile);

    public abstract IBreedingTracker createBreedingTracker();

    public abstract void initializeBreedingTracker(IBreedingTracker tracker, @Nullable Level level, @Nullable GameProfile profile);

    public abstract Codec<? extends I> getIndividualCodec();

    /** Stores the built species and mutations and makes each species allele resolve to its species. */
    public void onSpeciesRegistered(ImmutableMap<ResourceLocation, S> species, IMutationManager<S> mutations) {
        this.species = species;
        this.mutations = mutations;
        Karyotype kt = karyotype instanceof Karyotype k ? k : null;
        species.forEach((speciesId, value) -> {
            registerSpeciesAllele(speciesId, value);
            if (kt != null) {
                kt.addAllele(karyotype.getSpeciesChromosome(), AlleleManager.INSTANCE.registryAllele(speciesId, karyotype.getSpeciesChromosome()));
            }
        });
    }

    @SuppressWarnings("unchecked")
    private <V> void registerSpeciesAllele(ResourceLocation speciesId, S value) {
        ((forestry.api.genetics.alleles.IRegistryChromosome<Object>) karyotype.getSpeciesChromosome()).register(speciesId, value);
    }

    @Override
    public ResourceLocation id() {
        return id;
    }

    @Override
    public IKaryotype getKaryotype() {
        return karyotype;
    }

    /** The karyotype's default species; when that one is not registered, the first registered species. */
    @Override
    public S getDefaultSpecies() {
        S value = species.get(((Karyotype) karyotype).getDefaultSpeciesId());
        if (value == null && !species.isEmpty()) {
            return species.values().iterator().next();
        }
        if (value == null) {
            throw new IllegalStateException("Species type " + id + " has no species");
        }
        return value;
    }

    @Nullable
    @Override
    public S getSpeciesSafe(ResourceLocation speciesId) {
        return species.get(speciesId);
    }

    @Override
    public S getSpecies(ResourceLocation speciesId) {
        S value = species.get(speciesId);
        if (value == null) {
            throw new NoSuchElementException("No species " + speciesId + " in species type " + id);
        }
        return value;
    }

    @Override
    public List<S> getAllSpecies() {
        return species.values().asList();
    }

    @Override
    public IMutationManager<S> getMutations() {
        if (mutations == null) {
            throw new IllegalStateException("Species of " + id + " are not registered yet");
        }
        return mutations;
    }

    @Override
    public List<ILifeStage> getLifeStages() {
        return stages;
    }

    public ILifeStage getDefaultStage() {
        return defaultStage;
    }

    @Nullable
    @Override
    public ILifeStage getLifeStage(ItemStack stack) {
        for (ILifeStage stage : stages) {
            if (!stack.m_41619_() && stack.m_41720_() == stage.getItemForm()) {
                return stage;
            }
        }
        return null;
    }

    /** Types without special mutation display stages show every position in the default stage. */
    @Override
    public ILifeStage getTypeForMutation(int position) {
        return defaultStage;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T cast() {
        return (T) this;
    }

    @Override
    public String toString() {
        return id.toString();
    }

    /** Collects the karyotype action and life stages given to registerSpeciesType. */
    public static final class SpeciesTypeBuilder implements ISpeciesTypeBuilder {
        private final ResourceLocation id;
        private final forestry.api.plugin.IGeneticRegistration.ISpeciesTypeFactory factory;
        private final List<java.util.function.Consumer<forestry.api.plugin.IKaryotypeBuilder>> karyotypeActions = new ArrayList<>();
        private final List<ILifeStage> stages = new ArrayList<>();
        @Nullable
        private ILifeStage defaultStage;

        public SpeciesTypeBuilder(ResourceLocation id, forestry.api.plugin.IGeneticRegistration.ISpeciesTypeFactory factory) {
            this.id = id;
            this.factory = factory;
        }

        @Override
        public ISpeciesTypeBuilder setKaryotype(java.util.function.Consumer<forestry.api.plugin.IKaryotypeBuilder> action) {
            karyotypeActions.add(action);
            return this;
        }

        @Override
        public ISpeciesTypeBuilder addStages(ILifeStage... added) {
            stages.addAll(List.of(added));
            return this;
        }

        @Override
        public ISpeciesTypeBuilder setDefaultStage(ILifeStage stage) {
            this.defaultStage = stage;
            return this;
        }

        public List<ILifeStage> getStages() {
            return stages;
        }

        public ILifeStage getDefaultStage() {
            return defaultStage != null ? defaultStage : stages.isEmpty() ? null : stages.get(0);
        }

        public ResourceLocation getId() {
            return id;
        }

        /** Runs the karyotype actions and creates the species type through its factory. */
        public ISpeciesType<?, ?> build() {
            Karyotype.Builder karyotype = new Karyotype.Builder();
            karyotypeActions.forEach(action -> action.accept(karyotype));
            return factory.create(karyotype.build(), this);
        }
    }
}
