// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package forestry.api.arboriculture;

import forestry.arboriculture.WoodAccess;

public final class TreeManager {
    public static IWoodAccess woodAccess = new WoodAccess();

    private TreeManager() {
    }
}
