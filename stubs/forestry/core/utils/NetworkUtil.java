// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package forestry.core.utils;

import forestry.api.climate.IClimateProvider;
import forestry.api.core.HumidityType;
import forestry.api.core.TemperatureType;
import forestry.api.modules.IForestryPacketClient;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;

public final class NetworkUtil {
    private NetworkUtil() {
    }

    /** The packet reaches the player's client (see ServerPlayer.client), which handles it in its level. */
    public static void sendToPlayer(IForestryPacketClient packet, ServerPlayer player) {
        Minecraft client = player.client();
        if (client != null) {
            // The packet is handled directly in the client's level, with no encoding or network
            // transfer, unlike Forestry, which sends it to the player through its network channel.
            packet.handle(client.f_91073_);
        }
    }

    public static void writeClimateState(FriendlyByteBuf data, TemperatureType temperature, HumidityType humidity) {
        data.writeByte(temperature.ordinal());
        data.writeByte(humidity.ordinal());
    }

    public static IClimateProvider readClimateState(FriendlyByteBuf data) {
        TemperatureType temperature = TemperatureType.VALUES.get(data.readByte());
        HumidityType humidity = HumidityType.VALUES.get(data.readByte());
        return new IClimateProvider() {
            @Override
            public TemperatureType temperature() {
                return temperature;
            }

            @Override
            public HumidityType humidity() {
                return humidity;
            }
        };
    }

    public static <E extends Enum<E>> void writeEnum(FriendlyByteBuf data, E value) {
        data.m_130130_(value.ordinal());
    }
}
