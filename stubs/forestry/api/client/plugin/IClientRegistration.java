// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package forestry.api.client.plugin;

import forestry.api.client.arboriculture.ILeafSprite;
import forestry.api.client.arboriculture.ILeafTint;
import forestry.api.client.genetics.IAnalyzerPlugin;
import forestry.api.genetics.ILifeStage;

import net.minecraft.resources.ResourceLocation;

public interface IClientRegistration {
    void setAnalyzerPlugin(ResourceLocation speciesType, IAnalyzerPlugin<?, ?> plugin);

    void setCustomBeeModel(ResourceLocation species, ILifeStage stage, ResourceLocation model);

    void setLeafSprite(ResourceLocation species, ILeafSprite sprite);

    void setLeafTint(ResourceLocation species, ILeafTint tint);

    void setSaplingModel(ResourceLocation species, ResourceLocation blockModel, ResourceLocation itemModel);
}
