/*
 * Applies a server climate sync packet to the matching hive block entity in the client's loaded
 * level. It sets the hive's active flag, temperature, humidity and an expiry game time. Packets
 * for another dimension, or for a position with no GardenHiveClimateClientAccess block entity, are
 * dropped.
 */
package com.fendaza.forestryadditions.client;

import com.fendaza.forestryadditions.apiculture.GardenHiveClimateClientAccess;
import com.fendaza.forestryadditions.network.GardenHiveClimateSyncPacket;

import forestry.api.core.HumidityType;
import forestry.api.core.TemperatureType;

import net.minecraft.client.Minecraft;
import net.minecraft.util.Mth;
import net.minecraft.world.level.block.entity.BlockEntity;

public final class GardenHiveClimateClient {
    private GardenHiveClimateClient() {
    }

    public static void apply(GardenHiveClimateSyncPacket packet) {
        Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft.f_91073_ == null || !minecraft.f_91073_.m_46472_().m_135782_().equals(packet.dimension())) {
            return;
        }

        BlockEntity blockEntity = minecraft.f_91073_.m_7702_(packet.position());
        if (!(blockEntity instanceof GardenHiveClimateClientAccess access)) {
            return;
        }

        // Ordinals are clamped into each enum's range, so a bad value picks the nearest end: with
        // five values, 7 becomes 4 and -2 becomes 0.
        TemperatureType temperature = TemperatureType.VALUES.get(Mth.m_14045_(packet.temperatureOrdinal(), 0, TemperatureType.VALUES.size() - 1));
        HumidityType humidity = HumidityType.VALUES.get(Mth.m_14045_(packet.humidityOrdinal(), 0, HumidityType.VALUES.size() - 1));
        // Expiry is the current game time plus at least one tick, so a validForTicks of 0 at game
        // time 1000 gives 1001.
        access.forestryadditions$setGardenClientClimate(
                packet.active(),
                temperature,
                humidity,
                minecraft.f_91073_.m_46467_() + Math.max(1, packet.validForTicks())
        );
    }
}
