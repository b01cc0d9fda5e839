package com.fendaza.forestryadditions.network;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.UUID;

import com.fendaza.forestryadditions.apiculture.GardenHiveClimateClientAccess;
import com.fendaza.forestryadditions.apiculture.UpgradedBeeHouseBlockEntity;
import com.fendaza.forestryadditions.client.PostStormBloomClientEffects;
import com.fendaza.forestryadditions.registry.CustomBlocks;
import com.mojang.authlib.GameProfile;

import forestry.api.core.HumidityType;
import forestry.api.core.TemperatureType;
import forestry.apiculture.BeekeepingLogic;
import host.ExampleHost;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.common.MinecraftForge;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Job 44: the bloom, omen and garden hive climate packets go through the channel and change the client. */
class SyncPacketsTest {
    private static final ResourceLocation OVERWORLD = new ResourceLocation("overworld");
    private static final ResourceLocation NETHER = new ResourceLocation("the_nether");
    private static final BlockPos HIVE = new BlockPos(3, 64, 3);

    private final Minecraft minecraft = Minecraft.m_91087_();
    private ServerLevel server;
    private ClientLevel client;
    private UpgradedBeeHouseBlockEntity house;

    @BeforeEach
    void joinWorld() {
        ExampleHost.boot();
        MinecraftForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut());
        server = new ServerLevel();
        client = new ClientLevel(server.m_204166_(HIVE));
        client.m_7731_(HIVE, CustomBlocks.UPGRADED_BEE_HOUSE.get().m_49966_(), 3);
        house = (UpgradedBeeHouseBlockEntity) client.m_7702_(HIVE);
        minecraft.f_91073_ = client;
        minecraft.f_91074_ = new LocalPlayer(client, new GameProfile(UUID.randomUUID(), "Keeper"));
        minecraft.f_91074_.m_6034_(3.5, 65, 6.5);
        minecraft.f_91077_ = new BlockHitResult(new Vec3(3.5, 64.5, 3.5), Direction.NORTH, HIVE, false);
    }

    @AfterEach
    void leaveWorld() {
        minecraft.f_91073_ = null;
        minecraft.f_91074_ = null;
        minecraft.f_91077_ = null;
    }

    private static PostStormBloomSyncPacket bloom(ResourceLocation dimension, boolean active, long ticks) {
        return new PostStormBloomSyncPacket(dimension, active, ticks, 0.0F, 0.7F, 20, false, true);
    }

    /** Ticks the client level, letting the bloom effects run for the house each tick; returns the buzzes played. */
    private int buzzesOver(int ticks) {
        ((BeekeepingLogic) house.getBeekeepingLogic()).setActive(true);
        int before = client.playedSounds().size();
        for (int i = 0; i < ticks; i++) {
            client.tick();
            PostStormBloomClientEffects.tickHousingEffects(house, 0);
        }
        return client.playedSounds().size() - before;
    }

    private String overlayAfterTick() {
        minecraft.f_91065_.m_93063_(Component.m_237113_(""), false);
        minecraft.tick();
        return minecraft.f_91065_.getOverlayMessage().getString();
    }

    @Test
    void packetsReachTheClientAndApply() {
        FANetwork.sendToDimension(server, bloom(OVERWORLD, true, 100));
        // Buzz every 20 ticks at the house's centre, at the packet's volume.
        assertEquals(2, buzzesOver(40));
        Level.PlayedSound buzz = client.playedSounds().get(0);
        assertEquals(3.5, buzz.x());
        assertEquals(0.7F, buzz.volume());

        FANetwork.sendToDimension(server, new MutationOmenSyncPacket(OVERWORLD, HIVE, true, 7.25F, 200, true, 3.0F, 0.0F, 0xFF8000, 0.0F, 40, 1.0F));
        assertEquals("Mutation omen: bees nearby may mutate (7.3% chance)", overlayAfterTick());

        ServerPlayer player = new ServerPlayer(server, new GameProfile(UUID.randomUUID(), "Keeper"));
        FANetwork.sendToPlayer(player, new GardenHiveClimateSyncPacket(OVERWORLD, HIVE, true, TemperatureType.HOT.ordinal(), HumidityType.ARID.ordinal(), 100));
        assertTrue(((GardenHiveClimateClientAccess) house).forestryadditions$hasGardenClientClimate());
        assertEquals(TemperatureType.HOT, house.temperature());
        assertEquals(HumidityType.ARID, house.humidity());
    }

    @Test
    void bloomEndsWaitsForItsDimensionAndIgnoresOthers() {
        FANetwork.sendToDimension(server, bloom(OVERWORLD, true, 30));
        // Active for 30 ticks from now: only the buzz at tick 20 of 60 falls inside.
        assertEquals(1, buzzesOver(60));
        FANetwork.sendToDimension(server, bloom(NETHER, true, 1000));
        assertEquals(0, buzzesOver(40));
        FANetwork.sendToDimension(server, bloom(OVERWORLD, false, 1000));
        assertEquals(0, buzzesOver(40));

        // Sent before the level loads: the countdown starts when the housing first checks.
        minecraft.f_91073_ = null;
        FANetwork.sendToDimension(server, bloom(OVERWORLD, true, 25));
        minecraft.f_91073_ = client;
        client.tick();
        assertEquals(2, buzzesOver(40));
    }

    @Test
    void omensExpireAreRemovedAndRespectTheLookRadius() {
        FANetwork.sendToDimension(server, new MutationOmenSyncPacket(OVERWORLD, HIVE, true, 50.0F, 3, false, 3.0F, 0.0F, 0, 0.0F, 40, 1.0F));
        assertEquals("Mutation omen: bees nearby may mutate", overlayAfterTick());
        client.tick();
        client.tick();
        client.tick();
        assertEquals("", overlayAfterTick());

        // An omen two blocks away is outside a radius of 1 (distance squared 4 > 1).
        FANetwork.sendToDimension(server, new MutationOmenSyncPacket(OVERWORLD, HIVE.m_7918_(2, 0, 0), true, 50.0F, 100, false, 1.0F, 0.0F, 0, 0.0F, 40, 1.0F));
        assertEquals("", overlayAfterTick());
        FANetwork.sendToDimension(server, new MutationOmenSyncPacket(OVERWORLD, HIVE, true, 50.0F, 100, true, 3.0F, 0.0F, 0, 0.0F, 40, 1.0F));
        assertEquals("Mutation omen: bees nearby may mutate (50% chance)", overlayAfterTick());
        FANetwork.sendToDimension(server, new MutationOmenSyncPacket(OVERWORLD, HIVE, false, 0.0F, 0, false, 0.0F, 0.0F, 0, 0.0F, 0, 0.0F));
        assertEquals("", overlayAfterTick());
    }

    @Test
    void gardenClimateClampsOrdinalsExpiresAndSkipsOtherDimensions() {
        ServerPlayer player = new ServerPlayer(server, new GameProfile(UUID.randomUUID(), "Keeper"));
        GardenHiveClimateClientAccess access = (GardenHiveClimateClientAccess) house;
        FANetwork.sendToPlayer(player, new GardenHiveClimateSyncPacket(NETHER, HIVE, true, 1, 1, 100));
        assertFalse(access.forestryadditions$hasGardenClientClimate());

        // Out-of-range ordinals pick the end entries; 0 ticks still lasts one tick.
        FANetwork.sendToPlayer(player, new GardenHiveClimateSyncPacket(OVERWORLD, HIVE, true, 99, -5, 0));
        assertEquals(TemperatureType.HELLISH, house.temperature());
        assertEquals(HumidityType.VALUES.get(0), house.humidity());
        client.tick();
        assertTrue(access.forestryadditions$hasGardenClientClimate());
        client.tick();
        assertFalse(access.forestryadditions$hasGardenClientClimate());

        FANetwork.sendToPlayer(player, new GardenHiveClimateSyncPacket(OVERWORLD, HIVE, false, 4, 1, 100));
        assertFalse(access.forestryadditions$hasGardenClientClimate());
    }
}
