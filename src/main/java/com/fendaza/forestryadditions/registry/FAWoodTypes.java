/*
 * Creates one SimpleWoodType per species, thirteen in all, each with id
 * forestryadditions:<species> and a leaves-state supplier built from the matching CustomBlocks
 * entry. The suppliers stay lazy: leavesBlock.get() runs only when SimpleWoodType asks for its
 * leaves state, so loading this class does not read any leaves block.
 */
package com.fendaza.forestryadditions.registry;

import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

/**
 * Custom wood types for FA tree species.
 */
public final class FAWoodTypes {

    private FAWoodTypes() {}

    /**
     * The species string here must match the leaves entry passed beside it, since the id and the
     * leaves block are paired only by this line.
     */
    public static final SimpleWoodType SEIBA = woodType("seiba", CustomBlocks.SEIBA_LEAVES);
    public static final SimpleWoodType DRAGON_TREE = woodType("dragon_tree", CustomBlocks.DRAGON_TREE_LEAVES);
    public static final SimpleWoodType ANGEL_OAK = woodType("angel_oak", CustomBlocks.ANGEL_OAK_LEAVES);
    public static final SimpleWoodType EUCALYPTUS = woodType("eucalyptus", CustomBlocks.EUCALYPTUS_LEAVES);
    public static final SimpleWoodType ASPEN = woodType("aspen", CustomBlocks.ASPEN_LEAVES);
    public static final SimpleWoodType MAGNOLIA = woodType("magnolia", CustomBlocks.MAGNOLIA_LEAVES);
    public static final SimpleWoodType SWAMP_CYPRESS = woodType("swamp_cypress", CustomBlocks.SWAMP_CYPRESS_LEAVES);
    public static final SimpleWoodType PODOCARPUS = woodType("podocarpus", CustomBlocks.PODOCARPUS_LEAVES);
    public static final SimpleWoodType DRACOPHYLLUM = woodType("dracophyllum", CustomBlocks.DRACOPHYLLUM_LEAVES);
    public static final SimpleWoodType MANGO = woodType("mango", CustomBlocks.MANGO_LEAVES);
    public static final SimpleWoodType QUINCE = woodType("quince", CustomBlocks.QUINCE_LEAVES);
    public static final SimpleWoodType PEACH = woodType("peach", CustomBlocks.PEACH_LEAVES);
    public static final SimpleWoodType LOVE_TREE = woodType("love_tree", CustomBlocks.LOVE_TREE_LEAVES);

    /**
     * Wraps the block supplier in a second supplier. Each time the returned supplier is called, it
     * fetches the block again and calls m_49966_ on it, rather than capturing a state once.
     */
    private static SimpleWoodType woodType(String id, Supplier<Block> leavesBlock) {
        return new SimpleWoodType(new ResourceLocation("forestryadditions", id), () -> leavesBlock.get().m_49966_());
    }
}
