// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.state.BlockState;

/** Placing a block: into the clicked block when this placement may replace it, else next to the clicked face. */
public class BlockPlaceContext extends UseOnContext {
    private static final Direction[] BY_YAW = {Direction.SOUTH, Direction.WEST, Direction.NORTH, Direction.EAST};
    /** Whether the block goes into the clicked block (true while that block is asked). */
    private boolean replaceClicked = true;

    public BlockPlaceContext(UseOnContext context) {
        super(context.m_43725_(), context.m_43723_(), context.m_43724_(), context.m_43722_(), context.hit());
        BlockState clicked = m_43725_().m_8055_(super.m_8083_());
        replaceClicked = clicked.m_60734_().canBeReplaced(clicked, this);
    }

    @Override
    public BlockPos m_8083_() {
        BlockPos clicked = super.m_8083_();
        return replaceClicked ? clicked : clicked.m_121945_(m_43719_());
    }

    /** For the host: replacingClickedOnBlock. */
    public boolean replacingClickedOnBlock() {
        return replaceClicked;
    }

    /** For the host: canPlace: the block at m_8083_ may be replaced by this placement. */
    public boolean canPlace() {
        BlockState there = m_43725_().m_8055_(m_8083_());
        return replaceClicked || there.m_60734_().canBeReplaced(there, this);
    }

    /** The horizontal direction the player faces (NORTH without a player). */
    public Direction m_8125_() {
        Player player = m_43723_();
        if (player == null) {
            return Direction.NORTH;
        }
        return BY_YAW[(int) Math.floor(player.m_146908_() / 90.0F + 0.5F) & 3];
    }
}
