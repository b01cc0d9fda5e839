// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package forestry.apiimpl.plugin;

import forestry.api.client.arboriculture.ILeafSprite;
import forestry.api.client.arboriculture.ILeafTint;
import forestry.api.client.genetics.IAnalyzerPlugin;
import forestry.api.client.plugin.IClientRegistration;
import forestry.api.genetics.ILifeStage;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

/** Keeps what the plugins register for the client. */
public class ClientRegistration implements IClientRegistration {
    public final Map<ResourceLocation, IAnalyzerPlugin<?, ?>> analyzerPlugins = new LinkedHashMap<>();
    public final Map<ResourceLocation, Map<ILifeStage, ResourceLocation>> beeModels = new LinkedHashMap<>();
    public final Map<ResourceLocation, ILeafSprite> leafSprites = new LinkedHashMap<>();
    public final Map<ResourceLocation, ILeafTint> leafTints = new LinkedHashMap<>();
    /** Block model then item model of each species' sapling. */
    public final Map<ResourceLocation, List<ResourceLocation>> saplingModels = new LinkedHashMap<>();

    @Override
    public void setAnalyzerPlugin(ResourceLocation speciesType, IAnalyzerPlugin<?, ?> plugin) {
        analyzerPlugins.put(speciesType, plugin);
    }

    @Override
    public void setCustomBeeModel(ResourceLocation species, ILifeStage stage, ResourceLocation model) {
        beeModels.computeIfAbsent(species, id -> new LinkedHashMap<>()).put(stage, model);
    }

    @Override
    public void setLeafSprite(ResourceLocation species, ILeafSprite sprite) {
        leafSprites.put(species, sprite);
    }

    @Override
    public void setLeafTint(ResourceLocation species, ILeafTint tint) {
        leafTints.put(species, tint);
    }

    @Override
    public void setSaplingModel(ResourceLocation species, ResourceLocation blockModel, ResourceLocation itemModel) {
        saplingModels.put(species, List.of(blockModel, itemModel));
    }
}
