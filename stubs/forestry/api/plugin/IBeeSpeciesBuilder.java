// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package forestry.api.plugin;

import forestry.api.apiculture.genetics.IBeeSpecies;
import forestry.api.apiculture.genetics.IBeeSpeciesType;
import forestry.api.core.HumidityType;
import forestry.api.core.TemperatureType;

import net.minecraft.network.chat.TextColor;
import net.minecraft.world.item.ItemStack;

/**
 * Each setter returns an IBeeSpeciesBuilder, so the calls can be chained.
 */
public interface IBeeSpeciesBuilder extends ISpeciesBuilder<IBeeSpeciesType, IBeeSpecies, IBeeSpeciesBuilder> {
    IBeeSpeciesBuilder setBody(TextColor color);

    IBeeSpeciesBuilder setStripes(TextColor color);

    IBeeSpeciesBuilder setOutline(TextColor color);

    IBeeSpeciesBuilder setTemperature(TemperatureType temperature);

    IBeeSpeciesBuilder setHumidity(HumidityType humidity);

    IBeeSpeciesBuilder addProduct(ItemStack product, float chance);

    IBeeSpeciesBuilder addSpecialty(ItemStack specialty, float chance);
}
