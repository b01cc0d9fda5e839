/*
 * Controls the central block of a 2x2x2 magic hive structure. The block has a facing and an active
 * flag, creates a MagicHiveBlockEntity and ticks it on both sides. Right-clicking the hive or a
 * part block with Salis Mundus, through either the event handler or useItemOn, searches nearby for
 * a hive entity whose cube holds the clicked block and asks it to begin assembly. Outside creative
 * mode this uses up one dust. Using the block with an empty hand only opens the GUI once the
 * structure is formed. Replacing the block tears the structure down and drops the inventory.
 */
package com.fendaza.forestryadditions.compat.thaumaturge;

import com.leclowndu93150.thaumaturge.content.recipe.dust.DustTriggerFx;
import com.leclowndu93150.thaumaturge.registry.TTItems;
import com.leclowndu93150.thaumaturge.registry.TTSounds;
import com.mojang.serialization.MapCodec;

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
import net.minecraft.world.ItemInteractionResult;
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
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

public final class MagicHiveBlock extends BaseEntityBlock {
    /**
     * The codec ignores the decoded properties and builds a new block with its fixed properties.
     */
    public static final MapCodec<MagicHiveBlock> CODEC = simpleCodec(properties -> new MagicHiveBlock());
    public static final DirectionProperty FACING = HorizontalDirectionalBlock.FACING;
    /**
     * Reuses the vanilla LIT property. While it is true, the constructor's light function gives
     * light level 5.
     */
    public static final BooleanProperty ACTIVE = BlockStateProperties.LIT;

    public MagicHiveBlock() {
        super(Properties.ofFullCopy(Blocks.OAK_PLANKS).strength(3.0F).lightLevel(state -> state.getValue(ACTIVE) ? 5 : 0));
        // New hives face north and start inactive until placement or assembly changes them.
        registerDefaultState(stateDefinition.any().setValue(FACING, Direction.NORTH).setValue(ACTIVE, false));
    }

    protected MapCodec<? extends BaseEntityBlock> codec() {
        return CODEC;
    }

    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FACING, ACTIVE);
    }

    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // Faces the placer by taking the opposite of their horizontal look direction. For example,
        // a player looking north places a hive that faces south.
        return defaultBlockState().setValue(FACING, context.getHorizontalDirection().getOpposite());
    }

    /**
     * BaseEntityBlock defaults to an invisible render shape, so MODEL is needed for the block
     * model to draw.
     */
    public RenderShape getRenderShape(BlockState state) {
        return RenderShape.MODEL;
    }

    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new MagicHiveBlockEntity(pos, state);
    }

    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // createTickerHelper returns a ticker only when the requested type is MAGIC_HIVE_ENTITY,
        // and null otherwise. The lambda then chooses the client or server tick by side.
        return createTickerHelper(type, FAThaumaturgeCompat.MAGIC_HIVE_ENTITY.get(), (tickLevel, tickPos, tickState, tickEntity) -> {
            MagicHiveBlockEntity hive = tickEntity;
            if (tickLevel.isClientSide) {
                hive.clientTick(tickLevel, tickPos, tickState);
            } else {
                hive.serverTick(tickLevel, tickPos, tickState);
            }
        });
    }

    /**
     * Handles a Salis Mundus click on the hive or a part block before normal item and block use.
     * It leaves the event untouched if use is denied, the block is unrelated, the item is not
     * Salis Mundus, or the player is a spectator or may not act at that position.
     */
    public static void onInteract(PlayerInteractEvent.RightClickBlock event) {
        if (event.getUseBlock().isFalse() || event.getUseItem().isFalse()) {
            return;
        }
        Block block = event.getLevel().getBlockState(event.getPos()).getBlock();
        if (!(block instanceof MagicHiveBlock) && !(block instanceof MagicHivePartBlock)) {
            return;
        }
        if (!isSalis(event.getItemStack())) {
            return;
        }
        Player player = event.getEntity();
        if (player.isSpectator() || !event.getLevel().mayInteract(player, event.getPos()) || !player.mayUseItemAt(event.getPos(), event.getHitVec().getDirection(), event.getItemStack())) {
            return;
        }

        // Cancelling stops the normal use path, so useItemOn does not run a second activation.
        // Both sides report success, but only the server does the activation.
        event.setCanceled(true);
        event.setCancellationResult(InteractionResult.sidedSuccess(event.getLevel().isClientSide));
        if (!event.getLevel().isClientSide) {
            activateFromClick(event.getLevel(), event.getPos(), player, event.getHand(), event.getItemStack(), event.getHitVec());
        }
    }

    private static boolean isSalis(ItemStack stack) {
        return stack.is(TTItems.SALIS_MUNDUS);
    }

    /**
     * Scans the 27 positions within one block of the click, including the click itself. A hive
     * that already covers the clicked block and is formed or assembling ends the search quietly,
     * so no dust is used and no message is shown. Otherwise the first hive that accepts
     * activate(pos) uses the dust, plays effects and stops.
     */
    private static void activateFromClick(Level level, BlockPos pos, Player player, InteractionHand hand, ItemStack held, BlockHitResult hit) {
        for (BlockPos candidate : BlockPos.betweenClosed(pos.offset(-1, -1, -1), pos.offset(1, 1, 1))) {
            // Unloaded positions are skipped so the scan never reaches into chunks that are not
            // loaded.
            if (!level.hasChunkAt(candidate) || !(level.getBlockEntity(candidate) instanceof MagicHiveBlockEntity hive)) {
                continue;
            }
            if (hive.contains(pos) && (hive.isFormed() || hive.isAssembling())) {
                return;
            }
            if (hive.activate(pos)) {
                if (!player.getAbilities().instabuild) {
                    held.shrink(1);
                }
                // The particle bursts need a ServerPlayer and a ServerLevel. The sound plays in
                // any case, and passing a null player makes it audible to everyone, including the
                // clicker.
                if (player instanceof ServerPlayer serverPlayer && level instanceof ServerLevel server) {
                    DustTriggerFx.emitUseBurst(server, serverPlayer, hand, pos);
                    hive.emitAssemblySparkles(server, hit.getLocation());
                }
                level.playSound(null, pos, TTSounds.DUST.get(), SoundSource.PLAYERS, 0.33F, 1.0F);
                return;
            }
        }

        // Reached only when no nearby hive accepted the activation. The message goes to the action
        // bar.
        player.displayClientMessage(Component.translatable("message.forestryadditions.magic_hive.incomplete").withStyle(ChatFormatting.LIGHT_PURPLE), true);
    }

    /**
     * Catches Salis Mundus used directly on the hive when the event did not cancel the click. Any
     * other item passes through to useWithoutItem.
     */
    protected ItemInteractionResult useItemOn(ItemStack held, BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        if (isSalis(held)) {
            if (!level.isClientSide) {
                activateFromClick(level, pos, player, hand, held, hit);
            }
            return ItemInteractionResult.sidedSuccess(level.isClientSide);
        }
        return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
    }

    protected MenuProvider getMenuProvider(BlockState state, Level level, BlockPos pos) {
        // Only a formed hive provides a menu. Before that the method returns null.
        return level.getBlockEntity(pos) instanceof MagicHiveBlockEntity hive && hive.isFormed() ? hive : null;
    }

    /**
     * On the server, an idle hive shows the activation hint. openGui opens nothing unless the hive
     * is formed, so an unformed hive shows only the hint. Success is reported even when no menu
     * opens.
     */
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        if (player instanceof ServerPlayer server && level.getBlockEntity(pos) instanceof MagicHiveBlockEntity hive) {
            if (!hive.isFormed() && !hive.isAssembling()) {
                server.displayClientMessage(Component.translatable("message.forestryadditions.magic_hive.activation_hint"), true);
            }
            hive.openGui(server, InteractionHand.MAIN_HAND, pos);
        }
        return InteractionResult.sidedSuccess(level.isClientSide);
    }

    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState next, boolean moved) {
        // state.is(next.getBlock()) is true for state changes of the same block, such as the
        // ACTIVE update made by invalidateStructure. Those changes therefore neither break the
        // structure nor drop items; only a real replacement does.
        if (!state.is(next.getBlock()) && level.getBlockEntity(pos) instanceof MagicHiveBlockEntity hive) {
            hive.invalidateStructure();
            if (!level.isClientSide) {
                Containers.dropContents(level, pos, hive);
            }
        }
        // super removes the block entity, so the inventory must be dropped before this call.
        super.onRemove(state, level, pos, next, moved);
    }
}
