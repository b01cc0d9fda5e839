// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package forestry.api.plugin;

import forestry.api.arboriculture.IWoodType;
import forestry.api.arboriculture.genetics.IFruit;

import net.minecraft.network.chat.TextColor;
import net.minecraft.resources.ResourceLocation;

public interface IArboricultureRegistration {
    ITreeSpeciesBuilder registerSpecies(ResourceLocation id, String genus, String species, boolean dominant, TextColor escritoireColor, IWoodType woodType);

    void registerFruit(ResourceLocation id, IFruit fruit);
}
