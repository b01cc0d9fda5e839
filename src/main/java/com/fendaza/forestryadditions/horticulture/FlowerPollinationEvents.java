package com.fendaza.forestryadditions.horticulture;

import com.fendaza.forestryadditions.apiculture.PostStormBloomEvents;
import com.fendaza.forestryadditions.core.FAConfig;

import forestry.api.apiculture.IBeeHousing;
import forestry.api.apiculture.genetics.IBee;
import forestry.apiculture.genetics.Bee;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Vec3i;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

/**
 * Wires bee flowering cycles into flower cross-pollination. If there are two
 * or more mature flower beds within the bee's territory we roll the
 * configured pollination chance (scaled by soil pollination multiplier and
 * post-storm bonus), and on success breed two of the flower individuals into
 * offspring planted at a free nearby nursery position.
 */
public final class FlowerPollinationEvents {
    private FlowerPollinationEvents() {}

    /**
     * Runs per bee flowering cycle. It does nothing on the client or while horticulture is
     * disabled.
     */
    public static void onBeeFlowerCycle(IBee bee, IBeeHousing housing) {
        Level level = housing.getWorldObj();
        if (!(level instanceof ServerLevel serverLevel)) return;
        if (!FAConfig.HORTICULTURE_ENABLED.get()) return;

        Vec3i area = Bee.getParticleArea(bee.getGenome(), housing);
        int cap = FAConfig.HORTICULTURE_MAX_POLLINATION_RADIUS.get();
        // Each axis radius is half the bee's area, at least 2 and at most the configured cap.
        // Examples: area 9 gives 4; area 3 gives 1, raised to 2; area 20 with cap 6 gives 6.
        int radiusX = Math.min(cap, Math.max(2, area.m_123341_() / 2));
        int radiusY = Math.min(cap, Math.max(2, area.m_123342_() / 2));
        int radiusZ = Math.min(cap, Math.max(2, area.m_123343_() / 2));

        List<FlowerBedBlockEntity> nearby = FlowerBedTracker.nearby(
                level, housing.getCoordinates(), radiusX, radiusY, radiusZ);
        // A cheap early exit before checking maturity; two beds are needed to have two parents.
        if (nearby.size() < 2) return;

        List<FlowerBedBlockEntity> compatible = new ArrayList<>();
        for (FlowerBedBlockEntity bed : nearby) {
            if (bed.isMature() && bed.getFlower() != null) compatible.add(bed);
        }
        if (compatible.size() < 2) return;

        // Roll pollination success — config chance × soil quality × storm bonus.
        double chance = FAConfig.HORTICULTURE_BEE_POLLINATION_CHANCE.get();
        // The soil multiplier is averaged over all mature beds. Beds with no soil data count as
        // SOIL.
        double qualityMulti = compatible.stream()
                .mapToDouble(bed -> BotanySoilBlock
                        .getQuality(level, bed.m_58899_().m_7495_())
                        .orElse(SoilQuality.SOIL).pollinationMultiplier())
                .average().orElse(1.0);
        chance *= qualityMulti;
        if (PostStormBloomEvents.isActive(level)) {
            chance *= FAConfig.POST_STORM_BLOOM_POLLINATION_MULTIPLIER.get();
        }
        // Example: chance 0.2 with average multiplier 1.5 gives 0.3. Only a roll below the capped
        // value continues.
        if (level.f_46441_.m_188500_() >= Math.min(1.0, chance)) return;

        List<BlockPos> nursery = FlowerBreedingHelper.findNurseryPositions(
                serverLevel,
                compatible.stream().map(BlockEntity::m_58899_).toList(),
                4);
        if (nursery.isEmpty()) return;

        // Shuffle so two random mature flowers become the parents.
        RandomSource rng = level.f_46441_;
        // The shuffle is seeded from the level RNG so parent choice follows the level's random
        // source. Indices 0 and 1 are always two different beds.
        Collections.shuffle(compatible, new Random(rng.m_188505_()));
        FlowerIndividual parentA = compatible.get(0).getFlower();
        FlowerIndividual parentB = compatible.get(1).getFlower();
        // Beds can lose their flower between the scan and this point, so this null check is still
        // needed.
        if (parentA == null || parentB == null) return;
        // The offspring target is picked uniformly among the nursery positions found.
        BlockPos targetNursery = nursery.get(rng.m_188503_(nursery.size()));

        FlowerBreedingHelper.createOffspring(
                serverLevel, targetNursery, parentA, parentB, housing.getOwner());
    }
}
