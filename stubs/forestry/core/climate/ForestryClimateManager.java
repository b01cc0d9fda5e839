// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package forestry.core.climate;

import forestry.api.climate.IBiomeProvider;
import forestry.api.climate.IClimateManager;
import forestry.api.climate.IClimateProvider;
import forestry.api.core.HumidityType;
import forestry.api.core.TemperatureType;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.biome.Biome;

/** Climate from the biome: its base temperature and downfall mapped to the climate types. */
public class ForestryClimateManager implements IClimateManager {
    @Override
    public IClimateProvider createClimateProvider(LevelReader reader, BlockPos pos) {
        Holder<Biome> biome = reader.m_204166_(pos);
        return new BiomeClimate(getTemperature(biome), getHumidity(biome), biome);
    }

    @Override
    public TemperatureType getTemperature(Holder<Biome> biome) {
        float temperature = biome.value().m_47554_();
        if (temperature >= 2.0F) {
            return TemperatureType.HELLISH;
        } else if (temperature > 1.2F) {
            return TemperatureType.HOT;
        } else if (temperature > 0.85F) {
            return TemperatureType.WARM;
        } else if (temperature > 0.35F) {
            return TemperatureType.NORMAL;
        } else if (temperature > 0.0F) {
            return TemperatureType.COLD;
        }
        return TemperatureType.ICY;
    }

    @Override
    public HumidityType getHumidity(Holder<Biome> biome) {
        float downfall = biome.value().getDownfall();
        if (downfall > 0.85F) {
            return HumidityType.DAMP;
        } else if (downfall < 0.3F) {
            return HumidityType.ARID;
        }
        return HumidityType.NORMAL;
    }

    private record BiomeClimate(TemperatureType temperature, HumidityType humidity, Holder<Biome> biome) implements IClimateProvider, IBiomeProvider {
        @Override
        public Holder<Biome> getBiome() {
            return biome;
        }
    }
}
