/*
 * Appends this mod's research pages to the entry map loaded by Thaumcraft's research catalog;
 * @Pseudo lets the mixin apply only when that class is present.
 */
package com.fendaza.forestryadditions.mixin;

import com.fendaza.forestryadditions.compat.thaumcraft.MagicResearchPages;

import java.util.Map;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import thaumcraft.research.ResearchEntry;

@Pseudo
@Mixin(targets = "thaumcraft.research.ResearchCatalog", remap = false)
public abstract class ThaumcraftResearchCatalogMixin {
    /**
     * Runs after load returns, so appendTo receives the loaded map and its result becomes the new
     * return value.
     */
    @Inject(method = "load", at = @At("RETURN"), remap = false, cancellable = true)
    private static void forestryadditions$appendResearch(CallbackInfoReturnable<Map<String, ResearchEntry>> callback) {
        callback.setReturnValue(MagicResearchPages.appendTo(callback.getReturnValue()));
    }
}
