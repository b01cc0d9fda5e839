/*
 * Soil block that starts dry and turns wet on a random tick when water lies within a 9 by 9 area
 * at its own level or one block above. Without water nearby, it falls back to the base soil
 * block's random tick.
 */
package com.fendaza.forestryadditions.compat.thaumaturge;

import com.fendaza.forestryadditions.horticulture.BotanySoilBlock;
import com.fendaza.forestryadditions.horticulture.SoilMoisture;
import com.fendaza.forestryadditions.horticulture.SoilPh;
import com.fendaza.forestryadditions.horticulture.SoilQuality;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.BlockState;

public final class MysticalSoilBlock extends BotanySoilBlock {
    public MysticalSoilBlock() {
        super(SoilPh.NEUTRAL, SoilQuality.SOIL);
        registerDefaultState(defaultBlockState().setValue(MOISTURE, SoilMoisture.DRY));
    }

    static boolean hasNearbyWater(LevelReader level, BlockPos soil) {
        // Scans x and z from -4 to 4 and y from 0 to 1, which is 162 positions, and stops at the
        // first water fluid.
        for (var check : BlockPos.betweenClosed(soil.offset(-4, 0, -4), soil.offset(4, 1, 4)))
            if (level.getFluidState(check).is(FluidTags.WATER)) return true;
        return false;
    }

    @Override
    public void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        if (hasNearbyWater(level, pos)) {
            // Skips the update when the soil is already wet. Flag 3 notifies neighbours and sends
            // the change to clients.
            if (state.getValue(MOISTURE) != SoilMoisture.WET) level.setBlock(pos, state.setValue(MOISTURE, SoilMoisture.WET), 3);
        } else super.randomTick(state, level, pos, random);
    }
}
