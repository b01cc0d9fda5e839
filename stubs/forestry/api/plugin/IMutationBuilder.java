// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package forestry.api.plugin;

import forestry.api.core.HumidityType;
import forestry.api.core.TemperatureType;
import forestry.api.genetics.IMutationCondition;

import net.minecraft.tags.TagKey;
import net.minecraft.world.level.biome.Biome;

public interface IMutationBuilder {
    IMutationBuilder addMutationCondition(IMutationCondition condition);

    IMutationBuilder requireNight();

    /** Only between these temperatures (inclusive), as the climate at the place gives them. */
    IMutationBuilder restrictTemperature(TemperatureType min, TemperatureType max);

    IMutationBuilder restrictHumidity(HumidityType humidity);

    /** Only in the biomes of the tag, as the place's biome gives it. */
    IMutationBuilder restrictBiomeType(TagKey<Biome> biomes);
}
