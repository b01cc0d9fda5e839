// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package net.minecraft.client.renderer;

import java.util.LinkedHashSet;
import java.util.Set;

import net.minecraft.world.level.block.state.properties.WoodType;

/** Sign material sheets; keeps the wood types added for sign textures. */
public final class Sheets {
    private static final Set<WoodType> WOOD_TYPES = new LinkedHashSet<>();

    private Sheets() {
    }

    public static void addWoodType(WoodType woodType) {
        WOOD_TYPES.add(woodType);
    }

    public static Set<WoodType> getWoodTypes() {
        return WOOD_TYPES;
    }
}
