// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package net.minecraft.client.renderer;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LightLayer;

public final class LevelRenderer {
    private LevelRenderer() {
    }

    /** getLightColor: the level's block and sky light at pos, packed */
    public static int m_109541_(Level level, BlockPos pos) {
        return LightTexture.m_109885_(level.m_45517_(LightLayer.BLOCK, pos), level.m_45517_(LightLayer.SKY, pos));
    }
}
