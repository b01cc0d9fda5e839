// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package forestry.api.apiculture;

import forestry.api.ForestryConstants;

import net.minecraft.resources.ResourceLocation;

public final class ForestryBeeEffects {
    public static final ResourceLocation NONE = ForestryConstants.forestry("effect_none");
    public static final ResourceLocation MISANTHROPE = ForestryConstants.forestry("effect_misanthrope");

    private ForestryBeeEffects() {
    }
}
