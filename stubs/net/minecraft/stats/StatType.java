// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package net.minecraft.stats;

import java.util.HashMap;
import java.util.Map;

/** A family of statistics, one Stat per value (the same Stat object for the same value). */
public class StatType<T> {
    private final Map<T, Stat<T>> stats = new HashMap<>();

    public Stat<T> m_12902_(T value) {
        return stats.computeIfAbsent(value, v -> new Stat<>(this, v));
    }
}
