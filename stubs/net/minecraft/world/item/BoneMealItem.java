// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BonemealableBlock;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Bone meal: used on a block that may grow from it now, it is used up, and on the server the
 * block grows when its own roll succeeds.
 */
public class BoneMealItem extends Item {
    public BoneMealItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        Level level = context.m_43725_();
        BlockPos pos = context.m_8083_();
        BlockState state = level.m_8055_(pos);
        if (!(state.m_60734_() instanceof BonemealableBlock block) || !block.m_7370_(level, pos, state, level.f_46443_)) {
            return InteractionResult.PASS;
        }
        if (level instanceof ServerLevel server && block.m_214167_(level, level.f_46441_, pos, state)) {
            block.m_214148_(server, level.f_46441_, pos, state);
        }
        if (!level.f_46443_) context.m_43722_().m_41774_(1);
        return InteractionResult.m_19078_(level.f_46443_);
    }
}
