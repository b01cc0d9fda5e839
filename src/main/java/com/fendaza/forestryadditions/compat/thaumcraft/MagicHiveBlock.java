/*
 * Block of a multiblock magic hive. Its state holds a facing, an ACTIVE flag and an ALTAR flag
 * that set the light level, and it carries a MagicHiveBlockEntity that ticks separately on client
 * and server. Assembly is driven by a right-click event handler, not by the block's own use
 * method. Holding salis mundus on this block or a MagicHivePartBlock finds a nearby hive entity,
 * which then starts assembling, activates its altar once formed, or is offered the clicked block.
 * A plain right-click shows a hint for an idle hive and asks the entity to open its screen.
 * Removing the block dismantles the structure and drops its contents.
 */
package com.fendaza.forestryadditions.compat.thaumcraft;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.Containers;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.Event;

public final class MagicHiveBlock extends BaseEntityBlock {
    public static final DirectionProperty FACING = HorizontalDirectionalBlock.f_54117_;
    public static final BooleanProperty ACTIVE = BlockStateProperties.f_61443_;
    public static final BooleanProperty ALTAR = BooleanProperty.m_61465_("altar");

    public MagicHiveBlock() {
        // Light is 9 when ALTAR is set, otherwise 5 when ACTIVE, otherwise 0. ALTAR is tested
        // first, so it wins when both flags are true.
        super(Properties.m_60926_(Blocks.f_50705_)
                .m_60978_(3f)
                .m_60953_(state -> state.m_61143_(ALTAR) ? 9 : state.m_61143_(ACTIVE) ? 5 : 0));
        // The default state faces north with both flags off, so a freshly placed hive gives no
        // light.
        m_49959_(f_49792_.m_61090_()
                .m_61124_(FACING, Direction.NORTH)
                .m_61124_(ACTIVE, false)
                .m_61124_(ALTAR, false));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(FACING, ACTIVE, ALTAR);
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        // Faces back toward the placing player, opposite to the horizontal direction they are
        // looking.
        return m_49966_().m_61124_(FACING, context.m_8125_().m_122424_());
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        return RenderShape.MODEL;
    }

    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new MagicHiveBlockEntity(pos, state);
    }

    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state,
                                                                   BlockEntityType<T> type) {
        // Returns a ticker only when the requested type is the hive's entity type. The one lambda
        // branches on the world's client flag to pick the client or server tick.
        return m_152132_(type, FAThaumcraftCompat.MAGIC_HIVE_ENTITY.get(),
                (world, pos, blockState, tile) -> {
                    if (world.f_46443_) {
                        tile.clientTick(world, pos, blockState);
                    } else {
                        tile.serverTick(world, pos, blockState);
                    }
                });
    }

    public static void onInteract(PlayerInteractEvent.RightClickBlock event) {
        // Leaves the click alone when another handler has already denied block use or item use.
        if (event.getUseBlock() == Event.Result.DENY || event.getUseItem() == Event.Result.DENY) {
            return;
        }
        Block block = event.getLevel().m_8055_(event.getPos()).m_60734_();
        if (!(block instanceof MagicHiveBlock) && !(block instanceof MagicHivePartBlock)) {
            return;
        }
        if (!isSalis(event.getItemStack())) {
            return;
        }

        Player player = event.getEntity();
        // Spectators, players who may not modify this position and players who may not use the
        // held item on the clicked face get the normal interaction instead.
        if (player.m_5833_() || !event.getLevel().m_7966_(player, event.getPos())
                || !player.m_36204_(event.getPos(), event.getHitVec().m_82434_(), event.getItemStack())) {
            return;
        }

        // Cancelling stops the block's and the item's own use from running. The result is success
        // on the client and consume on the server, and the structure work runs on the server only.
        event.setCanceled(true);
        event.setCancellationResult(InteractionResult.m_19078_(event.getLevel().f_46443_));
        if (!event.getLevel().f_46443_) {
            activateFromClick(event.getLevel(), event.getPos(), player, event.getHand(),
                    event.getItemStack(), event.getHitVec());
        }
    }

    private static boolean isSalis(ItemStack stack) {
        return stack.m_150930_(ThaumcraftAccess.item("salis_mundus"));
    }

    private static void activateFromClick(Level level, BlockPos clicked, Player player,
                                          InteractionHand hand, ItemStack held, BlockHitResult hit) {
        // Look for a hive block entity in the 3x3x3 area around the clicked block
        for (BlockPos candidate : BlockPos.m_121940_(clicked.m_7918_(-1, -1, -1),
                clicked.m_7918_(1, 1, 1))) {
            // Unloaded positions and blocks without a hive entity are skipped. The first hive in
            // iteration order that handles the click ends the search, so a click between two hives
            // goes to whichever is visited first.
            if (!level.m_46805_(candidate)
                    || !(level.m_7702_(candidate) instanceof MagicHiveBlockEntity hive)) {
                continue;
            }
            // A hive that is already assembling and contains the clicked block only gets another
            // altar request, and no salis is spent.
            if (hive.contains(clicked) && hive.isAssembling()) {
                hive.requestAltarActivation();
                return;
            }
            // On a formed hive the click goes to the altar. One salis is consumed (except in
            // creative) only if the altar reports that it activated. The ServerLevel cast holds
            // because this method is only reached on the server.
            if (hive.contains(clicked) && hive.isFormed()) {
                if (hive.altar().activate(player)) {
                    if (!player.m_150110_().f_35937_) {
                        held.m_41774_(1);
                    }
                    hive.emitAssemblySparkles((ServerLevel) level, hit.m_82450_());
                }
                return;
            }
            // Otherwise the hive is offered the clicked block through activate. On success it also
            // gets an altar request, one salis is consumed outside creative, and particles and a
            // sound are played.
            if (hive.activate(clicked)) {
                hive.requestAltarActivation();
                if (!player.m_150110_().f_35937_) {
                    held.m_41774_(1);
                }
                if (player instanceof ServerPlayer serverPlayer && level instanceof ServerLevel server) {
                    ThaumcraftAccess.sparkles(server, clicked);
                    hive.emitAssemblySparkles(server, hit.m_82450_());
                }
                level.m_5594_(null, clicked, ThaumcraftAccess.dustSound(), SoundSource.PLAYERS, 0.33f, 1f);
                return;
            }
        }
        // Reached only when no hive among the 27 positions handled the click. The message goes to
        // the action bar rather than chat.
        player.m_5661_(Component.m_237115_("message.forestryadditions.magic_hive.incomplete")
                .m_130940_(ChatFormatting.LIGHT_PURPLE), true);
    }

    @Nullable
    @Override
    public MenuProvider m_7246_(BlockState state, Level level, BlockPos pos) {
        // Only a formed hive supplies a menu; before that, null is returned.
        if (level.m_7702_(pos) instanceof MagicHiveBlockEntity hive && hive.isFormed()) {
            return hive;
        }
        return null;
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player,
                                     InteractionHand hand, BlockHitResult hit) {
        if (player instanceof ServerPlayer server
                && level.m_7702_(pos) instanceof MagicHiveBlockEntity hive) {
            // An idle hive, neither formed nor assembling, shows the activation hint. openGui is
            // still called in every case.
            if (!hive.isFormed() && !hive.isAssembling()) {
                server.m_5661_(Component.m_237115_("message.forestryadditions.magic_hive.activation_hint"), true);
            }
            hive.openGui(server, hand, pos);
        }
        return InteractionResult.m_19078_(level.f_46443_);
    }

    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState next, boolean moved) {
        // Runs only when the block itself is replaced, not on a state change such as toggling
        // ACTIVE, so flag updates do not dismantle the structure.
        if (!state.m_60713_(next.m_60734_())
                && level.m_7702_(pos) instanceof MagicHiveBlockEntity hive) {
            hive.invalidateStructure();
            // Contents drop on the server only. This happens before super, which removes the block
            // entity.
            if (!level.f_46443_) {
                Containers.m_19002_(level, pos, hive);
            }
        }
        super.m_6810_(state, level, pos, next, moved);
    }
}
