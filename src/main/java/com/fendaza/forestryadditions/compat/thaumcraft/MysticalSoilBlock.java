/*
 * A botany soil fixed at neutral pH and SOIL quality that refuses ordinary plants. It leaves crop
 * sticks and aspect-garden block items to their own handling instead of the soil's interaction.
 * Its random tick forces the WET moisture state whenever water is found nearby; otherwise it falls
 * back to the base soil tick.
 */
package com.fendaza.forestryadditions.compat.thaumcraft;

import com.fendaza.forestryadditions.core.FARegistries;
import com.fendaza.forestryadditions.horticulture.BotanySoilBlock;
import com.fendaza.forestryadditions.horticulture.SoilMoisture;
import com.fendaza.forestryadditions.horticulture.SoilPh;
import com.fendaza.forestryadditions.horticulture.SoilQuality;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

public final class MysticalSoilBlock extends BotanySoilBlock {
    public MysticalSoilBlock() {
        super(SoilPh.NEUTRAL, SoilQuality.SOIL);
        // The default state starts DRY; the random tick switches it to WET once water is found.
        m_49959_(m_49966_().m_61124_(MOISTURE, SoilMoisture.DRY));
    }

    @Override
    protected boolean supportsOrdinaryPlants() {
        return false;
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand,
            BlockHitResult hit) {
        ItemStack held = player.m_21120_(hand);
        // Returning PASS here skips super's soil interaction, leaving the held crop sticks or
        // garden plant to act instead.
        if (held.m_150930_(FARegistries.CROP_STICKS_ITEM.get())) {
            return InteractionResult.PASS;
        }
        if (held.m_41720_() instanceof BlockItem item && AspectGarden.isGardenPlant(item.m_40614_().m_49966_())) {
            return InteractionResult.PASS;
        }
        return super.m_6227_(state, level, pos, player, hand, hit);
    }

    /**
     * Scans a 9x9 area on the soil's own layer and one layer above, 162 positions in all. It
     * returns true at the first fluid in the FluidTags.f_13131_ tag.
     */
    static boolean hasNearbyWater(LevelReader level, BlockPos soil) {
        for (BlockPos check : BlockPos.m_121940_(soil.m_7918_(-4, 0, -4), soil.m_7918_(4, 1, 4))) {
            if (level.m_6425_(check).m_205070_(FluidTags.f_13131_)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void m_213898_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        // Finding water returns before super, so the base tick never changes moisture while water
        // is near. The state is rewritten only when it is not already WET, which avoids redundant
        // block updates.
        if (hasNearbyWater(level, pos)) {
            if (state.m_61143_(MOISTURE) != SoilMoisture.WET) {
                level.m_7731_(pos, state.m_61124_(MOISTURE, SoilMoisture.WET), 3);
            }
            return;
        }
        super.m_213898_(state, level, pos, random);
    }
}
