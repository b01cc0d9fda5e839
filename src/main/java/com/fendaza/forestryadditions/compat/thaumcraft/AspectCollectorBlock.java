/*
 * Provides the magic hive's directional collector block, which stores a horizontal facing and
 * hands storage and ticking to AspectCollectorBlockEntity. Placement, rotation and mirroring keep
 * FACING consistent, and the ticker runs serverTick only when f_46443_ is false. Using the block
 * opens the collector's screen once it is linked to a hive, and otherwise may send a hint. When
 * the block is replaced by a different block, the collector's nine item slots are dropped before
 * the parent removal logic runs.
 */
package com.fendaza.forestryadditions.compat.thaumcraft;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Containers;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.network.NetworkHooks;

public final class AspectCollectorBlock extends MagicHivePartBlock {
    public static final DirectionProperty FACING = HorizontalDirectionalBlock.f_54117_;

    public AspectCollectorBlock() {
        // North is the default facing until placement sets one.
        m_49959_(m_49966_().m_61124_(FACING, Direction.NORTH));
    }

    @Override protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        // The parent's properties are kept and FACING is added, so the state holds both.
        super.m_7926_(builder);
        builder.m_61104_(FACING);
    }

    @Override public BlockState m_5573_(BlockPlaceContext context) {
        return m_49966_().m_61124_(FACING, context.m_8125_().m_122424_());
    }

    /**
     * Only FACING changes; any other state properties are carried over unchanged.
     */
    @Override public BlockState m_6843_(BlockState state, Rotation rotation) {
        return state.m_61124_(FACING, rotation.m_55954_(state.m_61143_(FACING)));
    }

    @Override public BlockState m_6943_(BlockState state, Mirror mirror) {
        return state.m_60717_(mirror.m_54846_(state.m_61143_(FACING)));
    }

    @Override public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new AspectCollectorBlockEntity(pos, state);
    }

    @Override public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state,
                                                                            BlockEntityType<T> type) {
        // No ticker is returned when f_46443_ is set; otherwise m_152132_ gives a ticker only if
        // the requested type is the collector entity type.
        return level.f_46443_ ? null : m_152132_(type, FAThaumcraftCompat.ASPECT_COLLECTOR_ENTITY.get(),
                (serverLevel, pos, blockState, collector) ->
                        AspectCollectorBlockEntity.serverTick(serverLevel, pos, blockState, collector));
    }

    @Override public MenuProvider m_7246_(BlockState state, Level level, BlockPos pos) {
        // The collector acts as its own menu provider, but only once hive() is non-null, so an
        // unlinked collector offers no menu.
        return level.m_7702_(pos) instanceof AspectCollectorBlockEntity collector && collector.hive() != null
                ? collector : null;
    }

    @Override public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player,
                                               InteractionHand hand, BlockHitResult hit) {
        if (player instanceof ServerPlayer serverPlayer
                && level.m_7702_(pos) instanceof AspectCollectorBlockEntity collector) {
            // A linked collector opens its screen and sends its position along. An unlinked one
            // shows the activation hint, unless its controller hive is assembling, in which case
            // nothing is shown.
            if (collector.hive() != null) {
                NetworkHooks.openScreen(serverPlayer, collector, pos);
            } else if (collector.controllerHive() == null || !collector.controllerHive().isAssembling()) {
                serverPlayer.m_5661_(
                        Component.m_237115_("message.forestryadditions.magic_hive.activation_hint"), true);
            }
        }
        // The same result is returned whether or not a screen opened; it depends only on f_46443_.
        return InteractionResult.m_19078_(level.f_46443_);
    }

    @Override public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean moved) {
        // The check on the new block skips drops for state-only changes, such as a new FACING, so
        // items spill only when the block really goes away.
        if (!state.m_60713_(newState.m_60734_()) && !level.f_46443_
                && level.m_7702_(pos) instanceof AspectCollectorBlockEntity collector) {
            // Slots 0 to 8 are dropped at the block's position, so the collector's item handler
            // must expose at least nine slots.
            for (int slot = 0; slot < 9; slot++) {
                Containers.m_18992_(level, pos.m_123341_(), pos.m_123342_(), pos.m_123343_(),
                        collector.items().getStackInSlot(slot));
            }
        }
        // Runs after the drops, while the block entity can still be read.
        super.m_6810_(state, level, pos, newState, moved);
    }
}
