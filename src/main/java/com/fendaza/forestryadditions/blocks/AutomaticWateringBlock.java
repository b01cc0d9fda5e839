/*
 * Places a watering machine whose block entity does the work on the server tick and flips ACTIVE
 * while running. Any click on the server opens the block entity's screen with the position in the
 * buffer. Replacing the block with a different block asks the block entity to drop its contents
 * first.
 */
package com.fendaza.forestryadditions.blocks;

import com.fendaza.forestryadditions.machines.AutomaticWateringBlockEntity;
import com.fendaza.forestryadditions.registry.FABlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.network.NetworkHooks;

import org.jetbrains.annotations.Nullable;

/**
 * Machine that waters the botany soil around it. ACTIVE is set by the block entity while it works.
 */
public class AutomaticWateringBlock extends BaseEntityBlock {
    /**
     * Block state flag written by the block entity; it starts false and is not set by this block.
     */
    public static final BooleanProperty ACTIVE = BooleanProperty.m_61465_("active");

    public AutomaticWateringBlock() {
        // Same material, strength and sound settings as the greenhouse controller and power
        // blocks.
        super(BlockBehaviour.Properties.m_284310_()
            .m_284180_(MapColor.f_283784_)
            .m_60913_(2.5F, 5.0F)
            .m_60918_(SoundType.f_56743_));
        // The default state has ACTIVE false; this works only because the state definition hook
        // below adds ACTIVE.
        this.m_49959_(this.f_49792_.m_61090_().m_61124_(ACTIVE, false));
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        // BaseEntityBlock renders nothing by default, so MODEL is needed for the block model to
        // show.
        return RenderShape.MODEL;
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        // Without this, ACTIVE would not exist on any state of this block and the default state
        // above could not set it.
        builder.m_61104_(ACTIVE);
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        // Each placed machine gets its own block entity, which keeps the inventory and the working
        // state.
        return new AutomaticWateringBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        // The client gets no ticker at all, so serverTick only ever runs on the server; the ticker
        // is built against the registered AUTOMATIC_WATERING type.
        return level.f_46443_ ? null : m_152132_(type, FABlockEntities.AUTOMATIC_WATERING.get(),
                (world, pos, blockState, watering) -> watering.serverTick());
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        // Unlike the frame housing and reducer, there is no sneak check, so sneaking clicks open
        // the screen too.
        if (player instanceof ServerPlayer serverPlayer && level.m_7702_(pos) instanceof AutomaticWateringBlockEntity watering) {
            // AutomaticWateringMenu.fromNetwork reads exactly this position back.
            NetworkHooks.openScreen(serverPlayer, watering, buffer -> buffer.m_130064_(pos));
        }
        // The result depends only on f_46443_, not on whether a screen actually opened.
        return InteractionResult.m_19078_(level.f_46443_);
    }

    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        // The test is on the block, not the state, so ACTIVE turning on or off replaces the state
        // without dropping anything.
        if (!state.m_60713_(newState.m_60734_()) && !level.f_46443_
                && level.m_7702_(pos) instanceof AutomaticWateringBlockEntity watering) {
            // dropContents gets the level and position, so the block entity decides what is
            // spilled.
            watering.dropContents(level, pos);
        }
        // super runs after the drop so the block entity is still readable when dropContents is
        // called.
        super.m_6810_(state, level, pos, newState, movedByPiston);
    }
}
