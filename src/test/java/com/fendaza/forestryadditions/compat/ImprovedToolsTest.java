package com.fendaza.forestryadditions.compat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Set;
import java.util.UUID;

import com.fendaza.forestryadditions.core.FARegistries;
import com.mojang.authlib.GameProfile;

import forestry.api.apiculture.ForestryBeeSpecies;
import forestry.api.apiculture.genetics.BeeLifeStage;
import forestry.api.arboriculture.ForestryTreeSpecies;
import forestry.api.genetics.capability.IIndividualHandlerItem;
import forestry.apiculture.blocks.BlockBeeHive;
import forestry.apiculture.features.ApicultureItems;
import forestry.apiculture.items.EnumHoneyComb;
import host.ExampleHost;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.animal.Bee;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;

/** The improved scoop catches vanilla bees and gets bonus drones and combs from hives; the grafter gets pollen. */
class ImprovedToolsTest {
    /** Forestry's forest hive: its forest bee with a honey comb, and the mod's vanilla bee. */
    private static BlockBeeHive hive() {
        ExampleHost.boot();
        return (BlockBeeHive) ForgeRegistries.BLOCKS.getValue(new ResourceLocation("forestry", "beehive_forest"));
    }

    private static ServerPlayer holding(ServerLevel level, ItemStack tool) {
        ServerPlayer player = new ServerPlayer(level, new GameProfile(UUID.randomUUID(), "keeper"));
        player.m_21008_(InteractionHand.MAIN_HAND, tool);
        return player;
    }

    /** The player breaks the block placed at the origin, with a fresh copy of the tool so it never wears out. */
    private static void breakOnce(ServerLevel level, ServerPlayer player, BlockState state, ItemStack tool) {
        level.m_7731_(BlockPos.f_121853_, state, 3);
        player.m_21008_(InteractionHand.MAIN_HAND, tool.m_41777_());
        player.destroyBlock(BlockPos.f_121853_);
    }

    /** Breaks the block n times; returns {drones, combs} dropped. */
    private static int[] breakTimes(ServerLevel level, ServerPlayer player, BlockState state, int n) {
        ItemStack tool = player.m_21205_();
        for (int i = 0; i < n; i++) breakOnce(level, player, state, tool);
        int drones = 0;
        int combs = 0;
        for (Entity entity : level.entities()) {
            ItemStack stack = ((ItemEntity) entity).m_32055_();
            if (stack.m_41720_() == ApicultureItems.BEE_COMBS.stack(EnumHoneyComb.HONEY).m_41720_()) {
                combs += stack.m_41613_();
            } else {
                assertEquals(BeeLifeStage.DRONE, IIndividualHandlerItem.get(stack).getStage());
                assertTrue(Set.of(ForestryBeeSpecies.FOREST, ForestryBeeSpecies.VANILLA).contains(IIndividualHandlerItem.getIndividual(stack).getSpecies().id()));
                drones++;
            }
        }
        return new int[] {drones, combs};
    }

    @Test
    void theScoopTurnsABeeIntoADroneAndHivesGiveBonusDronesAndCombs() {
        BlockBeeHive hive = hive();
        ServerLevel level = new ServerLevel(7L, Biomes.f_48202_);
        ItemStack scoop = new ItemStack(FARegistries.IMPROVED_SCOOP_ITEM.get());
        ServerPlayer player = holding(level, scoop);
        Bee bee = new Bee(null, level);
        bee.m_6034_(4.5, 65, 2.5);
        level.m_7967_(bee);

        assertEquals(InteractionResult.CONSUME, player.interactOn(bee, InteractionHand.MAIN_HAND));
        level.tick();
        assertEquals(1, level.entities().size());
        ItemStack drone = ((ItemEntity) level.entities().get(0)).m_32055_();
        assertEquals(BeeLifeStage.DRONE, IIndividualHandlerItem.get(drone).getStage());
        assertEquals(ForestryBeeSpecies.VANILLA, IIndividualHandlerItem.getIndividual(drone).getSpecies().id());
        assertEquals(4.5, level.entities().get(0).m_20185_());
        assertEquals(1, scoop.m_41773_());
        level.entities().clear();

        // 2000 breaks: a 10% drone roll and an independent 25% comb roll (one comb each).
        int[] drops = breakTimes(level, player, hive.m_49966_(), 2000);
        assertTrue(drops[0] > 150 && drops[0] < 250, "drones " + drops[0]);
        assertTrue(drops[1] > 420 && drops[1] < 580, "combs " + drops[1]);
    }

    @Test
    void noBonusForCreativeSilkTouchOtherToolsOrOtherBlocks() {
        BlockBeeHive hive = hive();
        ServerLevel level = new ServerLevel(7L, Biomes.f_48202_);
        ServerPlayer creative = holding(level, new ItemStack(FARegistries.IMPROVED_SCOOP_ITEM.get()));
        creative.m_150110_().f_35937_ = true;
        assertEquals(0, breakTimes(level, creative, hive.m_49966_(), 200)[1]);

        ItemStack silky = new ItemStack(FARegistries.IMPROVED_SCOOP_ITEM.get());
        CompoundTag silk = new CompoundTag();
        silk.m_128359_("id", "minecraft:silk_touch");
        silk.m_128405_("lvl", 1);
        ListTag enchantments = new ListTag();
        enchantments.add(silk);
        silky.m_41784_().m_128365_("Enchantments", enchantments);
        assertEquals(0, breakTimes(level, holding(level, silky), hive.m_49966_(), 200)[1]);

        assertEquals(0, breakTimes(level, holding(level, new ItemStack(FARegistries.IMPROVED_GRAFTER_ITEM.get())), hive.m_49966_(), 200)[1]);
        assertEquals(0, breakTimes(level, holding(level, new ItemStack(FARegistries.IMPROVED_SCOOP_ITEM.get())), Blocks.f_50493_.m_49966_(), 200)[1]);
        assertEquals(List.of(), level.entities());
    }

    /** Ticks the joined player takes to break the block placed at the origin, holding the tool. */
    private static int ticksToBreak(ServerLevel level, ServerPlayer player, BlockState state, ItemStack tool) {
        level.m_7731_(BlockPos.f_121853_, state, 3);
        player.m_21008_(InteractionHand.MAIN_HAND, tool);
        player.startDestroyBlock(BlockPos.f_121853_);
        int ticks = 0;
        for (; !level.m_8055_(BlockPos.f_121853_).m_60795_(); ticks++) level.tick();
        return ticks;
    }

    @Test
    void scoopAndGrafterWorkTheirOwnBlocksTwiceAsFast() {
        BlockState hive = hive().m_49966_();
        BlockState leaves = Blocks.f_50050_.m_49966_();
        ItemStack scoop = new ItemStack(FARegistries.IMPROVED_SCOOP_ITEM.get());
        ItemStack grafter = new ItemStack(FARegistries.IMPROVED_GRAFTER_ITEM.get());
        ServerLevel level = new ServerLevel();
        ServerPlayer player = Minecraft.m_91087_().joinWorld(level, "keeper", new BlockPos(2, 0, 0));
        // A hive (hardness 1.5) takes 45 ticks by hand or with the grafter, half with the scoop; oak
        // leaves (0.2) 6 ticks by hand or with the scoop, half with the grafter.
        assertEquals(List.of(45, 23, 45), List.of(ticksToBreak(level, player, hive, ItemStack.f_41583_),
                ticksToBreak(level, player, hive, scoop), ticksToBreak(level, player, hive, grafter)));
        assertEquals(List.of(6, 6, 3), List.of(ticksToBreak(level, player, leaves, ItemStack.f_41583_),
                ticksToBreak(level, player, leaves, scoop), ticksToBreak(level, player, leaves, grafter)));
        // Mining wears the tools by 1, except blocks that break at once (grass).
        assertEquals(0, ticksToBreak(level, player, Blocks.f_50034_.m_49966_(), scoop));
        assertEquals(List.of(2, 2), List.of(scoop.m_41773_(), grafter.m_41773_()));

        // Any other creature is left to the default handling.
        assertEquals(InteractionResult.PASS, player.interactOn(holding(level, ItemStack.f_41583_), InteractionHand.MAIN_HAND));
        assertEquals(2, scoop.m_41773_());
    }

    @Test
    void theGrafterRaisesTheSaplingsOfLeavesAndTakesNoPollenFromUnpollinatedOnes() {
        Orchard orchard = new Orchard(11L);
        Set<BlockPos> leaves = orchard.plant(ForestryTreeSpecies.OAK, ForestryTreeSpecies.BIRCH, 0);
        // One bee visit mates one leaf.
        for (int i = 0; i < 10 && orchard.pollinated(leaves).isEmpty(); i++) orchard.cycles(1);
        List<BlockPos> pollinated = orchard.pollinated(leaves);
        assertEquals(1, pollinated.size());
        // Birch leaves drop a sapling at 3.5%; the grafter's hundredfold makes that one sure sapling a
        // leaf, and pollen only from pollinated leaves.
        List<BlockPos> unpollinated = leaves.stream().filter(pos -> !pollinated.contains(pos)).toList();
        List<ItemStack> drops = orchard.graft(unpollinated);
        assertTrue(drops.stream().allMatch(stack -> stack.m_41786_().getString().equals("Birch Sapling")));
        assertEquals(unpollinated.size(), drops.size());
    }
}
