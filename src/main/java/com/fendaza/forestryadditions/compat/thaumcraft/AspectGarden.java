/*
 * Picks an aspect for a formed Magic Hive from the plants around it, and adds garden lines to item
 * tooltips. find surveys a box around the hive's structure origin. It counts mature cultivated
 * flower beds through their genome and tagged native plants through block tags, giving each plant
 * a quality of its rank times ten. It then returns a Sample for the arcane leaf-and-flame pairing,
 * or for the single most common kind. Sample turns average quality into bias and speed
 * percentages, and the tooltip shows the same figures computed from one plant's rank.
 */
package com.fendaza.forestryadditions.compat.thaumcraft;

import com.fendaza.forestryadditions.horticulture.FlowerBedBlock;
import com.fendaza.forestryadditions.horticulture.FlowerBedBlockEntity;
import com.fendaza.forestryadditions.horticulture.FlowerIndividual;
import com.fendaza.forestryadditions.horticulture.FlowerSpecies;

import forestry.api.genetics.capability.IIndividualHandlerItem;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;

/** Aspect gardens around Magic Hives. Cultivated flowers and tagged Thaumcraft plants near a formed hive select an aspect for it. */
public final class AspectGarden {
    /**
     * Each kind carries a short id, an aspect name and an icon block id, and its plants tag is
     * built from the id. The declared order fixes each ordinal, which find uses to index its count
     * arrays and fromId uses to map numbers back.
     */
    public enum Kind { NONE("none", "", "minecraft:flower_pot"), AIR("air", "aer", "minecraft:white_tulip"), WATER("water", "aqua", "minecraft:blue_orchid"), EARTH("earth", "terra", "minecraft:dandelion"), FIRE("fire", "ignis", "thaumcraft:cinderpearl"), ORDER("order", "ordo", "thaumcraft:shimmerleaf"), ENTROPY("entropy", "perditio", "thaumcraft:vishroom"), ARCANE("arcane", "praecantatio", "thaumcraft:shimmerleaf");
        public final String id, aspect, icon; public final TagKey<Block> plants;
        Kind(String id, String aspect, String icon) { this.id = id; this.aspect = aspect; this.icon = icon; this.plants = tag(id); }
        /**
         * Any number outside 0 to values().length-1, negatives included, falls back to NONE
         * instead of throwing.
         */
        public static Kind fromId(int id) { return id < 0 || id >= values().length ? NONE : values()[id]; }
    }
    public record Sample(Kind kind, int plants, int quality) {
        public static final Sample EMPTY = new Sample(Kind.NONE, 0, 0);
        public boolean active() { return kind != Kind.NONE; }
        /**
         * Quality is an average of rank times ten, so rank 4 gives quality 40. That adds 12 points
         * to the configured base bias, capped at 100, and gives speed 40/5 = 8.
         */
        public int biasPercent() { return active() ? Math.min(100, MagicHiveConfig.GARDEN_BIAS.get() + quality * 3 / 10) : 0; }
        public int speedPercent() { return active() ? quality / 5 : 0; }
    }
    private AspectGarden() {}
    /**
     * Tags live under forestryadditions:aspect_gardens/<name>, so the kind tags and the two arcane
     * tags share one folder.
     */
    private static TagKey<Block> tag(String name) { return TagKey.m_203882_(Registries.f_256747_, new ResourceLocation("forestryadditions", "aspect_gardens/" + name)); }
    private static final TagKey<Block> ARCANE_LEAF = tag("arcane_leaf"), ARCANE_FLAME = tag("arcane_flame");
    public static boolean isGardenPlant(BlockState s) {
        if (s.m_204336_(ARCANE_LEAF) || s.m_204336_(ARCANE_FLAME)) return true;
        // ARCANE's own tag is skipped here; arcane plants are recognised only through the leaf and
        // flame tags above.
        for (Kind k : Kind.values()) if (k != Kind.NONE && k != Kind.ARCANE && s.m_204336_(k.plants)) return true;
        return false;
    }
    /**
     * Only this mod's flower species map to a kind. Any other namespace or unlisted path gives
     * NONE, and find then ignores the bed.
     */
    private static Kind cultivatedKind(ResourceLocation id) {
        if (!id.m_135827_().equals("forestryadditions")) return Kind.NONE;
        return switch (id.m_135815_()) {
            case "flower_poppy" -> Kind.FIRE; case "flower_blue_orchid", "flower_iris" -> Kind.WATER;
            case "flower_dandelion", "flower_pansy" -> Kind.EARTH; case "flower_chamomile", "flower_aurora" -> Kind.AIR;
            case "flower_violet", "flower_lavender" -> Kind.ORDER; case "flower_nocturne" -> Kind.ENTROPY;
            default -> Kind.NONE; };
    }
    /**
     * Rank runs from 1 to 10 for this mod's flowers and is 0 for anything else; find multiplies it
     * by ten to get quality.
     */
    public static int flowerRank(ResourceLocation id) {
        if (!id.m_135827_().equals("forestryadditions")) return 0;
        return switch (id.m_135815_()) {
            case "flower_chamomile" -> 1; case "flower_dandelion" -> 2; case "flower_poppy" -> 3; case "flower_violet" -> 4;
            case "flower_blue_orchid" -> 5; case "flower_lavender" -> 6; case "flower_pansy" -> 7; case "flower_iris" -> 8;
            case "flower_aurora" -> 9; case "flower_nocturne" -> 10; default -> 0; };
    }
    /**
     * Only three native plants have a rank. A tagged plant not listed here still counts toward its
     * kind, but with quality 0, so it lowers that kind's average.
     */
    private static int nativeRank(BlockState s) {
        return switch (BuiltInRegistries.f_256975_.m_7981_(s.m_60734_()).toString()) {
            case "thaumcraft:shimmerleaf" -> 3; case "thaumcraft:cinderpearl" -> 2; case "thaumcraft:vishroom" -> 4; default -> 0; };
    }
    public static void onItemTooltip(ItemTooltipEvent event) {
        ItemStack s = event.getItemStack(); int rank;
        boolean flower;
        // A cultivated flower is recognised through the item's genetic individual. Otherwise a
        // block item qualifies when its default state is a garden plant, and any other stack
        // leaves the tooltip unchanged.
        if (IIndividualHandlerItem.getIndividual(s) instanceof FlowerIndividual flowerIndividual) { rank = flowerRank(((FlowerSpecies) flowerIndividual.getSpecies()).id()); flower = true; }
        else if (s.m_41720_() instanceof BlockItem item && isGardenPlant(item.m_40614_().m_49966_())) { rank = nativeRank(item.m_40614_().m_49966_()); flower = false; }
        else return;
        List<Component> tip = event.getToolTip();
        tip.add(Component.m_237110_("tooltip.forestryadditions.garden.rank", rank));
        // For a single plant, rank*3 and rank*2 equal Sample's quality*3/10 and quality/5, since
        // quality is rank*10; rank 3 shows base+9 bias and 6 speed.
        tip.add(Component.m_237110_("tooltip.forestryadditions.garden.stats", Math.min(100, MagicHiveConfig.GARDEN_BIAS.get() + rank * 3), rank * 2));
        tip.add(Component.m_237115_(flower ? "tooltip.forestryadditions.garden.cultivated" : "tooltip.forestryadditions.garden.native"));
        tip.add(Component.m_237115_("tooltip.forestryadditions.garden.soil"));
    }
    public static Sample find(MagicHiveBlockEntity hive) {
        Level level = hive.m_58904_(); BlockPos origin = hive.structureOrigin();
        // An unformed hive, or a missing level or origin, yields EMPTY without scanning.
        if (level == null || origin == null || !hive.isFormed()) return Sample.EMPTY;
        int radius = MagicHiveConfig.GARDEN_RADIUS.get(), needed = MagicHiveConfig.GARDEN_PLANTS.get();
        int[] counts = new int[Kind.values().length], quality = new int[counts.length];
        int arcaneLeaves = 0, arcaneFlames = 0, arcaneQuality = 0;
        // The inclusive box runs from radius below the origin to radius+1 beyond it on both
        // horizontal axes, and from 2 below to 3 above; radius 4 gives 10 by 6 by 10 positions.
        for (BlockPos p : BlockPos.m_121940_(origin.m_7918_(-radius, -2, -radius), origin.m_7918_(radius + 1, 3, radius + 1))) {
            // Skips the hive's own blocks and any positions that fail the level check.
            if (hive.contains(p) || !level.m_46805_(p)) continue; BlockState s = level.m_8055_(p);
            // Cultivated flowers are block entities, so query their genome rather than BuiltInRegistries (which names the generic block).
            if (s.m_60734_() instanceof FlowerBedBlock) {
                // A bed counts only if its state passes the placement check, its block entity is a
                // mature bed holding a flower, and the species maps to a kind.
                if (s.m_60710_(level, p) && level.m_7702_(p) instanceof FlowerBedBlockEntity bed && bed.isMature() && bed.getFlower() != null) { Kind k = cultivatedKind(((FlowerSpecies) bed.getFlower().getSpecies()).id()); if (k != Kind.NONE) { counts[k.ordinal()]++; quality[k.ordinal()] += flowerRank(((FlowerSpecies) bed.getFlower().getSpecies()).id()) * 10; } }
                continue;
            }
            // Air and the upper half of two-block plants are skipped, so a tall plant counts once.
            if (s.m_60795_() || (s.m_61138_(BlockStateProperties.f_61401_) && s.m_61143_(BlockStateProperties.f_61401_) == DoubleBlockHalf.UPPER)) continue;
            boolean aspectPlant = s.m_204336_(ARCANE_LEAF) || s.m_204336_(ARCANE_FLAME);
            // A state in several kind tags counts for each of them. A plant that fails the
            // placement check still marks aspectPlant, but it adds nothing.
            for (Kind k : Kind.values()) if (k != Kind.NONE && k != Kind.ARCANE) if (s.m_204336_(k.plants)) { aspectPlant = true; if (s.m_60710_(level, p)) { counts[k.ordinal()]++; quality[k.ordinal()] += nativeRank(s) * 10; } }
            // A state in both arcane tags counts as both a leaf and a flame and adds its quality
            // twice.
            if (aspectPlant && s.m_60710_(level, p)) { if (s.m_204336_(ARCANE_LEAF)) { arcaneLeaves++; arcaneQuality += nativeRank(s) * 10; } if (s.m_204336_(ARCANE_FLAME)) { arcaneFlames++; arcaneQuality += nativeRank(s) * 10; } }
        }
        // Arcane needs half the threshold, rounded up, of each part: needed 5 gives 3 leaves and 3
        // flames. It wins before any single kind is considered.
        int half = (needed + 1) / 2;
        if (arcaneLeaves >= half && arcaneFlames >= half) return new Sample(Kind.ARCANE, arcaneLeaves + arcaneFlames, arcaneQuality / (arcaneLeaves + arcaneFlames));
        Kind best = Kind.NONE; int count = 0, bestQuality = 0; boolean tie = false;
        for (Kind k : Kind.values()) if (k != Kind.NONE && k != Kind.ARCANE) {
            // This is the average quality per plant; a kind with no plants averages 0.
            int q = counts[k.ordinal()] == 0 ? 0 : quality[k.ordinal()] / counts[k.ordinal()];
            // An exact tie in count and average quality selects no aspect; survey order never resolves it.
            if (counts[k.ordinal()] > count || (counts[k.ordinal()] == count && q > bestQuality)) { count = counts[k.ordinal()]; bestQuality = q; best = k; tie = false; }
            else if (counts[k.ordinal()] == count && q == bestQuality && count > 0) { tie = true; }
        }
        // Even a clear winner must reach the configured plant count. For example, FIRE with 4
        // plants at 30 and WATER with 4 at 30 tie and give EMPTY, unless a later kind has more
        // plants or higher quality.
        return count >= needed && !tie ? new Sample(best, count, bestQuality) : Sample.EMPTY;
    }
}
