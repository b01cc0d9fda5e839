/*
 * Keeps, for each level, a set of positions of registered flower-bed block entities, so nearby
 * beds can be found without scanning blocks. register and unregister add and remove a position
 * while holding the lock on the outer map. nearby copies the set under that lock, then filters it
 * by distance and by the block entity now at each position.
 */
package com.fendaza.forestryadditions.horticulture;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

public final class FlowerBedTracker {
    /**
     * WeakHashMap keys let a level's set be dropped once the level is no longer strongly
     * reachable.
     */
    private static final Map<Level, Set<BlockPos>> LOADED = Collections.synchronizedMap(new WeakHashMap<>());

    private FlowerBedTracker() {}

    public static void register(FlowerBedBlockEntity blockEntity) {
        // Block entities with no value from m_58904_() have no level to be filed under, so they
        // are ignored.
        if (blockEntity.m_58904_() == null) return;
        synchronized (LOADED) {
            LOADED.computeIfAbsent(blockEntity.m_58904_(), level -> ConcurrentHashMap.newKeySet()).add(blockEntity.m_58899_().m_7949_());
        }
    }

    public static void unregister(FlowerBedBlockEntity blockEntity) {
        if (blockEntity.m_58904_() == null) return;
        synchronized (LOADED) {
            Set<BlockPos> positions = LOADED.get(blockEntity.m_58904_());
            if (positions != null) positions.remove(blockEntity.m_58899_());
        }
    }

    public static List<FlowerBedBlockEntity> nearby(Level level, BlockPos origin, int radiusX, int radiusY, int radiusZ) {
        final List<BlockPos> positions;
        synchronized (LOADED) {
            Set<BlockPos> current = LOADED.get(level);
            if (current == null) return List.of();
            // Copying inside the lock lets the world lookups below run without holding it.
            positions = new java.util.ArrayList<>(current);
        }
        List<FlowerBedBlockEntity> result = new java.util.ArrayList<>();
        for (BlockPos position : positions) {
            // The box test is per axis and inclusive: with radii 8, 4, 8, a bed 8 blocks off on x
            // and 4 off on y still counts, and one block more on any axis does not.
            if (Math.abs(position.m_123341_() - origin.m_123341_()) > radiusX
                || Math.abs(position.m_123342_() - origin.m_123342_()) > radiusY
                || Math.abs(position.m_123343_() - origin.m_123343_()) > radiusZ) continue;
            // Stale positions whose block entity is gone or of another type are skipped here, not
            // removed.
            if (level.m_7702_(position) instanceof FlowerBedBlockEntity flowerBed) result.add(flowerBed);
        }
        return result;
    }
}
