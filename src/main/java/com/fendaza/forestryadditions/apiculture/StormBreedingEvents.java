/*
 * Adds storm-linked extras to bee housings. During an eligible post-storm bloom a housing may add
 * storm nectar and enhanced pollen to its products, and a housing charged by chargeHousing gets a
 * mutation bonus and a production multiplier until the charge expires. Charges are kept in
 * per-dimension saved data as a packed block position mapped to an expiry game tick. isCharged
 * prunes expired charges on each query and accepts a charge at the exact position or any charge
 * within the configured radius. When the breeding feature is off, each path leaves its input
 * unchanged.
 */
package com.fendaza.forestryadditions.apiculture;

import com.fendaza.forestryadditions.core.FAConfig;
import com.fendaza.forestryadditions.core.FARegistries;

import forestry.api.apiculture.IBeeHousing;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.SavedData;

public final class StormBreedingEvents {

    private static final String DATA_NAME = "forestryadditions_storm_breeding";
    private static final int TICKS_PER_SECOND = 20;

    private StormBreedingEvents() {
    }

    public static void appendPostStormProducts(IBeeHousing housing, List<ItemStack> products) {
        if (!FAConfig.POST_STORM_BREEDING_ENABLED.get() || !PostStormBloomEvents.isEligible(housing)) {
            return;
        }

        Level level = housing.getWorldObj();
        // Each item rolls independently against its own chance, so one call can add both items,
        // one of them or neither.
        if (level.f_46441_.m_188500_() < FAConfig.STORM_NECTAR_DROP_CHANCE.get()) {
            products.add(new ItemStack((ItemLike) FARegistries.STORM_NECTAR.get()));
        }
        if (level.f_46441_.m_188500_() < FAConfig.ENHANCED_POLLEN_DROP_CHANCE.get()) {
            products.add(new ItemStack((ItemLike) FARegistries.ENHANCED_POLLEN.get()));
        }
    }

    public static boolean chargeHousing(ServerLevel level, BlockPos housingPos) {
        if (!FAConfig.POST_STORM_BREEDING_ENABLED.get()) {
            return false;
        }

        // Recharging a position replaces its expiry rather than extending it. For example, 60
        // seconds at game time 1000 gives 2200.
        long until = level.m_46467_() + FAConfig.ENHANCED_POLLEN_CHARGE_SECONDS.get() * (long) TICKS_PER_SECOND;
        ChargeSavedData data = getData(level);
        data.charges.put(housingPos.m_121878_(), until);
        data.m_77762_();
        return true;
    }

    public static float modifyMutation(IBeeHousing housing, float currentChance) {
        if (FAConfig.POST_STORM_BREEDING_ENABLED.get() && housing.getWorldObj() instanceof ServerLevel level && isCharged(level, housing.getCoordinates())) {
            // The bonus is in percentage points: 15 raises 0.2 to 0.35, and the result is capped
            // at 1.0.
            return Math.min(1.0F, currentChance + FAConfig.ENHANCED_POLLEN_MUTATION_BONUS.get().floatValue() / 100.0F);
        }
        return currentChance;
    }

    public static float modifyProduction(IBeeHousing housing, float currentProduction) {
        if (FAConfig.POST_STORM_BREEDING_ENABLED.get() && housing.getWorldObj() instanceof ServerLevel level && isCharged(level, housing.getCoordinates())) {
            return currentProduction * FAConfig.ENHANCED_POLLEN_PRODUCTION_MULTIPLIER.get().floatValue();
        }
        return currentProduction;
    }

    /**
     * Expired entries are removed before the lookup so they can never match. The data is marked
     * for saving only if something was removed, and this holds on each of the three return paths.
     */
    public static boolean isCharged(ServerLevel level, BlockPos housingPos) {
        ChargeSavedData data = getData(level);
        long gameTime = level.m_46467_();
        boolean dirty = data.removeExpired(gameTime);
        long exactUntil = data.charges.getOrDefault(housingPos.m_121878_(), 0L);
        if (exactUntil > gameTime) {
            if (dirty) {
                data.m_77762_();
            }
            return true;
        }

        // Any charged block within the search radius counts, so multiblock housings share a charge
        int radius = FAConfig.ENHANCED_POLLEN_ALVEARY_SEARCH_RADIUS.get();
        // Positions are compared by squared distance. With radius 2, an offset of (1,1,1) at
        // squared distance 3 counts, but (2,1,0) at 5 does not.
        int radiusSquared = radius * radius;
        for (Map.Entry<Long, Long> entry : data.charges.entrySet()) {
            BlockPos chargedPos = BlockPos.m_122022_(entry.getKey());
            if (chargedPos.m_123331_(housingPos) <= radiusSquared) {
                if (dirty) {
                    data.m_77762_();
                }
                return true;
            }
        }

        if (dirty) {
            data.m_77762_();
        }
        return false;
    }

    private static ChargeSavedData getData(ServerLevel level) {
        return level.m_8895_().m_164861_(ChargeSavedData::load, ChargeSavedData::new, DATA_NAME);
    }

    private static final class ChargeSavedData extends SavedData {

        /**
         * Maps a position packed into a long to the game tick at which its charge ends, holding
         * one entry per position.
         */
        private final Map<Long, Long> charges = new HashMap<>();

        private static ChargeSavedData load(CompoundTag tag) {
            ChargeSavedData data = new ChargeSavedData();
            // 10 is the compound tag type id
            ListTag entries = tag.m_128437_("Charges", 10);
            for (int i = 0; i < entries.size(); i++) {
                CompoundTag entry = entries.m_128728_(i);
                data.charges.put(entry.m_128454_("Pos"), entry.m_128454_("Until"));
            }
            return data;
        }

        /**
         * Drops every entry whose expiry is at or before gameTime, which matches the strict
         * "greater than" test isCharged uses for live charges.
         */
        private boolean removeExpired(long gameTime) {
            boolean removed = false;
            Iterator<Map.Entry<Long, Long>> iterator = charges.entrySet().iterator();
            while (iterator.hasNext()) {
                if (iterator.next().getValue() <= gameTime) {
                    iterator.remove();
                    removed = true;
                }
            }
            return removed;
        }

        @Override
        public CompoundTag m_7176_(CompoundTag tag) {
            // Each charge becomes a compound with Pos and Until longs inside a "Charges" list, the
            // same shape load reads back.
            ListTag entries = new ListTag();
            for (Map.Entry<Long, Long> charge : charges.entrySet()) {
                CompoundTag entry = new CompoundTag();
                entry.m_128356_("Pos", charge.getKey());
                entry.m_128356_("Until", charge.getValue());
                entries.add(entry);
            }
            tag.m_128365_("Charges", entries);
            return tag;
        }
    }
}
