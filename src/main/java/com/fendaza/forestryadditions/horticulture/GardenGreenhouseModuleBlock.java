/*
 * A facing machine block with an ACTIVE flag, backed by a GardenGreenhouseModuleBlockEntity that
 * ticks on both sides and serves as the menu provider when the block is used. The facing is taken
 * from the placement context, and a non-sneaking use opens the entity's screen from the server
 * side. The block position is written to the screen's extra data so the receiving side can find
 * the same entity.
 */
package com.fendaza.forestryadditions.horticulture;

import com.fendaza.forestryadditions.registry.FABlockEntities;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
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
import net.minecraftforge.network.NetworkHooks;

import org.jetbrains.annotations.Nullable;

public final class GardenGreenhouseModuleBlock extends BaseEntityBlock {
    public static final DirectionProperty FACING = HorizontalDirectionalBlock.f_54117_;
    /**
     * This class never changes ACTIVE itself; it only declares the flag and defaults it to false.
     */
    public static final BooleanProperty ACTIVE = BooleanProperty.m_61465_("active");

    public GardenGreenhouseModuleBlock() {
        super(BlockBehaviour.Properties.m_284310_()
            .m_284180_(MapColor.f_283784_)
            .m_60913_(2.5F, 5.0F)
            .m_60918_(SoundType.f_56743_));
        // Default is NORTH and inactive until placement or other code changes it.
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
        builder.m_61104_(FACING, ACTIVE);
    }

    @Nullable
    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        // FACING is set from context.m_8125_() passed through m_122424_; ACTIVE keeps its default
        // of false.
        return m_49966_().m_61124_(FACING, context.m_8125_().m_122424_());
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new GardenGreenhouseModuleBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        // Unlike the flower bed, a ticker is returned on both sides. f_46443_ chooses clientTick
        // or serverTick, and only the GARDEN_GREENHOUSE_MODULE type is matched.
        return m_152132_(type, FABlockEntities.GARDEN_GREENHOUSE_MODULE.get(), level.f_46443_
            ? GardenGreenhouseModuleBlockEntity::clientTick
            : GardenGreenhouseModuleBlockEntity::serverTick);
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        // When m_6144_ is true, the use passes without opening anything.
        if (player.m_6144_()) {
            return InteractionResult.PASS;
        }
        // The f_46443_ side reports SUCCESS without touching the entity. The screen is opened only
        // on the other side, and only for a ServerPlayer.
        if (level.f_46443_) {
            return InteractionResult.SUCCESS;
        }
        if (level.m_7702_(pos) instanceof GardenGreenhouseModuleBlockEntity module
                && player instanceof ServerPlayer serverPlayer) {
            // The buffer carries only pos, and whatever reads this screen data must read it back
            // as a block position.
            NetworkHooks.openScreen(serverPlayer, module, buffer -> buffer.m_130064_(pos));
            return InteractionResult.CONSUME;
        }
        return InteractionResult.PASS;
    }

    @Override
    public void m_5871_(ItemStack stack, @Nullable BlockGetter level, List<Component> tooltip, TooltipFlag flag) {
        // Two tooltip lines are added: a general line in gray and a compatibility note in dark
        // gray.
        tooltip.add(Component.m_237115_("block.forestryadditions.garden_greenhouse_module.tooltip").m_130940_(ChatFormatting.GRAY));
        tooltip.add(Component.m_237115_("block.forestryadditions.garden_greenhouse_module.tooltip.compatibility").m_130940_(ChatFormatting.DARK_GRAY));
    }
}
