/*
 * Breaks a grass-type block thousands of times with a server player and checks how often wild
 * vegetable seeds drop and which. breakMany sets the block at one fixed position and has the
 * player destroy it on each of BREAKS rounds, then returns the stacks of every item entity in the
 * level. The first test checks the drop rate, that each drop is a single generation −1 seed of one
 * of seven cultivars, and that all seven appear. The second checks that another block, or the
 * player with an ability flag set, gets nothing, while the same fern broken with the flag cleared
 * does.
 */
package com.fendaza.forestryadditions.horticulture.crops;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import com.fendaza.forestryadditions.core.FARegistries;
import com.mojang.authlib.GameProfile;

import host.ExampleHost;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import org.junit.jupiter.api.Test;

/** Breaking grass now and then drops a wild vegetable seed. */
class WildVegetableSeedDropsTest {
    private static final BlockPos POS = new BlockPos(3, 64, 3);
    /**
     * With 4 %, 3,000 rounds give an expected 120 drops, well inside the 81 to 164 accepted below.
     */
    private static final int BREAKS = 3000;

    private static List<ItemStack> breakMany(ServerLevel level, BlockState state, ServerPlayer player) {
        for (int i = 0; i < BREAKS; i++) {
            // The block is set again before every break, so each round destroys a fresh one.
            level.m_7731_(POS, state, 3);
            player.destroyBlock(POS);
        }
        // Counts every item entity in the level, not just those from this call, so calls on one
        // level add up; the second test relies on its first two calls leaving none.
        return level.entities().stream().filter(e -> e instanceof ItemEntity).map(e -> ((ItemEntity) e).m_32055_()).toList();
    }

    @Test
    void breakingGrassSometimesDropsAWildSeed() {
        ExampleHost.boot();
        ServerLevel level = new ServerLevel(7L, Biomes.f_48202_);
        ServerPlayer player = new ServerPlayer(level, new GameProfile(UUID.randomUUID(), "mower"));
        List<ItemStack> drops = breakMany(level, Blocks.f_50034_.m_49966_(), player);
        // 4 % of 3,000 breaks is 120.
        assertTrue(drops.size() > 80 && drops.size() < 165, "drops: " + drops.size());

        Set<String> kinds = new HashSet<>();
        for (ItemStack seed : drops) {
            // Wild seeds come as single items of generation −1, below the 0 that the seeds made in
            // the other tests carry.
            assertEquals(1, seed.m_41613_());
            if (seed.m_150930_(FARegistries.CUCUMBER_SEEDS.get())) {
                CucumberCultivar cultivar = CucumberData.cultivar(seed);
                assertTrue(cultivar == CucumberCultivar.OTHELLO || cultivar == CucumberCultivar.MASHA, cultivar.name());
                assertEquals(-1, CucumberData.generation(seed));
                kinds.add(cultivar.name());
            } else if (seed.m_150930_(FARegistries.TOMATO_SEEDS.get())) {
                TomatoCultivar cultivar = TomatoData.cultivar(seed);
                assertTrue(cultivar == TomatoCultivar.SWEET_MILLION || cultivar == TomatoCultivar.BLACK_CHERRY, cultivar.name());
                assertEquals(-1, TomatoData.generation(seed));
                kinds.add(cultivar.name());
            } else {
                // Anything that is not a cucumber or tomato seed must be a garden seed, so no
                // other item may drop at all.
                assertTrue(GardenCropData.isGardenSeed(seed), seed.toString());
                GardenCropCultivar cultivar = GardenCropData.cultivar(seed);
                assertTrue(Set.of(GardenCropCultivar.PEA_SUGAR, GardenCropCultivar.CARROT_NANTES,
                        GardenCropCultivar.PEPPER_RAMS_HORN).contains(cultivar), cultivar.name());
                assertEquals(-1, GardenCropData.generation(seed));
                kinds.add(cultivar.name());
            }
        }
        // All seven wild kinds turn up.
        assertEquals(7, kinds.size(), kinds.toString());
    }

    @Test
    void onlySurvivalPlayersBreakingGrassOnTheServerFindSeeds() {
        ExampleHost.boot();
        ServerLevel level = new ServerLevel(7L, Biomes.f_48202_);
        ServerPlayer player = new ServerPlayer(level, new GameProfile(UUID.randomUUID(), "mower"));
        BlockState fern = Blocks.f_50035_.m_49966_();
        // Another block type, broken 3,000 times, leaves no item entity.
        assertEquals(List.of(), breakMany(level, Blocks.f_50069_.m_49966_(), player));
        // With this flag set the fern gives nothing; clearing it below brings seeds back for the
        // same player.
        player.m_150110_().f_35937_ = true;
        assertEquals(List.of(), breakMany(level, fern, player));
        // The same player in survival finds seeds under ferns too.
        player.m_150110_().f_35937_ = false;
        // More than 60 from 3,000 fern breaks, that is above 2 %.
        assertTrue(breakMany(level, fern, player).size() > 60);
    }
}
