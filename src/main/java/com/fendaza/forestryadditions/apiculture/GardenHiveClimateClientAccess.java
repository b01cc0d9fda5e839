/*
 * Declares how to store a client-side garden climate with an active flag, temperature, humidity
 * and capture time, and how to check for it.
 */
package com.fendaza.forestryadditions.apiculture;

import forestry.api.core.HumidityType;
import forestry.api.core.TemperatureType;

public interface GardenHiveClimateClientAccess {
    void forestryadditions$setGardenClientClimate(
            boolean active,
            TemperatureType temperature,
            HumidityType humidity,
            long capturedTime);

    boolean forestryadditions$hasGardenClientClimate();
}
