// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package forestry.api.core;

import java.util.List;

public enum TemperatureType {
    ICY, COLD, NORMAL, WARM, HOT, HELLISH;

    public static final List<TemperatureType> VALUES = List.of(values());

    /** The type this many steps higher, capped at the highest. */
    public TemperatureType up(int steps) {
        return VALUES.get(Math.max(0, Math.min(VALUES.size() - 1, ordinal() + steps)));
    }

    public boolean isCoolerOrEqual(TemperatureType other) {
        return ordinal() <= other.ordinal();
    }

    /** The type this many steps lower, capped at the lowest. */
    public TemperatureType down(int steps) {
        return up(-steps);
    }
}
