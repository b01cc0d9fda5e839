/*
 * Registers four wild berry world-generation features, each a BerryWorldFeature with no
 * configuration bound to one BerryVariant. All four go through the berry helper, and register(bus)
 * is the only way to attach the private register to the mod bus.
 */
package com.fendaza.forestryadditions.registry;

import com.fendaza.forestryadditions.horticulture.berries.BerryVariant;
import com.fendaza.forestryadditions.horticulture.berries.BerryWorldFeature;

import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class FAFeatures {
    private FAFeatures() {}

    private static final DeferredRegister<Feature<?>> FEATURES =
            DeferredRegister.create(ForgeRegistries.FEATURES, "forestryadditions");

    public static final RegistryObject<Feature<?>> WILD_BILBERRY =
            berry("wild_bilberry", BerryVariant.BILBERRY);

    public static final RegistryObject<Feature<?>> WILD_CRANBERRY =
            berry("wild_cranberry", BerryVariant.CRANBERRY);

    public static final RegistryObject<Feature<?>> WILD_RASPBERRY =
            berry("wild_raspberry", BerryVariant.RASPBERRY);

    /**
     * The id wild_strawberry maps to BerryVariant.WILD_STRAWBERRY, while the other three map to
     * the plain variant names BILBERRY, CRANBERRY and RASPBERRY.
     */
    public static final RegistryObject<Feature<?>> WILD_STRAWBERRY =
            berry("wild_strawberry", BerryVariant.WILD_STRAWBERRY);

    /**
     * The feature is built lazily inside the supplier, so its variant is fixed when the registry
     * creates the single instance for that id.
     */
    private static RegistryObject<Feature<?>> berry(String id, BerryVariant variant) {
        return FEATURES.register(id, () -> new BerryWorldFeature(NoneFeatureConfiguration.f_67815_, variant));
    }

    public static void register(IEventBus bus) {
        FEATURES.register(bus);
    }
}
