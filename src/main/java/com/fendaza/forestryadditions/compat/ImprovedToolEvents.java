/*
 * Adds extra drops when a player breaks blocks with the improved scoop or the improved grafter.
 * onBlockBreak filters the break event, then hands off by held tool: the scoop path works on
 * BlockBeeHive blocks and can drop a drone and a comb, and the grafter path works on pollinated
 * TileLeaves and can drop pollen. Both paths use the level's own random source for every roll. The
 * block's normal drops are left alone.
 */
package com.fendaza.forestryadditions.compat;

import com.fendaza.forestryadditions.core.FARegistries;

import forestry.api.IForestryApi;
import forestry.api.apiculture.genetics.BeeLifeStage;
import forestry.api.apiculture.genetics.IBee;
import forestry.api.apiculture.hives.IHiveDrop;
import forestry.api.genetics.pollen.IPollen;
import forestry.apiculture.blocks.BlockBeeHive;
import forestry.arboriculture.tiles.TileLeaves;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber(modid = "forestryadditions", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class ImprovedToolEvents {
    /**
     * Only static handlers live here, so no instances are made.
     */
    private ImprovedToolEvents() {
    }

    @SubscribeEvent
    public static void onBlockBreak(final BlockEvent.BreakEvent event) {
        // Skips any level that is not a Level, any level with f_46443_ set, and events that an
        // earlier handler already cancelled.
        if (!(event.getLevel() instanceof final Level level) || level.f_46443_ || event.isCanceled()) {
            return;
        }
        final Player player = event.getPlayer();
        if (player == null || player.m_7500_()) {
            return;
        }

        // Only the held stack from m_21205_ is checked, and the scoop test runs first, so an item
        // matching both gets only scoop handling.
        final ItemStack tool = player.m_21205_();
        if (tool.m_150930_(FARegistries.IMPROVED_SCOOP_ITEM.get())) {
            handleImprovedScoop(level, event.getPos(), event.getState(), tool);
        } else if (tool.m_150930_(FARegistries.IMPROVED_GRAFTER_ITEM.get())) {
            handleImprovedGrafter(level, event.getPos(), tool, player);
        }
    }

    private static void handleImprovedScoop(final Level level, final BlockPos pos, final BlockState state, final ItemStack tool) {
        // Silk-touch scoops get no bonus rolls.
        if (!(state.m_60734_() instanceof final BlockBeeHive hive) || hasSilkTouch(tool)) {
            return;
        }

        // The fortune level is passed on to both drop chances and extra items.
        final int fortune = EnchantmentHelper.m_44843_(Enchantments.f_44987_, tool);
        // Drops are looked up by the hive's species id, and an empty list leaves nothing to roll
        // from.
        final List<IHiveDrop> drops = IForestryApi.INSTANCE.getHiveManager().getDrops(hive.getSpeciesId());
        if (drops.isEmpty()) {
            return;
        }

        // The drone roll passes when the drawn float is below 0.10F. The comb roll below is
        // separate, so one break can give both, either or neither.
        if (level.f_46441_.m_188501_() < 0.10F) {
            final IHiveDrop drop = pickDrop(level, pos, drops, fortune);
            if (drop != null) {
                // adjustForDimension may return null for the rolled bee, and then no drone is
                // dropped.
                final IBee bee = hive.adjustForDimension((ServerLevel) level, pos, drop.createIndividual(level, pos));
                if (bee != null) {
                    Block.m_49840_(level, pos, bee.createStack(BeeLifeStage.DRONE));
                }
            }
        }
        if (level.f_46441_.m_188501_() < 0.25F) {
            final ItemStack comb = pickComb(level, pos, drops, fortune);
            if (!comb.m_41619_()) {
                Block.m_49840_(level, pos, comb);
            }
        }
    }

    private static void handleImprovedGrafter(final Level level, final BlockPos pos, final ItemStack tool, final Player player) {
        // Only block entities that are pollinated TileLeaves qualify.
        if (!(level.m_7702_(pos) instanceof final TileLeaves leaves) || !leaves.isPollinated()) {
            return;
        }
        // Continues only when the drawn float is below 0.05F.
        if (level.f_46441_.m_188501_() >= 0.05F) {
            return;
        }

        final IPollen<?> pollen = IForestryApi.INSTANCE.getPollenManager().getPollen(level, pos, player);
        if (pollen == null) {
            return;
        }
        // Empty pollen stacks are not spawned.
        final ItemStack pollenStack = pollen.createStack();
        if (!pollenStack.m_41619_()) {
            Block.m_49840_(level, pos, pollenStack);
        }
    }

    /**
     * Picks a hive drop by weighted chance, starting at a random index and wrapping around, so no
     * entry is always favoured by list order. With three drops and start 2, it tries indices 2, 0,
     * 1, and each gets one roll against its getChance. If every roll fails it falls back to
     * drops.get(start), so a non-empty list always yields an entry.
     */
    private static IHiveDrop pickDrop(final Level level, final BlockPos pos, final List<IHiveDrop> drops, final int fortune) {
        final int start = level.f_46441_.m_188503_(drops.size());
        for (int i = 0; i < drops.size(); i++) {
            final IHiveDrop drop = drops.get((start + i) % drops.size());
            if (level.f_46441_.m_188500_() < drop.getChance(level, pos, fortune)) {
                return drop;
            }
        }
        return drops.get(start);
    }

    /**
     * Walks the drops in the same rotated order and returns the first extra item that isComb
     * accepts, as a stack from m_41777_ with m_41764_(1) applied. If no drop offers a comb,
     * ItemStack.f_41583_ is returned, and the caller filters that out with m_41619_.
     */
    private static ItemStack pickComb(final Level level, final BlockPos pos, final List<IHiveDrop> drops, final int fortune) {
        final int start = level.f_46441_.m_188503_(drops.size());
        for (int i = 0; i < drops.size(); i++) {
            final IHiveDrop drop = drops.get((start + i) % drops.size());
            for (final ItemStack stack : drop.getExtraItems(level, pos, fortune)) {
                if (isComb(stack)) {
                    final ItemStack copy = stack.m_41777_();
                    copy.m_41764_(1);
                    return copy;
                }
            }
        }
        return ItemStack.f_41583_;
    }

    /**
     * Matches by registry key text rather than by item class, so any item under the forestry
     * namespace whose path starts with bee_comb_ counts. An item with no key returns false.
     */
    private static boolean isComb(final ItemStack stack) {
        final ResourceLocation id = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
        return id != null && "forestry".equals(id.m_135827_()) && id.m_135815_().startsWith("bee_comb_");
    }

    private static boolean hasSilkTouch(final ItemStack tool) {
        // True when the tool has any level of the f_44985_ enchantment.
        return EnchantmentHelper.m_44843_(Enchantments.f_44985_, tool) > 0;
    }
}
