/*
 * Lists every item form a garden crop genome can take and maps each one to its registered item.
 * The forms are five seed stages, a generic fruit, a fruit and a slice for each of three
 * watermelon cultivars, and pollen. The static helpers pick the seed, fruit or slice stage for a
 * cultivar, so callers never switch on cultivars themselves. GardenCropGenetics registers all
 * values as stages, and the exhaustive switch in getItemForm forces every new constant to be given
 * an item.
 */
package com.fendaza.forestryadditions.horticulture.crops;

import com.fendaza.forestryadditions.core.FARegistries;

import forestry.api.genetics.ILifeStage;

import java.util.Locale;

import net.minecraft.world.item.Item;

public enum GardenCropLifeStage implements ILifeStage {
    SEED,
    CARROT_SEED,
    PEPPER_SEED,
    MELON_SEED,
    WHEAT_SEED,
    FRUIT,
    MARBLE_FRUIT,
    MARBLE_SLICE,
    MOONLIGHT_FRUIT,
    MOONLIGHT_SLICE,
    SUGAR_BABY_FRUIT,
    SUGAR_BABY_SLICE,
    POLLEN;

    @Override
    public String m_7912_() {
        // Lower-cases with Locale.ROOT, so MARBLE_SLICE gives "marble_slice" whatever the system
        // locale is.
        return name().toLowerCase(Locale.ROOT);
    }

    @Override
    public Item getItemForm() {
        return switch (this) {
            case SEED -> FARegistries.PEA_SEEDS.get();
            case CARROT_SEED -> FARegistries.CARROT_SEEDS.get();
            case PEPPER_SEED -> FARegistries.PEPPER_SEEDS.get();
            case MELON_SEED -> FARegistries.GENETIC_MELON_SEEDS.get();
            case WHEAT_SEED -> FARegistries.IMPROVED_WHEAT_SEEDS.get();
            case FRUIT -> FARegistries.GARDEN_CROP.get();
            case MARBLE_FRUIT -> FARegistries.MARBLE_WATERMELON.get();
            case MARBLE_SLICE -> FARegistries.MARBLE_WATERMELON_SLICE.get();
            case MOONLIGHT_FRUIT -> FARegistries.MOONLIGHT_WATERMELON.get();
            case MOONLIGHT_SLICE -> FARegistries.MOONLIGHT_WATERMELON_SLICE.get();
            case SUGAR_BABY_FRUIT -> FARegistries.SUGAR_BABY_WATERMELON.get();
            case SUGAR_BABY_SLICE -> FARegistries.SUGAR_BABY_WATERMELON_SLICE.get();
            case POLLEN -> FARegistries.GARDEN_CROP_POLLEN.get();
        };
    }

    /**
     * True for the five seed stages only. Fruits, slices and pollen return false.
     */
    public boolean isSeed() {
        return this == SEED || this == CARROT_SEED || this == PEPPER_SEED || this == MELON_SEED || this == WHEAT_SEED;
    }

    public boolean isSlice() {
        return this == MARBLE_SLICE || this == MOONLIGHT_SLICE || this == SUGAR_BABY_SLICE;
    }

    public static GardenCropLifeStage seed(GardenCropCultivar cultivar) {
        // The switch has no default, so every family needs a case or it won't compile. Watermelon
        // and pumpkin share MELON_SEED.
        return switch (cultivar.family()) {
            case PEA -> SEED;
            case CARROT -> CARROT_SEED;
            case PEPPER -> PEPPER_SEED;
            case WATERMELON, PUMPKIN -> MELON_SEED;
            case WHEAT -> WHEAT_SEED;
        };
    }

    public static GardenCropLifeStage fruit(GardenCropCultivar cultivar) {
        // Only the three named watermelon cultivars have a fruit stage of their own. Every other
        // cultivar, for example PEA_SUGAR, maps to FRUIT.
        return switch (cultivar) {
            case WATERMELON_MARBLE -> MARBLE_FRUIT;
            case WATERMELON_MOONLIGHT -> MOONLIGHT_FRUIT;
            case WATERMELON_SUGAR_BABY -> SUGAR_BABY_FRUIT;
            default -> FRUIT;
        };
    }

    public static GardenCropLifeStage slice(GardenCropCultivar cultivar) {
        // Cultivars without a slice stage get FRUIT, not a slice. For example, slice(PEA_SUGAR)
        // returns the whole fruit stage, so isSlice is false for the result.
        return switch (cultivar) {
            case WATERMELON_MARBLE -> MARBLE_SLICE;
            case WATERMELON_MOONLIGHT -> MOONLIGHT_SLICE;
            case WATERMELON_SUGAR_BABY -> SUGAR_BABY_SLICE;
            default -> FRUIT;
        };
    }
}
