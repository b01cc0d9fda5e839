/*
 * Plants a vis crystal crop when a player right-clicks empty crop sticks while holding an item
 * that resolves to an aspect. The aspect comes from a configured essentia crystal, or else from a
 * crystal block item. Once an aspect is found, the normal interaction is cancelled on both sides.
 * The server then checks that the player has discovered the aspect before it swaps the sticks for
 * the crop, plants the held item, notifies the greenhouse and uses up one item outside creative
 * mode.
 */
package com.fendaza.forestryadditions.compat.thaumaturge;

import com.leclowndu93150.thaumaturge.api.aspect.IAspect;
import com.leclowndu93150.thaumaturge.api.essentia.EssentiaCrystalAccess;
import com.leclowndu93150.thaumaturge.content.research.pool.AspectPools;
import com.leclowndu93150.thaumaturge.content.world.crystal.BlockCrystal;
import com.fendaza.forestryadditions.horticulture.PlantGrowthConditions;
import com.fendaza.forestryadditions.horticulture.crops.CropSticksBlockEntity;
import com.fendaza.forestryadditions.registry.CustomBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

import org.jetbrains.annotations.Nullable;

public final class VisCrystalPlanting {
	private VisCrystalPlanting() {}

	@Nullable
	public static Holder<IAspect> aspect(Level level, ItemStack stack) {
		// A configured essentia crystal takes precedence over the block-item path.
		if (EssentiaCrystalAccess.isConfigured(stack)) return EssentiaCrystalAccess.aspect(stack);
		if (stack.getItem() instanceof BlockItem item && item.getBlock() instanceof BlockCrystal crystal)
			return level.registryAccess().lookupOrThrow(IAspect.REGISTRY_KEY).get(crystal.aspect()).orElse(null);
		return null;
	}

	public static void onInteract(PlayerInteractEvent.RightClickBlock event) {
		Level level = event.getLevel();
		Player player = event.getEntity();
		BlockPos pos = event.getPos();
		ItemStack held = event.getItemStack();
		// Acts only for players allowed to build who click crop sticks whose entity has nothing
		// planted.
		if (!player.mayBuild() || !level.getBlockState(pos).is(CustomBlocks.CROP_STICKS.get())
				|| !(level.getBlockEntity(pos) instanceof CropSticksBlockEntity crop) || crop.isPlanted()) return;
		Holder<IAspect> aspect = aspect(level, held);
		if (aspect == null) return;
		// Cancelling before the side check stops the sticks' own handling on both client and
		// server.
		event.setCanceled(true);
		event.setCancellationResult(InteractionResult.SUCCESS);
		if (level.isClientSide) return;
		// An undiscovered aspect only shows an action-bar message; the click stays consumed and no
		// item is used.
		if (!AspectPools.isDiscovered(player, aspect)) {
			player.displayClientMessage(Component.translatable("message.forestryadditions.aspect_not_discovered", aspect.value().tag()), true);
			return;
		}
		if (level.setBlock(pos, FAThaumaturgeCompat.VIS_CRYSTAL_CROP.get().defaultBlockState(), Block.UPDATE_ALL)
				&& level.getBlockEntity(pos) instanceof VisCrystalCropBlockEntity visCrop) {
			// plant copies one item before the stack is shrunk, so the stored crystal survives
			// even when the held stack runs out.
			visCrop.plant(held);
			PlantGrowthConditions.notifyGreenhouse(level, pos, player);
			if (!player.getAbilities().instabuild) held.shrink(1);
		}
	}
}
