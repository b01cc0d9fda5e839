// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package forestry.api.genetics;

import forestry.api.core.HumidityType;
import forestry.api.core.TemperatureType;
import forestry.api.core.ToleranceType;

public final class ClimateHelper {
    private ClimateHelper() {
    }

    /** True when the climate is within the tolerated steps around the preferred one. */
    public static boolean isWithinLimits(TemperatureType climate, TemperatureType preferred, ToleranceType tolerance) {
        return within(climate.ordinal(), preferred.ordinal(), tolerance);
    }

    public static boolean isWithinLimits(HumidityType climate, HumidityType preferred, ToleranceType tolerance) {
        return within(climate.ordinal(), preferred.ordinal(), tolerance);
    }

    private static boolean within(int climate, int preferred, ToleranceType tolerance) {
        return climate >= preferred - tolerance.down && climate <= preferred + tolerance.up;
    }
}
