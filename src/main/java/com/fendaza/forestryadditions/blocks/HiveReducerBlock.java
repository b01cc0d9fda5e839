/*
 * Places the small-alveary controller, whose block entity is itself the container, runs the bees
 * and also ticks on the client. A non-sneaking click on the server hands the player, hand and
 * position to the block entity, which opens its own screen. When the block is replaced by a
 * different block, its inventory is dropped and the nearby alveary blocks are reset before normal
 * removal.
 */
package com.fendaza.forestryadditions.blocks;

import com.fendaza.forestryadditions.apiculture.HiveReducerBlockEntity;
import com.fendaza.forestryadditions.registry.FABlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Containers;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

import org.jetbrains.annotations.Nullable;

/**
 * Controller block of a small alveary. The block entity checks the 2x2x2 cube and runs the bees.
 */
public class HiveReducerBlock extends BaseEntityBlock {

    public HiveReducerBlock() {
        // Takes its block properties from the same vanilla block that FATreePlanksBlock copies.
        super(BlockBehaviour.Properties.m_60926_(Blocks.f_50705_));
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        // BaseEntityBlock renders nothing by default, so MODEL is needed for the block model to
        // show.
        return RenderShape.MODEL;
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        // Each reducer gets its own block entity, which is both the inventory and the bee logic.
        return new HiveReducerBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        // One ticker serves both sides; f_46443_ chooses clientTick or serverTick on every tick.
        return m_152132_(type, FABlockEntities.HIVE_REDUCER.get(), (world, pos, blockState, reducer) -> {
            if (world.f_46443_) {
                reducer.clientTick(world, pos, blockState);
            } else {
                reducer.serverTick(world, pos, blockState);
            }
        });
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        if (player.m_6144_()) {
            // Sneaking clicks return PASS and open nothing, leaving the click to other handlers.
            return InteractionResult.PASS;
        }
        if (player instanceof ServerPlayer serverPlayer && level.m_7702_(pos) instanceof HiveReducerBlockEntity reducer) {
            // Unlike the other blocks here, the block entity opens the screen itself, and it is
            // also given the hand used.
            reducer.openGui(serverPlayer, hand, pos);
        }
        // The result depends only on f_46443_, not on whether a screen actually opened.
        return InteractionResult.m_19078_(level.f_46443_);
    }

    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        // Runs only when the new state belongs to a different block, only on the server side, and
        // only while the reducer block entity is still present.
        if (!state.m_60713_(newState.m_60734_()) && !level.f_46443_
                && level.m_7702_(pos) instanceof HiveReducerBlockEntity reducer) {
            // The block entity is passed directly as the container, so its own slots are what
            // drop.
            Containers.m_19002_(level, pos, reducer);
            // The ticker stops with the reducer, so the alveary blocks around it are set back to
            // their idle look here.
            HiveReducerBlockEntity.resetNearbyAlvearyVisuals(level, pos);
        }
        // super runs last so the reducer is still readable for the drop and the visual reset.
        super.m_6810_(state, level, pos, newState, movedByPiston);
    }
}
