// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package forestry.api.genetics.pollen;

import forestry.api.genetics.IIndividual;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.LevelAccessor;

/**
 * Collects pollen, possibly null, at a position, pollinates with an individual and reads pollen
 * back from NBT.
 */
public interface IPollenType<I extends IIndividual> {
    ResourceLocation id();

    boolean canPollinate(LevelAccessor level, BlockPos pos, @Nullable Object pollinator);

    @Nullable
    IPollen<I> tryCollectPollen(LevelAccessor level, BlockPos pos, @Nullable Object pollinator);

    boolean tryPollinate(LevelAccessor level, BlockPos pos, I pollen, @Nullable Object pollinator);

    IPollen<I> readNbt(Tag nbt);
}
