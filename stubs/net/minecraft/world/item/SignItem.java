// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package net.minecraft.world.item;

import net.minecraft.world.level.block.Block;

/** Places the standing sign; the wall sign is kept for wall placement. */
public class SignItem extends BlockItem {
    private final Block wallBlock;

    public SignItem(Properties properties, Block standingBlock, Block wallBlock) {
        super(standingBlock, properties);
        this.wallBlock = wallBlock;
    }
}
