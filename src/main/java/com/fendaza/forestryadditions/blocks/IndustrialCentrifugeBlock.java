/*
 * Block side of the industrial centrifuge: it adds a FACING property, creates an
 * IndustrialCentrifugeBlockEntity and leaves the work to that entity. Only the server gets a
 * ticker, which calls serverTick each tick. Using the block on the server opens the entity's menu
 * with the position written to the buffer. When a different block replaces it, the entity drops
 * its contents before the base removal runs.
 */
package com.fendaza.forestryadditions.blocks;

import com.fendaza.forestryadditions.machines.IndustrialCentrifugeBlockEntity;
import com.fendaza.forestryadditions.registry.FABlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.network.NetworkHooks;

import org.jetbrains.annotations.Nullable;

/**
 * Industrial centrifuge. The block has no baked model: IndustrialMachineRenderer draws it from the
 * block entity, turned by FACING.
 */
public class IndustrialCentrifugeBlock extends BaseEntityBlock {
    /**
     * Reuses HorizontalDirectionalBlock's direction property rather than defining one; it is the
     * only property this block adds.
     */
    public static final DirectionProperty FACING = HorizontalDirectionalBlock.f_54117_;

    public IndustrialCentrifugeBlock() {
        super(BlockBehaviour.Properties.m_284310_()
            .m_284180_(MapColor.f_283784_)
            .m_60913_(2.5F, 5.0F)
            .m_60918_(SoundType.f_56743_));
        this.m_49959_(this.f_49792_.m_61090_().m_61124_(FACING, Direction.NORTH));
    }

    /**
     * FACING must be registered here, or the constructor and placement could not set it on a
     * state.
     */
    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(FACING);
    }

    @Nullable
    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        // Starts from the default state and sets FACING from the context's m_8125_ direction
        // turned by m_122424_.
        return m_49966_().m_61124_(FACING, context.m_8125_().m_122424_());
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new IndustrialCentrifugeBlockEntity(pos, state);
    }

    /**
     * On the client no ticker is returned. On the server, m_152132_ yields the lambda only when
     * the requested type is the registered centrifuge type.
     */
    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        return level.f_46443_ ? null : m_152132_(type, FABlockEntities.INDUSTRIAL_CENTRIFUGE.get(),
                (world, pos, blockState, machine) -> machine.serverTick());
    }

    /**
     * Only a server player at a position holding a centrifuge entity gets a screen. The result
     * still depends on the side flag alone, so a missing entity reports the same result.
     */
    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        if (player instanceof ServerPlayer serverPlayer && level.m_7702_(pos) instanceof IndustrialCentrifugeBlockEntity machine) {
            // IndustrialCentrifugeMenu.fromNetwork reads exactly this position back.
            NetworkHooks.openScreen(serverPlayer, machine, buffer -> buffer.m_130064_(pos));
        }
        return InteractionResult.m_19078_(level.f_46443_);
    }

    /**
     * Contents drop only on the server and only when the new state is a different block, so a
     * FACING change keeps them; super runs last so the entity can still be read.
     */
    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        if (!state.m_60713_(newState.m_60734_()) && !level.f_46443_
                && level.m_7702_(pos) instanceof IndustrialCentrifugeBlockEntity machine) {
            machine.dropContents(level, pos);
        }
        super.m_6810_(state, level, pos, newState, movedByPiston);
    }
}
