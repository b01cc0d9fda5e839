// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package forestry.api.plugin;

import forestry.api.arboriculture.ITreeGenData;
import forestry.api.arboriculture.IWoodType;
import forestry.api.arboriculture.genetics.ITreeSpecies;
import forestry.api.arboriculture.genetics.ITreeSpeciesType;
import forestry.api.core.HumidityType;
import forestry.api.core.TemperatureType;
import forestry.arboriculture.worldgen.FeatureTree;

import java.util.Collection;
import java.util.function.Function;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

public interface ITreeSpeciesBuilder extends ISpeciesBuilder<ITreeSpeciesType, ITreeSpecies, ITreeSpeciesBuilder> {
    ITreeSpeciesBuilder setWoodType(IWoodType woodType);

    /** The feature that grows this tree, created from the tree's data. */
    ITreeSpeciesBuilder setTreeFeature(Function<ITreeGenData, FeatureTree> factory);

    ITreeSpeciesBuilder setDecorativeLeaves(ItemStack leaves);

    /** Block states of vanilla leaves that count as this species. */
    ITreeSpeciesBuilder addVanillaStates(Collection<BlockState> states);

    ITreeSpeciesBuilder setTemperature(TemperatureType temperature);

    ITreeSpeciesBuilder setHumidity(HumidityType humidity);

    ITreeSpeciesBuilder setRarity(float rarity);
}
