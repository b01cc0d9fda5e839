/*
 * Builds thirteen block set types and thirteen wood types, one pair per tree species, each named
 * forestryadditions:<species>. Every wood type is constructed from the block set declared just
 * above it, so each pair depends on Java's top-to-bottom static initialization. All of them are
 * created together when the class is first loaded.
 */
package com.fendaza.forestryadditions.registry;

import net.minecraft.world.level.block.state.properties.BlockSetType;
import net.minecraft.world.level.block.state.properties.WoodType;

/**
 * Block set and wood type registry helpers.
 */
public final class FAWoodBlockTypes {

    /**
     * Private constructor: only the static fields and helpers are used.
     */
    private FAWoodBlockTypes() {}

    /**
     * Each set must be declared before its wood type. If the two lines were swapped, registerWood
     * would receive the still-null set field, because static fields initialize in source order.
     */
    public static final BlockSetType SEIBA_SET = registerSet("seiba");
    public static final WoodType SEIBA = registerWood("seiba", SEIBA_SET);
    public static final BlockSetType DRAGON_TREE_SET = registerSet("dragon_tree");
    public static final WoodType DRAGON_TREE = registerWood("dragon_tree", DRAGON_TREE_SET);
    public static final BlockSetType ANGEL_OAK_SET = registerSet("angel_oak");
    public static final WoodType ANGEL_OAK = registerWood("angel_oak", ANGEL_OAK_SET);
    public static final BlockSetType EUCALYPTUS_SET = registerSet("eucalyptus");
    public static final WoodType EUCALYPTUS = registerWood("eucalyptus", EUCALYPTUS_SET);
    public static final BlockSetType ASPEN_SET = registerSet("aspen");
    public static final WoodType ASPEN = registerWood("aspen", ASPEN_SET);
    public static final BlockSetType MAGNOLIA_SET = registerSet("magnolia");
    public static final WoodType MAGNOLIA = registerWood("magnolia", MAGNOLIA_SET);
    public static final BlockSetType SWAMP_CYPRESS_SET = registerSet("swamp_cypress");
    public static final WoodType SWAMP_CYPRESS = registerWood("swamp_cypress", SWAMP_CYPRESS_SET);
    public static final BlockSetType PODOCARPUS_SET = registerSet("podocarpus");
    public static final WoodType PODOCARPUS = registerWood("podocarpus", PODOCARPUS_SET);
    public static final BlockSetType DRACOPHYLLUM_SET = registerSet("dracophyllum");
    public static final WoodType DRACOPHYLLUM = registerWood("dracophyllum", DRACOPHYLLUM_SET);
    public static final BlockSetType MANGO_SET = registerSet("mango");
    public static final WoodType MANGO = registerWood("mango", MANGO_SET);
    public static final BlockSetType QUINCE_SET = registerSet("quince");
    public static final WoodType QUINCE = registerWood("quince", QUINCE_SET);
    public static final BlockSetType PEACH_SET = registerSet("peach");
    public static final WoodType PEACH = registerWood("peach", PEACH_SET);
    public static final BlockSetType LOVE_TREE_SET = registerSet("love_tree");
    public static final WoodType LOVE_TREE = registerWood("love_tree", LOVE_TREE_SET);

    /**
     * Prefixes the species with "forestryadditions:" to build the BlockSetType name, then returns
     * whatever BlockSetType.m_272115_ gives back for the new instance.
     */
    private static BlockSetType registerSet(String name) {
        return BlockSetType.m_272115_(new BlockSetType("forestryadditions:" + name));
    }

    /**
     * Same "forestryadditions:" prefix as registerSet, so "seiba" yields forestryadditions:seiba
     * for both the set and the wood. The result of WoodType.m_61844_ is what gets stored in the
     * field.
     */
    private static WoodType registerWood(String name, BlockSetType blockSetType) {
        return WoodType.m_61844_(new WoodType("forestryadditions:" + name, blockSetType));
    }

}
