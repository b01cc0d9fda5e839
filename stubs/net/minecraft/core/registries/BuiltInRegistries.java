// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.material.Fluid;

public class BuiltInRegistries {
    public static final Registry<Item> f_257033_ = new Registry<>();
    public static final Registry<Block> f_256975_ = new Registry<>();
    public static final Registry<Fluid> f_257020_ = new Registry<>();
    /** For the host: the creative tabs by id. */
    public static final Registry<CreativeModeTab> CREATIVE_MODE_TAB = new Registry<>();
}
