/*
 * Fixed table of garden crop cultivars, each pairing a string id with a family, temperature, soil
 * moisture, yield, nutrition and crop variant number. The id ties a cultivar to a genetics species
 * id of the form forestryadditions:garden_<id> through speciesId and fromSpecies, and to a
 * translation key through displayName. Every lookup by id falls back to PEA_SUGAR, so callers
 * always receive a cultivar.
 */
package com.fendaza.forestryadditions.horticulture.crops;

import com.fendaza.forestryadditions.horticulture.SoilMoisture;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public enum GardenCropCultivar {
    /**
     * Arguments run id, family, temperature, moisture, yield, nutrition, cropVariant; for example
     * PEA_PREMIUM is wet, yields 4 with nutrition 2 and uses variant 9, and variant numbers rise
     * by one per constant from 8 to 22.
     */
    PEA_SUGAR("pea_sugar", Family.PEA, 20, SoilMoisture.NORMAL, 3, 1, 8),
    PEA_PREMIUM("pea_premium", Family.PEA, 25, SoilMoisture.WET, 4, 2, 9),
    CARROT_NANTES("carrot_nantes", Family.CARROT, 20, SoilMoisture.NORMAL, 3, 1, 10),
    CARROT_CHANTENAY_ROYAL("carrot_chantenay_royal", Family.CARROT, 25, SoilMoisture.NORMAL, 4, 2, 11),
    CARROT_YELLOWSTONE("carrot_yellowstone", Family.CARROT, 25, SoilMoisture.NORMAL, 4, 2, 12),
    PEPPER_RAMS_HORN("pepper_rams_horn", Family.PEPPER, 30, SoilMoisture.NORMAL, 3, 1, 13),
    PEPPER_GUTERA("pepper_gutera", Family.PEPPER, 30, SoilMoisture.WET, 4, 1, 14),
    PEPPER_ALKMAAR("pepper_alkmaar", Family.PEPPER, 30, SoilMoisture.NORMAL, 5, 2, 15),
    DEFAULT_WATERMELON("watermelon_default", Family.WATERMELON, 30, SoilMoisture.WET, 1, 0, 16),
    TRELLIS_PUMPKIN("trellis_pumpkin", Family.PUMPKIN, 25, SoilMoisture.NORMAL, 1, 0, 17),
    WATERMELON_MARBLE("watermelon_marble", Family.WATERMELON, 35, SoilMoisture.WET, 1, 0, 18),
    WATERMELON_MOONLIGHT("watermelon_moonlight", Family.WATERMELON, 30, SoilMoisture.WET, 1, 0, 19),
    WATERMELON_SUGAR_BABY("watermelon_sugar_baby", Family.WATERMELON, 35, SoilMoisture.NORMAL, 1, 0, 20),
    COMMON_WHEAT("wheat_common", Family.WHEAT, 20, SoilMoisture.NORMAL, 1, 0, 21),
    IMPROVED_WHEAT("wheat_improved", Family.WHEAT, 20, SoilMoisture.NORMAL, 3, 0, 22);

    /**
     * Must be unique across constants, because byId returns the first constant whose id matches.
     */
    private final String id;
    private final Family family;
    private final int temperature;
    private final SoilMoisture moisture;
    private final int yield;
    private final int nutrition;
    private final int cropVariant;

    public enum Family {
        PEA, CARROT, PEPPER, WATERMELON, PUMPKIN, WHEAT
    }

    GardenCropCultivar(String id, Family family, int temperature, SoilMoisture moisture, int yield, int nutrition, int cropVariant) {
        this.id = id;
        this.family = family;
        this.temperature = temperature;
        this.moisture = moisture;
        this.yield = yield;
        this.nutrition = nutrition;
        this.cropVariant = cropVariant;
    }

    public String id() {
        return this.id;
    }

    public Family family() {
        return this.family;
    }

    public int temperature() {
        return this.temperature;
    }

    public SoilMoisture moisture() {
        return this.moisture;
    }

    public int yield() {
        return this.yield;
    }

    public int nutrition() {
        return this.nutrition;
    }

    public int cropVariant() {
        return this.cropVariant;
    }

    public ResourceLocation speciesId() {
        return new ResourceLocation("forestryadditions", "garden_" + this.id);
    }

    /**
     * Only the path is used and the namespace is ignored; a leading "garden_" is stripped so this
     * reverses speciesId, e.g. garden_carrot_nantes gives CARROT_NANTES, while an unmatched path
     * yields PEA_SUGAR through byId.
     */
    public static GardenCropCultivar fromSpecies(ResourceLocation speciesId) {
        String path = speciesId.m_135815_();
        return byId(path.startsWith("garden_") ? path.substring("garden_".length()) : path);
    }

    public boolean isHiddenParent() {
        return this == DEFAULT_WATERMELON || this == TRELLIS_PUMPKIN || this == COMMON_WHEAT;
    }

    public boolean isCustomWatermelon() {
        return this == WATERMELON_MARBLE || this == WATERMELON_MOONLIGHT || this == WATERMELON_SUGAR_BABY;
    }

    public Component displayName() {
        return Component.m_237115_("cultivar.forestryadditions.garden_crop." + this.id);
    }

    /**
     * Linear scan over all constants; an unknown, empty or null id matches nothing and returns
     * PEA_SUGAR rather than null.
     */
    public static GardenCropCultivar byId(String id) {
        for (GardenCropCultivar cultivar : values()) {
            if (cultivar.id.equals(id)) {
                return cultivar;
            }
        }
        return PEA_SUGAR;
    }
}
