// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package forestry.api.climate;

import net.minecraft.core.Holder;
import net.minecraft.world.level.biome.Biome;

public interface IBiomeProvider {
    Holder<Biome> getBiome();
}
