/*
 * Exposes the player field of Forestry's ContainerForestry as a getter, so mod code can read the
 * server player behind a container; the value may be null.
 */
package com.fendaza.forestryadditions.mixin;

import forestry.core.gui.ContainerForestry;

import net.minecraft.server.level.ServerPlayer;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(value = ContainerForestry.class, remap = false)
public interface ContainerForestryAccessor {
    @Accessor("player")
    @Nullable
    ServerPlayer forestryadditions$getServerPlayer();
}
