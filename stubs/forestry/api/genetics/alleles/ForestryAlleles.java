// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package forestry.api.genetics.alleles;

import forestry.api.apiculture.BeeActivityType;
import forestry.api.apiculture.IFlowerType;
import forestry.api.apiculture.genetics.IBeeEffect;
import forestry.api.arboriculture.genetics.IFruit;
import forestry.api.core.ToleranceType;
import forestry.core.genetics.alleles.AlleleManager;

import net.minecraft.core.Vec3i;
import net.minecraft.resources.ResourceLocation;

/**
 * Creates the allele constants once, when the class loads, through AlleleManager.INSTANCE, and
 * every one here is non-dominant. Float alleles go through floatAllele, and integer alleles leave
 * their ids to the manager. Territory, tolerance and activity alleles get fixed ids. Registry
 * alleles name flower types, effects and a fruit on the bee and tree chromosomes, so loading this
 * class also loads BeeChromosomes and TreeChromosomes.
 */
public final class ForestryAlleles {
    /** The allele manager every Forestry allele is created and looked up in. */
    public static final IAlleleManager REGISTRY = AlleleManager.INSTANCE;

    public static final IValueAllele<Float> SPEED_SLOWER = floatAllele(0.6F, false);
    public static final IValueAllele<Float> SPEED_SLOW = floatAllele(0.8F, false);
    public static final IValueAllele<Float> SPEED_NORMAL = floatAllele(1.0F, false);
    public static final IValueAllele<Float> SPEED_FAST = floatAllele(1.2F, false);
    public static final IValueAllele<Float> SPEED_FASTER = floatAllele(1.4F, false);
    public static final IValueAllele<Float> SPEED_FASTEST = floatAllele(1.7F, false);
    public static final IIntegerAllele LIFESPAN_SHORTENED = AlleleManager.INSTANCE.intAllele(20, false);
    public static final IIntegerAllele LIFESPAN_SHORT = AlleleManager.INSTANCE.intAllele(30, false);
    public static final IIntegerAllele LIFESPAN_NORMAL = AlleleManager.INSTANCE.intAllele(40, false);
    public static final IIntegerAllele LIFESPAN_ELONGATED = AlleleManager.INSTANCE.intAllele(45, false);
    public static final IIntegerAllele LIFESPAN_LONGER = AlleleManager.INSTANCE.intAllele(60, false);
    public static final IIntegerAllele LIFESPAN_LONGEST = AlleleManager.INSTANCE.intAllele(70, false);
    public static final IIntegerAllele FERTILITY_1 = AlleleManager.INSTANCE.intAllele(1, false);
    public static final IIntegerAllele FERTILITY_2 = AlleleManager.INSTANCE.intAllele(2, false);
    public static final IIntegerAllele FERTILITY_3 = AlleleManager.INSTANCE.intAllele(3, false);
    public static final IIntegerAllele FERTILITY_4 = AlleleManager.INSTANCE.intAllele(4, false);
    public static final IIntegerAllele POLLINATION_SLOWEST = AlleleManager.INSTANCE.intAllele(5, false);
    public static final IIntegerAllele POLLINATION_SLOWER = AlleleManager.INSTANCE.intAllele(10, false);
    public static final IIntegerAllele POLLINATION_AVERAGE = AlleleManager.INSTANCE.intAllele(20, false);
    public static final IIntegerAllele POLLINATION_FAST = AlleleManager.INSTANCE.intAllele(25, false);
    public static final IIntegerAllele POLLINATION_FASTER = AlleleManager.INSTANCE.intAllele(30, false);
    public static final IIntegerAllele POLLINATION_FASTEST = AlleleManager.INSTANCE.intAllele(35, false);
    /**
     * The id factory ignores the value and dominance it is given, so each of these alleles gets
     * the fixed id named in its lambda.
     */
    public static final IValueAllele<Vec3i> TERRITORY_AVERAGE = AlleleManager.INSTANCE.valueAllele(new Vec3i(9, 6, 9), false, (value, dominant) -> id("territory_average"));
    public static final IValueAllele<Vec3i> TERRITORY_LARGE = AlleleManager.INSTANCE.valueAllele(new Vec3i(11, 8, 11), false, (value, dominant) -> id("territory_large"));
    public static final IValueAllele<Vec3i> TERRITORY_LARGER = AlleleManager.INSTANCE.valueAllele(new Vec3i(13, 12, 13), false, (value, dominant) -> id("territory_larger"));
    public static final IValueAllele<Vec3i> TERRITORY_LARGEST = AlleleManager.INSTANCE.valueAllele(new Vec3i(15, 13, 15), false, (value, dominant) -> id("territory_largest"));
    public static final IValueAllele<ToleranceType> TOLERANCE_NONE = AlleleManager.INSTANCE.valueAllele(ToleranceType.NONE, false, (value, dominant) -> id("tolerance_none"));
    public static final IValueAllele<ToleranceType> TOLERANCE_BOTH_1 = AlleleManager.INSTANCE.valueAllele(ToleranceType.BOTH_1, false, (value, dominant) -> id("tolerance_both_1"));
    public static final IValueAllele<ToleranceType> TOLERANCE_BOTH_2 = AlleleManager.INSTANCE.valueAllele(ToleranceType.BOTH_2, false, (value, dominant) -> id("tolerance_both_2"));
    public static final IValueAllele<ToleranceType> TOLERANCE_BOTH_3 = AlleleManager.INSTANCE.valueAllele(ToleranceType.BOTH_3, false, (value, dominant) -> id("tolerance_both_3"));
    public static final IValueAllele<ToleranceType> TOLERANCE_UP_1 = AlleleManager.INSTANCE.valueAllele(ToleranceType.UP_1, false, (value, dominant) -> id("tolerance_up_1"));
    public static final IValueAllele<ToleranceType> TOLERANCE_DOWN_1 = AlleleManager.INSTANCE.valueAllele(ToleranceType.DOWN_1, false, (value, dominant) -> id("tolerance_down_1"));
    public static final IValueAllele<ToleranceType> TOLERANCE_DOWN_2 = AlleleManager.INSTANCE.valueAllele(ToleranceType.DOWN_2, false, (value, dominant) -> id("tolerance_down_2"));
    public static final IValueAllele<BeeActivityType> ACTIVITY_DIURNAL = AlleleManager.INSTANCE.valueAllele(BeeActivityType.DIURNAL, false, (value, dominant) -> id("activity_diurnal"));
    public static final IValueAllele<BeeActivityType> ACTIVITY_METATURNAL = AlleleManager.INSTANCE.valueAllele(BeeActivityType.METATURNAL, false, (value, dominant) -> id("activity_metaturnal"));
    public static final IRegistryAllele<IFlowerType> FLOWER_TYPE_VANILLA = AlleleManager.INSTANCE.registryAllele(id("flower_type_vanilla"), BeeChromosomes.FLOWER_TYPE);
    public static final IRegistryAllele<IFlowerType> FLOWER_TYPE_CAVE = AlleleManager.INSTANCE.registryAllele(id("flower_type_cave"), BeeChromosomes.FLOWER_TYPE);
    public static final IRegistryAllele<IBeeEffect> EFFECT_NONE = AlleleManager.INSTANCE.registryAllele(id("effect_none"), BeeChromosomes.EFFECT);
    public static final IRegistryAllele<IBeeEffect> EFFECT_MISANTHROPE = AlleleManager.INSTANCE.registryAllele(id("effect_misanthrope"), BeeChromosomes.EFFECT);
    public static final IRegistryAllele<IFruit> FRUIT_NONE = AlleleManager.INSTANCE.registryAllele(id("fruit_none"), TreeChromosomes.FRUIT);
    public static final IIntegerAllele GIRTH_1 = AlleleManager.INSTANCE.intAllele(1, false);
    public static final IIntegerAllele GIRTH_2 = AlleleManager.INSTANCE.intAllele(2, false);
    public static final IIntegerAllele GIRTH_3 = AlleleManager.INSTANCE.intAllele(3, false);
    public static final IValueAllele<Float> HEIGHT_SMALL = floatAllele(0.6F, false);
    public static final IValueAllele<Float> HEIGHT_AVERAGE = floatAllele(1.0F, false);
    public static final IValueAllele<Float> HEIGHT_LARGE = floatAllele(1.5F, false);
    public static final IValueAllele<Float> HEIGHT_LARGER = floatAllele(1.75F, false);
    public static final IIntegerAllele MATURATION_SLOWEST = AlleleManager.INSTANCE.intAllele(1, false);
    public static final IIntegerAllele MATURATION_SLOWER = AlleleManager.INSTANCE.intAllele(2, false);
    public static final IIntegerAllele MATURATION_SLOW = AlleleManager.INSTANCE.intAllele(3, false);
    public static final IIntegerAllele MATURATION_AVERAGE = AlleleManager.INSTANCE.intAllele(4, false);
    public static final IIntegerAllele MATURATION_FAST = AlleleManager.INSTANCE.intAllele(6, false);
    public static final IIntegerAllele MATURATION_FASTER = AlleleManager.INSTANCE.intAllele(8, false);
    public static final IValueAllele<Float> SAPLINGS_LOWEST = floatAllele(0.01F, false);
    public static final IValueAllele<Float> SAPLINGS_LOWER = floatAllele(0.025F, false);
    public static final IValueAllele<Float> SAPLINGS_LOW = floatAllele(0.035F, false);
    public static final IValueAllele<Float> SAPPINESS_LOW = floatAllele(0.2F, false);
    public static final IValueAllele<Float> SAPPINESS_AVERAGE = floatAllele(0.4F, false);
    public static final IValueAllele<Float> SAPPINESS_HIGH = floatAllele(0.6F, false);
    public static final IValueAllele<Float> SAPPINESS_HIGHER = floatAllele(0.8F, false);
    public static final IValueAllele<Float> YIELD_LOWEST = floatAllele(0.025F, false);
    public static final IValueAllele<Float> YIELD_LOW = floatAllele(0.05F, false);
    public static final IValueAllele<Float> YIELD_AVERAGE = floatAllele(0.1F, false);
    public static final IValueAllele<Float> YIELD_HIGH = floatAllele(0.2F, false);
    public static final IValueAllele<Float> YIELD_HIGHEST = floatAllele(0.3F, false);

    private ForestryAlleles() {
    }

    /**
     * The id is built from the value's text: 0.6F, not dominant, gives "forestry:f0p6", and 1.75F,
     * dominant, would give "forestry:f1p75d". Equal values with equal dominance give equal ids, as
     * SPEED_SLOWER and HEIGHT_SMALL both do.
     */
    private static IValueAllele<Float> floatAllele(float value, boolean dominant) {
        return AlleleManager.INSTANCE.valueAllele(value, dominant, (v, d) -> id("f" + v.toString().replace('.', 'p') + (d ? "d" : "")));
    }

    private static ResourceLocation id(String path) {
        return new ResourceLocation("forestry", path);
    }
}
