// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockSetType;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import org.jetbrains.annotations.Nullable;

/** A two-block-high door; its states carry the half. Placed, it faces the way the player looks and gets its upper half; broken, it loses both. */
public class DoorBlock extends Block {
    private final BlockSetType type;

    public DoorBlock(BlockBehaviour.Properties properties, BlockSetType type) {
        super(properties);
        this.type = type;
        m_49959_(f_49792_.m_61090_().m_61124_(BlockStateProperties.f_61401_, DoubleBlockHalf.LOWER));
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        return context.m_43725_().m_8055_(context.m_8083_().m_7494_()).m_247087_()
                ? m_49966_().m_61124_(HorizontalDirectionalBlock.f_54117_, context.m_8125_()) : null;
    }

    @Override
    public void m_6402_(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {
        level.m_7731_(pos.m_7494_(), state.m_61124_(BlockStateProperties.f_61401_, DoubleBlockHalf.UPPER), 3);
    }

    /**
     * playerWillDestroy: the other half goes with it; a survival player who breaks the upper half
     * gets what the lower half drops (the door).
     */
    @Override
    public void m_5707_(Level level, BlockPos pos, BlockState state, Player player) {
        boolean upper = state.m_61143_(BlockStateProperties.f_61401_) == DoubleBlockHalf.UPPER;
        BlockPos other = upper ? pos.m_7495_() : pos.m_7494_();
        BlockState otherState = level.m_8055_(other);
        if (!otherState.m_60713_(this)) return;
        level.m_7471_(other, false);
        if (upper && !player.m_7500_()) m_6240_(level, player, other, otherState, null, player.m_21205_());
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(HorizontalDirectionalBlock.f_54117_, BlockStateProperties.f_61401_);
    }
}
