/*
 * Takes over right-clicks on plain alveary blocks that belong to, or sit near, a hive reducer.
 * When findController finds a reducer, it opens the reducer's GUI. When a reducer is only nearby,
 * it tells the player why the structure cannot be used. The handler runs at HIGHEST priority and
 * cancels the event in each handled case, so later handlers and the block's own use action are
 * skipped.
 */
package com.fendaza.forestryadditions.compat;

import com.fendaza.forestryadditions.apiculture.HiveReducerBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "forestryadditions", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class SmallAlvearyInteractionEvents {
    private SmallAlvearyInteractionEvents() {
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onRightClickBlock(final PlayerInteractEvent.RightClickBlock event) {
        final Player player = event.getEntity();
        // Returns early when m_6144_ is true, leaving those clicks to normal handling.
        if (player.m_6144_()) {
            return;
        }

        final Level level = player.m_9236_();
        final BlockPos clickedPos = event.getPos();
        // Returns early for any block that isPlainAlvearyBlock rejects, so other blocks are never
        // affected.
        if (!HiveReducerBlockEntity.isPlainAlvearyBlock(level.m_8055_(clickedPos).m_60734_())) {
            return;
        }

        final HiveReducerBlockEntity reducer = HiveReducerBlockEntity.findController(level, clickedPos);
        // When f_46443_ is set, the click is only cancelled with SUCCESS whenever a reducer is
        // found or nearby. The GUI and message work happen in the branches below.
        if (level.f_46443_) {
            if (reducer != null || HiveReducerBlockEntity.hasNearbyReducer(level, clickedPos)) {
                event.setCancellationResult(InteractionResult.SUCCESS);
                event.setCanceled(true);
            }
            return;
        }

        if (reducer != null && player instanceof final ServerPlayer serverPlayer) {
            // The GUI is opened at the reducer's own position (m_58899_), not at the clicked
            // alveary block.
            reducer.openGui(serverPlayer, event.getHand(), reducer.m_58899_());
            event.setCancellationResult(InteractionResult.CONSUME);
            event.setCanceled(true);
            return;
        }

        // Reached only when no controller was found. The message says too_close when a small
        // alveary next to the block is in the way, and incomplete otherwise. A player that is not
        // a ServerPlayer gets nothing, and the event stays uncancelled.
        if (HiveReducerBlockEntity.hasNearbyReducer(level, clickedPos) && player instanceof final ServerPlayer serverPlayer) {
            final Component message = HiveReducerBlockEntity.isBlockedByAdjacentSmallAlveary(level, clickedPos)
                    ? Component.m_237115_("message.forestryadditions.hive_reducer.too_close")
                    : Component.m_237115_("message.forestryadditions.hive_reducer.incomplete");
            serverPlayer.m_5661_(message, false);
            event.setCancellationResult(InteractionResult.CONSUME);
            event.setCanceled(true);
        }
    }
}
