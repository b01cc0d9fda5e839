// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package net.minecraftforge.network.simple;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;

import io.netty.buffer.Unpooled;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

/**
 * In-process channel: send encodes the message (index byte first) into a FriendlyByteBuf and, when
 * the target reaches the stand-in client (a PLAYER target that is its player, a DIMENSION target
 * its player is in, in the world sending it), decodes it again with the registered decoder and
 * calls the handler with a fresh Context.
 */
public class SimpleChannel {
    private record Message<M>(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
                              Function<FriendlyByteBuf, M> decoder,
                              BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
    }

    private final ResourceLocation name;
    private final Supplier<String> version;
    private final Predicate<String> clientAccepted;
    private final Predicate<String> serverAccepted;
    private final Map<Class<?>, Message<?>> byType = new HashMap<>();
    private final Map<Integer, Message<?>> byIndex = new HashMap<>();

    public SimpleChannel(ResourceLocation name, Supplier<String> version, Predicate<String> clientAccepted,
                         Predicate<String> serverAccepted) {
        this.name = name;
        this.version = version;
        this.clientAccepted = clientAccepted;
        this.serverAccepted = serverAccepted;
    }

    public <M> void registerMessage(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
                                    Function<FriendlyByteBuf, M> decoder,
                                    BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
        if (index < 0 || index > 255 || byIndex.containsKey(index) || byType.containsKey(type)) {
            throw new IllegalArgumentException("Bad or duplicate message index " + index + " for " + type + " on " + name);
        }
        Message<M> message = new Message<>(index, type, encoder, decoder, handler);
        byType.put(type, message);
        byIndex.put(index, message);
    }

    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        String v = version.get();
        if (!clientAccepted.test(v) || !serverAccepted.test(v)) {
            throw new IllegalStateException("Channel " + name + " refuses its own version " + v);
        }
        Message<?> registered = byType.get(message.getClass());
        if (registered == null) {
            throw new IllegalArgumentException("Unregistered message " + message.getClass() + " on " + name);
        }
        FriendlyByteBuf buffer = new FriendlyByteBuf(Unpooled.buffer());
        buffer.writeByte(registered.index());
        encode(registered, message, buffer);
        if (reachesClient(target)) deliver(byIndex.get(buffer.readByte() & 0xFF), buffer, target);
    }

    /** A dimension's packet sent from a level's tick reaches only a client in that world. */
    private static boolean reachesClient(PacketDistributor.PacketTarget target) {
        if (target.recipient() instanceof ServerPlayer player) return player.client() != null;
        ClientLevel level = Minecraft.m_91087_().f_91073_;
        ServerLevel from = ServerLevel.ticking();
        return level != null && level.m_46472_().equals(target.recipient()) && (from == null || level.copyOf() == from);
    }

    @SuppressWarnings("unchecked")
    private static <M> void encode(Message<M> message, Object value, FriendlyByteBuf buffer) {
        message.encoder().accept((M) value, buffer);
    }

    private static <M> void deliver(Message<M> message, FriendlyByteBuf buffer, PacketDistributor.PacketTarget target) {
        M decoded = message.decoder().apply(buffer);
        NetworkEvent.Context context = new NetworkEvent.Context(target);
        message.handler().accept(decoded, () -> context);
    }
}
