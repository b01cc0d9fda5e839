/*
 * Block for the non-controller pieces of the magic hive, carrying an ACTIVE state flag that
 * selects a per-state value of 2 when set and 0 otherwise, plus a block entity that remembers the
 * controller. Using it on the server opens the controller's screen when the structure is formed or
 * shows an activation hint, and replacing it with a different block tells the controller to
 * invalidate its structure.
 */
package com.fendaza.forestryadditions.compat.thaumcraft;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.phys.BlockHitResult;

public class MagicHivePartBlock extends BaseEntityBlock {
    public static final BooleanProperty ACTIVE = BlockStateProperties.f_61443_;

    public MagicHivePartBlock() {
        super(BlockBehaviour.Properties.m_60926_(Blocks.f_50705_).m_60978_(3.0f)
                .m_60953_(state -> state.m_61143_(ACTIVE) ? 2 : 0));
        // Every part starts with ACTIVE false.
        m_49959_(this.f_49792_.m_61090_().m_61124_(ACTIVE, false));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(ACTIVE);
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        return RenderShape.MODEL;
    }

    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new MagicHivePartBlockEntity(pos, state);
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos,
                                     Player player, InteractionHand hand, BlockHitResult hit) {
        // Works only on the server and only for a server player; the client side just returns a
        // result.
        if (!level.f_46443_ && level.m_7702_(pos) instanceof MagicHivePartBlockEntity part
                && player instanceof ServerPlayer serverPlayer) {
            if (part.hive() != null) {
                // Always passes the main hand and this part's position, whichever hand was used.
                part.hive().openGui(serverPlayer, InteractionHand.MAIN_HAND, pos);
            } else if (part.controllerHive() == null || !part.controllerHive().isAssembling()) {
                serverPlayer.m_5661_(Component.m_237115_("message.forestryadditions.magic_hive.activation_hint"), true);
            }
        }
        // The result depends only on the side, not on whether a screen opened.
        return InteractionResult.m_19078_(level.f_46443_);
    }

    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos,
                        BlockState replacement, boolean movedByPiston) {
        // State changes within the same block, such as toggling ACTIVE, skip invalidation; only a
        // real replacement breaks the structure.
        if (!state.m_60713_(replacement.m_60734_())
                && level.m_7702_(pos) instanceof MagicHivePartBlockEntity part) {
            MagicHiveBlockEntity hive = part.controllerHive();
            if (hive != null) hive.invalidateStructure();
        }
        super.m_6810_(state, level, pos, replacement, movedByPiston);
    }
}
