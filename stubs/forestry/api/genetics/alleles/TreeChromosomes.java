// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package forestry.api.genetics.alleles;

import forestry.api.arboriculture.genetics.IFruit;
import forestry.api.arboriculture.genetics.ITreeSpecies;
import forestry.core.genetics.alleles.AlleleManager;

import net.minecraft.resources.ResourceLocation;

/**
 * Builds the tree chromosomes once, when the class loads, through AlleleManager.INSTANCE under
 * "forestry" ids. Species and fruit are registry chromosomes.
 */
public final class TreeChromosomes {
    public static final IRegistryChromosome<ITreeSpecies> SPECIES = AlleleManager.INSTANCE.registryChromosome(id("tree_species"), ITreeSpecies.class);
    public static final IValueChromosome<Float> HEIGHT = AlleleManager.INSTANCE.valueChromosome(id("height"), Float.class);
    public static final IValueChromosome<Float> SAPLINGS = AlleleManager.INSTANCE.valueChromosome(id("saplings"), Float.class);
    public static final IRegistryChromosome<IFruit> FRUIT = AlleleManager.INSTANCE.registryChromosome(id("fruit"), IFruit.class);
    public static final IValueChromosome<Float> YIELD = AlleleManager.INSTANCE.valueChromosome(id("yield"), Float.class);
    public static final IValueChromosome<Float> SAPPINESS = AlleleManager.INSTANCE.valueChromosome(id("sappiness"), Float.class);
    public static final IIntegerChromosome MATURATION = AlleleManager.INSTANCE.intChromosome(id("maturation"));
    public static final IIntegerChromosome GIRTH = AlleleManager.INSTANCE.intChromosome(id("girth"));

    private TreeChromosomes() {
    }

    private static ResourceLocation id(String path) {
        return new ResourceLocation("forestry", path);
    }
}
