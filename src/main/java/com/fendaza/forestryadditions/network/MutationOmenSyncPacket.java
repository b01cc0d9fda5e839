/*
 * Network message for a mutation omen at one block position in one dimension. It also carries the
 * values the client uses for its look radius, particles and buzzing sound. encode writes the
 * twelve components and decode reads them back, both in declaration order. handle passes the
 * decoded record to MutationOmenClientEffects on the client thread.
 */
package com.fendaza.forestryadditions.network;

import com.fendaza.forestryadditions.client.MutationOmenClientEffects;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * A plain value carrier: no compact constructor exists, so no component range is checked here and
 * whatever the server sends reaches the client effects unchanged.
 */
public record MutationOmenSyncPacket(ResourceLocation dimension,
                                     BlockPos position,
                                     boolean active,
                                     float chancePercent,
                                     int expiresAfterTicks,
                                     boolean showChance,
                                     float lookRadius,
                                     float particleChance,
                                     int particleColor,
                                     float buzzVolume,
                                     int buzzIntervalTicks,
                                     float buzzPitch) {

    public static void encode(MutationOmenSyncPacket packet, FriendlyByteBuf buffer) {
        buffer.m_130085_(packet.dimension);
        buffer.m_130064_(packet.position);
        buffer.writeBoolean(packet.active);
        buffer.writeFloat(packet.chancePercent);
        buffer.m_130130_(packet.expiresAfterTicks);
        buffer.writeBoolean(packet.showChance);
        buffer.writeFloat(packet.lookRadius);
        buffer.writeFloat(packet.particleChance);
        buffer.m_130130_(packet.particleColor);
        buffer.writeFloat(packet.buzzVolume);
        buffer.m_130130_(packet.buzzIntervalTicks);
        buffer.writeFloat(packet.buzzPitch);
    }

    /**
     * Booleans, floats and ints are interleaved, so reading one type where encode wrote another
     * shifts every later field; reading expiresAfterTicks as a float, for example, would misplace
     * showChance and the six components after it.
     */
    public static MutationOmenSyncPacket decode(FriendlyByteBuf buffer) {
        return new MutationOmenSyncPacket(
                buffer.m_130281_(),
                buffer.m_130135_(),
                buffer.readBoolean(),
                buffer.readFloat(),
                buffer.m_130242_(),
                buffer.readBoolean(),
                buffer.readFloat(),
                buffer.readFloat(),
                buffer.m_130242_(),
                buffer.readFloat(),
                buffer.m_130242_(),
                buffer.readFloat());
    }

    public static void handle(MutationOmenSyncPacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        // The client effect runs only after enqueueWork schedules it on the main thread, and only
        // on the client side; on a server the handler just marks the packet handled.
        context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                () -> () -> MutationOmenClientEffects.apply(packet)));
        context.setPacketHandled(true);
    }
}
