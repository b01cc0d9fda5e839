// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.player.Player;

/** Placing a block: into the clicked block when that one is replaceable, else next to the clicked face. */
public class BlockPlaceContext extends UseOnContext {
    private static final Direction[] BY_YAW = {Direction.SOUTH, Direction.WEST, Direction.NORTH, Direction.EAST};

    public BlockPlaceContext(UseOnContext context) {
        super(context.m_43725_(), context.m_43723_(), context.m_43724_(), context.m_43722_(), context.hit());
    }

    @Override
    public BlockPos m_8083_() {
        BlockPos clicked = super.m_8083_();
        return m_43725_().m_8055_(clicked).m_247087_() ? clicked : clicked.m_121945_(m_43719_());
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
