/*
 * Keeps per-chunk, world-saved budgets that limit how much vis magic frames add and how much flux
 * frames and void bees drain. recover runs when a vis-giving frame is worn. A stamp on the frame
 * stack limits each frame to one run per PERIOD_TICKS, then vis is added within several caps and
 * flux is cleaned. purify is limited per chunk through LastBee and only cleans flux. Both fetch
 * the chunk budget, which resets every period except PeakFlux. clean drains flux only down to a
 * residual derived from that peak.
 */
package com.fendaza.forestryadditions.compat.thaumaturge;

import com.leclowndu93150.thaumaturge.api.aura.AuraHelper;
import com.fendaza.forestryadditions.core.FAConfig;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.saveddata.SavedData;

public final class MagicFrameAura extends SavedData {

    /**
     * 1200 ticks, one minute at 20 ticks per second.
     */
    public static final int PERIOD_TICKS = 20 * 60;
    /**
     * Keyed by ChunkPos.asLong. Each tag may hold Pos, Started, PeakFlux, Vis_<kind id>, TotalVis,
     * LastBee and FluxRemoved.
     */
    private final Map<Long, CompoundTag> chunks = new HashMap<>();

    /**
     * Returns the level's single stored instance, creating it empty or loading it through load on
     * first access.
     */
    public static MagicFrameAura get(ServerLevel level) {
        return level.getDataStorage().computeIfAbsent(
                new Factory<>(MagicFrameAura::new, MagicFrameAura::load),
                "forestryadditions_magic_aura"
        );
    }

    private static MagicFrameAura load(CompoundTag tag, HolderLookup.Provider registries) {
        MagicFrameAura result = new MagicFrameAura();
        // Type id 10 asks for compound entries, and each one is re-keyed by the Pos it was saved
        // with.
        for (Tag entry : tag.getList("Chunks", 10)) {
            CompoundTag chunk = (CompoundTag) entry;
            result.chunks.put(chunk.getLong("Pos"), chunk);
        }
        return result;
    }

    @Override
    public CompoundTag save(CompoundTag tag, HolderLookup.Provider registries) {
        ListTag entries = new ListTag();
        this.chunks.forEach((pos, value) -> {
            // Pos is written into the live tag before copying, because load relies on it to
            // rebuild the map key.
            value.putLong("Pos", pos);
            entries.add(value.copy());
        });
        tag.put("Chunks", entries);
        return tag;
    }

    // Per-chunk budget; resets every period but keeps the observed peak flux.
    private CompoundTag budget(ServerLevel level, BlockPos pos) {
        CompoundTag budget = this.chunks.computeIfAbsent(ChunkPos.asLong(pos), key -> new CompoundTag());
        long now = level.getGameTime();
        // The window restarts when no window exists, when game time is earlier than Started, or
        // after a full period. The reset clears every key except Pos, so all per-window counters
        // restart at zero while PeakFlux is carried over.
        if (!budget.contains("Started")
                || now < budget.getLong("Started")
                || now - budget.getLong("Started") >= PERIOD_TICKS) {
            float peak = budget.getFloat("PeakFlux");
            budget.getAllKeys().removeIf(key -> !key.equals("Pos"));
            budget.putFloat("PeakFlux", peak);
            budget.putLong("Started", now);
        }
        return budget;
    }

    public static void recover(ServerLevel level, BlockPos pos, MagicFrameItem.Kind kind, ItemStack frame) {
        CompoundTag stamp = frame.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
        long now = level.getGameTime();
        // Skips the run when this stack was already stamped in the same dimension within the
        // current period. A stamp from another dimension, or one whose time lies in the future,
        // lets it run again.
        if (stamp.contains("FALastAura")
                && stamp.getString("FAAuraDimension").equals(level.dimension().location().toString())
                && now >= stamp.getLong("FALastAura")
                && now - stamp.getLong("FALastAura") < PERIOD_TICKS) {
            return;
        }
        stamp.putLong("FALastAura", now);
        stamp.putString("FAAuraDimension", level.dimension().location().toString());
        frame.set(DataComponents.CUSTOM_DATA, CustomData.of(stamp));

        MagicFrameAura data = get(level);
        CompoundTag budget = data.budget(level, pos);
        float base = AuraHelper.getAuraBase(level, pos);
        String key = "Vis_" + kind.id;
        // Remaining allowance for this kind in the window. For example, base 500 and a 10% cap
        // allow 50; with 20 already added, 30 remains.
        float kindBudget = base * kind.visCapPercent() / 100f - budget.getFloat(key);
        float totalBudget = base * FAConfig.MAGIC_FRAME_TOTAL_VIS_CAP.get().floatValue() / 100f
                - budget.getFloat("TotalVis");
        // The request is the smallest of five limits: the per-use fraction of base (THAUM 0.015 ×
        // 500 = 7.5), the kind allowance, the total allowance, the chunk's remaining capacity, and
        // the gap up to base.
        float request = Math.min(base * kind.visFraction, Math.min(
                kindBudget,
                Math.min(
                        totalBudget,
                        Math.min(AuraHelper.capacityRemaining(level, pos), base - AuraHelper.getVis(level, pos))
                )
        ));
        // Any limit can be negative once spent or exceeded, so the request is clamped to zero.
        request = Math.max(0, request);
        if (request > 0) {
            float before = AuraHelper.getVis(level, pos);
            AuraHelper.addVis(level, pos, request);
            // Only the vis that was actually added, measured before and after, is charged to the
            // budgets.
            float actual = Math.max(0, AuraHelper.getVis(level, pos) - before);
            budget.putFloat(key, budget.getFloat(key) + actual);
            budget.putFloat("TotalVis", budget.getFloat("TotalVis") + actual);
        }
        // Runs even when no vis was added. Kinds whose fluxPerMinute is 0 request nothing but
        // still update PeakFlux.
        data.clean(level, pos, budget, kind.fluxPerMinute);
        data.setDirty();
    }

    public static void purify(ServerLevel level, BlockPos pos) {
        MagicFrameAura data = get(level);
        CompoundTag budget = data.budget(level, pos);
        long now = level.getGameTime();
        // LastBee lives in the chunk budget, so all void bees in one chunk share one purification
        // per period.
        if (budget.contains("LastBee")
                && now >= budget.getLong("LastBee")
                && now - budget.getLong("LastBee") < PERIOD_TICKS) {
            return;
        }
        budget.putLong("LastBee", now);
        data.clean(level, pos, budget, FAConfig.VOID_BEE_FLUX_PER_MINUTE.get().floatValue());
        data.setDirty();
    }

    // Flux level below which cleaning stops.
    public static float residualFlux(float peak, float base) {
        return Math.max(
                base * FAConfig.MAGIC_FLUX_MIN_PERCENT.get().floatValue() / 100f,
                peak * 0.7f - base * 0.1f
        );
    }

    private void clean(ServerLevel level, BlockPos pos, CompoundTag budget, float requested) {
        float flux = AuraHelper.getFlux(level, pos);
        // The peak only grows within a window and survives budget resets.
        float peak = Math.max(flux, budget.getFloat("PeakFlux"));
        budget.putFloat("PeakFlux", peak);
        float excess = Math.max(0,
                flux - residualFlux(peak, AuraHelper.getAuraBase(level, pos))
        );
        // The amount is the smallest of the caller's request, the excess above the residual, and
        // what is left of the per-window MAGIC_FLUX_PER_MINUTE allowance after FluxRemoved.
        float amount = Math.min(requested, Math.min(
                excess,
                Math.max(0, FAConfig.MAGIC_FLUX_PER_MINUTE.get().floatValue() - budget.getFloat("FluxRemoved"))
        ));
        if (amount > 0) {
            // Counts the value drainFlux returns rather than the amount asked for.
            budget.putFloat(
                    "FluxRemoved",
                    budget.getFloat("FluxRemoved") + AuraHelper.drainFlux(level, pos, amount, false)
            );
        }
    }
}
