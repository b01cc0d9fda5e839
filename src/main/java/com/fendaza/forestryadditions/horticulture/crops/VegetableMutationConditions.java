/*
 * Supplies a mutation condition that lets a mutation keep its chance only when the crop at the
 * mutation position is within TOLERANCE degrees of a target temperature.
 */
package com.fendaza.forestryadditions.horticulture.crops;

import forestry.api.climate.IClimateProvider;
import forestry.api.genetics.IGenome;
import forestry.api.genetics.IMutation;
import forestry.api.genetics.IMutationCondition;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;

public final class VegetableMutationConditions {
    private VegetableMutationConditions() {
    }

    public static IMutationCondition temperatureAround(int celsius) {
        return new RequiredTemperature(celsius);
    }

    private record RequiredTemperature(int celsius) implements IMutationCondition {
        private static final int TOLERANCE = 2;

        @Override
        public float modifyChance(Level level, BlockPos pos, IMutation<?> mutation, IGenome first, IGenome second, IClimateProvider climate, float chance) {
            // Anything other than a CropSticksBlockEntity at pos, including no block entity at
            // all, blocks the mutation by returning zero.
            if (!(level.m_7702_(pos) instanceof CropSticksBlockEntity crop)) {
                return 0.0f;
            }

            // The chance is either passed through unchanged or set to zero, never scaled. With
            // celsius 25, a crop at 27 keeps the chance and a crop at 28 gets zero.
            return Math.abs(crop.currentTemperature() - celsius) <= TOLERANCE ? chance : 0.0f;
        }

        @Override
        public Component getDescription() {
            return Component.m_237110_(
                    "jei.forestryadditions.vegetable_mutation.condition.temperature",
                    celsius,
                    TOLERANCE);
        }
    }
}
