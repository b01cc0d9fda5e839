// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package forestry.api.apiculture.hives;

import forestry.api.apiculture.genetics.IBee;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public interface IHiveDrop {
    IBee createIndividual(Level level, BlockPos pos);

    double getChance(Level level, BlockPos pos, int fortune);

    List<ItemStack> getExtraItems(Level level, BlockPos pos, int fortune);
}
