// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package forestry.api.arboriculture;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** A tool that raises the sapling chance of leaves it breaks. */
public interface IToolGrafter {
    /** The factor the tool multiplies the sapling chance of leaves it breaks by. */
    float getSaplingModifier(ItemStack stack, Level level, Player player, BlockPos pos);
}
