// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package forestry.arboriculture;

import forestry.api.arboriculture.IWoodAccess;
import forestry.api.arboriculture.IWoodType;
import forestry.api.arboriculture.WoodBlockKind;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.state.BlockState;

/** Keeps the block state and item supplier given for each wood type, kind and fireproof flag. */
public class WoodAccess implements IWoodAccess {
    private record Key(IWoodType woodType, WoodBlockKind kind, boolean fireproof) {
    }

    private final Map<Key, BlockState> blocks = new HashMap<>();
    private final Map<Key, Supplier<Item>> items = new HashMap<>();

    @Override
    public void register(IWoodType woodType, WoodBlockKind kind, boolean fireproof, BlockState blockState, Supplier<Item> item) {
        Key key = new Key(woodType, kind, fireproof);
        blocks.put(key, blockState);
        items.put(key, item);
    }

    @Nullable
    @Override
    public BlockState getBlock(IWoodType woodType, WoodBlockKind kind, boolean fireproof) {
        return blocks.get(new Key(woodType, kind, fireproof));
    }

    @Nullable
    @Override
    public Item getItem(IWoodType woodType, WoodBlockKind kind, boolean fireproof) {
        Supplier<Item> item = items.get(new Key(woodType, kind, fireproof));
        return item == null ? null : item.get();
    }
}
