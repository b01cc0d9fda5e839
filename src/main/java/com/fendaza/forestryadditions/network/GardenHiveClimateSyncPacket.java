/*
 * Network message that carries a garden hive's climate state for one block position in one
 * dimension from the server to the client. encode writes the six record components in declaration
 * order, and decode rebuilds the record by reading them back in that same order. handle passes the
 * result to GardenHiveClimateClient on the client thread.
 */
package com.fendaza.forestryadditions.network;

import com.fendaza.forestryadditions.client.GardenHiveClimateClient;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public record GardenHiveClimateSyncPacket(ResourceLocation dimension,
                                          BlockPos position,
                                          boolean active,
                                          int temperatureOrdinal,
                                          int humidityOrdinal,
                                          int validForTicks) {

    public static void encode(GardenHiveClimateSyncPacket packet, FriendlyByteBuf buffer) {
        buffer.m_130085_(packet.dimension);
        buffer.m_130064_(packet.position);
        buffer.writeBoolean(packet.active);
        buffer.m_130130_(packet.temperatureOrdinal);
        buffer.m_130130_(packet.humidityOrdinal);
        buffer.m_130130_(packet.validForTicks);
    }

    /**
     * Reads carry no field tags, so their order must match encode exactly; swapping the two
     * ordinal reads would still decode without error but exchange temperature and humidity.
     */
    public static GardenHiveClimateSyncPacket decode(FriendlyByteBuf buffer) {
        return new GardenHiveClimateSyncPacket(
                buffer.m_130281_(),
                buffer.m_130135_(),
                buffer.readBoolean(),
                buffer.m_130242_(),
                buffer.m_130242_(),
                buffer.m_130242_());
    }

    public static void handle(GardenHiveClimateSyncPacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        // enqueueWork moves the update onto the main thread, and DistExecutor runs it only on the
        // client, so a dedicated server never loads the client class.
        context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                () -> () -> GardenHiveClimateClient.apply(packet)));
        context.setPacketHandled(true);
    }
}
