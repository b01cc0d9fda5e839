// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

public class BlockTags {
    public static final TagKey<Block> f_13097_ = TagKey.m_203882_(Registries.f_256747_, new ResourceLocation("minecraft", "wooden_slabs"));
    public static final TagKey<Block> f_144274_ = TagKey.m_203882_(Registries.f_256747_, new ResourceLocation("minecraft", "dirt"));
}
