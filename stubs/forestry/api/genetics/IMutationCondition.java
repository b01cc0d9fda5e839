// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package forestry.api.genetics;

import forestry.api.climate.IClimateProvider;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;

public interface IMutationCondition {
    float modifyChance(Level level, BlockPos pos, IMutation<?> mutation, IGenome genome, IGenome mate, IClimateProvider climate, float chance);

    Component getDescription();
}
