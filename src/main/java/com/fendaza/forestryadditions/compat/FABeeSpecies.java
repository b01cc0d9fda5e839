/*
 * Four fixed bee species constants, each pairing an id in the forestryadditions namespace with
 * body and stripe RGB colours and a behavior, gathered into an unmodifiable list in declaration
 * order.
 */
package com.fendaza.forestryadditions.compat;

import java.util.List;

import net.minecraft.resources.ResourceLocation;

/** Static registry of the mod's custom bee species. */
public final class FABeeSpecies {

    private FABeeSpecies() {}

    public static final BeeSpeciesDef TEST=
            BeeSpeciesDef.of("bee_test",   0xFFCC00, 0x333333, BeeBehavior.NORMAL);

    public static final BeeSpeciesDef MOON=
            BeeSpeciesDef.of("bee_moon",   0xC8C8FF, 0x3A3A66, BeeBehavior.NOCTURNAL);

    public static final BeeSpeciesDef SUN=
            BeeSpeciesDef.of("bee_sun",    0xFFD54A, 0xFF6B00, BeeBehavior.DIURNAL);

    public static final BeeSpeciesDef CAVE =
            BeeSpeciesDef.of("bee_cave",   0x777777, 0x1A1A1A, BeeBehavior.CAVE);

    /** All custom species. */
    public static final List<BeeSpeciesDef> ALL = List.of(
            TEST, MOON, SUN, CAVE);

    /**
     * Builds ids in the same namespace as BeeSpeciesDef.of, so id("bee_moon") equals MOON.id().
     */
    static ResourceLocation id(String path) {
        return new ResourceLocation("forestryadditions", path);
    }
}
