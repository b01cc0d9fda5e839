// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package forestry.api.arboriculture;

import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.state.BlockState;

/** Blocks and items of each wood type and kind. */
public interface IWoodAccess {
    void register(IWoodType woodType, WoodBlockKind kind, boolean fireproof, BlockState blockState, Supplier<Item> item);

    @Nullable
    BlockState getBlock(IWoodType woodType, WoodBlockKind kind, boolean fireproof);

    @Nullable
    Item getItem(IWoodType woodType, WoodBlockKind kind, boolean fireproof);
}
