// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package forestry.api.apiculture;

import forestry.api.ForestryConstants;

import net.minecraft.resources.ResourceLocation;

public final class ForestryBeeSpecies {
    public static final ResourceLocation ABYSSAL = ForestryConstants.forestry("bee_abyssal");
    public static final ResourceLocation COMMON = ForestryConstants.forestry("bee_common");
    public static final ResourceLocation CULTIVATED = ForestryConstants.forestry("bee_cultivated");
    public static final ResourceLocation DILIGENT = ForestryConstants.forestry("bee_diligent");
    public static final ResourceLocation FOREST = ForestryConstants.forestry("bee_forest");
    public static final ResourceLocation INDUSTRIOUS = ForestryConstants.forestry("bee_industrious");
    public static final ResourceLocation MARSHY = ForestryConstants.forestry("bee_marshy");
    public static final ResourceLocation MEADOWS = ForestryConstants.forestry("bee_meadows");
    public static final ResourceLocation MODEST = ForestryConstants.forestry("bee_modest");
    public static final ResourceLocation NOBLE = ForestryConstants.forestry("bee_noble");
    public static final ResourceLocation RURAL = ForestryConstants.forestry("bee_rural");
    public static final ResourceLocation SINISTER = ForestryConstants.forestry("bee_sinister");
    public static final ResourceLocation VANILLA = ForestryConstants.forestry("bee_vanilla");
    public static final ResourceLocation WINTRY = ForestryConstants.forestry("bee_wintry");

    private ForestryBeeSpecies() {
    }
}
