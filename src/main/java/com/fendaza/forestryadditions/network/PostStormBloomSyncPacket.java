/*
 * Network message for the dimension-wide post-storm bloom state. Unlike the other sync packets, it
 * carries no block position, only a dimension plus timing, chance, buzz and placement flags.
 * encode and decode handle the eight components in declaration order, and handle passes the record
 * to PostStormBloomClientEffects on the client thread.
 */
package com.fendaza.forestryadditions.network;

import com.fendaza.forestryadditions.client.PostStormBloomClientEffects;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * remainingTicks is the only long component, and it is written and read with buffer calls
 * different from those for the int component buzzIntervalTicks.
 */
public record PostStormBloomSyncPacket(ResourceLocation dimension,
                                       boolean active,
                                       long remainingTicks,
                                       float extraBeeChance,
                                       float buzzVolume,
                                       int buzzIntervalTicks,
                                       boolean requireSky,
                                       boolean allowGreenhouse) {

    public static void encode(PostStormBloomSyncPacket packet, FriendlyByteBuf buffer) {
        buffer.m_130085_(packet.dimension);
        buffer.writeBoolean(packet.active);
        buffer.m_130103_(packet.remainingTicks);
        buffer.writeFloat(packet.extraBeeChance);
        buffer.writeFloat(packet.buzzVolume);
        buffer.m_130130_(packet.buzzIntervalTicks);
        buffer.writeBoolean(packet.requireSky);
        buffer.writeBoolean(packet.allowGreenhouse);
    }

    /**
     * The two closing booleans, requireSky then allowGreenhouse, share a type, so swapping their
     * reads would decode without error yet exchange the two rules.
     */
    public static PostStormBloomSyncPacket decode(FriendlyByteBuf buffer) {
        return new PostStormBloomSyncPacket(
                buffer.m_130281_(),
                buffer.readBoolean(),
                buffer.m_130258_(),
                buffer.readFloat(),
                buffer.readFloat(),
                buffer.m_130242_(),
                buffer.readBoolean(),
                buffer.readBoolean());
    }

    public static void handle(PostStormBloomSyncPacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                () -> () -> PostStormBloomClientEffects.apply(packet)));
        context.setPacketHandled(true);
    }
}
