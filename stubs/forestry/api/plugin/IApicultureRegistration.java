// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package forestry.api.plugin;

import forestry.api.apiculture.genetics.IBeeEffect;

import java.util.function.Consumer;

import net.minecraft.network.chat.TextColor;
import net.minecraft.resources.ResourceLocation;

public interface IApicultureRegistration {
    IBeeSpeciesBuilder registerSpecies(ResourceLocation id, String genus, String species, boolean dominant, TextColor outline);

    void registerBeeEffect(ResourceLocation id, IBeeEffect effect);

    /** Changes the hive that houses the given species. */
    void modifyHive(ResourceLocation hiveSpecies, Consumer<IHiveBuilder> action);
}
