/*
 * Tomato cultivars, each with a string id, comfortable temperature, required soil moisture,
 * harvest value and crop variant number. speciesId maps each constant to its TomatoGenetics id.
 * byId and fromSpecies find cultivars by linear scan and fall back to YELLOW_PEAR when nothing
 * matches.
 */
package com.fendaza.forestryadditions.horticulture.crops;

import com.fendaza.forestryadditions.horticulture.SoilMoisture;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public enum TomatoCultivar {
    YELLOW_PEAR("yellow_pear", 25, SoilMoisture.NORMAL, 3, 1),
    SWEET_MILLION("sweet_million", 25, SoilMoisture.WET, 4, 2),
    BLACK_CHERRY("black_cherry", 30, SoilMoisture.NORMAL, 3, 3),
    SUN_GOLD("sun_gold", 30, SoilMoisture.NORMAL, 5, 4),
    BUFFALOSUN("buffalosun", 30, SoilMoisture.NORMAL, 5, 5);

    private final String id;
    private final int comfortableTemperature;
    private final SoilMoisture requiredMoisture;
    private final int harvest;
    private final int cropVariant;

    TomatoCultivar(String id, int comfortableTemperature, SoilMoisture requiredMoisture, int harvest, int cropVariant) {
        this.id = id;
        this.comfortableTemperature = comfortableTemperature;
        this.requiredMoisture = requiredMoisture;
        this.harvest = harvest;
        this.cropVariant = cropVariant;
    }

    public String id() { return id; }

    public int comfortableTemperature() { return comfortableTemperature; }

    public SoilMoisture requiredMoisture() { return requiredMoisture; }

    public int harvest() { return harvest; }

    public int cropVariant() { return cropVariant; }

    public ResourceLocation speciesId() {
        return switch (this) {
            case YELLOW_PEAR -> TomatoGenetics.YELLOW_PEAR;
            case SWEET_MILLION -> TomatoGenetics.SWEET_MILLION;
            case BLACK_CHERRY -> TomatoGenetics.BLACK_CHERRY;
            case SUN_GOLD -> TomatoGenetics.SUN_GOLD;
            case BUFFALOSUN -> TomatoGenetics.BUFFALOSUN;
        };
    }

    public Component displayName() {
        // The translation key is built from the id, e.g.
        // cultivar.forestryadditions.tomato.sun_gold for SUN_GOLD.
        return Component.m_237115_("cultivar.forestryadditions.tomato." + id);
    }

    /**
     * An unknown id, or null, yields YELLOW_PEAR rather than an error, so unreadable data reads as
     * the first cultivar.
     */
    public static TomatoCultivar byId(String id) {
        for (TomatoCultivar cultivar : values()) {
            if (cultivar.id.equals(id)) {
                return cultivar;
            }
        }
        return YELLOW_PEAR;
    }

    /**
     * Because the switch in speciesId covers every constant, each cultivar's species id maps back
     * to that cultivar; any other id, including null, gives YELLOW_PEAR.
     */
    public static TomatoCultivar fromSpecies(ResourceLocation speciesId) {
        for (TomatoCultivar cultivar : values()) {
            if (cultivar.speciesId().equals(speciesId)) {
                return cultivar;
            }
        }
        return YELLOW_PEAR;
    }
}
