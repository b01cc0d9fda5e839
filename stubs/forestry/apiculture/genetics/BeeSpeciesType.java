// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package forestry.apiculture.genetics;

import com.google.common.collect.ImmutableMap;
import com.mojang.authlib.GameProfile;
import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import forestry.api.ForestryConstants;
import forestry.api.apiculture.genetics.BeeLifeStage;
import forestry.api.apiculture.genetics.IBee;
import forestry.api.apiculture.genetics.IBeeSpecies;
import forestry.api.apiculture.genetics.IBeeSpeciesType;
import forestry.api.genetics.IBreedingTracker;
import forestry.api.genetics.IGenome;
import forestry.api.genetics.IIndividual;
import forestry.api.genetics.ILifeStage;
import forestry.api.genetics.IMutationManager;
import forestry.api.genetics.alleles.BeeChromosomes;
import forestry.api.genetics.alleles.ForestryAlleles;
import forestry.api.genetics.alleles.IChromosome;
import forestry.api.genetics.alleles.IKaryotype;
import forestry.api.plugin.IForestryPlugin;
import forestry.api.plugin.ISpeciesTypeBuilder;
import forestry.apiimpl.plugin.SpeciesRegistration;
import forestry.core.genetics.BreedingTracker;
import forestry.core.genetics.Individual;
import forestry.core.genetics.SpeciesType;
import forestry.core.genetics.root.BreedingTrackerManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;

/** The bee species type; its species come from the bee builders of IApicultureRegistration. */
public class BeeSpeciesType extends SpeciesType<IBeeSpecies, IBee> implements IBeeSpeciesType {
    public static final ResourceLocation ID = ForestryConstants.forestry("bee");

    private final List<BeeSpeciesBuilder> builders = new ArrayList<>();

    public BeeSpeciesType(IKaryotype karyotype, ISpeciesTypeBuilder builder) {
        super(ID, karyotype, builder);
    }

    /** The Forestry bee karyotype: species chromosome defaulting to the given species, then the gene chromosomes. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void defineKaryotype(forestry.api.plugin.IKaryotypeBuilder karyotype, ResourceLocation defaultSpecies) {
        karyotype.setSpecies(BeeChromosomes.SPECIES, defaultSpecies);
        karyotype.set(BeeChromosomes.SPEED, ForestryAlleles.SPEED_NORMAL);
        karyotype.set((IChromosome) BeeChromosomes.LIFESPAN, ForestryAlleles.LIFESPAN_NORMAL);
        karyotype.set((IChromosome) BeeChromosomes.FERTILITY, ForestryAlleles.FERTILITY_2);
        karyotype.set(BeeChromosomes.TEMPERATURE_TOLERANCE, ForestryAlleles.TOLERANCE_NONE);
        karyotype.set(BeeChromosomes.HUMIDITY_TOLERANCE, ForestryAlleles.TOLERANCE_NONE);
        karyotype.set(BeeChromosomes.ACTIVITY, ForestryAlleles.ACTIVITY_DIURNAL);
        karyotype.set(BeeChromosomes.CAVE_DWELLING, forestry.core.genetics.alleles.AlleleManager.INSTANCE.valueAllele(false, false, (v, d) -> ForestryConstants.forestry("cave_dwelling_false")));
        karyotype.set(BeeChromosomes.TOLERATES_RAIN, forestry.core.genetics.alleles.AlleleManager.INSTANCE.valueAllele(false, false, (v, d) -> ForestryConstants.forestry("tolerates_rain_false")));
        karyotype.set(BeeChromosomes.FLOWER_TYPE, ForestryAlleles.FLOWER_TYPE_VANILLA);
        karyotype.set(BeeChromosomes.EFFECT, ForestryAlleles.EFFECT_NONE);
        karyotype.set((IChromosome) BeeChromosomes.POLLINATION, ForestryAlleles.POLLINATION_AVERAGE);
        karyotype.set(BeeChromosomes.TERRITORY, ForestryAlleles.TERRITORY_AVERAGE);
    }

    public void addBuilder(BeeSpeciesBuilder builder) {
        builders.add(builder);
    }

    @Override
    public Pair<ImmutableMap<ResourceLocation, IBeeSpecies>, IMutationManager<IBeeSpecies>> handleSpeciesRegistration(List<IForestryPlugin> plugins) {
        // The plugins argument is ignored here, so species come only from builders passed to
        // addBuilder, whereas Forestry collects them by having each plugin register its apiculture
        // content.
        return SpeciesRegistration.build(this, builders);
    }

    /** Mutation display: princess + drone give a queen. */
    @Override
    public ILifeStage getTypeForMutation(int position) {
        return switch (position) {
            case 0 -> BeeLifeStage.PRINCESS;
            case 1 -> BeeLifeStage.DRONE;
            default -> BeeLifeStage.QUEEN;
        };
    }

    @Override
    public IBreedingTracker getBreedingTracker(LevelAccessor level, @Nullable GameProfile profile) {
        return BreedingTrackerManager.INSTANCE.getTracker(this, level, profile);
    }

    @Override
    public String getBreedingTrackerFile(@Nullable GameProfile profile) {
        return "ApiaristTracker." + (profile == null ? "common" : profile.getId());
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
        return individual instanceof IBee;
    }

    @Override
    public Codec<Bee> getIndividualCodec() {
        Codec<IGenome> genomeCodec = getKaryotype().getGenomeCodec();
        return RecordCodecBuilder.create(instance -> Individual.fields(instance, genomeCodec).apply(instance,
                (genome, mate, analyzed) -> new Bee(genome, mate.orElse(null), analyzed, 0)));
    }
}
