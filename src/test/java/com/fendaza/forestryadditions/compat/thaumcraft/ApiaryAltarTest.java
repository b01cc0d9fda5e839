/*
 * Exercises the apicultural altar built around a formed magic hive: the ritual definitions read
 * from the built-in data pack, assembly started by a salis click, ritual runs that use up drones,
 * offerings, vis and flux, a night-only ritual that waits and is then interrupted, and a ritual's
 * trip through the network serializer. Each test boots ThaumcraftWorld and makes a fresh
 * ServerLevel, so only what boot sets up is shared between tests. Every scenario keeps the same
 * order: a formed hive, then the altar blocks, activation, the assembly ticks, then offerings and
 * bees, and only then the ritual ticks.
 */
package com.fendaza.forestryadditions.compat.thaumcraft;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import forestry.api.apiculture.genetics.BeeLifeStage;
import forestry.api.genetics.capability.IIndividualHandlerItem;
import forestry.core.utils.SpeciesUtil;
import io.netty.buffer.Unpooled;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;
import thaumcraft.infusion.InfusionPedestalBlockEntity;
import thaumcraft.world.aura.AuraManager;

/** The apicultural altar around a formed magic hive, its rituals from the built-in data pack. */
class ApiaryAltarTest {
    /**
     * The hive origin; the altar's CORNERS, PEDESTALS and INLAYS are offsets added to it, so (8,
     * 64, 8) plus a corner offset gives that pillar's block.
     */
    private static final BlockPos ORIGIN = new BlockPos(8, 64, 8);

    /**
     * Builds a stack of one species at the given life stage, sized to count so that one stack can
     * hold all thirty drones the spark test needs.
     */
    private static ItemStack bee(ResourceLocation species, BeeLifeStage stage, int count) {
        ItemStack stack = SpeciesUtil.BEE_TYPE.get().getSpecies(species).createStack(stage);
        stack.m_41764_(count);
        return stack;
    }

    /**
     * Reads the newest chat message the player received; with no messages the index is -1 and the
     * list lookup throws.
     */
    private static String last(ServerPlayer player) {
        List<Component> messages = player.clientMessages();
        return messages.get(messages.size() - 1).getString();
    }

    /**
     * Eight stacks: glowstone dust on slots 0 to 3 and redstone on slots 4 to 7, each of the given
     * count. A ritual takes one of each, so a count of 30 lasts exactly as long as the loop's
     * 30-ritual cap.
     */
    private static ItemStack[] sparkOfferings(int count) {
        ItemStack[] stacks = new ItemStack[8];
        for (int i = 0; i < 8; i++) stacks[i] = ThaumcraftWorld.item(i < 4 ? "minecraft:glowstone_dust" : "minecraft:redstone", count);
        return stacks;
    }

    @Test
    void ritualTurnsADewPrincessIntoASparkPrincess() {
        ThaumcraftWorld.boot();
        ServerLevel level = new ServerLevel();
        // The three rituals come from the mod's built-in data pack, loaded at boot.
        assertEquals(List.of("forestryadditions:apicultural_altar/spark", "forestryadditions:apicultural_altar/thaum",
                "forestryadditions:apicultural_altar/void"), ApiaryAltarRecipes.all(level).stream().map(r -> r.id().toString()).toList());
        var spark = ApiaryAltarRecipes.get(level, new ResourceLocation("forestryadditions", "apicultural_altar/spark"));
        // No "seconds" in spark.json: the codec's default 600 is taken as ticks (it sits after the seconds->ticks xmap).
        assertEquals(600, spark.ticks());
        var voidRitual = ApiaryAltarRecipes.get(level, new ResourceLocation("forestryadditions", "apicultural_altar/void"));
        // The void ritual states 900 seconds, which becomes 900 × 20 = 18,000 ticks; spark states
        // no seconds and keeps the raw 600.
        assertEquals(900 * 20, voidRitual.ticks());
        assertTrue(voidRitual.nightOnly());
        // Five vis per ritual, which is why 95 of the chunk's 100 remain after the last spark
        // ritual.
        assertEquals(5f, spark.vis());

        MagicHiveBlockEntity hive = ThaumcraftWorld.formedHive(level, ORIGIN, null);
        ThaumcraftWorld.buildAltar(level, ORIGIN);
        ServerPlayer player = ThaumcraftWorld.player(level, ORIGIN);
        ItemStack salis = ThaumcraftWorld.salis(2);
        // Clicking the hive origin with salis starts assembly. Two salis are given and one is
        // expected to remain.
        ThaumcraftWorld.click(level, player, ORIGIN, salis);
        assertEquals(1, salis.m_41613_());
        assertTrue(hive.altar().assembling());
        // Assembly only counts as formed after ASSEMBLY_TICKS ticks; forming also sets the hive's
        // ALTAR property and swaps the corner block for the altar pillar.
        ThaumcraftWorld.ticks(level, ApiaryAltar.ASSEMBLY_TICKS);
        assertTrue(hive.altar().formed());
        assertEquals("The altar is ready", last(player));
        assertTrue(level.m_8055_(ORIGIN).m_61143_(MagicHiveBlock.ALTAR));
        assertTrue(level.m_8055_(ORIGIN.m_121955_(ApiaryAltar.CORNERS.get(0))).m_60713_(FAThaumcraftCompat.ALTAR_PILLAR.get()));

        ThaumcraftWorld.offer(level, player, ORIGIN, sparkOfferings(30));
        hive.inventory().setQueen(bee(BasicMagicBeeSpecies.DEW.id(), BeeLifeStage.PRINCESS, 1));
        hive.inventory().setDrone(bee(BasicMagicBeeSpecies.QUARTZ.id(), BeeLifeStage.DRONE, 30));
        // The player watches the hive: its menu asks every tick whether the bees can work.
        ThaumcraftWorld.click(level, player, ORIGIN.m_7918_(0, 1, 1), ItemStack.f_41583_);
        assertTrue(player.containerMenu instanceof MagicHiveMenu);
        // Rituals repeat (each one costs a drone, one of every offering, 5 vis and 1 flux) until the 30% roll succeeds.
        int rituals = 0;
        // The queen slot empties when a ritual succeeds. The cap of 30 matches the 30 drones and
        // 30 of each offering, so a run of failed rolls ends the loop instead of spinning forever.
        while (!hive.inventory().getQueen().m_41619_() && rituals < 30) {
            // One tick lets the altar start the next ritual, which must already be running before
            // the test waits out its full duration.
            level.tick();
            assertTrue(hive.altar().running(), "ritual started");
            ThaumcraftWorld.ticks(level, spark.ticks());
            rituals++;
            // Each ritual, failed or not, costs one drone: after three rituals 27 drones remain.
            assertEquals(30 - rituals, hive.inventory().getDrone().m_41613_());
        }
        assertTrue(hive.inventory().getQueen().m_41619_(), "a ritual succeeded");
        assertEquals("The ritual succeeded", last(player));
        // The first pedestal loses one offering per ritual, so after four rituals it holds 26.
        assertEquals(30 - rituals, ((InfusionPedestalBlockEntity) level.m_7702_(ORIGIN.m_121955_(ApiaryAltar.PEDESTALS.get(0)))).m_8020_(0).m_41613_());
        // A fresh chunk's 100 vis, refilled between rituals, less the last ritual's 5.
        assertEquals(95f, AuraManager.getVis(level, ORIGIN), 1e-3);
        // Flux is not refilled the way vis is: it grows by one per ritual, so four rituals leave 4
        // flux.
        assertEquals(1f * rituals, AuraManager.getFlux(level, ORIGIN), 1e-3);
        // The resulting spark princess is expected in the hive's first output slot.
        ItemStack princess = hive.inventory().m_8020_(MagicHiveInventory.OUTPUT_START);
        assertEquals(BeeLifeStage.PRINCESS, SpeciesUtil.BEE_TYPE.get().getLifeStage(princess));
        assertEquals(MagicBeeSpecies.SPARK.id(), IIndividualHandlerItem.getIndividual(princess).getSpecies().id());
    }

    @Test
    void incompleteAltarIsNamedAndBreakingAPillarUndoesIt() {
        ThaumcraftWorld.boot();
        ServerLevel level = new ServerLevel();
        MagicHiveBlockEntity hive = ThaumcraftWorld.formedHive(level, ORIGIN, null);
        ThaumcraftWorld.buildAltar(level, ORIGIN);
        // Corner 2's offset lifted two blocks; from the origin (8, 64, 8) this lands on 11, 66,
        // 11, the position the failure message names.
        BlockPos nitor = ORIGIN.m_121955_(ApiaryAltar.CORNERS.get(2)).m_6630_(2);
        // Replacing the block there leaves the altar one block short of complete.
        level.m_7731_(nitor, Blocks.f_50016_.m_49966_(), 3);
        ServerPlayer player = ThaumcraftWorld.player(level, ORIGIN);
        ItemStack salis = ThaumcraftWorld.salis(1);
        ThaumcraftWorld.click(level, player, ORIGIN, salis);
        // A failed activation names the first missing block, keeps the salis and does not start
        // assembly.
        assertEquals("Altar block missing at 11, 66, 11", last(player));
        assertEquals(1, salis.m_41613_());
        assertFalse(hive.altar().assembling());

        // Putting the yellow nitor back completes the altar, so the next click succeeds.
        level.m_7731_(nitor, ThaumcraftWorld.tc("nitor_yellow").m_49966_(), 3);
        // Clicking an amber inlay of the foundation also reaches the hive.
        ThaumcraftWorld.click(level, player, ORIGIN.m_121955_(ApiaryAltar.INLAYS.get(2)), salis);
        assertTrue(hive.altar().assembling());
        ThaumcraftWorld.ticks(level, ApiaryAltar.ASSEMBLY_TICKS);
        assertTrue(hive.altar().formed());
        BlockPos corner = ORIGIN.m_121955_(ApiaryAltar.CORNERS.get(1));
        // Forming turns corner 1's pillar to face EAST.
        assertEquals(Direction.EAST, level.m_8055_(corner).m_61143_(AltarPillarBlock.f_54117_));

        // Removing one altar pillar half dissolves the altar and turns the others back into arcane pillars.
        level.m_7731_(corner.m_6630_(1), Blocks.f_50016_.m_49966_(), 3);
        assertFalse(hive.altar().formed());
        assertFalse(level.m_8055_(ORIGIN).m_61143_(MagicHiveBlock.ALTAR));
        assertTrue(level.m_8055_(corner).m_60713_(ThaumcraftWorld.tc("pillar_arcane")));
        assertTrue(level.m_8055_(ORIGIN.m_121955_(ApiaryAltar.CORNERS.get(3))).m_60713_(ThaumcraftWorld.tc("pillar_arcane")));
        // Only the altar comes apart; the hive structure stays formed.
        assertTrue(hive.isFormed());
    }

    @Test
    void nightRitualWaitsForNightAndIsInterruptedWhenAnOfferingChanges() {
        ThaumcraftWorld.boot();
        ServerLevel level = new ServerLevel();
        // Day time 1000 is daytime, so the night-only void ritual cannot start yet.
        level.setDayTime(1000);
        MagicHiveBlockEntity hive = ThaumcraftWorld.formedHive(level, ORIGIN, null);
        ThaumcraftWorld.buildAltar(level, ORIGIN);
        ServerPlayer player = ThaumcraftWorld.player(level, ORIGIN);
        // activate is called directly instead of a salis click and reports true when assembly
        // begins.
        assertTrue(hive.altar().activate(player));
        ThaumcraftWorld.ticks(level, ApiaryAltar.ASSEMBLY_TICKS);
        ItemStack[] offerings = new ItemStack[8];
        // Even slots get an ender pearl and odd slots obsidian, one each, which is the void
        // ritual's offering set.
        for (int i = 0; i < 8; i++) offerings[i] = ThaumcraftWorld.item(i % 2 == 0 ? "minecraft:ender_pearl" : "minecraft:obsidian", 1);
        ThaumcraftWorld.offer(level, player, ORIGIN, offerings);
        // The parents may sit either way round: the recipe lists thaum first, here tainted is the princess.
        hive.inventory().setQueen(bee(BasicMagicBeeSpecies.TAINTED.id(), BeeLifeStage.PRINCESS, 1));
        hive.inventory().setDrone(bee(MagicBeeSpecies.THAUM.id(), BeeLifeStage.DRONE, 1));
        // Forty daytime ticks with every requirement met still do not start the ritual.
        ThaumcraftWorld.ticks(level, 40);
        assertFalse(hive.altar().running());
        // The ritual holds the bees: the princess is not mated while it waits.
        assertEquals(BeeLifeStage.PRINCESS, SpeciesUtil.BEE_TYPE.get().getLifeStage(hive.inventory().getQueen()));
        // Sneaking with an empty hand on the hive asks the altar for its status rather than
        // opening the hive.
        player.setShiftKeyDown(true);
        ThaumcraftWorld.click(level, player, ORIGIN, ItemStack.f_41583_);
        assertEquals("This ritual needs the night", last(player));

        // At day time 14,000 it is night, so a single tick starts the waiting ritual.
        level.setDayTime(14_000);
        level.tick();
        assertTrue(hive.altar().running());
        // A hundred ticks into an 18,000-tick ritual, the status message reports progress and
        // chance as whole percentages.
        ThaumcraftWorld.ticks(level, 100);
        ThaumcraftWorld.click(level, player, ORIGIN, ItemStack.f_41583_);
        assertTrue(last(player).matches("Ritual \\d+% done, \\d+% chance"), last(player));
        // Swapping one offering for another item interrupts the ritual.
        BlockPos pedestal = ORIGIN.m_121955_(ApiaryAltar.PEDESTALS.get(3));
        // The empty-hand click takes pedestal 3's offering; the second click puts redstone there
        // instead.
        ThaumcraftWorld.click(level, player, pedestal, ItemStack.f_41583_);
        ThaumcraftWorld.click(level, player, pedestal, ThaumcraftWorld.item("minecraft:redstone", 1));
        // The altar notices the changed offering on its next tick.
        level.tick();
        assertFalse(hive.altar().running());
        assertEquals("The ritual was interrupted", last(player));
        // The interrupted ritual leaves the chunk's vis at the full 100.
        assertEquals(100f, AuraManager.getVis(level, ORIGIN), 1e-4);
    }

    @Test
    void ritualsTravelToClientsIntact() {
        ThaumcraftWorld.boot();
        // The void ritual is written to a buffer and read back under its id.
        var ritual = ApiaryAltarRecipes.get(new ServerLevel(), new ResourceLocation("forestryadditions", "apicultural_altar/void"));
        var buffer = new FriendlyByteBuf(Unpooled.buffer());
        FAThaumcraftCompat.ALTAR_SERIALIZER.get().m_6178_(buffer, ritual);
        // The check uses the ritual's equals, so every field it compares has to survive the write
        // and the read.
        assertEquals(ritual, FAThaumcraftCompat.ALTAR_SERIALIZER.get().m_8005_(ritual.id(), buffer));
    }
}
