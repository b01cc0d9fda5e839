/*
 * Hooks into Forestry's climate ledger on the client and hides the habitat sprite drawn in its
 * draw method whenever the ledger's climate provider belongs to a garden greenhouse setup. Each
 * drawSprite call inside ClimateLedger.draw is routed through the redirect. The redirect checks
 * the shadowed climateProvider and either passes the call on to the inherited Ledger drawing or
 * skips it. Garden status is detected first through a client-side mirror flag and otherwise
 * through the greenhouse rain override lookup.
 */
package com.fendaza.forestryadditions.mixin.client;

import com.fendaza.forestryadditions.apiculture.GardenHiveClimateClientAccess;
import com.fendaza.forestryadditions.apiculture.GreenhouseRainOverride;

import forestry.api.apiculture.IBeeHousing;
import forestry.api.climate.IClimateProvider;
import forestry.core.gui.ledgers.ClimateLedger;
import forestry.core.gui.ledgers.Ledger;
import forestry.core.gui.ledgers.LedgerManager;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * Verhindert nur das falsche Habitat-Icon im Klima-Ledger; Texte und Tooltips bleiben unverändert.
 */
@Mixin(value = ClimateLedger.class, remap = false)
public abstract class ClimateLedgerMixin extends Ledger {

    /**
     * Shadow of the ledger's own provider and the only input the garden check reads, so the
     * decision follows whichever housing the ledger was opened for.
     */
    @Shadow @Final private IClimateProvider climateProvider;

    protected ClimateLedgerMixin(LedgerManager manager) {
        super(manager, "climate");
    }

    /**
     * No ordinal is given, so every matching drawSprite call in draw passes through here, not just
     * the first.
     */
    @Redirect(
            method = "draw",
            at = @At(value = "INVOKE", target = "Lforestry/core/gui/ledgers/ClimateLedger;drawSprite(Lnet/minecraft/client/gui/GuiGraphics;Lnet/minecraft/client/renderer/texture/TextureAtlasSprite;II)V"),
            remap = false)
    private void forestryadditions$hideMisleadingHabitatIcon(ClimateLedger ledger, GuiGraphics graphics,
            TextureAtlasSprite sprite, int x, int y) {
        if (!forestryadditions$isGardenGreenhouseClimate()) {
            super.drawSprite(graphics, sprite, x, y);
        }
    }

    /** Kein falsches Ziel-Biom-Icon für Garten-Gewächshaus-Bienen (jede Garten-Hive, Client-Spiegel). */
    private boolean forestryadditions$isGardenGreenhouseClimate() {
        // A provider that exposes the client mirror and reports a garden climate returns true at
        // once, without the greenhouse lookup.
        if (climateProvider instanceof GardenHiveClimateClientAccess access
                && access.forestryadditions$hasGardenClientClimate()) {
            return true;
        }
        // The fallback applies only to bee housings; a non-null protecting greenhouse counts as
        // garden climate, and any other provider keeps its icon.
        return climateProvider instanceof IBeeHousing housing
                && GreenhouseRainOverride.getProtectingGardenGreenhouse(housing) != null;
    }
}
