// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package forestry.core.tab;

import forestry.api.ForestryConstants;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.CreativeModeTab;

public final class ForestryCreativeTabs {
    public static final Tab FORESTRY = new Tab("forestry");
    public static final Tab APICULTURE = new Tab("apiculture");
    public static final Tab ARBORICULTURE = new Tab("arboriculture");

    private ForestryCreativeTabs() {
    }

    /** A Forestry creative tab, known by its registry key. */
    public static final class Tab {
        private final ResourceKey<CreativeModeTab> key;

        private Tab(String name) {
            this.key = ResourceKey.m_135785_(Registries.f_279569_, ForestryConstants.forestry(name));
        }

        public ResourceKey<CreativeModeTab> getKey() {
            return key;
        }
    }
}
