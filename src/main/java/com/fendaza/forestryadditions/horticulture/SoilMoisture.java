/*
 * Three soil moisture states, each serialized by a stored lowercase string; WateringCanItem moves
 * soil to WET and refuses soil that is already WET.
 */
package com.fendaza.forestryadditions.horticulture;

import net.minecraft.util.StringRepresentable;

public enum SoilMoisture implements StringRepresentable {
    DRY("dry"),
    NORMAL("normal"),
    WET("wet");

    private final String name;

    SoilMoisture(String name) {
        this.name = name;
    }

    @Override
    public String m_7912_() {
        return name;
    }
}
