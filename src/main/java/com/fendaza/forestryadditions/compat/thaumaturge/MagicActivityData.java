/*
 * Per-level saved data that stores, for each chunk and effect name, the game time of the last
 * successful claim. Bee effects use it to throttle themselves. claim reads and updates a clock and
 * marks the data dirty, so the game later writes it through save.
 */
package com.fendaza.forestryadditions.compat.thaumaturge;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.saveddata.SavedData;

public final class MagicActivityData extends SavedData {
    /**
     * Keys are the chunk's packed long, an underscore and the effect name; values are game times.
     */
    private CompoundTag clocks = new CompoundTag();

    public static MagicActivityData get(ServerLevel level) {
        // Loaded or created under the storage name forestryadditions_magic_activity. A save
        // without a Clocks tag gives an empty compound.
        return level.getDataStorage().computeIfAbsent(new SavedData.Factory<>(MagicActivityData::new, (tag, provider) -> {
            var data = new MagicActivityData();
            data.clocks = tag.getCompound("Clocks");
            return data;
        }), "forestryadditions_magic_activity");
    }

    public static boolean claim(ServerLevel level, BlockPos pos, String effect, int interval) {
        var data = get(level);
        // One clock per chunk and effect
        var key = ChunkPos.asLong(pos) + "_" + effect;
        var now = level.getGameTime();
        // A claim is refused only when a clock exists and fewer than interval ticks have passed
        // since it. For example, with a claim at 5000 and interval 1200, tick 6199 is refused and
        // tick 6200 succeeds. A stored time later than now also lets the claim through and resets
        // the clock.
        if (data.clocks.contains(key) && now >= data.clocks.getLong(key) && now - data.clocks.getLong(key) < interval) {
            return false;
        }
        data.clocks.putLong(key, now);
        data.setDirty();
        return true;
    }

    @Override
    public CompoundTag save(CompoundTag tag, HolderLookup.Provider provider) {
        // Writes a copy of the clocks, so later claims change only the live compound.
        tag.put("Clocks", clocks.copy());
        return tag;
    }
}
