// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class SignBlockEntity extends BlockEntity {
    private static final BlockEntityType<SignBlockEntity> SIGN =
            BlockEntityType.Builder.<SignBlockEntity>m_155273_(SignBlockEntity::new, Blocks.f_50095_, Blocks.f_50158_).m_58966_(null);

    public SignBlockEntity(BlockPos pos, BlockState state) {
        super(SIGN, pos, state);
    }
}
