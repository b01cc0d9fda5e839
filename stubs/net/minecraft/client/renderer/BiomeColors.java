// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package net.minecraft.client.renderer;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockAndTintGetter;
import net.minecraft.world.level.FoliageColor;

public final class BiomeColors {
    private BiomeColors() {
    }

    /**
     * getAverageFoliageColor. The stand-in levels carry no biome colour data, so this is the
     * default foliage colour everywhere.
     */
    public static int m_108804_(BlockAndTintGetter level, BlockPos pos) {
        return FoliageColor.m_46113_();
    }
}
