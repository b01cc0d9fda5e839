// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package forestry.api.climate;

import forestry.api.core.HumidityType;
import forestry.api.core.TemperatureType;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.biome.Biome;

public interface IClimateManager {
    /** The climate at a place (from its biome). */
    IClimateProvider createClimateProvider(LevelReader level, BlockPos pos);

    TemperatureType getTemperature(Holder<Biome> biome);

    HumidityType getHumidity(Holder<Biome> biome);
}
