package com.fendaza.forestryadditions.network;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.fendaza.forestryadditions.apiculture.UpgradedBeeHouseBlockEntity;
import com.fendaza.forestryadditions.compat.GeneticsRegistration;
import com.fendaza.forestryadditions.registry.CustomBlocks;

import forestry.api.apiculture.genetics.BeeLifeStage;
import forestry.api.apiculture.genetics.IBeeSpecies;
import forestry.core.utils.SpeciesUtil;
import host.ExampleHost;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.biome.Biomes;
import org.junit.jupiter.api.Test;

/** The sync packets the server sends reach the client they are for and change it. */
class SyncPacketsTest {
    private static final BlockPos HOUSE = new BlockPos(3, 64, 3);

    @Test
    void aPlayerJoiningDuringABloomGetsItsSync() {
        ExampleHost.boot();
        ServerLevel level = new ServerLevel(7L, Biomes.f_48202_);
        level.setDayTime(1000);
        level.m_7731_(HOUSE, CustomBlocks.UPGRADED_BEE_HOUSE.get().m_49966_(), 3);
        UpgradedBeeHouseBlockEntity house = (UpgradedBeeHouseBlockEntity) level.m_7702_(HOUSE);
        IBeeSpecies mad = SpeciesUtil.BEE_TYPE.get().getSpecies(GeneticsRegistration.MAD);
        house.m_6836_(0, mad.createStack(BeeLifeStage.PRINCESS));
        house.m_6836_(1, mad.createStack(BeeLifeStage.DRONE));
        // A long rain opens the bloom while the client is in another world.
        level.setRaining(true);
        for (int i = 0; i < 1200; i++) level.tick();
        level.setRaining(false);
        level.tick();

        // Joining, the player is told of the bloom: its working house buzzes once per 100 ticks.
        Minecraft.m_91087_().joinWorld(level, "Keeper", HOUSE.m_7918_(0, 0, 3));
        ClientLevel client = Minecraft.m_91087_().f_91073_;
        for (int i = 0; i < 100; i++) client.tick();
        assertEquals(1, client.playedSounds().size());
    }
}
