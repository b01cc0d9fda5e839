// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.block.state.properties.SlabType;

/**
 * A slab: placed against a block's underside it is a top slab, else a bottom one; a slab of its
 * own kind placed into a single one (on its open face, or from beside it) makes it double.
 */
public class SlabBlock extends Block {
    /** For the host: the slab's type. */
    public static final EnumProperty<SlabType> TYPE = EnumProperty.m_61587_("type", SlabType.class);

    public SlabBlock(BlockBehaviour.Properties properties) {
        super(properties);
        m_49959_(f_49792_.m_61090_().m_61124_(TYPE, SlabType.BOTTOM));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(TYPE);
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        BlockState there = context.m_43725_().m_8055_(context.m_8083_());
        if (there.m_60713_(this)) return there.m_61124_(TYPE, SlabType.DOUBLE);
        return m_49966_().m_61124_(TYPE, context.m_43719_() == Direction.DOWN ? SlabType.TOP : SlabType.BOTTOM);
    }

    @Override
    public boolean canBeReplaced(BlockState state, BlockPlaceContext context) {
        SlabType type = state.m_61143_(TYPE);
        return type != SlabType.DOUBLE && context.m_43722_().m_150930_(m_5456_()) && (!context.replacingClickedOnBlock()
                || context.m_43719_() == (type == SlabType.BOTTOM ? Direction.UP : Direction.DOWN));
    }
}
