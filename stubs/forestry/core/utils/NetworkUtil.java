// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package forestry.core.utils;

import forestry.api.climate.IClimateProvider;
import forestry.api.core.HumidityType;
import forestry.api.core.TemperatureType;
import forestry.api.modules.IForestryPacketClient;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;

public final class NetworkUtil {
    /** Packets handed to sendToPlayer (there is no network in the stand-in), with their player. */
    public static final List<Object[]> SENT = new ArrayList<>();

    private NetworkUtil() {
    }

    public static void sendToPlayer(IForestryPacketClient packet, ServerPlayer player) {
        SENT.add(new Object[]{packet, player});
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
