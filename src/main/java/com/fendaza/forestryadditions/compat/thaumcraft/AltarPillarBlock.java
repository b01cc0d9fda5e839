/*
 * Defines the two-half, horizontally facing altar pillar. It borrows its collision and outline
 * shape from the arcane pillar's default state, turned to its own facing, and returns an arcane
 * pillar when picked. When the pillar is removed for a different block on the server, it finds any
 * nearby magic hive whose altar corners include this position and tells that altar a pillar is
 * gone.
 */
package com.fendaza.forestryadditions.compat.thaumcraft;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/** Two-block altar pillar that takes its shape and pick item from the Arcane Pillar. */
public final class AltarPillarBlock extends HorizontalDirectionalBlock {

    public static final EnumProperty<DoubleBlockHalf> HALF = BlockStateProperties.f_61401_;

    public AltarPillarBlock() {
        super(BlockBehaviour.Properties.m_60926_(Blocks.f_50069_)
                .m_60978_(2.5f).m_60955_());
        m_49959_(f_49792_.m_61090_()
                .m_61124_(f_54117_, Direction.NORTH).m_61124_(HALF, DoubleBlockHalf.LOWER));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(f_54117_, HALF);
    }

    @Override
    public RenderShape m_7514_(BlockState state) { return RenderShape.MODEL; }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level,
                              BlockPos pos, CollisionContext context) {
        // The borrowed state is turned to this pillar's facing only if the arcane pillar has that
        // property; otherwise its default shape is used as is.
        BlockState nativeState = ThaumcraftAccess.block("pillar_arcane").m_49966_();
        if (nativeState.m_61138_(f_54117_)) {
            nativeState = nativeState.m_61124_(f_54117_, state.m_61143_(f_54117_));
        }
        return nativeState.m_60651_(level, pos, context);
    }

    @Override
    public float m_7749_(BlockState state, BlockGetter level, BlockPos pos) {
        return 1.0F;
    }

    @Override
    public ItemStack m_7397_(BlockGetter level, BlockPos pos, BlockState state) {
        return new ItemStack(ThaumcraftAccess.block("pillar_arcane"));
    }

    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos,
                        BlockState next, boolean moved) {
        // Skips state-only changes of the same block, and the client side, so only a real removal
        // on the server alerts hives.
        if (!state.m_60713_(next.m_60734_()) && !level.f_46443_) {
            // The search covers 4 blocks each way on x and z, and from 2 below to 1 above, which
            // reaches hives whose origin sits near either pillar half.
            for (BlockPos candidate : BlockPos.m_121940_(
                    pos.m_7918_(-4, -2, -4), pos.m_7918_(4, 1, 4))) {
                // Only loaded positions are checked, so the scan never loads chunks.
                if (level.m_46805_(candidate)
                        && level.m_7702_(candidate) instanceof MagicHiveBlockEntity hive) {
                    BlockPos origin = hive.structureOrigin();
                    // Matches either a corner itself or the block above it, covering both the
                    // lower and upper half of the pillar.
                    if (origin != null && ApiaryAltar.CORNERS.stream()
                            .anyMatch(c -> origin.m_121955_(c).equals(pos)
                                    || origin.m_121955_(c).m_7494_().equals(pos))) {
                        hive.altar().pillarRemoved();
                    }
                }
            }
        }
        // Called last, so the hive is told while this block's state is still the one being
        // removed.
        super.m_6810_(state, level, pos, next, moved);
    }
}
