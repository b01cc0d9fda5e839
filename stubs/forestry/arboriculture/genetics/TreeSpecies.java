// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package forestry.arboriculture.genetics;

import forestry.api.arboriculture.ITreeGenData;
import forestry.api.arboriculture.IWoodType;
import forestry.api.arboriculture.genetics.ITree;
import forestry.api.arboriculture.genetics.ITreeSpecies;
import forestry.api.arboriculture.genetics.ITreeSpeciesType;
import forestry.api.core.HumidityType;
import forestry.api.core.TemperatureType;
import forestry.api.genetics.IGenome;
import forestry.arboriculture.worldgen.FeatureTree;
import forestry.core.genetics.Species;

import java.util.List;
import java.util.function.Function;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

public class TreeSpecies extends Species<ITreeSpeciesType, ITree> implements ITreeSpecies {
    private final IWoodType woodType;
    private final Function<ITreeGenData, FeatureTree> treeFeature;
    private final ItemStack decorativeLeaves;
    private final List<BlockState> vanillaStates;
    private final TemperatureType temperature;
    private final HumidityType humidity;
    private final float rarity;

    public TreeSpecies(ResourceLocation id, ITreeSpeciesType type, IGenome defaultGenome, TreeSpeciesBuilder builder) {
        super(id, type, defaultGenome, builder);
        this.woodType = builder.woodType;
        this.treeFeature = builder.treeFeature;
        this.decorativeLeaves = builder.decorativeLeaves;
        this.vanillaStates = List.copyOf(builder.vanillaStates);
        this.temperature = builder.temperature;
        this.humidity = builder.humidity;
        this.rarity = builder.rarity;
    }

    @Override
    public ITree createIndividual(IGenome genome) {
        return new Tree(genome);
    }

    @Override
    public void addTooltip(ITree individual, List<Component> tooltip) {
        // An analyzed tree gets no tooltip lines in this stub, unlike Forestry, which lists the
        // analyzed tree's traits.
        if (!individual.isAnalyzed()) {
            addUnknownGenomeTooltip(tooltip);
        }
    }

    public IWoodType getWoodType() {
        return woodType;
    }

    /** The feature growing a tree of this species from its data, or null when none was set. */
    public FeatureTree createFeature(ITreeGenData data) {
        return treeFeature == null ? null : treeFeature.apply(data);
    }

    public ItemStack getDecorativeLeaves() {
        return decorativeLeaves;
    }

    public List<BlockState> getVanillaStates() {
        return vanillaStates;
    }

    public TemperatureType getTemperature() {
        return temperature;
    }

    public HumidityType getHumidity() {
        return humidity;
    }

    public float getRarity() {
        return rarity;
    }
}
