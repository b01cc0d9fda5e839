/*
 * Checks the genetic stabilizer, used from the main hand on a bee held in the off hand. The
 * helpers build a Mad bee whose inactive species allele comes from another species, set its
 * generation and make a stack of the chosen life stage. The use helper puts two stabilizers and
 * the specimen into a fresh player's hands, uses the main hand and returns a Use record. That
 * record reads the last chat message and the off hand afterwards. The tests cover success, each
 * refusal message, a failed roll forced by a zero chance, and creative use.
 */
package com.fendaza.forestryadditions.apiculture;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Map;
import java.util.UUID;

import com.fendaza.forestryadditions.apiculture.items.GeneticStabilizerItem;
import com.fendaza.forestryadditions.compat.GeneticsRegistration;
import com.fendaza.forestryadditions.core.FAConfig;
import com.fendaza.forestryadditions.core.FARegistries;
import com.mojang.authlib.GameProfile;

import forestry.api.apiculture.ForestryBeeSpecies;
import forestry.api.apiculture.genetics.BeeLifeStage;
import forestry.api.apiculture.genetics.IBee;
import forestry.api.apiculture.genetics.IBeeSpecies;
import forestry.api.genetics.IGenome;
import forestry.api.genetics.alleles.AllelePair;
import forestry.api.genetics.alleles.BeeChromosomes;
import forestry.api.genetics.capability.IIndividualHandlerItem;
import forestry.apiculture.genetics.Bee;
import forestry.core.utils.SpeciesUtil;
import host.ExampleHost;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;

/** The genetic stabilizer makes the bee in the other hand pure-bred, or says why not. */
class GeneticStabilizerTest {
    private static IBeeSpecies species(ResourceLocation id) {
        // Booting before every lookup means any helper can be the first call in a test without a
        // separate boot.
        ExampleHost.boot();
        return SpeciesUtil.BEE_TYPE.get().getSpecies(id);
    }

    /** A Mad bee of the given generation carrying Forest as its inactive species. */
    private static ItemStack hybrid(BeeLifeStage stage, int generation) {
        return bee(stage, generation, ForestryBeeSpecies.FOREST);
    }

    private static ItemStack bee(BeeLifeStage stage, int generation, ResourceLocation inactive) {
        IBeeSpecies mad = species(GeneticsRegistration.MAD);
        // Only the species chromosome is given as a pair, with the active allele from Mad and the
        // inactive one from the requested species. Passing Mad as the inactive species therefore
        // gives a bee that is already pure-bred.
        IBee bee = mad.createIndividualFromPairs(Map.of(BeeChromosomes.SPECIES, AllelePair.create(
                mad.getDefaultGenome().getActiveAllele(BeeChromosomes.SPECIES),
                species(inactive).getDefaultGenome().getActiveAllele(BeeChromosomes.SPECIES))));
        ((Bee) bee).setGeneration(generation);
        return bee.createStack(stage);
    }

    private record Use(ServerPlayer player, ItemStack stabilizer, InteractionResult result) {
        String message() {
            // Returns the most recent message, or null when none was sent, so each refusal is
            // compared with the last thing the player was told.
            return player.clientMessages().isEmpty() ? null : player.clientMessages().get(player.clientMessages().size() - 1).getString();
        }

        ItemStack specimen() {
            return player.m_21120_(InteractionHand.OFF_HAND);
        }
    }

    /** Uses two stabilizers in the main hand on the specimen in the off hand. */
    private static Use use(ItemStack specimen, boolean creative) {
        // A new level and a player with a random id on every call mean that no state carries from
        // one use to the next.
        ServerLevel level = new ServerLevel();
        ServerPlayer player = new ServerPlayer(level, new GameProfile(UUID.randomUUID(), "breeder"));
        player.m_150110_().f_35937_ = creative;
        // Starting with two lets the tests tell a spent stabilizer (1 left) from an unspent one (2
        // left).
        ItemStack stabilizer = new ItemStack(FARegistries.GENETIC_STABILIZER.get(), 2);
        player.m_21008_(InteractionHand.MAIN_HAND, stabilizer);
        player.m_21008_(InteractionHand.OFF_HAND, specimen);
        InteractionResult result = player.useItem(InteractionHand.MAIN_HAND);
        return new Use(player, stabilizer, result);
    }

    @Test
    void aHybridDroneBecomesPureBredAndKeepsItsName() {
        ItemStack drone = hybrid(BeeLifeStage.DRONE, 2);
        drone.m_41714_(Component.m_237113_("Line A"));
        Use use = use(drone, false);

        assertEquals(InteractionResult.CONSUME, use.result());
        assertEquals("The bee's genes are now stable", use.message());
        // One stabilizer was spent on the successful non-creative use.
        assertEquals(1, use.stabilizer().m_41613_());
        IIndividualHandlerItem handler = IIndividualHandlerItem.get(use.specimen());
        assertEquals(BeeLifeStage.DRONE, handler.getStage());
        IGenome genome = handler.getIndividual().getGenome();
        assertEquals(GeneticsRegistration.MAD, genome.getActiveSpecies().id());
        assertEquals(GeneticsRegistration.MAD, genome.getInactiveSpecies().id());
        assertTrue(GeneticStabilizerItem.isStable(genome));
        assertEquals("Line A", use.specimen().m_41786_().getString());
    }

    @Test
    void refusalsLeaveBothHandsAsTheyWere() {
        ItemStack twoDrones = hybrid(BeeLifeStage.DRONE, 2);
        // A stack of two drones triggers the one-bee-at-a-time refusal.
        twoDrones.m_41764_(2);
        // Map.of has no set iteration order, but each entry runs in its own fresh player and
        // level, so the order does not affect the outcome.
        Map<ItemStack, String> refusals = Map.of(
                ItemStack.f_41583_, "Hold a princess or drone in your other hand",
                hybrid(BeeLifeStage.QUEEN, 2), "Queens cannot be stabilized",
                twoDrones, "Stabilize one bee at a time",
                // Generation 0 is below the default minimum of 1.
                hybrid(BeeLifeStage.DRONE, 0), "The bee must be generation 1 or later",
                bee(BeeLifeStage.PRINCESS, 2, GeneticsRegistration.MAD), "This bee is already stable");
        refusals.forEach((specimen, message) -> {
            Use use = use(specimen, false);
            assertEquals(message, use.message());
            assertEquals(InteractionResult.FAIL, use.result(), message);
            assertEquals(2, use.stabilizer().m_41613_(), message);
            // The off hand still holds the very same stack object, so a refusal neither replaces
            // nor copies the specimen.
            assertSame(specimen, use.specimen(), message);
        });
    }

    @Test
    void aFailedRollKeepsTheStabilizerAndCreativePlayersNeverSpendIt() {
        double chance = FAConfig.GENETIC_STABILIZER_SUCCESS_CHANCE.get();
        // A chance of 0 makes every roll fail; the saved value is put back in finally even if an
        // assertion throws.
        FAConfig.GENETIC_STABILIZER_SUCCESS_CHANCE.set(0.0D);
        try {
            ItemStack drone = hybrid(BeeLifeStage.DRONE, 3);
            Use use = use(drone, false);
            assertEquals("Stabilization failed", use.message());
            // A failed roll spends no stabilizer, so two remain.
            assertEquals(2, use.stabilizer().m_41613_());
            assertSame(drone, use.specimen());
        } finally {
            FAConfig.GENETIC_STABILIZER_SUCCESS_CHANCE.set(chance);
        }
        // With the original chance restored, a creative princess is stabilized and the message
        // reports success, yet both stabilizers remain.
        Use creative = use(hybrid(BeeLifeStage.PRINCESS, 3), true);
        assertEquals("The bee's genes are now stable", creative.message());
        assertEquals(2, creative.stabilizer().m_41613_());
        assertFalse(creative.specimen().m_41788_());
        assertTrue(GeneticStabilizerItem.isStable(IIndividualHandlerItem.getIndividual(creative.specimen()).getGenome()));
    }
}
