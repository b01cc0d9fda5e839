// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package forestry.arboriculture.genetics;

import forestry.api.arboriculture.ITreeGenData;
import forestry.api.arboriculture.IWoodType;
import forestry.api.arboriculture.genetics.ITreeSpecies;
import forestry.api.arboriculture.genetics.ITreeSpeciesType;
import forestry.api.core.HumidityType;
import forestry.api.core.TemperatureType;
import forestry.api.plugin.ITreeSpeciesBuilder;
import forestry.apiimpl.plugin.MutationsRegistration;
import forestry.apiimpl.plugin.SpeciesBuilder;
import forestry.arboriculture.worldgen.FeatureTree;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.Function;

import net.minecraft.network.chat.TextColor;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

public class TreeSpeciesBuilder extends SpeciesBuilder<ITreeSpeciesType, ITreeSpecies, ITreeSpeciesBuilder> implements ITreeSpeciesBuilder {
    IWoodType woodType;
    Function<ITreeGenData, FeatureTree> treeFeature;
    ItemStack decorativeLeaves = ItemStack.f_41583_;
    final List<BlockState> vanillaStates = new ArrayList<>();
    TemperatureType temperature = TemperatureType.NORMAL;
    HumidityType humidity = HumidityType.NORMAL;
    float rarity;

    public TreeSpeciesBuilder(ResourceLocation id, String genus, String species, MutationsRegistration mutations, TextColor escritoireColor, IWoodType woodType) {
        super(id, genus, species, mutations);
        this.woodType = woodType;
        setEscritoireColor(escritoireColor);
    }

    @Override
    public ITreeSpeciesBuilder setWoodType(IWoodType woodType) {
        this.woodType = woodType;
        return this;
    }

    @Override
    public ITreeSpeciesBuilder setTreeFeature(Function<ITreeGenData, FeatureTree> factory) {
        this.treeFeature = factory;
        return this;
    }

    @Override
    public ITreeSpeciesBuilder setDecorativeLeaves(ItemStack leaves) {
        this.decorativeLeaves = leaves;
        return this;
    }

    @Override
    public ITreeSpeciesBuilder addVanillaStates(Collection<BlockState> states) {
        vanillaStates.addAll(states);
        return this;
    }

    @Override
    public ITreeSpeciesBuilder setTemperature(TemperatureType temperature) {
        this.temperature = temperature;
        return this;
    }

    @Override
    public ITreeSpeciesBuilder setHumidity(HumidityType humidity) {
        this.humidity = humidity;
        return this;
    }

    @Override
    public ITreeSpeciesBuilder setRarity(float rarity) {
        this.rarity = rarity;
        return this;
    }

    @Override
    public ISpeciesFactory<ITreeSpeciesType, ITreeSpecies, ITreeSpeciesBuilder> createSpeciesFactory() {
        return (id, type, genome, builder) -> new TreeSpecies(id, type, genome, (TreeSpeciesBuilder) builder);
    }
}
