// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package forestry.api.plugin;

import net.minecraft.resources.ResourceLocation;

/** Mutations that give one species (the one the registration belongs to). */
public interface IMutationsRegistration {
    IMutationBuilder add(ResourceLocation firstParent, ResourceLocation secondParent, float chance);
}
