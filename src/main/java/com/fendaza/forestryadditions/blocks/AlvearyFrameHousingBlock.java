/*
 * Places a frame-holding block whose block entity is created per position. A non-sneaking click on
 * the server opens that block entity's screen and writes the block position into the opening
 * buffer. When the block is replaced by a different block, the stored frames are dropped into the
 * world before the normal removal runs.
 */
package com.fendaza.forestryadditions.blocks;

import com.fendaza.forestryadditions.apiculture.AlvearyFrameHousingBlockEntity;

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
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.network.NetworkHooks;

import org.jetbrains.annotations.Nullable;

/**
 * Alveary part that holds frames. It joins a Forestry alveary or a small alveary through its block
 * entity and opens its own frame screen.
 */
public class AlvearyFrameHousingBlock extends BaseEntityBlock {

    public AlvearyFrameHousingBlock() {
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
        // Each placed block gets its own block entity, which holds the frame inventory used below.
        return new AlvearyFrameHousingBlockEntity(pos, state);
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        // Sneaking clicks return PASS and open nothing, leaving the click to other handlers.
        if (player.m_6144_()) {
            return InteractionResult.PASS;
        }
        // The screen opens only on the server, and only if the block entity at pos is still a
        // frame housing; otherwise the click opens nothing.
        if (player instanceof ServerPlayer serverPlayer && level.m_7702_(pos) instanceof AlvearyFrameHousingBlockEntity housing) {
            // AlvearyFrameHousingMenu.fromNetwork reads exactly this position back.
            NetworkHooks.openScreen(serverPlayer, housing, buffer -> buffer.m_130064_(pos));
        }
        // The result depends only on f_46443_, not on whether a screen actually opened.
        return InteractionResult.m_19078_(level.f_46443_);
    }

    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        // Contents drop only when the new state belongs to a different block, only on the server
        // side, and only if the block entity is still present.
        if (!state.m_60713_(newState.m_60734_()) && !level.f_46443_
                && level.m_7702_(pos) instanceof AlvearyFrameHousingBlockEntity housing) {
            Containers.m_19002_(level, pos, housing.getInternalInventory());
        }
        // super is called last so the block entity can still be read for the drop above.
        super.m_6810_(state, level, pos, newState, movedByPiston);
    }
}
