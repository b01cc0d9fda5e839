/*
 * Defines ten basic bee species and registers them with the apiculture registry, along with two
 * gentle effects used by two of them. Each constant supplies names, colours, a resource item id
 * and that resource's drop chance. register builds one species per constant in declaration order,
 * all sharing one genome that differs only in speed, rain tolerance and effect. isAssociated tests
 * whether a queen belongs to this set or to MagicBeeSpecies.
 */
package com.fendaza.forestryadditions.compat.thaumcraft;

import forestry.api.apiculture.ForestryBeeEffects;
import forestry.api.core.HumidityType;
import forestry.api.core.TemperatureType;
import forestry.api.genetics.alleles.BeeChromosomes;
import forestry.api.genetics.alleles.ForestryAlleles;
import forestry.api.plugin.IApicultureRegistration;
import forestry.apiculture.features.ApicultureItems;
import forestry.apiculture.items.EnumHoneyComb;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.TextColor;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

/** Basic Thaumcraft-themed bee species, each with a honey comb product and one resource product. */
public enum BasicMagicBeeSpecies {
    /**
     * Arguments are the name, the latin epithet, body and stripe colours as RGB, the resource item
     * id, and its drop chance as a fraction, so .05f is 5%.
     */
    DEW("dew", "roscida", 0x63B7B3, 0xDDF5DF, "forestry:honey_drop", .05f),
    MOSS("moss", "muscosa", 0x587745, 0xC7D28D, "minecraft:moss_carpet", .025f),
    WAXWOOD("waxwood", "cerifera", 0xAB803E, 0xEDD59B, "forestry:beeswax", .03f),
    RESIN("resin", "resinosa", 0xC78A2C, 0xFFCD6D, "thaumcraft:amber", .05f),
    CINNABAR("cinnabar", "cinnabarina", 0x923E36, 0xDF9272, "thaumcraft:ore_cinnabar", .05f),
    BRASS("brass", "aeraria", 0x94723A, 0xEDD274, "thaumcraft:nugget_brass", .02f),
    QUARTZ("quartz", "crystallina", 0xC3C9CF, 0xF0E8DF, "minecraft:quartz", .025f),
    SILVERBLOOM("silverbloom", "argentiflora", 0x7B9A9D, 0xCEEBEF, "thaumcraft:shimmerleaf", .02f),
    NITOR("nitor", "lucifera", 0xD59431, 0xF5EAB4, "thaumcraft:nitor_yellow", .005f),
    TAINTED("tainted", "infecta", 0x594366, 0xA778AD, "minecraft:purple_dye", .015f);
    public final String name, latin, resource; public final int body, stripes; public final float chance;
    BasicMagicBeeSpecies(String name, String latin, int body, int stripes, String resource, float chance) { this.name=name; this.latin=latin; this.body=body; this.stripes=stripes; this.resource=resource; this.chance=chance; }
    /**
     * Species ids are bee_magic_ plus the name, e.g. forestryadditions:bee_magic_dew; isAssociated
     * compares queens against these.
     */
    public ResourceLocation id() { return new ResourceLocation("forestryadditions", "bee_magic_" + name); }
    /**
     * Only NITOR and TAINTED get an effect; all others use Forestry's empty effect.
     */
    public ResourceLocation effectId() { return this == NITOR ? GentleMagicBeeEffect.EXPERIENCE : this == TAINTED ? GentleMagicBeeEffect.POLLUTION : ForestryBeeEffects.NONE; }
    /**
     * Builds each id fresh for every comparison and returns false for a queen found in neither
     * enum.
     */
    public static boolean isAssociated(ResourceLocation queen) {
        for (BasicMagicBeeSpecies s : values()) if (s.id().equals(queen)) return true;
        for (MagicBeeSpecies s : MagicBeeSpecies.values()) if (s.id().equals(queen)) return true;
        return false;
    }

    /**
     * Each species gets a honey comb at 25% and its resource at its own chance, so NITOR's .005f
     * is 0.5%. The resource is parsed from its id string and looked up in a built-in registry when
     * register runs. Mutations come from MagicBeeMutations.basic for each bee.
     */
    public static void register(IApicultureRegistration reg) {
        // The two effects are registered under the ids that effectId returns, before the species
        // whose genomes name them.
        reg.registerBeeEffect(GentleMagicBeeEffect.EXPERIENCE, new GentleMagicBeeEffect(false));
        reg.registerBeeEffect(GentleMagicBeeEffect.POLLUTION, new GentleMagicBeeEffect(true));
        for (BasicMagicBeeSpecies bee : values()) {
            // Complexity grows by one every four constants: DEW (ordinal 0) gets 2, CINNABAR (4)
            // gets 3 and NITOR (8) gets 4.
            reg.registerSpecies(bee.id(), "thaumapis", bee.latin, true, TextColor.m_131266_(bee.body))
               .setAuthority("Forestry Additions").setBody(TextColor.m_131266_(bee.body)).setStripes(TextColor.m_131266_(bee.stripes))
               .setTemperature(TemperatureType.NORMAL).setHumidity(HumidityType.NORMAL).setComplexity(2 + bee.ordinal()/4)
               .setGenome(g -> {
                   // BRASS and NITOR are slow while all others are slower, and only DEW and MOSS
                   // tolerate rain.
                   g.set(BeeChromosomes.SPEED, bee == BRASS || bee == NITOR ? ForestryAlleles.SPEED_SLOW : ForestryAlleles.SPEED_SLOWER);
                   g.set(BeeChromosomes.LIFESPAN, ForestryAlleles.LIFESPAN_NORMAL); g.set(BeeChromosomes.FERTILITY, ForestryAlleles.FERTILITY_2);
                   g.set(BeeChromosomes.TEMPERATURE_TOLERANCE, ForestryAlleles.TOLERANCE_BOTH_1); g.set(BeeChromosomes.HUMIDITY_TOLERANCE, ForestryAlleles.TOLERANCE_BOTH_1);
                   g.set(BeeChromosomes.ACTIVITY, ForestryAlleles.ACTIVITY_DIURNAL); g.set(BeeChromosomes.CAVE_DWELLING, false);
                   g.set(BeeChromosomes.TOLERATES_RAIN, bee == DEW || bee == MOSS); g.set(BeeChromosomes.FLOWER_TYPE, ForestryAlleles.FLOWER_TYPE_VANILLA);
                   // The effect allele is looked up by the species' effect id in the allele
                   // registry.
                   g.set(BeeChromosomes.EFFECT, ForestryAlleles.REGISTRY.registryAllele(bee.effectId(), BeeChromosomes.EFFECT));
                   g.set(BeeChromosomes.POLLINATION, ForestryAlleles.POLLINATION_SLOWER); g.set(BeeChromosomes.TERRITORY, ForestryAlleles.TERRITORY_AVERAGE);
               })
               .addProduct(ApicultureItems.BEE_COMBS.stack(EnumHoneyComb.HONEY), .25f)
               .addProduct(new ItemStack(BuiltInRegistries.f_257033_.m_7745_(new ResourceLocation(bee.resource))), bee.chance)
               .addMutations(m -> MagicBeeMutations.basic(bee, m));
        }
    }
}
