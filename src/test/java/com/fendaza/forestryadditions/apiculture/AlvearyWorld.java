package com.fendaza.forestryadditions.apiculture;

import com.fendaza.forestryadditions.registry.CustomBlocks;

import host.ExampleHost;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;

/** Test support: boots the mod, finds Forestry's plain alveary and builds alvearies. */
final class AlvearyWorld {
    private AlvearyWorld() {
    }

    static Block plainAlveary() {
        ExampleHost.boot();
        return ForgeRegistries.BLOCKS.getValue(new ResourceLocation("forestry", "alveary_plain"));
    }

    /** A plains level at day with a player. */
    static ServerLevel level() {
        plainAlveary();
        ServerLevel level = new ServerLevel(3, Biomes.f_48202_);
        level.setDayTime(1000);
        return level;
    }

    /** A beekeeper joins the level (the client's player is the beekeeper). */
    static ServerPlayer player(ServerLevel level) {
        return Minecraft.m_91087_().joinWorld(level, "beekeeper", new BlockPos(0, 64, 0));
    }

    /**
     * A 2x2x2 small alveary with its min corner at min: plain alvearies, the reducer at min and
     * oak slabs on top. Returns the reducer.
     */
    static HiveReducerBlockEntity smallAlveary(Level level, BlockPos min) {
        for (int dx = 0; dx < 2; dx++)
            for (int dz = 0; dz < 2; dz++) {
                for (int dy = 0; dy < 2; dy++)
                    set(level, min.m_7918_(dx, dy, dz), plainAlveary());
                set(level, min.m_7918_(dx, 2, dz), Blocks.f_50398_);
            }
        set(level, min, CustomBlocks.HIVE_REDUCER.get());
        return (HiveReducerBlockEntity) level.m_7702_(min);
    }

    /** A player places the block by using its item on pos, having broken what stood there. */
    static void place(ServerLevel level, BlockPos pos, Block block) {
        ServerPlayer player = player(level);
        if (!level.m_8055_(pos).m_60795_()) player.destroyBlock(pos);
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(block));
        click(level, player, pos);
    }

    static void set(Level level, BlockPos pos, Block block) {
        level.m_7731_(pos, block.m_49966_(), 3);
    }

    static BlockHitResult hit(BlockPos pos) {
        return new BlockHitResult(Vec3.m_82512_(pos), Direction.UP, pos, false);
    }

    static void click(ServerLevel level, ServerPlayer player, BlockPos pos) {
        player.useItemOn(InteractionHand.MAIN_HAND, hit(pos));
    }
}
