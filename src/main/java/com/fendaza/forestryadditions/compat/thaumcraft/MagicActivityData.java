/*
 * Keeps a saved per-level table of long timestamps keyed by chunk position plus effect name, so
 * claim lets an effect fire in a chunk at most once per interval. get loads or creates the shared
 * instance, and m_7176_ saves a copy of the table under "Clocks".
 */
package com.fendaza.forestryadditions.compat.thaumcraft;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.saveddata.SavedData;

public final class MagicActivityData extends SavedData {
    private CompoundTag clocks = new CompoundTag();

    public static MagicActivityData get(ServerLevel level) {
        return level.m_8895_().m_164861_(tag -> {
            MagicActivityData data = new MagicActivityData();
            data.clocks = tag.m_128469_("Clocks");
            return data;
        }, MagicActivityData::new, "forestryadditions_magic_activity");
    }

    /**
     * Example: stored 100, interval 40: now 130 is refused; now 140 succeeds and stores 140. A now
     * below the stored value also succeeds and overwrites it.
     */
    public static boolean claim(ServerLevel level, BlockPos pos, String effect, int interval) {
        MagicActivityData data = get(level);
        String key = ChunkPos.m_151388_(pos) + "_" + effect;
        long now = level.m_46467_();
        if (data.clocks.m_128441_(key) && now >= data.clocks.m_128454_(key) && now - data.clocks.m_128454_(key) < interval) {
            return false;
        }
        data.clocks.m_128356_(key, now);
        data.m_77762_();
        return true;
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        tag.m_128365_("Clocks", clocks.m_6426_());
        return tag;
    }
}
