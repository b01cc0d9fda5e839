/*
 * Binds each custom tree species to its ten block registry objects, its wood type and a function
 * that builds its Forestry world generator from tree data. Every constant goes through the long
 * constructor, so all block accessors return non-null registry objects except sapling().
 * speciesId() derives the Forestry species id from the lowercase id string. The factory is stored
 * and not called here, and each call to it creates a new generator, because every factory is a
 * constructor reference or a lambda around new. Nine constants have their own generator class,
 * while the four fruit constants share one, told apart only by the Kind they pass.
 */
package com.fendaza.forestryadditions.compat;

import com.fendaza.forestryadditions.registry.CustomBlocks;
import com.fendaza.forestryadditions.registry.FAWoodTypes;

import forestry.api.arboriculture.ITreeGenData;
import forestry.api.arboriculture.IWoodType;
import forestry.arboriculture.worldgen.FeatureTree;

import java.util.function.Function;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.RegistryObject;

/**
 * Declarative record for one Forestry tree species: its blocks, wood type and the
 * {@link FeatureTree} factory used to generate it.
 *
 * <p>The fruit variants (Mango / Quince / Peach / LoveTree) use {@link FeatureOrchardTree}.</p>
 */
public enum FATreeDefinition {
    /**
     * The id also feeds speciesId: "seiba" gives forestryadditions:tree_seiba. FeatureSeiba::new
     * fits the factory type, so FeatureSeiba must have a constructor that accepts ITreeGenData.
     */
    SEIBA(
            "seiba",
            CustomBlocks.SEIBA_LOG,
            CustomBlocks.SEIBA_LEAVES,
            CustomBlocks.SEIBA_PLANKS,
            CustomBlocks.SEIBA_STAIRS,
            CustomBlocks.SEIBA_SLAB,
            CustomBlocks.SEIBA_FENCE,
            CustomBlocks.SEIBA_FENCE_GATE,
            CustomBlocks.SEIBA_DOOR,
            CustomBlocks.SEIBA_SIGN,
            CustomBlocks.SEIBA_WALL_SIGN,
            FAWoodTypes.SEIBA,
            FeatureSeiba::new),
    /**
     * The underscore is kept, so speciesId gives forestryadditions:tree_dragon_tree.
     */
    DRAGON_TREE(
            "dragon_tree",
            CustomBlocks.DRAGON_TREE_LOG,
            CustomBlocks.DRAGON_TREE_LEAVES,
            CustomBlocks.DRAGON_TREE_PLANKS,
            CustomBlocks.DRAGON_TREE_STAIRS,
            CustomBlocks.DRAGON_TREE_SLAB,
            CustomBlocks.DRAGON_TREE_FENCE,
            CustomBlocks.DRAGON_TREE_FENCE_GATE,
            CustomBlocks.DRAGON_TREE_DOOR,
            CustomBlocks.DRAGON_TREE_SIGN,
            CustomBlocks.DRAGON_TREE_WALL_SIGN,
            FAWoodTypes.DRAGON_TREE,
            FeatureDragonTree::new),
    /**
     * The generator FeatureAngelOak places CustomBlocks.ANGEL_OAK_LOG and ANGEL_OAK_LEAVES itself
     * and does not read them from this entry. Changing the blocks here therefore does not change
     * what it builds.
     */
    ANGEL_OAK(
            "angel_oak",
            CustomBlocks.ANGEL_OAK_LOG,
            CustomBlocks.ANGEL_OAK_LEAVES,
            CustomBlocks.ANGEL_OAK_PLANKS,
            CustomBlocks.ANGEL_OAK_STAIRS,
            CustomBlocks.ANGEL_OAK_SLAB,
            CustomBlocks.ANGEL_OAK_FENCE,
            CustomBlocks.ANGEL_OAK_FENCE_GATE,
            CustomBlocks.ANGEL_OAK_DOOR,
            CustomBlocks.ANGEL_OAK_SIGN,
            CustomBlocks.ANGEL_OAK_WALL_SIGN,
            FAWoodTypes.ANGEL_OAK,
            FeatureAngelOak::new),
    /**
     * The ten block arguments must follow the constructor order: log, leaves, planks, stairs,
     * slab, fence, fence gate, door, sign, wall sign. They all share one type, so a swapped pair
     * still compiles, but the accessors then return the wrong block.
     */
    EUCALYPTUS(
            "eucalyptus",
            CustomBlocks.EUCALYPTUS_LOG,
            CustomBlocks.EUCALYPTUS_LEAVES,
            CustomBlocks.EUCALYPTUS_PLANKS,
            CustomBlocks.EUCALYPTUS_STAIRS,
            CustomBlocks.EUCALYPTUS_SLAB,
            CustomBlocks.EUCALYPTUS_FENCE,
            CustomBlocks.EUCALYPTUS_FENCE_GATE,
            CustomBlocks.EUCALYPTUS_DOOR,
            CustomBlocks.EUCALYPTUS_SIGN,
            CustomBlocks.EUCALYPTUS_WALL_SIGN,
            FAWoodTypes.EUCALYPTUS,
            FeatureEucalyptus::new),
    /**
     * The id string must stay unique across constants, because two equal ids would give both
     * species the same speciesId.
     */
    ASPEN(
            "aspen",
            CustomBlocks.ASPEN_LOG,
            CustomBlocks.ASPEN_LEAVES,
            CustomBlocks.ASPEN_PLANKS,
            CustomBlocks.ASPEN_STAIRS,
            CustomBlocks.ASPEN_SLAB,
            CustomBlocks.ASPEN_FENCE,
            CustomBlocks.ASPEN_FENCE_GATE,
            CustomBlocks.ASPEN_DOOR,
            CustomBlocks.ASPEN_SIGN,
            CustomBlocks.ASPEN_WALL_SIGN,
            FAWoodTypes.ASPEN,
            FeatureAspen::new),
    MAGNOLIA(
            "magnolia",
            CustomBlocks.MAGNOLIA_LOG,
            CustomBlocks.MAGNOLIA_LEAVES,
            CustomBlocks.MAGNOLIA_PLANKS,
            CustomBlocks.MAGNOLIA_STAIRS,
            CustomBlocks.MAGNOLIA_SLAB,
            CustomBlocks.MAGNOLIA_FENCE,
            CustomBlocks.MAGNOLIA_FENCE_GATE,
            CustomBlocks.MAGNOLIA_DOOR,
            CustomBlocks.MAGNOLIA_SIGN,
            CustomBlocks.MAGNOLIA_WALL_SIGN,
            FAWoodTypes.MAGNOLIA,
            FeatureMagnolia::new),
    /**
     * speciesId gives forestryadditions:tree_swamp_cypress.
     */
    SWAMP_CYPRESS(
            "swamp_cypress",
            CustomBlocks.SWAMP_CYPRESS_LOG,
            CustomBlocks.SWAMP_CYPRESS_LEAVES,
            CustomBlocks.SWAMP_CYPRESS_PLANKS,
            CustomBlocks.SWAMP_CYPRESS_STAIRS,
            CustomBlocks.SWAMP_CYPRESS_SLAB,
            CustomBlocks.SWAMP_CYPRESS_FENCE,
            CustomBlocks.SWAMP_CYPRESS_FENCE_GATE,
            CustomBlocks.SWAMP_CYPRESS_DOOR,
            CustomBlocks.SWAMP_CYPRESS_SIGN,
            CustomBlocks.SWAMP_CYPRESS_WALL_SIGN,
            FAWoodTypes.SWAMP_CYPRESS,
            FeatureSwampCypress::new),
    PODOCARPUS(
            "podocarpus",
            CustomBlocks.PODOCARPUS_LOG,
            CustomBlocks.PODOCARPUS_LEAVES,
            CustomBlocks.PODOCARPUS_PLANKS,
            CustomBlocks.PODOCARPUS_STAIRS,
            CustomBlocks.PODOCARPUS_SLAB,
            CustomBlocks.PODOCARPUS_FENCE,
            CustomBlocks.PODOCARPUS_FENCE_GATE,
            CustomBlocks.PODOCARPUS_DOOR,
            CustomBlocks.PODOCARPUS_SIGN,
            CustomBlocks.PODOCARPUS_WALL_SIGN,
            FAWoodTypes.PODOCARPUS,
            FeaturePodocarpus::new),
    DRACOPHYLLUM(
            "dracophyllum",
            CustomBlocks.DRACOPHYLLUM_LOG,
            CustomBlocks.DRACOPHYLLUM_LEAVES,
            CustomBlocks.DRACOPHYLLUM_PLANKS,
            CustomBlocks.DRACOPHYLLUM_STAIRS,
            CustomBlocks.DRACOPHYLLUM_SLAB,
            CustomBlocks.DRACOPHYLLUM_FENCE,
            CustomBlocks.DRACOPHYLLUM_FENCE_GATE,
            CustomBlocks.DRACOPHYLLUM_DOOR,
            CustomBlocks.DRACOPHYLLUM_SIGN,
            CustomBlocks.DRACOPHYLLUM_WALL_SIGN,
            FAWoodTypes.DRACOPHYLLUM,
            FeatureDracophyllum::new),
    // Fruit trees use the orchard generator.
    MANGO(
            "mango",
            CustomBlocks.MANGO_LOG,
            CustomBlocks.MANGO_LEAVES,
            CustomBlocks.MANGO_PLANKS,
            CustomBlocks.MANGO_STAIRS,
            CustomBlocks.MANGO_SLAB,
            CustomBlocks.MANGO_FENCE,
            CustomBlocks.MANGO_FENCE_GATE,
            CustomBlocks.MANGO_DOOR,
            CustomBlocks.MANGO_SIGN,
            CustomBlocks.MANGO_WALL_SIGN,
            FAWoodTypes.MANGO,
            data -> new FeatureOrchardTree(data, FeatureOrchardTree.Kind.MANGO)),
    /**
     * A lambda is used here instead of a constructor reference because the shared orchard
     * generator also takes a Kind. Mixing up Kinds between fruit constants changes which variant
     * is built, with no compile error.
     */
    QUINCE(
            "quince",
            CustomBlocks.QUINCE_LOG,
            CustomBlocks.QUINCE_LEAVES,
            CustomBlocks.QUINCE_PLANKS,
            CustomBlocks.QUINCE_STAIRS,
            CustomBlocks.QUINCE_SLAB,
            CustomBlocks.QUINCE_FENCE,
            CustomBlocks.QUINCE_FENCE_GATE,
            CustomBlocks.QUINCE_DOOR,
            CustomBlocks.QUINCE_SIGN,
            CustomBlocks.QUINCE_WALL_SIGN,
            FAWoodTypes.QUINCE,
            data -> new FeatureOrchardTree(data, FeatureOrchardTree.Kind.QUINCE)),
    /**
     * The species id forestryadditions:tree_peach is a different id from the fruit allele id
     * forestryadditions:fruit_peach in FAFruitAlleles.
     */
    PEACH(
            "peach",
            CustomBlocks.PEACH_LOG,
            CustomBlocks.PEACH_LEAVES,
            CustomBlocks.PEACH_PLANKS,
            CustomBlocks.PEACH_STAIRS,
            CustomBlocks.PEACH_SLAB,
            CustomBlocks.PEACH_FENCE,
            CustomBlocks.PEACH_FENCE_GATE,
            CustomBlocks.PEACH_DOOR,
            CustomBlocks.PEACH_SIGN,
            CustomBlocks.PEACH_WALL_SIGN,
            FAWoodTypes.PEACH,
            data -> new FeatureOrchardTree(data, FeatureOrchardTree.Kind.PEACH)),
    /**
     * Unlike MANGO, QUINCE and PEACH, this constant has no matching allele in FAFruitAlleles and
     * no fruit in FAFruitRegistration. As the last constant it ends the list with the semicolon.
     */
    LOVE_TREE(
            "love_tree",
            CustomBlocks.LOVE_TREE_LOG,
            CustomBlocks.LOVE_TREE_LEAVES,
            CustomBlocks.LOVE_TREE_PLANKS,
            CustomBlocks.LOVE_TREE_STAIRS,
            CustomBlocks.LOVE_TREE_SLAB,
            CustomBlocks.LOVE_TREE_FENCE,
            CustomBlocks.LOVE_TREE_FENCE_GATE,
            CustomBlocks.LOVE_TREE_DOOR,
            CustomBlocks.LOVE_TREE_SIGN,
            CustomBlocks.LOVE_TREE_WALL_SIGN,
            FAWoodTypes.LOVE_TREE,
            data -> new FeatureOrchardTree(data, FeatureOrchardTree.Kind.LOVE_TREE));

    /**
     * This is the lowercase species key. id() returns it unchanged, and speciesId() adds the tree_
     * prefix.
     */
    private final String id;
    /**
     * The block fields hold registry objects, not blocks, so the enum can start up before the
     * blocks exist. Only a later get() needs them to be registered.
     */
    private final RegistryObject<Block> log;
    private final RegistryObject<Block> leaves;
    /**
     * planks through wallSign would be null for a constant built with the short constructor, but
     * every current constant uses the long one.
     */
    private final RegistryObject<Block> planks;
    private final RegistryObject<Block> stairs;
    private final RegistryObject<Block> slab;
    private final RegistryObject<Block> fence;
    private final RegistryObject<Block> fenceGate;
    private final RegistryObject<Block> door;
    private final RegistryObject<Block> sign;
    private final RegistryObject<Block> wallSign;
    private final IWoodType woodType;
    /**
     * Maps the Forestry tree data to a new generator. The wildcard lets each constant supply its
     * own FeatureTree subclass.
     */
    private final Function<ITreeGenData, ? extends FeatureTree> featureFactory;

    FATreeDefinition(String id,
                     RegistryObject<Block> log,
                     RegistryObject<Block> leaves,
                     RegistryObject<Block> planks,
                     RegistryObject<Block> stairs,
                     RegistryObject<Block> slab,
                     RegistryObject<Block> fence,
                     RegistryObject<Block> fenceGate,
                     RegistryObject<Block> door,
                     RegistryObject<Block> sign,
                     RegistryObject<Block> wallSign,
                     IWoodType woodType,
                     Function<ITreeGenData, ? extends FeatureTree> featureFactory) {
        this.id = id;
        this.log = log;
        this.leaves = leaves;
        this.planks = planks;
        this.stairs = stairs;
        this.slab = slab;
        this.fence = fence;
        this.fenceGate = fenceGate;
        this.door = door;
        this.sign = sign;
        this.wallSign = wallSign;
        this.woodType = woodType;
        this.featureFactory = featureFactory;
    }

    /**
     * Fills only log, leaves, wood type and factory, and passes null for the eight other block
     * slots. Accessors for those slots would then return null.
     */
    FATreeDefinition(String id,
                     RegistryObject<Block> log,
                     RegistryObject<Block> leaves,
                     IWoodType woodType,
                     Function<ITreeGenData, ? extends FeatureTree> featureFactory) {
        this(id, log, leaves, null, null, null, null, null, null, null, null, woodType, featureFactory);
    }

    /**
     * Returns the bare key with no namespace and no prefix, for example "swamp_cypress".
     */
    public String id() {
        return id;
    }

    /**
     * Builds a new ResourceLocation on each call; for DRAGON_TREE this is
     * forestryadditions:tree_dragon_tree. Compare results with equals, not ==.
     */
    public ResourceLocation speciesId() {
        return new ResourceLocation("forestryadditions", "tree_" + id);
    }

    public RegistryObject<Block> log() {
        return log;
    }

    public RegistryObject<Block> leaves() {
        return leaves;
    }

    public RegistryObject<Block> planks() {
        return planks;
    }

    public RegistryObject<Block> stairs() {
        return stairs;
    }

    public RegistryObject<Block> slab() {
        return slab;
    }

    public RegistryObject<Block> fence() {
        return fence;
    }

    public RegistryObject<Block> fenceGate() {
        return fenceGate;
    }

    public RegistryObject<Block> door() {
        return door;
    }

    public RegistryObject<Block> sign() {
        return sign;
    }

    public RegistryObject<Block> wallSign() {
        return wallSign;
    }

    /**
     * Always null: no sapling block is registered for these species. They grow from Forestry's
     * own genetic sapling, whose per-species models FAClientRegistration sets as
     * "&lt;id&gt;_sapling". Callers must handle null, like the accessors the short constructor
     * leaves empty.
     */
    public RegistryObject<Block> sapling() {
        return null;
    }

    /**
     * Returns the wood type passed in from FAWoodTypes; each constant uses the FAWoodTypes entry
     * of the same name.
     */
    public IWoodType woodType() {
        return woodType;
    }

    /**
     * Returns the factory itself without calling it. Each call to apply(data) builds a separate
     * generator for that tree data.
     */
    public Function<ITreeGenData, ? extends FeatureTree> featureFactory() {
        return featureFactory;
    }
}
