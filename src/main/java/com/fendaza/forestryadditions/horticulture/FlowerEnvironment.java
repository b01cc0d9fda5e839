/*
 * Gives a flower species' preferred soil pH and moisture by comparing its id with the
 * FlowerGenetics constants. Species not listed fall back to NEUTRAL and NORMAL. For example, poppy
 * prefers ALKALINE and DRY, lavender NEUTRAL and DRY, and iris ACIDIC and WET.
 */
package com.fendaza.forestryadditions.horticulture;

import net.minecraft.resources.ResourceLocation;

public final class FlowerEnvironment {
    private FlowerEnvironment() {}
    public static SoilPh preferredPh(ResourceLocation species) {
        if (species.equals(FlowerGenetics.BLUE_ORCHID) || species.equals(FlowerGenetics.IRIS) || species.equals(FlowerGenetics.NOCTURNE)) return SoilPh.ACIDIC;
        if (species.equals(FlowerGenetics.DANDELION) || species.equals(FlowerGenetics.POPPY) || species.equals(FlowerGenetics.AURORA)) return SoilPh.ALKALINE;
        return SoilPh.NEUTRAL;
    }
    public static SoilMoisture preferredMoisture(ResourceLocation species) {
        if (species.equals(FlowerGenetics.BLUE_ORCHID) || species.equals(FlowerGenetics.IRIS)) return SoilMoisture.WET;
        if (species.equals(FlowerGenetics.LAVENDER) || species.equals(FlowerGenetics.POPPY)) return SoilMoisture.DRY;
        return SoilMoisture.NORMAL;
    }
}
