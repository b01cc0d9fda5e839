/*
 * Turns nearby mature flower beds on plant soil into a bonus strength from 0 to 1 for a bee
 * housing, then scales its production, pollination and territory by that strength. Each result is
 * cached by level and housing position for 20 ticks, so the three modifiers share one scan within
 * that window.
 */
package com.fendaza.forestryadditions.horticulture;

import com.fendaza.forestryadditions.core.FAConfig;

import forestry.api.apiculture.IBeeHousing;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Vec3i;
import net.minecraft.world.level.Level;

public final class FlowerBeeBonuses {
    /**
     * Index plus one over ten gives the strength, so chamomile gives 0.1 and nocturne 1.0.
     */
    private static final List<String> ORDER = List.of("chamomile", "dandelion", "poppy", "violet", "blue_orchid", "lavender", "pansy", "iris", "aurora", "nocturne");
    private static final Map<Level, Map<BlockPos, Entry>> CACHE = new WeakHashMap<>();

    private FlowerBeeBonuses() {}

    public static float strength(IBeeHousing housing) {
        if (!FAConfig.HORTICULTURE_ENABLED.get()) return 0.0F;
        Level level = housing.getWorldObj();
        if (level == null) return 0.0F;
        long now = level.m_46467_();
        Map<BlockPos, Entry> levelCache = CACHE.computeIfAbsent(level, ignored -> new HashMap<>());
        // Cached results stay valid for 20 ticks
        Entry entry = levelCache.get(housing.getCoordinates());
        // The now >= tick check also rejects an entry if the tick value from m_46467_ has moved
        // backwards.
        if (entry != null && now >= entry.tick() && now - entry.tick() < 20L) return entry.strength();
        // Once more than 4096 housings are cached, entries 20 or more ticks old are purged before
        // the new one is stored.
        if (levelCache.size() > 4096) levelCache.entrySet().removeIf(candidate -> now - candidate.getValue().tick() >= 20L);
        float strength = 0.0F;
        for (FlowerBedBlockEntity flowerBed : FlowerBedTracker.nearby(level, housing.getCoordinates(), 8, 4, 8)) {
            if (!flowerBed.isMature() || flowerBed.getFlower() == null) continue;
            if (!BotanySoilBlock.isPlantSoil(level.m_8055_(flowerBed.m_58899_().m_7495_()))) continue;
            String species = flowerBed.getFlower().getSpecies().id().m_135815_();
            // Later species in ORDER give a stronger bonus
            int rank = ORDER.indexOf(species.startsWith("flower_") ? species.substring(7) : species);
            // Only the best bed counts: flower_lavender loses its seven-character prefix, ranks 5
            // and gives 0.6, and a chamomile bed beside it adds nothing.
            if (rank >= 0) strength = Math.max(strength, (rank + 1) / 10.0F);
        }
        levelCache.put(housing.getCoordinates().m_7949_(), new Entry(now, strength));
        return strength;
    }

    /**
     * At full strength, production rises by 25% and pollination by 50%; at strength 0.6,
     * production is multiplied by 1.15.
     */
    public static float production(IBeeHousing housing, float current) { return current * (1.0F + strength(housing) * 0.25F); }
    public static float pollination(IBeeHousing housing, float current) { return current * (1.0F + strength(housing) * 0.50F); }
    public static Vec3i territory(IBeeHousing housing, Vec3i current) {
        // Each axis is scaled and rounded separately: strength 1.0 gives a multiplier of 1.2, so a
        // range of 9 becomes 10.8, which rounds to 11.
        float multiplier = 1.0F + strength(housing) * 0.20F;
        return new Vec3i(Math.round(current.m_123341_() * multiplier), Math.round(current.m_123342_() * multiplier), Math.round(current.m_123343_() * multiplier));
    }

    private record Entry(long tick, float strength) {}
}
