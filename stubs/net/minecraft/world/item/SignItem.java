// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;

/** Places the standing sign on a top face and the wall sign on a side face, into air. */
public class SignItem extends BlockItem {
    private final Block wallBlock;

    public SignItem(Properties properties, Block standingBlock, Block wallBlock) {
        super(standingBlock, properties);
        this.wallBlock = wallBlock;
    }

    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        Direction face = context.m_43719_();
        Level level = context.m_43725_();
        BlockPos pos = context.m_8083_().m_121945_(face);
        if (face == Direction.DOWN || !level.m_8055_(pos).m_60795_()) {
            return InteractionResult.FAIL;
        }
        Block block = face == Direction.UP ? m_40614_() : wallBlock;
        level.m_7731_(pos, block.m_49966_(), 3);
        context.m_43722_().m_41774_(1);
        return InteractionResult.m_19078_(level.f_46443_);
    }
}
