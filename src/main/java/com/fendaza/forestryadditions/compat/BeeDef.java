package com.fendaza.forestryadditions.compat;

import forestry.api.apiculture.IBeeJubilance;

import net.minecraft.resources.ResourceLocation;

/**
 * Declarative record for one custom bee species.
 */
public record BeeDef(ResourceLocation id, int bodyColor, int stripeColor,
                     float honeyChance, IBeeJubilance jubilance) {

}
