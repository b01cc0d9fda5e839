/*
 * Makes biome mutation conditions judge a greenhouse's chosen biome instead of the world biome.
 * When a greenhouse controller covers the position and has a biome set, the original check is
 * skipped. The mutation keeps its incoming chance if that biome is in the condition's tag, and
 * gets zero otherwise. Without such a controller, the original condition runs.
 */
package com.fendaza.forestryadditions.mixin;

import com.fendaza.forestryadditions.apiculture.GreenhouseControllerBlockEntity;
import com.fendaza.forestryadditions.apiculture.GreenhouseRainOverride;

import forestry.api.climate.IClimateProvider;
import forestry.api.genetics.IGenome;
import forestry.api.genetics.IMutation;
import forestry.core.genetics.mutations.MutationConditionBiome;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = MutationConditionBiome.class, remap = false)
public abstract class MutationConditionBiomeMixin {
    /**
     * The tag of biomes this condition accepts; it is tested against the greenhouse biome below.
     */
    @Shadow
    @Final
    private TagKey<Biome> validBiomes;

    @Inject(method = "modifyChance", at = @At("HEAD"), remap = false, cancellable = true)
    private void forestryadditions$useGreenhouseBiome(
            Level level,
            BlockPos pos,
            IMutation<?> mutation,
            IGenome firstGenome,
            IGenome secondGenome,
            IClimateProvider climate,
            float chance,
            CallbackInfoReturnable<Float> cir
    ) {
        GreenhouseControllerBlockEntity controller = GreenhouseRainOverride.getGreenhouseForPosition(level, pos);
        if (controller != null && controller.getGreenhouseBiome() != null) {
            // For example, with an incoming chance of 0.15, a biome in the tag returns 0.15 and
            // any other biome returns 0.
            cir.setReturnValue(controller.getGreenhouseBiome().m_203656_(validBiomes) ? chance : 0.0F);
        }
    }
}
