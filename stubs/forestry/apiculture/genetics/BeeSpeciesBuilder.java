// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package forestry.apiculture.genetics;

import forestry.api.apiculture.genetics.IBeeSpecies;
import forestry.api.apiculture.genetics.IBeeSpeciesType;
import forestry.api.core.HumidityType;
import forestry.api.core.TemperatureType;
import forestry.api.plugin.IBeeSpeciesBuilder;
import forestry.apiimpl.plugin.MutationsRegistration;
import forestry.apiimpl.plugin.SpeciesBuilder;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.network.chat.TextColor;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public class BeeSpeciesBuilder extends SpeciesBuilder<IBeeSpeciesType, IBeeSpecies, IBeeSpeciesBuilder> implements IBeeSpeciesBuilder {
    int body = 0xffdc16;
    int stripes = 0x000000;
    int outline;
    TemperatureType temperature = TemperatureType.NORMAL;
    HumidityType humidity = HumidityType.NORMAL;
    final Map<ItemStack, Float> products = new LinkedHashMap<>();
    final Map<ItemStack, Float> specialties = new LinkedHashMap<>();

    public BeeSpeciesBuilder(ResourceLocation id, String genus, String species, MutationsRegistration mutations, TextColor outline) {
        super(id, genus, species, mutations);
        this.outline = outline.m_131265_();
        setEscritoireColor(outline);
    }

    @Override
    public IBeeSpeciesBuilder setBody(TextColor color) {
        this.body = color.m_131265_();
        return this;
    }

    @Override
    public IBeeSpeciesBuilder setStripes(TextColor color) {
        this.stripes = color.m_131265_();
        return this;
    }

    @Override
    public IBeeSpeciesBuilder setOutline(TextColor color) {
        this.outline = color.m_131265_();
        return this;
    }

    @Override
    public IBeeSpeciesBuilder setTemperature(TemperatureType temperature) {
        this.temperature = temperature;
        return this;
    }

    @Override
    public IBeeSpeciesBuilder setHumidity(HumidityType humidity) {
        this.humidity = humidity;
        return this;
    }

    @Override
    public IBeeSpeciesBuilder addProduct(ItemStack product, float chance) {
        products.put(product, chance);
        return this;
    }

    @Override
    public IBeeSpeciesBuilder addSpecialty(ItemStack specialty, float chance) {
        specialties.put(specialty, chance);
        return this;
    }

    @Override
    public ISpeciesFactory<IBeeSpeciesType, IBeeSpecies, IBeeSpeciesBuilder> createSpeciesFactory() {
        return (id, type, genome, builder) -> new BeeSpecies(id, type, genome, (BeeSpeciesBuilder) builder);
    }
}
