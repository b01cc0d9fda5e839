/*
 * Lists eight berry kinds, each pairing a BerryGenetics species id with a BerryColor, and maps
 * each to its fruit item in FARegistries. Trunks and leaves store a constant in their VARIANT
 * property, and fromSpecies maps a species id back to a constant.
 */
package com.fendaza.forestryadditions.horticulture.berries;

import com.fendaza.forestryadditions.core.FARegistries;

import java.util.Locale;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.StringRepresentable;
import net.minecraft.world.item.Item;

public enum BerryVariant implements StringRepresentable {
    BILBERRY(BerryGenetics.BILBERRY, BerryColor.BILBERRY),
    STRAWBERRY(BerryGenetics.STRAWBERRY, BerryColor.STRAWBERRY),
    RASPBERRY(BerryGenetics.RASPBERRY, BerryColor.RASPBERRY),
    BLACKBERRY(BerryGenetics.BLACKBERRY, BerryColor.BLACKBERRY),
    WILD_STRAWBERRY(BerryGenetics.WILD_STRAWBERRY, BerryColor.WILD_STRAWBERRY),
    BLUEBERRY(BerryGenetics.BLUEBERRY, BerryColor.BLUEBERRY),
    CRANBERRY(BerryGenetics.CRANBERRY, BerryColor.CRANBERRY),
    CLOUDBERRY(BerryGenetics.CLOUDBERRY, BerryColor.CLOUDBERRY);

    private final ResourceLocation speciesId;
    private final BerryColor color;

    BerryVariant(ResourceLocation speciesId, BerryColor color) {
        this.speciesId = speciesId;
        this.color = color;
    }

    public ResourceLocation speciesId() {
        return speciesId;
    }

    public BerryColor color() {
        return color;
    }

    /**
     * The switch has no default, so a new constant must also be added here or the switch
     * expression no longer compiles.
     */
    public Item fruitItem() {
        return switch (this) {
            case BILBERRY -> FARegistries.BILBERRY.get();
            case STRAWBERRY -> FARegistries.STRAWBERRY.get();
            case RASPBERRY -> FARegistries.RASPBERRY.get();
            case BLACKBERRY -> FARegistries.BLACKBERRY.get();
            case WILD_STRAWBERRY -> FARegistries.WILD_STRAWBERRY.get();
            case BLUEBERRY -> FARegistries.BLUEBERRY.get();
            case CRANBERRY -> FARegistries.CRANBERRY.get();
            case CLOUDBERRY -> FARegistries.CLOUDBERRY.get();
        };
    }

    /**
     * Linear search by equals on speciesId. An id that matches no constant, including null, falls
     * back to BILBERRY, so callers never receive null.
     */
    public static BerryVariant fromSpecies(ResourceLocation id) {
        for (BerryVariant variant : values()) {
            if (variant.speciesId.equals(id)) {
                return variant;
            }
        }
        return BILBERRY;
    }

    /**
     * Gives the lower-case constant name, so WILD_STRAWBERRY becomes wild_strawberry; Locale.ROOT
     * keeps the result independent of the default locale.
     */
    @Override
    public String m_7912_() {
        return name().toLowerCase(Locale.ROOT);
    }
}
