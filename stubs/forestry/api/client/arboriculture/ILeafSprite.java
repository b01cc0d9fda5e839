// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package forestry.api.client.arboriculture;

import net.minecraft.resources.ResourceLocation;

/** The leaf textures of a species (base id of its sprites). */
public interface ILeafSprite {
    ResourceLocation id();
}
