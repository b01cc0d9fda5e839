// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package forestry.api.climate;

import forestry.api.core.HumidityType;
import forestry.api.core.TemperatureType;

public interface IClimateProvider {
    TemperatureType temperature();

    HumidityType humidity();
}
