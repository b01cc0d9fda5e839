package com.fendaza.forestryadditions.compat;

import net.minecraft.resources.ResourceLocation;

/** Static definition of a custom bee species: its registry id, two RGB
 *  colours and its behavior. Colours are 24-bit RGB ints. */
public record BeeSpeciesDef(ResourceLocation id, int bodyColor, int stripeColor,
                            BeeBehavior behavior) {

    /**
     * The namespace is always forestryadditions. The path must be a valid resource path, or the
     * ResourceLocation constructor throws.
     */
    public static BeeSpeciesDef of(String path, int body, int stripe, BeeBehavior behavior) {
        return new BeeSpeciesDef(new ResourceLocation("forestryadditions", path), body, stripe, behavior);
    }
}
