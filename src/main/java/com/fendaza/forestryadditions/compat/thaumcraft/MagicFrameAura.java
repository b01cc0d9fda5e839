/*
 * Keeps saved per-chunk budgets for the vis that magic frames add to the aura and the flux that
 * frames and void bees remove. budget restarts a chunk's counters every PERIOD_TICKS. recover is
 * throttled per item stack; it adds vis within per-kind and total caps, then cleans flux. purify
 * is throttled per chunk and cleans flux with the void bee quota. clean removes only flux above
 * the residualFlux floor, within a per-period cap.
 */
package com.fendaza.forestryadditions.compat.thaumcraft;

import com.fendaza.forestryadditions.core.FAConfig;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.saveddata.SavedData;

public final class MagicFrameAura extends SavedData {
    public static final int PERIOD_TICKS = 20 * 60;
    /**
     * Keyed by the ChunkPos long of a block position; each value's "Pos" entry is written only on
     * save and read back on load.
     */
    private final Map<Long, CompoundTag> chunks = new HashMap<>();

    public static MagicFrameAura get(ServerLevel level) {
        return level.m_8895_().m_164861_(MagicFrameAura::load, MagicFrameAura::new, "forestryadditions_magic_aura");
    }

    private static MagicFrameAura load(CompoundTag tag) {
        MagicFrameAura result = new MagicFrameAura();
        // 10 is the compound tag type id
        for (Tag value : tag.m_128437_("Chunks", 10)) {
            CompoundTag chunk = (CompoundTag) value;
            result.chunks.put(chunk.m_128454_("Pos"), chunk);
        }
        return result;
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        var list = new ListTag();
        chunks.forEach((pos, value) -> {
            value.m_128356_("Pos", pos);
            list.add(value.m_6426_());
        });
        tag.m_128365_("Chunks", list);
        return tag;
    }

    /**
     * A new window starts when none exists, the clock is behind Started, or a full period has
     * passed. Every key except Pos is dropped, PeakFlux is restored and Started is reset, so
     * Vis_*, TotalVis, FluxRemoved and LastBee start again from zero.
     */
    private CompoundTag budget(ServerLevel level, BlockPos pos) {
        CompoundTag tag = chunks.computeIfAbsent(ChunkPos.m_151388_(pos), ignored -> new CompoundTag());
        long time = level.m_46467_();
        if (!tag.m_128441_("Started") || time < tag.m_128454_("Started") || time - tag.m_128454_("Started") >= PERIOD_TICKS) {
            float peakFlux = tag.m_128457_("PeakFlux");
            tag.m_128431_().removeIf(key -> !key.equals("Pos"));
            tag.m_128350_("PeakFlux", peakFlux);
            tag.m_128356_("Started", time);
        }
        return tag;
    }

    public static void recover(ServerLevel level, BlockPos pos, MagicFrameItem.Kind kind, ItemStack stack) {
        CompoundTag state = stack.m_41784_();
        long now = level.m_46467_();
        if (state.m_128441_("FALastAura") && state.m_128461_("FAAuraDimension").equals(level.m_46472_().m_135782_().toString())
            && now >= state.m_128454_("FALastAura") && now - state.m_128454_("FALastAura") < PERIOD_TICKS) {
            return;
        }
        // The stack is stamped before any vis is computed, so it waits a full period even when
        // nothing could be added; changing dimension lifts the wait.
        state.m_128356_("FALastAura", now);
        state.m_128359_("FAAuraDimension", level.m_46472_().m_135782_().toString());
        MagicFrameAura data = get(level);
        CompoundTag area = data.budget(level, pos);
        float total = ThaumcraftAccess.getAuraBase(level, pos);
        String key = "Vis_" + kind.id;
        // Example: total 200, a kind cap of 10% with 15 used leaves 5; a total cap of 25% with 30
        // used leaves 20; remaining is 5. visFraction 0.05 offers 10, so mined is 5 if the aura
        // has room. It is never negative.
        float remaining = Math.min(total * kind.visCapPercent() / 100F - area.m_128457_(key),
            total * FAConfig.MAGIC_FRAME_TOTAL_VIS_CAP.get().floatValue() / 100F - area.m_128457_("TotalVis"));
        float mined = Math.max(0.0F, Math.min(total * kind.visFraction, Math.min(remaining,
            Math.min(ThaumcraftAccess.capacityRemaining(level, pos), total - ThaumcraftAccess.getVis(level, pos)))));
        if (mined > 0.0F) {
            float before = ThaumcraftAccess.getVis(level, pos);
            ThaumcraftAccess.addVis(level, pos, mined);
            // Counters grow by the vis the aura actually gained, not by the amount requested.
            float actual = Math.max(0.0F, ThaumcraftAccess.getVis(level, pos) - before);
            area.m_128350_(key, area.m_128457_(key) + actual);
            area.m_128350_("TotalVis", area.m_128457_("TotalVis") + actual);
        }
        data.clean(level, pos, area, kind.fluxPerMinute);
        data.m_77762_();
    }

    public static void purify(ServerLevel level, BlockPos pos) {
        MagicFrameAura data = get(level);
        CompoundTag area = data.budget(level, pos);
        long now = level.m_46467_();
        // budget has already run, so a new period clears LastBee and lets the bee through.
        if (area.m_128441_("LastBee") && now >= area.m_128454_("LastBee") && now - area.m_128454_("LastBee") < PERIOD_TICKS) {
            return;
        }
        area.m_128356_("LastBee", now);
        data.clean(level, pos, area, FAConfig.VOID_BEE_FLUX_PER_MINUTE.get().floatValue());
        data.m_77762_();
    }

    /**
     * Example: base 100, minimum 5%, peak 50 gives max(5, 35 - 10) = 25.
     */
    public static float residualFlux(float peak, float base) {
        return Math.max(base * FAConfig.MAGIC_FLUX_MIN_PERCENT.get().floatValue() / 100.0F,
            peak * 0.7F - base * 0.1F);
    }

    /**
     * Example: flux 40 with floor 25 gives excess 15; a cap of 10 with 4 removed leaves 6; quota 8
     * removes 6. PeakFlux never falls, so the floor stays high after flux drops.
     */
    private void clean(ServerLevel level, BlockPos pos, CompoundTag area, float quota) {
        float flux = ThaumcraftAccess.getFlux(level, pos);
        float peak = Math.max(flux, area.m_128457_("PeakFlux"));
        area.m_128350_("PeakFlux", peak);
        float floor = residualFlux(peak, ThaumcraftAccess.getAuraBase(level, pos));
        float excess = Math.max(0.0F, flux - floor);
        float remaining = Math.max(0.0F, FAConfig.MAGIC_FLUX_PER_MINUTE.get().floatValue()
            - area.m_128457_("FluxRemoved"));
        float removed = Math.min(quota, Math.min(excess, remaining));
        if (removed > 0.0F) {
            // FluxRemoved grows by what drainFlux returns, not by the requested amount.
            area.m_128350_("FluxRemoved", area.m_128457_("FluxRemoved") + ThaumcraftAccess.drainFlux(level, pos, removed, false));
        }
    }
}
