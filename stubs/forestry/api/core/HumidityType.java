// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package forestry.api.core;

import java.util.List;

public enum HumidityType {
    ARID, NORMAL, DAMP;

    public static final List<HumidityType> VALUES = List.of(values());

    /** The type this many steps higher, capped at the highest. */
    public HumidityType up(int steps) {
        return VALUES.get(Math.max(0, Math.min(VALUES.size() - 1, ordinal() + steps)));
    }

    /** The type this many steps lower, capped at the lowest. */
    public HumidityType down(int steps) {
        return up(-steps);
    }
}
