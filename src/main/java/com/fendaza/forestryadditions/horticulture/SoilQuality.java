/*
 * Three soil grades, each mapping to a growth multiplier and a pollination multiplier. The values
 * are read from FAConfig on every call rather than cached, so later config changes are picked up.
 */
package com.fendaza.forestryadditions.horticulture;

import com.fendaza.forestryadditions.core.FAConfig;

import java.util.Locale;

public enum SoilQuality {
    SOIL,
    LOAM,
    FLOWERBED;

    public double growthMultiplier() {
        return switch (this) {
            case SOIL -> FAConfig.HORTICULTURE_BASIC_SOIL_GROWTH_MULTIPLIER.get();
            case LOAM -> FAConfig.HORTICULTURE_LOAM_GROWTH_MULTIPLIER.get();
            case FLOWERBED -> FAConfig.HORTICULTURE_FLOWERBED_GROWTH_MULTIPLIER.get();
        };
    }

    public double pollinationMultiplier() {
        return switch (this) {
            case SOIL -> FAConfig.HORTICULTURE_BASIC_SOIL_POLLINATION_MULTIPLIER.get();
            case LOAM -> FAConfig.HORTICULTURE_LOAM_POLLINATION_MULTIPLIER.get();
            case FLOWERBED -> FAConfig.HORTICULTURE_FLOWERBED_POLLINATION_MULTIPLIER.get();
        };
    }

    /**
     * Derived from the constant name, unlike SoilMoisture and SoilPh, which store their strings;
     * FLOWERBED gives "flowerbed", so renaming a constant changes this value.
     */
    public String getSerializedName() {
        return name().toLowerCase(Locale.ROOT);
    }
}
