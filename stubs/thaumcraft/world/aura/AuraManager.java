// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package thaumcraft.world.aura;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;

/**
 * Vis, flux and aura base per chunk of each level. A chunk starts with vis at its base of 100 and,
 * while below its base, refills by 0.05 vis each game tick (reckoned when the chunk is next read).
 */
public final class AuraManager {
    private static final float BASE = 100F;
    private static final float REFILL_PER_TICK = 0.05F;
    private static final Map<ServerLevel, Map<Long, Aura>> LEVELS = new WeakHashMap<>();

    private static final class Aura {
        float base = BASE;
        float vis = BASE;
        float flux;
        long time;
    }

    private AuraManager() {
    }

    private static Aura aura(ServerLevel level, BlockPos pos) {
        long chunk = ((long) (pos.m_123341_() >> 4) << 32) | ((pos.m_123343_() >> 4) & 0xFFFFFFFFL);
        Aura aura = LEVELS.computeIfAbsent(level, key -> new HashMap<>()).computeIfAbsent(chunk, key -> new Aura());
        long now = level.m_46467_();
        if (aura.vis < aura.base) aura.vis = Math.min(aura.base, aura.vis + REFILL_PER_TICK * (now - aura.time));
        aura.time = now;
        return aura;
    }

    public static void setAuraBase(ServerLevel level, BlockPos pos, float base) {
        aura(level, pos).base = base;
    }

    public static float getAuraBase(ServerLevel level, BlockPos pos) {
        return aura(level, pos).base;
    }

    public static float getVis(ServerLevel level, BlockPos pos) {
        return aura(level, pos).vis;
    }

    public static float getFlux(ServerLevel level, BlockPos pos) {
        return aura(level, pos).flux;
    }

    public static void addVis(ServerLevel level, BlockPos pos, float amount) {
        Aura aura = aura(level, pos);
        aura.vis = Math.max(0F, aura.vis + amount);
    }

    public static void addFlux(ServerLevel level, BlockPos pos, float amount) {
        Aura aura = aura(level, pos);
        aura.flux = Math.max(0F, aura.flux + amount);
    }

    /** Returns the amount drained, at most what is there; simulate changes nothing. */
    public static float drainVis(ServerLevel level, BlockPos pos, float amount, boolean simulate) {
        Aura aura = aura(level, pos);
        float drained = Math.max(0F, Math.min(amount, aura.vis));
        if (!simulate) aura.vis -= drained;
        return drained;
    }

    public static float drainFlux(ServerLevel level, BlockPos pos, float amount, boolean simulate) {
        Aura aura = aura(level, pos);
        float drained = Math.max(0F, Math.min(amount, aura.flux));
        if (!simulate) aura.flux -= drained;
        return drained;
    }
}
