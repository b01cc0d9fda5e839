/*
 * Test helpers that build and drive a magic hive world, and each test calls boot before using
 * them. placeHive writes the 2x2x2 box and reads the hive entity back from origin. formedHive
 * builds on placeHive and click: a new player uses one salis mundus on the box, then the level
 * ticks through the whole assembly countdown. Blocks and items are looked up by id, and altars are
 * built from the layout constants in ApiaryAltar.
 */
package com.fendaza.forestryadditions.compat.thaumcraft;

import java.util.UUID;

import com.mojang.authlib.GameProfile;

import host.ExampleHost;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;

/** Test support: boots the mod, builds hives and altars in a stand-in level and clicks as a player. */
final class ThaumcraftWorld {
    private ThaumcraftWorld() {
    }

    static void boot() {
        ExampleHost.boot();
    }

    static ResourceLocation id(String path) {
        // Every id here is in the thaumcraft namespace, so tc("pillar_arcane") looks up
        // thaumcraft:pillar_arcane.
        return new ResourceLocation("thaumcraft", path);
    }

    static Block tc(String path) {
        return ForgeRegistries.BLOCKS.getValue(id(path));
    }

    static ItemStack item(String id, int count) {
        // Unlike tc, this takes a full namespaced id such as "thaumcraft:goggles".
        return new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation(id)), count);
    }

    /** Foundation, eight pedestals, four two-block arcane pillars with nitor on top, around a hive at origin. */
    static void buildAltar(ServerLevel level, BlockPos origin) {
        // The foundation is one layer below origin and covers the square from MIN to MAX on both x
        // and z, with each cell's block chosen by foundationBlock.
        for (int x = ApiaryAltar.MIN; x <= ApiaryAltar.MAX; x++) {
            for (int z = ApiaryAltar.MIN; z <= ApiaryAltar.MAX; z++) {
                level.m_7731_(origin.m_7918_(x, -1, z), ApiaryAltar.foundationBlock(x, z).m_49966_(), 3);
            }
        }
        for (BlockPos offset : ApiaryAltar.PEDESTALS) level.m_7731_(origin.m_121955_(offset), tc("pedestal_arcane").m_49966_(), 3);
        for (BlockPos corner : ApiaryAltar.CORNERS) {
            // Each corner gets two stacked pillar blocks with nitor on the third block up.
            level.m_7731_(origin.m_121955_(corner), tc("pillar_arcane").m_49966_(), 3);
            level.m_7731_(origin.m_121955_(corner).m_6630_(1), tc("pillar_arcane").m_49966_(), 3);
            level.m_7731_(origin.m_121955_(corner).m_6630_(2), tc("nitor_yellow").m_49966_(), 3);
        }
    }

    /** The player puts one stack on each pedestal, in PEDESTALS order. */
    static void offer(ServerLevel level, ServerPlayer player, BlockPos origin, ItemStack... stacks) {
        // Stacks pair with pedestals by index, so fewer stacks than pedestals ends in an
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < ApiaryAltar.PEDESTALS.size(); i++) click(level, player, origin.m_121955_(ApiaryAltar.PEDESTALS.get(i)), stacks[i]);
    }

    static ItemStack salis(int count) {
        return new ItemStack(ForgeRegistries.ITEMS.getValue(id("salis_mundus")), count);
    }

    static ServerPlayer player(ServerLevel level, BlockPos near) {
        ServerPlayer player = new ServerPlayer(level, new GameProfile(UUID.randomUUID(), "Thaumaturge"));
        // The +0.5 centres the player on the block in x and z, with the feet at the block's own
        // height.
        player.m_6034_(near.m_123341_() + 0.5, near.m_123342_(), near.m_123343_() + 0.5);
        level.m_7967_(player);
        return player;
    }

    /** Places the 2x2x2 box at origin: hive at origin, alvearies elsewhere (collector at collectorAt if not null). */
    static MagicHiveBlockEntity placeHive(ServerLevel level, BlockPos origin, BlockPos collectorAt) {
        for (BlockPos pos : BlockPos.m_121940_(origin, origin.m_7918_(1, 1, 1))) {
            // Origin always gets the hive, even when collectorAt equals origin; a null collectorAt
            // matches no position, so all seven other cubes become alvearies.
            Block block = pos.equals(origin) ? FAThaumcraftCompat.MAGIC_HIVE.get()
                    : pos.equals(collectorAt) ? FAThaumcraftCompat.ASPECT_COLLECTOR.get() : FAThaumcraftCompat.MAGIC_ALVEARY.get();
            level.m_7731_(pos.m_7949_(), block.m_49966_(), 3);
        }
        return (MagicHiveBlockEntity) level.m_7702_(origin);
    }

    /** Right-clicks pos with the stack in the main hand. */
    static InteractionResult click(ServerLevel level, ServerPlayer player, BlockPos pos, ItemStack held) {
        // The held stack itself is used, so the caller sees its count fall, as when salis goes
        // from 3 to 2.
        player.m_21008_(InteractionHand.MAIN_HAND, held);
        // The hit lands at the block's centre on its top face.
        return player.useItemOn(InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.m_82512_(pos), Direction.UP, pos, false));
    }

    /** Salis mundus on the box, then the assembly countdown. */
    static MagicHiveBlockEntity formedHive(ServerLevel level, BlockPos origin, BlockPos collectorAt) {
        MagicHiveBlockEntity hive = placeHive(level, origin, collectorAt);
        // The far top corner is an alveary part, and clicking any part starts the assembly.
        click(level, player(level, origin), origin.m_7918_(1, 1, 1), salis(1));
        // Exactly ASSEMBLY_TICKS ticks are needed: after one fewer the hive is not yet formed.
        for (int i = 0; i < MagicHiveBlockEntity.ASSEMBLY_TICKS; i++) level.tick();
        return hive;
    }

    static void ticks(ServerLevel level, int count) {
        // A count of zero or less ticks nothing.
        for (int i = 0; i < count; i++) level.tick();
    }
}
