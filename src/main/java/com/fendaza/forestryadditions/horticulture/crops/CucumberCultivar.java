/*
 * Enumerates the cucumber cultivars together with their growing parameters: an id, a comfortable
 * temperature, the soil moisture required, a harvest count and a crop variant. Each cultivar maps
 * to a fixed species id in CucumberGenetics and to a translation key built from its id. Both
 * lookups, by id and by species, fall back to OTHELLO when nothing matches.
 */
package com.fendaza.forestryadditions.horticulture.crops;

import com.fendaza.forestryadditions.horticulture.SoilMoisture;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public enum CucumberCultivar {
    OTHELLO("othello", 20, SoilMoisture.NORMAL, 3, 0),
    MASHA("masha", 25, SoilMoisture.WET, 3, 0),
    UKHAZHER("ukhazher", 30, SoilMoisture.WET, 4, 0),
    PARISIAN_GHERKIN("parisian_gherkin", 25, SoilMoisture.NORMAL, 4, 6),
    DIVA("diva", 30, SoilMoisture.WET, 5, 7);

    private final String id;
    private final int comfortableTemperature;
    private final SoilMoisture requiredMoisture;
    private final int harvest;
    /**
     * Set to 0 for the first three cultivars, and to 6 and 7 for PARISIAN_GHERKIN and DIVA.
     */
    private final int cropVariant;

    CucumberCultivar(String id, int comfortableTemperature, SoilMoisture requiredMoisture, int harvest, int cropVariant) {
        this.id = id;
        this.comfortableTemperature = comfortableTemperature;
        this.requiredMoisture = requiredMoisture;
        this.harvest = harvest;
        this.cropVariant = cropVariant;
    }

    public String id() {
        return id;
    }

    public int comfortableTemperature() {
        return comfortableTemperature;
    }

    public SoilMoisture requiredMoisture() {
        return requiredMoisture;
    }

    public int harvest() {
        return harvest;
    }

    public int cropVariant() {
        return cropVariant;
    }

    /**
     * The switch covers every constant, so adding a cultivar means adding a case here.
     */
    public ResourceLocation speciesId() {
        return switch (this) {
            case OTHELLO -> CucumberGenetics.OTHELLO;
            case MASHA -> CucumberGenetics.MASHA;
            case UKHAZHER -> CucumberGenetics.UKHAZHER;
            case PARISIAN_GHERKIN -> CucumberGenetics.PARISIAN_GHERKIN;
            case DIVA -> CucumberGenetics.DIVA;
        };
    }

    public Component displayName() {
        // For MASHA this gives the translation key "cultivar.forestryadditions.cucumber.masha".
        return Component.m_237115_("cultivar.forestryadditions.cucumber." + id);
    }

    /**
     * Compares ids exactly. An unknown id, or null, finds no match and returns OTHELLO instead of
     * throwing.
     */
    public static CucumberCultivar byId(String id) {
        for (CucumberCultivar cultivar : values()) {
            if (cultivar.id.equals(id)) {
                return cultivar;
            }
        }
        return OTHELLO;
    }

    /**
     * An unknown species returns OTHELLO, so callers always get a cultivar even when the species
     * is not a cucumber.
     */
    public static CucumberCultivar fromSpecies(ResourceLocation species) {
        for (CucumberCultivar cultivar : values()) {
            if (cultivar.speciesId().equals(species)) {
                return cultivar;
            }
        }
        return OTHELLO;
    }
}
