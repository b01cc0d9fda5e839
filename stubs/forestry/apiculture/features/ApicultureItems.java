// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package forestry.apiculture.features;

import forestry.apiculture.items.EnumHoneyComb;
import forestry.apiculture.items.EnumPollenCluster;
import forestry.core.features.FeatureItem;
import forestry.core.features.FeatureItemGroup;

public final class ApicultureItems {
    public static final FeatureItemGroup<EnumHoneyComb> BEE_COMBS = new FeatureItemGroup<>("bee_comb");
    public static final FeatureItemGroup<EnumPollenCluster> POLLEN_CLUSTER = new FeatureItemGroup<>("pollen_cluster");
    public static final FeatureItem ROYAL_JELLY = new FeatureItem();

    private ApicultureItems() {
    }
}
