// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package forestry.api;

import net.minecraft.core.registries.Registries;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;

public final class ForestryTags {
    private ForestryTags() {
    }

    public static TagKey<Block> blockTag(String name) {
        return TagKey.m_203882_(Registries.f_256747_, ForestryConstants.forestry(name));
    }
}
