/*
 * Plants aspect crystals on empty crop sticks when a player right-clicks them. The handler first
 * resolves the held item to an aspect, either from a crystal item or from a block item for a
 * primal crystal cluster. Once that succeeds, the click is cancelled on both sides. The server
 * then requires mystical soil below and an aspect the player already knows. If both hold, the
 * sticks become the crystal crop block, its entity is seeded from the held stack, the greenhouse
 * is notified, and outside creative mode one item is used up.
 */
package com.fendaza.forestryadditions.compat.thaumcraft;

import com.fendaza.forestryadditions.horticulture.PlantGrowthConditions;
import com.fendaza.forestryadditions.horticulture.crops.CropSticksBlockEntity;
import com.fendaza.forestryadditions.registry.CustomBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;

import org.jetbrains.annotations.Nullable;

import thaumcraft.alchemy.AspectCrystalItem;
import thaumcraft.api.aspects.Aspect;
import thaumcraft.research.KnowledgeStore;
import thaumcraft.world.crystal.PrimalCrystalClusterBlock;

public final class VisCrystalPlanting {
    private VisCrystalPlanting() {}

    @Nullable
    public static Aspect aspect(ItemStack stack) {
        if (AspectCrystalItem.isCrystal(stack)) return AspectCrystalItem.crystalAspect(stack);
        if (stack.m_41720_() instanceof BlockItem item
                && item.m_40614_() instanceof PrimalCrystalClusterBlock crystal) {
            return crystal.aspect();
        }
        return null;
    }

    public static void onInteract(PlayerInteractEvent.RightClickBlock event) {
        Level level = event.getLevel();
        Player player = event.getEntity();
        BlockPos pos = event.getPos();
        ItemStack held = event.getItemStack();
        // Only unplanted crop sticks that have a crop entity qualify; every other click is left to
        // normal handling.
        if (!player.m_36326_() || !level.m_8055_(pos).m_60713_(CustomBlocks.CROP_STICKS.get())
                || !(level.m_7702_(pos) instanceof CropSticksBlockEntity crop)
                || crop.isPlanted()) {
            return;
        }
        Aspect aspect = aspect(held);
        if (aspect == null) return;

        // Cancelling on both sides keeps the client from running the default use; the client stops
        // below and the server decides the outcome.
        event.setCanceled(true);
        event.setCancellationResult(InteractionResult.SUCCESS);
        if (!(player instanceof ServerPlayer serverPlayer)) return;
        // Each refusal shows an action-bar message and leaves the held stack untouched.
        if (!level.m_8055_(pos.m_7495_()).m_60713_(FAThaumcraftCompat.MYSTICAL_SOIL.get())) {
            player.m_5661_(
                    Component.m_237115_("tooltip.forestryadditions.mystical_soil"),
                    true
            );
            return;
        }
        var knowledge = KnowledgeStore.get(serverPlayer);
        if (!knowledge.knowsAspect(aspect)) {
            player.m_5661_(
                    Component.m_237110_(
                            "message.forestryadditions.aspect_not_discovered",
                            aspect.getName()
                    ),
                    true
            );
            return;
        }
        // The entity is seeded only if the block swap succeeded and the new entity has the crystal
        // crop type; plant stores a single item, so the held stack is shrunk here separately.
        if (level.m_7731_(pos, FAThaumcraftCompat.VIS_CRYSTAL_CROP.get().m_49966_(), 3)
                && level.m_7702_(pos) instanceof VisCrystalCropBlockEntity crystal) {
            crystal.plant(held);
            PlantGrowthConditions.notifyGreenhouse(level, pos, player);
            if (!player.m_150110_().f_35937_) held.m_41774_(1);
        }
    }
}
