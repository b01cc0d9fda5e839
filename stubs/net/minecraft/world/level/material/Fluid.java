// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package net.minecraft.world.level.material;

import net.minecraft.tags.TagKey;

public abstract class Fluid {
    public boolean m_205067_(TagKey<Fluid> tag) {
        return tag.contains(this);
    }
}
