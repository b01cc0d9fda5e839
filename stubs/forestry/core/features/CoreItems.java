// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package forestry.core.features;

public final class CoreItems {
    public static final FeatureItem BEESWAX = new FeatureItem();

    private CoreItems() {
    }
}
