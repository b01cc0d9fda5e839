// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package forestry.api.arboriculture;

import forestry.api.ForestryConstants;

import net.minecraft.resources.ResourceLocation;

public final class ForestryTreeSpecies {
    public static final ResourceLocation BAOBAB = ForestryConstants.forestry("tree_baobab");
    public static final ResourceLocation BIRCH = ForestryConstants.forestry("tree_birch");
    public static final ResourceLocation CHERRY_VANILLA = ForestryConstants.forestry("tree_cherry_vanilla");
    public static final ResourceLocation IPE = ForestryConstants.forestry("tree_ipe");
    public static final ResourceLocation JUNGLE = ForestryConstants.forestry("tree_jungle");
    public static final ResourceLocation LARCH = ForestryConstants.forestry("tree_larch");
    public static final ResourceLocation MAHOGANY = ForestryConstants.forestry("tree_mahogany");
    public static final ResourceLocation OAK = ForestryConstants.forestry("tree_oak");
    public static final ResourceLocation PADAUK = ForestryConstants.forestry("tree_padauk");
    public static final ResourceLocation PEAR = ForestryConstants.forestry("tree_pear");
    public static final ResourceLocation PINE = ForestryConstants.forestry("tree_pine");
    public static final ResourceLocation PLUM = ForestryConstants.forestry("tree_plum");
    public static final ResourceLocation POPLAR = ForestryConstants.forestry("tree_poplar");
    public static final ResourceLocation SPRUCE = ForestryConstants.forestry("tree_spruce");
    public static final ResourceLocation WILLOW = ForestryConstants.forestry("tree_willow");

    private ForestryTreeSpecies() {
    }
}
