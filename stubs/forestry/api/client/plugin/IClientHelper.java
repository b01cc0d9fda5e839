// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package forestry.api.client.plugin;

import forestry.api.client.arboriculture.ILeafSprite;
import forestry.api.client.arboriculture.ILeafTint;

import net.minecraft.resources.ResourceLocation;

public interface IClientHelper {
    ILeafTint createNoneTint();

    ILeafSprite createLeafSprite(ResourceLocation id);
}
