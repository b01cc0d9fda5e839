/*
 * Three soil pH categories, each returning a fixed lowercase string from the StringRepresentable
 * method; changing a string changes the serialized form.
 */
package com.fendaza.forestryadditions.horticulture;

import net.minecraft.util.StringRepresentable;

public enum SoilPh implements StringRepresentable {
    ACIDIC("acidic"),
    NEUTRAL("neutral"),
    ALKALINE("alkaline");

    private final String name;

    SoilPh(String name) {
        this.name = name;
    }

    @Override
    public String m_7912_() {
        return name;
    }
}
