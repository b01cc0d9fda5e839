// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package forestry.core.genetics.mutations;

import forestry.api.climate.IClimateProvider;
import forestry.api.genetics.IGenome;
import forestry.api.genetics.IMutation;
import forestry.api.genetics.IMutationCondition;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;

/** Keeps the chance only in biomes of the tag. */
public class MutationConditionBiome implements IMutationCondition {
    private final TagKey<Biome> validBiomes;

    public MutationConditionBiome(TagKey<Biome> validBiomes) {
        this.validBiomes = validBiomes;
    }

    @Override
    public float modifyChance(Level level, BlockPos pos, IMutation<?> mutation, IGenome genome, IGenome mate, IClimateProvider climate, float chance) {
        return level.m_204166_(pos).m_203656_(validBiomes) ? chance : 0.0F;
    }

    @Override
    public Component getDescription() {
        return Component.m_237110_("for.mutation.condition.biome", validBiomes.toString());
    }
}
