// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package forestry.apiculture.genetics;

import forestry.api.apiculture.genetics.IBee;
import forestry.api.apiculture.genetics.IBeeSpecies;
import forestry.api.apiculture.genetics.IBeeSpeciesType;
import forestry.api.core.HumidityType;
import forestry.api.core.TemperatureType;
import forestry.api.genetics.IGenome;
import forestry.core.genetics.Species;

import java.util.List;
import java.util.Map;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public class BeeSpecies extends Species<IBeeSpeciesType, IBee> implements IBeeSpecies {
    private final int body;
    private final int stripes;
    private final int outline;
    private final TemperatureType temperature;
    private final HumidityType humidity;
    private final Map<ItemStack, Float> products;
    private final Map<ItemStack, Float> specialties;

    public BeeSpecies(ResourceLocation id, IBeeSpeciesType type, IGenome defaultGenome, BeeSpeciesBuilder builder) {
        super(id, type, defaultGenome, builder);
        this.body = builder.body;
        this.stripes = builder.stripes;
        this.outline = builder.outline;
        this.temperature = builder.temperature;
        this.humidity = builder.humidity;
        this.products = Map.copyOf(builder.products);
        this.specialties = Map.copyOf(builder.specialties);
    }

    @Override
    public IBee createIndividual(IGenome genome) {
        return new Bee(genome);
    }

    @Override
    public void addTooltip(IBee individual, List<Component> tooltip) {
        // An analyzed bee gets only a generation line in this stub, while Forestry's bee tooltip
        // also lists the bee's traits, such as lifespan, speed and climate tolerances.
        if (!individual.isAnalyzed()) {
            addUnknownGenomeTooltip(tooltip);
            return;
        }
        tooltip.add(Component.m_237110_("for.bees.generation", individual.getGeneration()));
    }

    @Override
    public int getBody() {
        return body;
    }

    @Override
    public int getStripes() {
        return stripes;
    }

    @Override
    public int getOutline() {
        return outline;
    }

    @Override
    public TemperatureType getTemperature() {
        return temperature;
    }

    @Override
    public HumidityType getHumidity() {
        return humidity;
    }

    /** Products with their chance per work cycle. */
    public Map<ItemStack, Float> getProducts() {
        return products;
    }

    public Map<ItemStack, Float> getSpecialties() {
        return specialties;
    }
}
