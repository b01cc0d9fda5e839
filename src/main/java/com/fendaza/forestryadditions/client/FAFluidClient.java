/*
 * Registers client rendering for the vegetable juice fluid type during the client extensions
 * event, reusing vanilla water's still and flowing textures under a fixed tint.
 */
package com.fendaza.forestryadditions.client;

import com.fendaza.forestryadditions.core.FAFluids;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.client.extensions.common.IClientFluidTypeExtensions;
import net.neoforged.neoforge.client.extensions.common.RegisterClientExtensionsEvent;

public final class FAFluidClient {
    public static void register(RegisterClientExtensionsEvent event) {
        event.registerFluidType(new IClientFluidTypeExtensions() {
            @Override public ResourceLocation getStillTexture() { return ResourceLocation.withDefaultNamespace("block/water_still"); }
            @Override public ResourceLocation getFlowingTexture() { return ResourceLocation.withDefaultNamespace("block/water_flow"); }
            // The tint is ARGB with alpha first; the 0xFE alpha leaves it almost fully opaque.
            @Override public int getTintColor() { return 0xFE6AA33E; }
        }, FAFluids.VEGETABLE_JUICE_TYPE.get());
    }
}
