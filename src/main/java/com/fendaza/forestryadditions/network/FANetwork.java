/*
 * Owns the mod's single Forge SimpleChannel and the helpers that send three kinds of sync packets
 * from server to clients. register() binds each packet record's encode, decode and handle methods
 * to a fixed numeric id, and it must run before any send helper is used. Bloom and omen packets
 * can be broadcast to a whole dimension. Bloom and garden hive climate packets can also go to a
 * single player.
 */
package com.fendaza.forestryadditions.network;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

/** Netzwerk-Kanal für Client-Sync (Post-Storm-Bloom, Mutations-Omen, Garten-Hive-Klima). */
public final class FANetwork {
    /**
     * The client and server predicates both accept only this exact string, so a peer with a
     * different value is refused; change it whenever an id or packet layout below changes.
     */
    private static final String PROTOCOL_VERSION = "1";
    private static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("forestryadditions", "main"),
            () -> PROTOCOL_VERSION,
            PROTOCOL_VERSION::equals,
            PROTOCOL_VERSION::equals
    );

    private FANetwork() {}

    public static void register() {
        // Ids 0, 1 and 2 name the packet type on the wire, so both sides must assign the same id
        // to the same record.
        CHANNEL.registerMessage(0, PostStormBloomSyncPacket.class,
                PostStormBloomSyncPacket::encode,
                PostStormBloomSyncPacket::decode,
                PostStormBloomSyncPacket::handle);
        CHANNEL.registerMessage(1, MutationOmenSyncPacket.class,
                MutationOmenSyncPacket::encode,
                MutationOmenSyncPacket::decode,
                MutationOmenSyncPacket::handle);
        CHANNEL.registerMessage(2, GardenHiveClimateSyncPacket.class,
                GardenHiveClimateSyncPacket::encode,
                GardenHiveClimateSyncPacket::decode,
                GardenHiveClimateSyncPacket::handle);
    }

    public static void sendToPlayer(ServerPlayer player, PostStormBloomSyncPacket packet) {
        // Reaches only this player's connection, unlike the dimension helpers below.
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), packet);
    }

    public static void sendToDimension(ServerLevel level, PostStormBloomSyncPacket packet) {
        // Broadcasts to every client in the dimension taken from the level through the m_46472_
        // supplier.
        CHANNEL.send(PacketDistributor.DIMENSION.with(level::m_46472_), packet);
    }

    public static void sendToDimension(ServerLevel level, MutationOmenSyncPacket packet) {
        CHANNEL.send(PacketDistributor.DIMENSION.with(level::m_46472_), packet);
    }

    public static void sendToPlayer(ServerPlayer player, GardenHiveClimateSyncPacket packet) {
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), packet);
    }
}
