// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package forestry.lepidopterology.genetics;

import com.google.common.collect.ImmutableMap;
import com.mojang.authlib.GameProfile;
import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import forestry.api.ForestryConstants;
import forestry.api.genetics.IBreedingTracker;
import forestry.api.genetics.IGenome;
import forestry.api.genetics.IIndividual;
import forestry.api.genetics.IMutationManager;
import forestry.api.genetics.alleles.IKaryotype;
import forestry.api.genetics.alleles.IRegistryChromosome;
import forestry.api.lepidopterology.genetics.IButterfly;
import forestry.api.plugin.IForestryPlugin;
import forestry.api.plugin.IKaryotypeBuilder;
import forestry.api.plugin.ISpeciesTypeBuilder;
import forestry.apiimpl.plugin.MutationsRegistration;
import forestry.apiimpl.plugin.SpeciesBuilder;
import forestry.apiimpl.plugin.SpeciesRegistration;
import forestry.core.genetics.BreedingTracker;
import forestry.core.genetics.Individual;
import forestry.core.genetics.SpeciesType;
import forestry.core.genetics.alleles.AlleleManager;
import forestry.core.genetics.root.BreedingTrackerManager;
import forestry.lepidopterology.entities.EntityButterfly;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;

/**
 * Forestry's butterflies: a karyotype of the species chromosome, and Forestry's cabbage white as
 * their one species. spawnButterflyInWorld releases a butterfly into a level as an entity.
 */
public class ButterflySpeciesType extends SpeciesType<ButterflySpecies, IButterfly> {
    public static final ResourceLocation ID = ForestryConstants.forestry("butterfly");
    public static final ResourceLocation CABBAGE_WHITE = ForestryConstants.forestry("butterfly_cabbage_white");
    public static final IRegistryChromosome<ButterflySpecies> SPECIES =
            AlleleManager.INSTANCE.registryChromosome(ForestryConstants.forestry("butterfly_species"), ButterflySpecies.class);

    public ButterflySpeciesType(IKaryotype karyotype, ISpeciesTypeBuilder builder) {
        super(ID, karyotype, builder);
    }

    /**
     * Only the species chromosome is set, with cabbage white as the default; Forestry's butterfly
     * karyotype also carries trait chromosomes such as speed, lifespan and fertility, which this
     * stub lacks.
     */
    public static void defineKaryotype(IKaryotypeBuilder karyotype) {
        karyotype.setSpecies(SPECIES, CABBAGE_WHITE);
    }

    /**
     * The plugins argument is ignored, so only cabbage white is built and it has no mutations;
     * Forestry instead gathers its butterfly species and mutations from each registered plugin.
     */
    @Override
    public Pair<ImmutableMap<ResourceLocation, ButterflySpecies>, IMutationManager<ButterflySpecies>> handleSpeciesRegistration(List<IForestryPlugin> plugins) {
        Builder cabbageWhite = new Builder(CABBAGE_WHITE, "pieris", "rapae");
        cabbageWhite.setAuthority("Linnaeus");
        return SpeciesRegistration.build(this, List.of(cabbageWhite));
    }

    /** The butterfly as an entity at x, y, z, added to the level. */
    public EntityButterfly spawnButterflyInWorld(Level level, IButterfly butterfly, double x, double y, double z) {
        EntityButterfly entity = new EntityButterfly(EntityButterfly.TYPE, level);
        entity.setIndividual(butterfly);
        entity.m_6034_(x, y, z);
        level.m_7967_(entity);
        return entity;
    }

    @Override
    public IBreedingTracker getBreedingTracker(LevelAccessor level, @Nullable GameProfile profile) {
        return BreedingTrackerManager.INSTANCE.getTracker(this, level, profile);
    }

    @Override
    public String getBreedingTrackerFile(@Nullable GameProfile profile) {
        return "LepidopteristTracker." + (profile == null ? "common" : profile.getId());
    }

    @Override
    public IBreedingTracker createBreedingTracker() {
        return new BreedingTracker(ID);
    }

    @Override
    public void initializeBreedingTracker(IBreedingTracker tracker, @Nullable Level level, @Nullable GameProfile profile) {
        if (tracker instanceof BreedingTracker breedingTracker) {
            breedingTracker.setLevel(level);
            breedingTracker.setUsername(profile);
        }
    }

    @Override
    public boolean isMember(IIndividual individual) {
        return individual instanceof IButterfly;
    }

    @Override
    public Codec<Butterfly> getIndividualCodec() {
        Codec<IGenome> genomeCodec = getKaryotype().getGenomeCodec();
        return RecordCodecBuilder.create(instance -> Individual.fields(instance, genomeCodec).apply(instance,
                (genome, mate, analyzed) -> {
                    Butterfly butterfly = new Butterfly(genome);
                    butterfly.setMate(mate.orElse(null));
                    if (analyzed) {
                        butterfly.analyze();
                    }
                    return butterfly;
                }));
    }

    private static final class Builder extends SpeciesBuilder<ButterflySpeciesType, ButterflySpecies, Builder> {
        Builder(ResourceLocation id, String genus, String species) {
            super(id, genus, species, new MutationsRegistration(id));
        }

        @Override
        public ISpeciesFactory<ButterflySpeciesType, ButterflySpecies, Builder> createSpeciesFactory() {
            return ButterflySpecies::new;
        }
    }
}
