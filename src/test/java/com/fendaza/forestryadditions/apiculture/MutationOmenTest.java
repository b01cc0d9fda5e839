package com.fendaza.forestryadditions.apiculture;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fendaza.forestryadditions.core.FAConfig;

import forestry.api.apiculture.ForestryBeeSpecies;
import forestry.api.apiculture.genetics.BeeLifeStage;
import forestry.api.apiculture.genetics.IBee;
import forestry.core.utils.SpeciesUtil;
import host.ExampleHost;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.network.NetworkHooks;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;

/**
 * A Forestry alveary whose Industrious queen is mated to an Abyssal drone is one 7%
 * mutation (Mad) away; its server tick sends omen packets and the client shows the omen when the
 * player looks at the housing.
 */
class MutationOmenTest {
    private static final BlockPos HIVE = new BlockPos(3, 64, 5);
    private static final String OMEN = "Mutation omen: bees nearby may mutate";

    private ServerLevel level;
    private ServerPlayer beekeeper;
    private ClientLevel client;

    private void setUp(ResourceLocation mate) {
        ExampleHost.boot();
        MinecraftForge.EVENT_BUS.post(new ServerStoppedEvent());
        level = new ServerLevel();
        // A 3x3x3 Forestry alveary around HIVE, its controller's centre; the level ticks it.
        Block plain = ForgeRegistries.BLOCKS.getValue(new ResourceLocation("forestry", "alveary_plain"));
        for (BlockPos pos : BlockPos.m_121940_(HIVE.m_7918_(-1, -1, -1), HIVE.m_7918_(1, 1, 1))) {
            level.m_7731_(pos.m_7949_(), plain.m_49966_(), 3);
        }
        IBee queen = SpeciesUtil.BEE_TYPE.get().getSpecies(ForestryBeeSpecies.INDUSTRIOUS).createIndividual();
        if (mate != null) queen.setMate(SpeciesUtil.BEE_TYPE.get().getSpecies(mate).getDefaultGenome());
        // A beekeeper joins, opens the alveary and shift-clicks the queen from the hotbar into it;
        // on the client the beekeeper looks at the alveary.
        beekeeper = AlvearyWorld.player(level);
        beekeeper.m_150109_().m_6836_(0, queen.createStack(BeeLifeStage.QUEEN));
        AlvearyWorld.click(level, beekeeper, HIVE.m_7918_(1, 1, 1));
        NetworkHooks.lastOpened().menu().m_7648_(beekeeper, 27);
        client = Minecraft.m_91087_().f_91073_;
        Minecraft.m_91087_().f_91077_ = new BlockHitResult(Vec3.m_82512_(HIVE), Direction.SOUTH, HIVE, false);
    }

    /** The action-bar text one client tick shows (the stand-in keeps the last text, so it is cleared first). */
    private static String clientTick() {
        Minecraft.m_91087_().f_91065_.m_93063_(Component.m_237119_(), false);
        Minecraft.m_91087_().tick();
        return Minecraft.m_91087_().f_91065_.getOverlayMessage().getString();
    }

    /** Runs server and client ticks; returns the action-bar text of the last client tick. */
    private String ticks(int count) {
        String shown = "";
        for (int i = 0; i < count; i++) {
            level.tick();
            shown = clientTick();
        }
        return shown;
    }

    @Test
    void aQueenNearARareMutationShowsTheOmen() {
        setUp(ForestryBeeSpecies.ABYSSAL);
        // A check runs once every 40 ticks per housing.
        assertEquals(OMEN, ticks(40));
        // Then every client tick may show a particle (35%) and every 80 ticks a deep buzz.
        ticks(80);
        int particles = client.addedParticles().size();
        assertTrue(particles > 10 && particles < 60, "particles " + particles);
        assertTrue(client.playedSounds().size() >= 1 && client.playedSounds().size() <= 2, "buzzes " + client.playedSounds().size());
        for (Level.PlayedSound buzz : client.playedSounds()) {
            assertEquals(0.18F, buzz.volume(), 1e-6);
            assertTrue(buzz.pitch() >= 0.65F * 0.96F && buzz.pitch() <= 0.65F * 1.04F, "pitch " + buzz.pitch());
        }

        FAConfig.MUTATION_OMEN_SHOW_CHANCE.set(true);
        try {
            // The next heartbeat (every 80 ticks) carries the chance: 7%.
            assertEquals("Mutation omen: bees nearby may mutate (7% chance)", ticks(80));
        } finally {
            FAConfig.MUTATION_OMEN_SHOW_CHANCE.set(false);
        }
    }

    @Test
    void noMateOrAMutationAboveTheRareLimitGivesNoOmen() {
        setUp(null);
        assertEquals("", ticks(40));
        // With the limit at 6.9% the 7% Mad mutation is no longer rare.
        setUp(ForestryBeeSpecies.ABYSSAL);
        double limit = FAConfig.MUTATION_OMEN_MAX_BASE_CHANCE_PERCENT.get();
        FAConfig.MUTATION_OMEN_MAX_BASE_CHANCE_PERCENT.set(6.9D);
        try {
            assertEquals("", ticks(40));
        } finally {
            FAConfig.MUTATION_OMEN_MAX_BASE_CHANCE_PERCENT.set(limit);
        }
    }

    @Test
    void theOmenEndsWhenTheQueenLeavesOrThePacketsStop() {
        setUp(ForestryBeeSpecies.ABYSSAL);
        assertEquals(OMEN, ticks(40));
        // Without a queen (shift-clicked out) the next check sends an inactive packet and the client drops the omen.
        NetworkHooks.lastOpened().menu().m_7648_(beekeeper, 36);
        assertEquals("", ticks(40));

        // Switching the feature off also clears an active omen.
        setUp(ForestryBeeSpecies.ABYSSAL);
        assertEquals(OMEN, ticks(40));
        FAConfig.MUTATION_OMEN_ENABLED.set(false);
        try {
            assertEquals("", ticks(1));
        } finally {
            FAConfig.MUTATION_OMEN_ENABLED.set(true);
        }

        // With the server silent, the client's omen lapses max(120, 4 * 40) = 160 ticks after its packet.
        setUp(ForestryBeeSpecies.ABYSSAL);
        assertEquals(OMEN, ticks(40));
        // The packet came at the server tick k with (k + position) divisible by 40, applied while
        // the client was still at k - 1: it lasts until client tick k + 158.
        long k = Math.floorMod(-HIVE.m_121878_(), 40L);
        long first = k == 0 ? 40 : k;
        while (client.m_46467_() < first + 157) {
            client.tick();
        }
        assertEquals(OMEN, clientTick());
        assertEquals("", clientTick());
    }
}
