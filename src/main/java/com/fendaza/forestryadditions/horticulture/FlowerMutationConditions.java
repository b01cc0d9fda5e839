/*
 * Mutation conditions for flower recipes: a required soil pH, a required soil moisture, and an
 * active post-storm bloom. Each one returns the chance unchanged when it holds and 0 otherwise.
 */
package com.fendaza.forestryadditions.horticulture;

import com.fendaza.forestryadditions.apiculture.PostStormBloomEvents;

import forestry.api.climate.IClimateProvider;
import forestry.api.genetics.IGenome;
import forestry.api.genetics.IMutation;
import forestry.api.genetics.IMutationCondition;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;

public final class FlowerMutationConditions {
    private FlowerMutationConditions() {}
    public static IMutationCondition requiredPh(SoilPh requiredPh) { return new RequiredPh(requiredPh); }
    public static IMutationCondition requiredMoisture(SoilMoisture requiredMoisture) { return new RequiredMoisture(requiredMoisture); }
    public static IMutationCondition postStormBloom() { return PostStormBloom.INSTANCE; }

    private record RequiredPh(SoilPh requiredPh) implements IMutationCondition {
        /**
         * The soil reading is taken at position.m_7495_(); a missing reading becomes null, which
         * never equals a SoilPh constant, so the chance drops to 0.
         */
        @Override public float modifyChance(Level level, BlockPos position, IMutation<?> mutation, IGenome genome, IGenome mate, IClimateProvider climate, float chance) { return BotanySoilBlock.getPh(level, position.m_7495_()).orElse(null) == requiredPh ? chance : 0.0F; }
        /**
         * The description fills the pH condition key with the translated name of the required
         * value.
         */
        @Override public Component getDescription() { return Component.m_237110_("jei.forestryadditions.flower_mutation.condition.ph", Component.m_237115_("soil_ph.forestryadditions." + requiredPh.m_7912_())); }
    }

    private record RequiredMoisture(SoilMoisture requiredMoisture) implements IMutationCondition {
        /**
         * Same rule as RequiredPh, applied to moisture: the chance is kept only on an exact match
         * and is 0 when the reading is absent or different.
         */
        @Override public float modifyChance(Level level, BlockPos position, IMutation<?> mutation, IGenome genome, IGenome mate, IClimateProvider climate, float chance) { return BotanySoilBlock.getMoisture(level, position.m_7495_()).orElse(null) == requiredMoisture ? chance : 0.0F; }
        @Override public Component getDescription() { return Component.m_237110_("jei.forestryadditions.flower_mutation.condition.moisture", Component.m_237115_("soil_moisture.forestryadditions." + requiredMoisture.m_7912_())); }
    }

    private enum PostStormBloom implements IMutationCondition {
        /**
         * A single shared instance is enough because the condition takes no parameters.
         */
        INSTANCE;
        /**
         * The bloom check asks PostStormBloomEvents about the level alone and ignores the
         * position.
         */
        @Override public float modifyChance(Level level, BlockPos position, IMutation<?> mutation, IGenome genome, IGenome mate, IClimateProvider climate, float chance) { return PostStormBloomEvents.isActive(level) ? chance : 0.0F; }
        @Override public Component getDescription() { return Component.m_237115_("jei.forestryadditions.flower_mutation.condition.post_storm"); }
    }
}
