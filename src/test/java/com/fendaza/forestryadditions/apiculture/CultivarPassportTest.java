/*
 * Exercises the cultivar passport end to end in a booted example host. The player helper fills
 * both hands next to a fixed marker position. Using the passport records the specimen from the
 * other hand into its data, and using the filled passport on a breeder marker moves that data onto
 * the marker. The genes helper flattens the recorded gene list into "name=value" strings, and
 * render draws one client frame and returns the label text. Each test boots the host and makes a
 * fresh server level. Only MARKER and the passport config flag are shared, and the refusal test
 * restores that flag in a finally block.
 */
package com.fendaza.forestryadditions.apiculture;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import com.fendaza.forestryadditions.compat.GeneticsRegistration;
import com.fendaza.forestryadditions.core.FAConfig;
import com.fendaza.forestryadditions.core.FARegistries;
import com.fendaza.forestryadditions.registry.CustomBlocks;

import forestry.api.IForestryApi;
import forestry.api.apiculture.genetics.BeeLifeStage;
import forestry.api.apiculture.genetics.IBee;
import forestry.api.arboriculture.ForestryTreeSpecies;
import forestry.api.genetics.ISpecies;
import forestry.apiculture.genetics.Bee;
import forestry.core.utils.SpeciesUtil;
import host.ExampleHost;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

/** A cultivar passport records an individual; a breeder marker takes it and shows its label. */
class CultivarPassportTest {
    /**
     * Shared anchor for every test: the player joins relative to it and the marker block is placed
     * here. Its centre column (x 2.5, z 2.5) lines up with the z 2.5 that render gives the player,
     * so render's x argument minus 2.5 is the distance to the marker.
     */
    private static final BlockPos MARKER = new BlockPos(2, 64, 2);

    /**
     * The tests keep and later inspect the very stacks passed in here, so they rely on the hands
     * holding these same objects while items are used.
     */
    private static ServerPlayer player(ServerLevel level, ItemStack main, ItemStack off) {
        ServerPlayer player = Minecraft.m_91087_().joinWorld(level, "breeder", MARKER.m_7918_(2, 0, 0));
        player.m_21008_(InteractionHand.MAIN_HAND, main);
        player.m_21008_(InteractionHand.OFF_HAND, off);
        return player;
    }

    /**
     * Reads each compound of the recorded gene list in order and joins its display name and value
     * with "=", so index 0 is the first gene the passport stored.
     */
    private static List<String> genes(CompoundTag data) {
        List<String> lines = new ArrayList<>();
        ListTag genes = PassportData.getGenes(data);
        for (int i = 0; i < genes.size(); i++) {
            lines.add(PassportData.getGeneName(genes.m_128728_(i)).getString() + "=" + PassportData.getGeneValue(genes.m_128728_(i)).getString());
        }
        return lines;
    }

    /** A frame's text over the client's marker, its player at (x, 64, 2) looking at lookAt. */
    private static List<String> render(double x, BlockPos lookAt) {
        Minecraft minecraft = Minecraft.m_91087_();
        // Only x varies between calls; y 64 and z 2.5 keep the player level with the marker and in
        // line with its centre.
        minecraft.f_91074_.m_6034_(x, 64, 2.5);
        // The crosshair target decides whether the label is drawn, so a caller can aim at a block
        // other than the marker to hide it.
        minecraft.f_91077_ = new BlockHitResult(Vec3.m_82512_(lookAt), Direction.UP, lookAt, false);
        minecraft.frame(0, 0);
        // Copying gives an immutable snapshot, so a later frame cannot change a list a test
        // already holds.
        return List.copyOf(minecraft.f_91062_.batched);
    }

    @Test
    void aPassportRecordsABeeAndTheMarkerShowsItsLine() {
        ExampleHost.boot();
        ServerLevel level = new ServerLevel();
        // Generation 3 is the value later checked in the Generation field and in the label's
        // "Generation 3, stable" line.
        IBee bee = SpeciesUtil.BEE_TYPE.get().getSpecies(GeneticsRegistration.MAD).createIndividual();
        ((Bee) bee).setGeneration(3);
        ItemStack passport = new ItemStack(FARegistries.CULTIVAR_PASSPORT.get());
        ServerPlayer player = player(level, passport, bee.createStack(BeeLifeStage.PRINCESS));
        // Passport in the main hand and a princess in the off hand, so the specimen is read from
        // the other hand.
        assertEquals(InteractionResult.CONSUME, player.useItem(InteractionHand.MAIN_HAND));

        String species = bee.getSpecies().getDisplayName().getString();
        // The first message to this player is index 0; the marker's message is checked later at
        // index 1.
        assertEquals("Recorded " + species, player.clientMessages().get(0).getString());
        assertTrue(PassportData.isFilled(passport));
        assertTrue(passport.m_41720_().m_5812_(passport));
        CompoundTag data = PassportData.get(passport);
        assertEquals("forestryadditions:bee_mad", data.m_128461_("SpeciesId"));
        assertEquals("passport.forestryadditions.type.bee", data.m_128461_("Type"));
        assertEquals(3, data.m_128451_("Generation"));
        assertTrue(data.m_128471_("Stable"));
        // Bees record speed, lifespan, fertility, pollination and territory, in that order.
        List<String> genes = genes(data);
        // Only the count and the names of the first and last genes are checked here; passing
        // genes.toString() as the failure message shows the whole list when an assertion fails.
        assertEquals(5, genes.size());
        assertTrue(genes.get(0).startsWith(forestry.api.genetics.alleles.BeeChromosomes.SPEED.getChromosomeDisplayName().getString() + "="), genes.toString());
        assertTrue(genes.get(4).startsWith(forestry.api.genetics.alleles.BeeChromosomes.TERRITORY.getChromosomeDisplayName().getString() + "="), genes.toString());

        // A renamed passport put on a marker: the marker keeps the data and the name; the passport is used up.
        passport.m_41714_(Component.m_237113_("Line A"));
        // The marker must exist at MARKER before the passport is used on it, and the hit below
        // aims at the centre of its top face.
        level.m_7731_(MARKER, CustomBlocks.BREEDER_MARKER.get().m_49966_(), 3);
        BlockHitResult hit = new BlockHitResult(Vec3.m_82512_(MARKER), Direction.UP, MARKER, false);
        assertEquals(InteractionResult.CONSUME, player.useItemOn(InteractionHand.MAIN_HAND, hit));
        // A count of 0 confirms the non-creative use spent the passport; the refusal test shows
        // the creative case keeping it.
        assertEquals(0, passport.m_41613_());
        assertEquals("Breeder marker updated", player.clientMessages().get(1).getString());
        BreederMarkerBlockEntity marker = (BreederMarkerBlockEntity) level.m_7702_(MARKER);
        assertEquals("Line A", marker.getLineName().getString());

        // The client's marker is filled from the server's update and draws the label: line,
        // generation, and the first three genes.
        List<String> expected = new ArrayList<>(List.of("Line A", "Generation 3, stable"));
        // Each "name=value" becomes "name: value"; with two header lines plus three genes the
        // label has five lines, the count the refusal test expects at 11 blocks.
        expected.addAll(genes.subList(0, 3).stream().map(line -> line.replaceFirst("=", ": ")).toList());
        // An x of 4.5 puts the player 2 blocks from the marker's centre, well inside the label
        // range.
        assertEquals(expected, render(4.5, MARKER));
    }

    @Test
    void aPlantRecordsItsFirstFiveGenesAndGenerationZero() {
        ExampleHost.boot();
        ServerLevel level = new ServerLevel();
        // Oak is looked up through the forestry "tree" species type instead of the bee type, so
        // the passport's plant branch is taken.
        ISpecies<?> oak = IForestryApi.INSTANCE.getGeneticManager().getSpeciesType(new ResourceLocation("forestry", "tree")).getSpecies(ForestryTreeSpecies.OAK);
        ItemStack passport = new ItemStack(FARegistries.CULTIVAR_PASSPORT.get());
        // The passport may be held in the off hand; the specimen is then in the main hand.
        ServerPlayer player = player(level, oak.createStack(forestry.api.arboriculture.genetics.TreeLifeStage.SAPLING), passport);
        // Only the recorded data is checked; the result of this use is not asserted.
        player.useItem(InteractionHand.OFF_HAND);
        CompoundTag data = PassportData.get(passport);
        assertEquals("passport.forestryadditions.type.plant", data.m_128461_("Type"));
        assertEquals(0, data.m_128451_("Generation"));
        // The expected gene names come from the oak karyotype in its own order, skipping the
        // species chromosome and keeping the first five; only the name part before the first "="
        // is compared.
        List<String> expected = oak.getKaryotype().getChromosomes().stream()
                .filter(chromosome -> chromosome != oak.getKaryotype().getSpeciesChromosome()).limit(5)
                .map(chromosome -> chromosome.getChromosomeDisplayName().getString()).toList();
        assertEquals(expected, genes(data).stream().map(line -> line.substring(0, line.indexOf('='))).toList());
    }

    @Test
    void refusalsAndLabelVisibility() {
        ExampleHost.boot();
        ServerLevel level = new ServerLevel();
        ItemStack passport = new ItemStack(FARegistries.CULTIVAR_PASSPORT.get());
        ServerPlayer player = player(level, passport, ItemStack.f_41583_);
        // Nothing in the other hand: the passport stays empty.
        assertEquals(InteractionResult.FAIL, player.useItem(InteractionHand.MAIN_HAND));
        // A fresh player has no earlier messages, so the refusal text is at index 0.
        assertEquals("Hold a bee or plant in your other hand", player.clientMessages().get(0).getString());
        assertFalse(PassportData.isFilled(passport));

        level.m_7731_(MARKER, CustomBlocks.BREEDER_MARKER.get().m_49966_(), 3);
        BlockHitResult hit = new BlockHitResult(Vec3.m_82512_(MARKER), Direction.UP, MARKER, false);
        // An empty passport passes the click on; with passports switched off a filled one is refused
        // (the marker's FAIL does not consume the click, so the passport's own use answers).
        assertEquals(InteractionResult.PASS, player.useItemOn(InteractionHand.MAIN_HAND, hit));
        // Filling the passport directly with an Apple bee skips the item's use, so no "Recorded"
        // message is added.
        PassportData.capture(passport, SpeciesUtil.BEE_TYPE.get().getSpecies(GeneticsRegistration.APPLE).createIndividual());
        FAConfig.CULTIVAR_PASSPORT_ENABLED.set(false);
        try {
            assertEquals(InteractionResult.PASS, player.useItemOn(InteractionHand.MAIN_HAND, hit));
        } finally {
            // Restoring the flag in finally keeps a failed assertion from leaving passports
            // switched off for later tests.
            FAConfig.CULTIVAR_PASSPORT_ENABLED.set(true);
        }
        BreederMarkerBlockEntity marker = (BreederMarkerBlockEntity) level.m_7702_(MARKER);
        // Neither refused click transferred data, so the marker is still empty.
        assertFalse(marker.isFilled());
        // A creative player keeps the passport.
        player.m_150110_().f_35937_ = true;
        player.useItemOn(InteractionHand.MAIN_HAND, hit);
        // A count of 1 while the marker is now filled shows that the creative use transferred the
        // data without spending the passport.
        assertEquals(1, passport.m_41613_());
        assertTrue(marker.isFilled());

        // The label shows only within 12 blocks and while the marker is looked at.
        assertEquals(5, render(2.5 + 11, MARKER).size());
        // At x 15.5 the distance is 13 blocks, past the range, so nothing is drawn.
        assertEquals(List.of(), render(2.5 + 13, MARKER));
        // The player is 2 blocks away, well in range, so the empty result here depends only on the
        // crosshair aiming at a different position.
        assertEquals(List.of(), render(4.5, MARKER.m_7494_()));
    }
}
