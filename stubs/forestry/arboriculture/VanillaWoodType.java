// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package forestry.arboriculture;

import forestry.api.arboriculture.IWoodType;

import java.util.Locale;

public enum VanillaWoodType implements IWoodType {
    OAK, JUNGLE, CHERRY;

    public String m_7912_() {
        return name().toLowerCase(Locale.ROOT);
    }
}
