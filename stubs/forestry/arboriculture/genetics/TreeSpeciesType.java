// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package forestry.arboriculture.genetics;

import com.google.common.collect.ImmutableMap;
import com.mojang.authlib.GameProfile;
import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import forestry.api.ForestryConstants;
import forestry.api.arboriculture.genetics.ITree;
import forestry.api.arboriculture.genetics.ITreeSpecies;
import forestry.api.arboriculture.genetics.ITreeSpeciesType;
import forestry.api.genetics.IBreedingTracker;
import forestry.api.genetics.IGenome;
import forestry.api.genetics.IIndividual;
import forestry.api.genetics.ILifeStage;
import forestry.api.genetics.IMutationManager;
import forestry.api.genetics.alleles.TreeChromosomes;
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

/** The tree species type; its species come from the tree builders of IArboricultureRegistration. */
public class TreeSpeciesType extends SpeciesType<ITreeSpecies, ITree> implements ITreeSpeciesType {
    public static final ResourceLocation ID = ForestryConstants.forestry("tree");

    private final List<TreeSpeciesBuilder> builders = new ArrayList<>();

    public TreeSpeciesType(IKaryotype karyotype, ISpeciesTypeBuilder builder) {
        super(ID, karyotype, builder);
    }

    /** The Forestry tree karyotype: species chromosome defaulting to the given species, then the gene chromosomes. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void defineKaryotype(forestry.api.plugin.IKaryotypeBuilder karyotype, ResourceLocation defaultSpecies) {
        karyotype.setSpecies(TreeChromosomes.SPECIES, defaultSpecies);
        karyotype.set(TreeChromosomes.HEIGHT, ForestryAlleles.HEIGHT_AVERAGE);
        karyotype.set(TreeChromosomes.SAPLINGS, ForestryAlleles.SAPLINGS_LOW);
        karyotype.set(TreeChromosomes.FRUIT, ForestryAlleles.FRUIT_NONE);
        karyotype.set(TreeChromosomes.YIELD, ForestryAlleles.YIELD_AVERAGE);
        karyotype.set(TreeChromosomes.SAPPINESS, ForestryAlleles.SAPPINESS_AVERAGE);
        karyotype.set((IChromosome) TreeChromosomes.MATURATION, ForestryAlleles.MATURATION_AVERAGE);
        karyotype.set((IChromosome) TreeChromosomes.GIRTH, ForestryAlleles.GIRTH_1);
    }

    public void addBuilder(TreeSpeciesBuilder builder) {
        builders.add(builder);
    }

    @Override
    public Pair<ImmutableMap<ResourceLocation, ITreeSpecies>, IMutationManager<ITreeSpecies>> handleSpeciesRegistration(List<IForestryPlugin> plugins) {
        // The plugins argument is ignored in this stub: species come only from the builders handed
        // to addBuilder beforehand. Forestry instead asks each plugin to register its trees during
        // this call, so builders added after it are never built.
        return SpeciesRegistration.build(this, builders);
    }

    @Override
    public IBreedingTracker getBreedingTracker(LevelAccessor level, @Nullable GameProfile profile) {
        return BreedingTrackerManager.INSTANCE.getTracker(this, level, profile);
    }

    @Override
    public String getBreedingTrackerFile(@Nullable GameProfile profile) {
        return "ArboristTracker." + (profile == null ? "common" : profile.getId());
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
        return individual instanceof ITree;
    }

    @Override
    public Codec<Tree> getIndividualCodec() {
        Codec<IGenome> genomeCodec = getKaryotype().getGenomeCodec();
        return RecordCodecBuilder.create(instance -> Individual.fields(instance, genomeCodec).apply(instance,
                (genome, mate, analyzed) -> {
                    Tree tree = new Tree(genome);
                    tree.setMate(mate.orElse(null));
                    if (analyzed) {
                        tree.analyze();
                    }
                    return tree;
                }));
    }
}
