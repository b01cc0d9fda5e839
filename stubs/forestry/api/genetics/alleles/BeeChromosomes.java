// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package forestry.api.genetics.alleles;

import forestry.api.apiculture.BeeActivityType;
import forestry.api.apiculture.IFlowerType;
import forestry.api.apiculture.genetics.IBeeEffect;
import forestry.api.apiculture.genetics.IBeeSpecies;
import forestry.api.core.ToleranceType;
import forestry.core.genetics.alleles.AlleleManager;

import net.minecraft.core.Vec3i;
import net.minecraft.resources.ResourceLocation;

/**
 * Builds the bee chromosomes once, when the class loads, through AlleleManager.INSTANCE, each
 * under a "forestry" id. Species, flower type and effect are registry chromosomes; the others hold
 * plain values or integers.
 */
public final class BeeChromosomes {
    public static final IRegistryChromosome<IBeeSpecies> SPECIES = AlleleManager.INSTANCE.registryChromosome(id("bee_species"), IBeeSpecies.class);
    public static final IValueChromosome<Float> SPEED = AlleleManager.INSTANCE.valueChromosome(id("speed"), Float.class);
    public static final IIntegerChromosome LIFESPAN = AlleleManager.INSTANCE.intChromosome(id("lifespan"));
    public static final IIntegerChromosome FERTILITY = AlleleManager.INSTANCE.intChromosome(id("fertility"));
    public static final IValueChromosome<ToleranceType> TEMPERATURE_TOLERANCE = AlleleManager.INSTANCE.valueChromosome(id("temperature_tolerance"), ToleranceType.class);
    public static final IValueChromosome<ToleranceType> HUMIDITY_TOLERANCE = AlleleManager.INSTANCE.valueChromosome(id("humidity_tolerance"), ToleranceType.class);
    public static final IValueChromosome<BeeActivityType> ACTIVITY = AlleleManager.INSTANCE.valueChromosome(id("activity"), BeeActivityType.class);
    public static final IValueChromosome<Boolean> CAVE_DWELLING = AlleleManager.INSTANCE.valueChromosome(id("cave_dwelling"), Boolean.class);
    public static final IValueChromosome<Boolean> TOLERATES_RAIN = AlleleManager.INSTANCE.valueChromosome(id("tolerates_rain"), Boolean.class);
    public static final IRegistryChromosome<IFlowerType> FLOWER_TYPE = AlleleManager.INSTANCE.registryChromosome(id("flower_type"), IFlowerType.class);
    public static final IRegistryChromosome<IBeeEffect> EFFECT = AlleleManager.INSTANCE.registryChromosome(id("effect"), IBeeEffect.class);
    public static final IIntegerChromosome POLLINATION = AlleleManager.INSTANCE.intChromosome(id("pollination"));
    public static final IValueChromosome<Vec3i> TERRITORY = AlleleManager.INSTANCE.valueChromosome(id("territory"), Vec3i.class);

    private BeeChromosomes() {
    }

    private static ResourceLocation id(String path) {
        return new ResourceLocation("forestry", path);
    }
}
