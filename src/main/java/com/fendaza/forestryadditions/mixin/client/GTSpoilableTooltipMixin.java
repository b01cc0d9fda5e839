/*
 * Hooks one translatable call inside the spoilable-item tooltip and rewrites its argument array
 * before the component is built.
 */
package com.fendaza.forestryadditions.mixin.client;

import com.gregtechceu.gtceu.common.item.SpoilableItemStack;

import net.minecraft.network.chat.Component;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyArg;

/**
 * Converts every format argument that {@link SpoilableItemStack#appendHoverText}
 * passes to {@link Component#translatable(String, Object...)} into a plain
 * {@link String}, unless it is already a component, number, boolean or string.
 */
@Mixin(value = SpoilableItemStack.class, remap = false)
public abstract class GTSpoilableTooltipMixin {

    /**
     * Index 1 selects the Object varargs array, not the key at index 0. Remap is switched on here
     * because the target is a Minecraft method, while the class-level setting leaves GregTech
     * names unmapped.
     */
    @ModifyArg(
            method = "appendHoverText",
            at = @At(
                    value  = "INVOKE",
                    target = "Lnet/minecraft/network/chat/Component;"
                           + "translatable(Ljava/lang/String;[Ljava/lang/Object;)"
                           + "Lnet/minecraft/network/chat/MutableComponent;"
            ),
            index = 1,
            remap = true
    )
    private Object[] forestryadditions$stringifyTranslationArguments(Object[] args) {
        // The hook works on a copy so the caller's array is not altered, and the copy is always
        // what gets returned.
        Object[] out = args.clone();
        for (int i = 0; i < out.length; i++) {
            Object arg = out[i];
            // Nulls are kept as they are. For example, an enum value becomes its toString text,
            // while an Integer passes through unchanged.
            if (arg != null
                    && !(arg instanceof Component)
                    && !(arg instanceof Number)
                    && !(arg instanceof Boolean)
                    && !(arg instanceof String)) {
                out[i] = arg.toString();
            }
        }
        return out;
    }
}
