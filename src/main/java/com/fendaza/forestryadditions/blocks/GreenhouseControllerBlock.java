/*
 * Places the greenhouse controller, whose block entity runs the greenhouse on the server and
 * re-applies the climate on the client, both through the one ticker. A plain click on the server
 * opens the controller screen. A sneaking click both sends a status line on the server and, on the
 * client, shows a preview of the shell. Removing the block makes the block entity deactivate so
 * the climate it set is reset.
 */
package com.fendaza.forestryadditions.blocks;

import com.fendaza.forestryadditions.apiculture.GreenhouseControllerBlockEntity;
import com.fendaza.forestryadditions.client.GreenhouseStructurePreview;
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
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkHooks;

import org.jetbrains.annotations.Nullable;

/**
 * Controller of the greenhouse. FACING points at the player who placed it; the structure is
 * searched behind it. ACTIVE is kept by the block entity and shows whether the climate runs.
 */
public class GreenhouseControllerBlock extends BaseEntityBlock {
    /**
     * Reuses the vanilla horizontal facing property, so only the four horizontal directions are
     * possible.
     */
    public static final DirectionProperty FACING = HorizontalDirectionalBlock.f_54117_;
    /**
     * A property separate from AutomaticWateringBlock.ACTIVE, though it has the same name.
     */
    public static final BooleanProperty ACTIVE = BooleanProperty.m_61465_("active");

    public GreenhouseControllerBlock() {
        super(BlockBehaviour.Properties.m_284310_()
            .m_284180_(MapColor.f_283784_)
            .m_60913_(2.5F, 5.0F)
            .m_60918_(SoundType.f_56743_));
        // Default state faces NORTH with ACTIVE false; placement below replaces the facing.
        this.m_49959_(this.f_49792_.m_61090_()
            .m_61124_(FACING, Direction.NORTH)
            .m_61124_(ACTIVE, false));
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        return RenderShape.MODEL;
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        // Both properties must be added here for the default state and placement to set them.
        builder.m_61104_(FACING, ACTIVE);
    }

    @Nullable
    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        // The context's direction is turned round by m_122424_, so when that direction is NORTH
        // the controller is placed facing SOUTH, toward the player.
        return m_49966_().m_61124_(FACING, context.m_8125_().m_122424_());
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        // Each controller gets its own block entity, which holds the structure state, status
        // message and menu.
        return new GreenhouseControllerBlockEntity(pos, state);
    }

    /**
     * Unlike the watering machine, a ticker is returned on both sides, and the side is chosen
     * inside it on every tick.
     */
    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        // The server runs the greenhouse; the client only re-applies the climate while ACTIVE.
        return m_152132_(type, FABlockEntities.GREENHOUSE_CONTROLLER.get(), (world, pos, blockState, controller) -> {
            if (world.f_46443_) {
                controller.clientTick(world, pos, blockState);
            } else {
                controller.serverTick(world, pos, blockState);
            }
        });
    }

    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean moved) {
        // A broken controller runs the reset it runs when turning inactive, so its housings get their own climate back.
        if (!level.f_46443_ && state.m_60734_() != newState.m_60734_() && level.m_7702_(pos) instanceof GreenhouseControllerBlockEntity controller) {
            controller.deactivate(level, pos);
        }
        // super runs after deactivate so the block entity is still present when it is asked to
        // reset.
        super.m_6810_(state, level, pos, newState, moved);
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        // The client branch returns SUCCESS for every click, sneaking or not, without reading the
        // block entity.
        if (level.f_46443_) {
            // The client side of the sneak-click shows the ghost blocks of the shell still missing.
            if (player.m_6144_()) {
                // DistExecutor runs the preview only on the client dist, so the client-only
                // preview class is not touched on a dedicated server; 5 is passed through
                // unchanged to show.
                DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> GreenhouseStructurePreview.show(pos, 5));
            }
            return InteractionResult.SUCCESS;
        }
        // On the server, both branches need a ServerPlayer and a controller block entity at pos.
        if (player instanceof ServerPlayer serverPlayer && level.m_7702_(pos) instanceof GreenhouseControllerBlockEntity controller) {
            if (player.m_6144_()) {
                // A sneaking click only reports the status above the hotbar.
                serverPlayer.m_5661_(controller.getStatusMessage(), true);
            } else {
                // GreenhouseControllerMenu.fromNetwork reads exactly this position back.
                NetworkHooks.openScreen(serverPlayer, controller, buffer -> buffer.m_130064_(pos));
            }
            // CONSUME is returned for both the status message and the screen.
            return InteractionResult.CONSUME;
        }
        // PASS when the player is not a ServerPlayer or no controller block entity is found at
        // pos.
        return InteractionResult.PASS;
    }
}
