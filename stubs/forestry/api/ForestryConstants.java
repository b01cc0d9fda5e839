// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package forestry.api;

import net.minecraft.resources.ResourceLocation;

public final class ForestryConstants {
    public static final String MOD_ID = "forestry";

    private ForestryConstants() {
    }

    public static ResourceLocation forestry(String path) {
        return new ResourceLocation(MOD_ID, path);
    }
}
