/*
 * Declares every block the mod adds and queues each one on a single Forge DeferredRegister under
 * the forestryadditions namespace. Each public field holds a RegistryObject whose supplier builds
 * the block only when Forge fires block registration, so no Block is created while the class is
 * statically initialising. Fields initialise top to bottom, and the private helpers at the bottom
 * are called from those initialisers to build the shared wood shapes; several later wood sets
 * write the same constructions inline instead. The register method must receive the mod event bus
 * before that bus fires registration, otherwise none of these entries reach the game.
 */
package com.fendaza.forestryadditions.registry;

import com.fendaza.forestryadditions.blocks.AlvearyFrameHousingBlock;
import com.fendaza.forestryadditions.blocks.AngelOakLeavesBlock;
import com.fendaza.forestryadditions.blocks.AngelOakLogBlock;
import com.fendaza.forestryadditions.blocks.AngelOakPlanksBlock;
import com.fendaza.forestryadditions.blocks.AspenLeavesBlock;
import com.fendaza.forestryadditions.blocks.AspenLogBlock;
import com.fendaza.forestryadditions.blocks.AspenPlanksBlock;
import com.fendaza.forestryadditions.blocks.AutomaticWateringBlock;
import com.fendaza.forestryadditions.blocks.BreederMarkerBlock;
import com.fendaza.forestryadditions.blocks.DracophyllumLeavesBlock;
import com.fendaza.forestryadditions.blocks.DracophyllumLogBlock;
import com.fendaza.forestryadditions.blocks.DracophyllumPlanksBlock;
import com.fendaza.forestryadditions.blocks.DragonTreeLeavesBlock;
import com.fendaza.forestryadditions.blocks.DragonTreeLogBlock;
import com.fendaza.forestryadditions.blocks.DragonTreePlanksBlock;
import com.fendaza.forestryadditions.blocks.EucalyptusLeavesBlock;
import com.fendaza.forestryadditions.blocks.EucalyptusLogBlock;
import com.fendaza.forestryadditions.blocks.EucalyptusPlanksBlock;
import com.fendaza.forestryadditions.blocks.FAStandingSignBlock;
import com.fendaza.forestryadditions.blocks.FATreeLeavesBlock;
import com.fendaza.forestryadditions.blocks.FATreeLogBlock;
import com.fendaza.forestryadditions.blocks.FAWallSignBlock;
import com.fendaza.forestryadditions.blocks.GreenhouseControllerBlock;
import com.fendaza.forestryadditions.blocks.GreenhouseModuleBlock;
import com.fendaza.forestryadditions.blocks.GreenhousePowerBlock;
import com.fendaza.forestryadditions.blocks.HiveReducerBlock;
import com.fendaza.forestryadditions.blocks.IndustrialCentrifugeBlock;
import com.fendaza.forestryadditions.blocks.IndustrialSqueezerBlock;
import com.fendaza.forestryadditions.blocks.MagnoliaLeavesBlock;
import com.fendaza.forestryadditions.blocks.MagnoliaLogBlock;
import com.fendaza.forestryadditions.blocks.MagnoliaPlanksBlock;
import com.fendaza.forestryadditions.blocks.PodocarpusLeavesBlock;
import com.fendaza.forestryadditions.blocks.PodocarpusLogBlock;
import com.fendaza.forestryadditions.blocks.PodocarpusPlanksBlock;
import com.fendaza.forestryadditions.blocks.SeibaLeavesBlock;
import com.fendaza.forestryadditions.blocks.SeibaLogBlock;
import com.fendaza.forestryadditions.blocks.SeibaPlanksBlock;
import com.fendaza.forestryadditions.blocks.SwampCypressLeavesBlock;
import com.fendaza.forestryadditions.blocks.SwampCypressLogBlock;
import com.fendaza.forestryadditions.blocks.SwampCypressPlanksBlock;
import com.fendaza.forestryadditions.blocks.UpgradedBeeHouseBlock;
import com.fendaza.forestryadditions.horticulture.BotanySoilBlock;
import com.fendaza.forestryadditions.horticulture.FlowerBedBlock;
import com.fendaza.forestryadditions.horticulture.GardenGreenhouseModuleBlock;
import com.fendaza.forestryadditions.horticulture.ReinforcedArchBlock;
import com.fendaza.forestryadditions.horticulture.SoilPh;
import com.fendaza.forestryadditions.horticulture.SoilQuality;
import com.fendaza.forestryadditions.horticulture.berries.BerryLeavesBlock;
import com.fendaza.forestryadditions.horticulture.berries.BerryTrunkBlock;
import com.fendaza.forestryadditions.horticulture.crops.CropSticksBlock;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.FenceBlock;
import net.minecraft.world.level.block.FenceGateBlock;
import net.minecraft.world.level.block.GlassBlock;
import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.StairBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.properties.BlockSetType;
import net.minecraft.world.level.block.state.properties.WoodType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Holds only static members and is final, so it is never instantiated or extended. The first touch
 * of any member, including the register method, loads the class and runs every field initialiser
 * below in declaration order, which queues every entry in one go.
 */
public final class CustomBlocks {
    /**
     * Created against ForgeRegistries.BLOCKS with the namespace forestryadditions, so the name
     * "mango_log" becomes forestryadditions:mango_log. It must stay the first static field: every
     * initialiser below, and every helper they call, reads BLOCKS, and a field declared above it
     * would see null and fail with a NullPointerException during class initialisation.
     */
    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, "forestryadditions");

    /**
     * The four fruit trees share FATreeLogBlock and FATreeLeavesBlock instead of having their own
     * classes, so only the registry id tells MANGO_LOG apart from QUINCE_LOG and the rest. The
     * constructor reference is the supplier, so a new instance is made when registration runs, not
     * when this field is assigned.
     */
    public static final RegistryObject<Block> MANGO_LOG = BLOCKS.register("mango_log", FATreeLogBlock::new);
    public static final RegistryObject<Block> MANGO_LEAVES = BLOCKS.register("mango_leaves", FATreeLeavesBlock::new);

    /**
     * Same log and leaves classes as mango. DeferredRegister rejects a second entry with the same
     * name, so every copied pair needs new id strings, not only new field names.
     */
    public static final RegistryObject<Block> QUINCE_LOG = BLOCKS.register("quince_log", FATreeLogBlock::new);
    public static final RegistryObject<Block> QUINCE_LEAVES = BLOCKS.register("quince_leaves", FATreeLeavesBlock::new);

    /**
     * The id string, not the Java field name, becomes the registry path, so a field can be renamed
     * freely while changing "peach_log" changes the block's identity.
     */
    public static final RegistryObject<Block> PEACH_LOG = BLOCKS.register("peach_log", FATreeLogBlock::new);
    public static final RegistryObject<Block> PEACH_LEAVES = BLOCKS.register("peach_leaves", FATreeLeavesBlock::new);

    /**
     * Two-word species use an underscore, as in love_tree_log. Registry paths accept only
     * lowercase letters, digits and a few symbols such as the underscore, so a space or capital
     * letter here would be rejected when the name is built.
     */
    public static final RegistryObject<Block> LOVE_TREE_LOG = BLOCKS.register("love_tree_log", FATreeLogBlock::new);
    public static final RegistryObject<Block> LOVE_TREE_LEAVES = BLOCKS.register("love_tree_leaves", FATreeLeavesBlock::new);

    // Mango Wood Set
    public static final RegistryObject<Block> MANGO_PLANKS = woodPlanks("mango_planks");
    /**
     * The fruit-tree wood sets go through the helpers, and each helper calls BLOCKS.register
     * itself. Calling a static method declared further down is legal from a field initialiser;
     * only the relative order of the fields matters here.
     */
    public static final RegistryObject<Block> MANGO_STAIRS = woodStairs("mango_stairs");
    /**
     * woodSlab takes nothing but the id, so every slab it makes gets its properties from the same
     * source, Blocks.f_50398_, whatever the species.
     */
    public static final RegistryObject<Block> MANGO_SLAB = woodSlab("mango_slab");
    /**
     * Fences likewise take only an id; nothing species-specific is passed to FenceBlock.
     */
    public static final RegistryObject<Block> MANGO_FENCE = woodFence("mango_fence");
    /**
     * The gate receives FAWoodBlockTypes.MANGO, which woodFenceGate declares as a WoodType, while
     * the door below receives MANGO_SET, which woodDoor declares as a BlockSetType. Mixing the two
     * up does not compile, because the parameter types differ.
     */
    public static final RegistryObject<Block> MANGO_FENCE_GATE = woodFenceGate("mango_fence_gate", FAWoodBlockTypes.MANGO);
    /**
     * The door is the only shape in the set that takes the _SET constant.
     */
    public static final RegistryObject<Block> MANGO_DOOR = woodDoor("mango_door", FAWoodBlockTypes.MANGO_SET);
    /**
     * The standing sign and the wall sign are two registry entries built by two helpers, but both
     * get the same WoodType, MANGO, which ties them to one wood.
     */
    public static final RegistryObject<Block> MANGO_SIGN = woodSign("mango_sign", FAWoodBlockTypes.MANGO);
    /**
     * The wall sign's properties come from Blocks.f_50158_, a different source from the standing
     * sign's Blocks.f_50095_.
     */
    public static final RegistryObject<Block> MANGO_WALL_SIGN = woodWallSign("mango_wall_sign", FAWoodBlockTypes.MANGO);

    // Quince Wood Set
    public static final RegistryObject<Block> QUINCE_PLANKS = woodPlanks("quince_planks");
    /**
     * Same helper calls as the mango set. Only the id prefix and the QUINCE / QUINCE_SET constants
     * change.
     */
    public static final RegistryObject<Block> QUINCE_STAIRS = woodStairs("quince_stairs");
    public static final RegistryObject<Block> QUINCE_SLAB = woodSlab("quince_slab");
    public static final RegistryObject<Block> QUINCE_FENCE = woodFence("quince_fence");
    public static final RegistryObject<Block> QUINCE_FENCE_GATE = woodFenceGate("quince_fence_gate", FAWoodBlockTypes.QUINCE);
    /**
     * QUINCE_SET, not QUINCE, because woodDoor expects a BlockSetType.
     */
    public static final RegistryObject<Block> QUINCE_DOOR = woodDoor("quince_door", FAWoodBlockTypes.QUINCE_SET);
    public static final RegistryObject<Block> QUINCE_SIGN = woodSign("quince_sign", FAWoodBlockTypes.QUINCE);
    public static final RegistryObject<Block> QUINCE_WALL_SIGN = woodWallSign("quince_wall_sign", FAWoodBlockTypes.QUINCE);

    // Peach Wood Set
    public static final RegistryObject<Block> PEACH_PLANKS = woodPlanks("peach_planks");
    /**
     * Peach follows the mango layout line for line. A new fruit-tree set needs all eight calls
     * plus its log and leaves above to match.
     */
    public static final RegistryObject<Block> PEACH_STAIRS = woodStairs("peach_stairs");
    public static final RegistryObject<Block> PEACH_SLAB = woodSlab("peach_slab");
    public static final RegistryObject<Block> PEACH_FENCE = woodFence("peach_fence");
    public static final RegistryObject<Block> PEACH_FENCE_GATE = woodFenceGate("peach_fence_gate", FAWoodBlockTypes.PEACH);
    /**
     * The door again takes the BlockSetType constant, PEACH_SET.
     */
    public static final RegistryObject<Block> PEACH_DOOR = woodDoor("peach_door", FAWoodBlockTypes.PEACH_SET);
    public static final RegistryObject<Block> PEACH_SIGN = woodSign("peach_sign", FAWoodBlockTypes.PEACH);
    public static final RegistryObject<Block> PEACH_WALL_SIGN = woodWallSign("peach_wall_sign", FAWoodBlockTypes.PEACH);

    // Love Tree Wood Set
    public static final RegistryObject<Block> LOVE_TREE_PLANKS = woodPlanks("love_tree_planks");
    /**
     * Love tree repeats the pattern. Its gate and both signs share LOVE_TREE, and its door takes
     * LOVE_TREE_SET.
     */
    public static final RegistryObject<Block> LOVE_TREE_STAIRS = woodStairs("love_tree_stairs");
    public static final RegistryObject<Block> LOVE_TREE_SLAB = woodSlab("love_tree_slab");
    public static final RegistryObject<Block> LOVE_TREE_FENCE = woodFence("love_tree_fence");
    public static final RegistryObject<Block> LOVE_TREE_FENCE_GATE = woodFenceGate("love_tree_fence_gate", FAWoodBlockTypes.LOVE_TREE);
    /**
     * The door follows the same BlockSetType rule as the other sets.
     */
    public static final RegistryObject<Block> LOVE_TREE_DOOR = woodDoor("love_tree_door", FAWoodBlockTypes.LOVE_TREE_SET);
    public static final RegistryObject<Block> LOVE_TREE_SIGN = woodSign("love_tree_sign", FAWoodBlockTypes.LOVE_TREE);
    public static final RegistryObject<Block> LOVE_TREE_WALL_SIGN = woodWallSign("love_tree_wall_sign", FAWoodBlockTypes.LOVE_TREE);

    // Seiba Wood Set
    public static final RegistryObject<Block> SEIBA_LOG = BLOCKS.register("seiba_log", SeibaLogBlock::new);
    /**
     * The species-specific classes are passed as constructor references, so all their properties
     * are set inside those classes, not here.
     */
    public static final RegistryObject<Block> SEIBA_LEAVES = BLOCKS.register("seiba_leaves", SeibaLeavesBlock::new);
    public static final RegistryObject<Block> SEIBA_PLANKS = BLOCKS.register("seiba_planks", SeibaPlanksBlock::new);
    /**
     * The first StairBlock argument is the value of Blocks.f_50705_.m_49966_(), and the properties
     * are built by passing Blocks.f_50086_ to BlockBehaviour.Properties.m_60926_. Both are
     * evaluated only when the supplier runs during registration, not while CustomBlocks
     * initialises.
     */
    public static final RegistryObject<Block> SEIBA_STAIRS = BLOCKS.register("seiba_stairs", () -> new StairBlock(Blocks.f_50705_.m_49966_(), BlockBehaviour.Properties.m_60926_(Blocks.f_50086_)));
    /**
     * Same slab construction as woodSlab, with properties from Blocks.f_50398_.
     */
    public static final RegistryObject<Block> SEIBA_SLAB = BLOCKS.register("seiba_slab", () -> new SlabBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50398_)));
    /**
     * Same as woodFence: properties from Blocks.f_50132_ and nothing species-specific.
     */
    public static final RegistryObject<Block> SEIBA_FENCE = BLOCKS.register("seiba_fence", () -> new FenceBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50132_)));
    /**
     * The FenceGateBlock constructor takes the properties first and the WoodType second.
     * FAWoodBlockTypes.SEIBA is also used by both signs of this set.
     */
    public static final RegistryObject<Block> SEIBA_FENCE_GATE = BLOCKS.register("seiba_fence_gate", () -> new FenceGateBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50192_), FAWoodBlockTypes.SEIBA));
    /**
     * The door gets the BlockSetType SEIBA_SET, while the gate and signs get the WoodType SEIBA.
     */
    public static final RegistryObject<Block> SEIBA_DOOR = BLOCKS.register("seiba_door", () -> new DoorBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50154_), FAWoodBlockTypes.SEIBA_SET));
    /**
     * The standing sign's properties come from Blocks.f_50095_, matching woodSign.
     */
    public static final RegistryObject<Block> SEIBA_SIGN = BLOCKS.register("seiba_sign", () -> new FAStandingSignBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50095_), FAWoodBlockTypes.SEIBA));
    /**
     * The wall sign's properties come from Blocks.f_50158_, matching woodWallSign, and it shares
     * the SEIBA WoodType with the standing sign.
     */
    public static final RegistryObject<Block> SEIBA_WALL_SIGN = BLOCKS.register("seiba_wall_sign", () -> new FAWallSignBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50158_), FAWoodBlockTypes.SEIBA));

    // Dragon Tree Wood Set
    public static final RegistryObject<Block> DRAGON_TREE_LOG = BLOCKS.register("dragon_tree_log", DragonTreeLogBlock::new);
    public static final RegistryObject<Block> DRAGON_TREE_LEAVES = BLOCKS.register("dragon_tree_leaves", DragonTreeLeavesBlock::new);
    public static final RegistryObject<Block> DRAGON_TREE_PLANKS = BLOCKS.register("dragon_tree_planks", DragonTreePlanksBlock::new);
    /**
     * Stairs, slab, fence and the rest are identical in construction to Seiba's, so they take on
     * none of DragonTreePlanksBlock's own properties.
     */
    public static final RegistryObject<Block> DRAGON_TREE_STAIRS = BLOCKS.register("dragon_tree_stairs", () -> new StairBlock(Blocks.f_50705_.m_49966_(), BlockBehaviour.Properties.m_60926_(Blocks.f_50086_)));
    public static final RegistryObject<Block> DRAGON_TREE_SLAB = BLOCKS.register("dragon_tree_slab", () -> new SlabBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50398_)));
    public static final RegistryObject<Block> DRAGON_TREE_FENCE = BLOCKS.register("dragon_tree_fence", () -> new FenceBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50132_)));
    /**
     * Uses DRAGON_TREE for the gate and both signs, and DRAGON_TREE_SET for the door below.
     */
    public static final RegistryObject<Block> DRAGON_TREE_FENCE_GATE = BLOCKS.register("dragon_tree_fence_gate", () -> new FenceGateBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50192_), FAWoodBlockTypes.DRAGON_TREE));
    public static final RegistryObject<Block> DRAGON_TREE_DOOR = BLOCKS.register("dragon_tree_door", () -> new DoorBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50154_), FAWoodBlockTypes.DRAGON_TREE_SET));
    public static final RegistryObject<Block> DRAGON_TREE_SIGN = BLOCKS.register("dragon_tree_sign", () -> new FAStandingSignBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50095_), FAWoodBlockTypes.DRAGON_TREE));
    public static final RegistryObject<Block> DRAGON_TREE_WALL_SIGN = BLOCKS.register("dragon_tree_wall_sign", () -> new FAWallSignBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50158_), FAWoodBlockTypes.DRAGON_TREE));

    // Angel Oak Wood Set
    public static final RegistryObject<Block> ANGEL_OAK_LOG = BLOCKS.register("angel_oak_log", AngelOakLogBlock::new);
    public static final RegistryObject<Block> ANGEL_OAK_LEAVES = BLOCKS.register("angel_oak_leaves", AngelOakLeavesBlock::new);
    public static final RegistryObject<Block> ANGEL_OAK_PLANKS = BLOCKS.register("angel_oak_planks", AngelOakPlanksBlock::new);
    public static final RegistryObject<Block> ANGEL_OAK_STAIRS = BLOCKS.register("angel_oak_stairs", () -> new StairBlock(Blocks.f_50705_.m_49966_(), BlockBehaviour.Properties.m_60926_(Blocks.f_50086_)));
    public static final RegistryObject<Block> ANGEL_OAK_SLAB = BLOCKS.register("angel_oak_slab", () -> new SlabBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50398_)));
    public static final RegistryObject<Block> ANGEL_OAK_FENCE = BLOCKS.register("angel_oak_fence", () -> new FenceBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50132_)));
    public static final RegistryObject<Block> ANGEL_OAK_FENCE_GATE = BLOCKS.register("angel_oak_fence_gate", () -> new FenceGateBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50192_), FAWoodBlockTypes.ANGEL_OAK));
    /**
     * The door takes ANGEL_OAK_SET, a different constant from the ANGEL_OAK used by the gate and
     * signs.
     */
    public static final RegistryObject<Block> ANGEL_OAK_DOOR = BLOCKS.register("angel_oak_door", () -> new DoorBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50154_), FAWoodBlockTypes.ANGEL_OAK_SET));
    public static final RegistryObject<Block> ANGEL_OAK_SIGN = BLOCKS.register("angel_oak_sign", () -> new FAStandingSignBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50095_), FAWoodBlockTypes.ANGEL_OAK));
    public static final RegistryObject<Block> ANGEL_OAK_WALL_SIGN = BLOCKS.register("angel_oak_wall_sign", () -> new FAWallSignBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50158_), FAWoodBlockTypes.ANGEL_OAK));

    // Eucalyptus Wood Set
    public static final RegistryObject<Block> EUCALYPTUS_LOG = BLOCKS.register("eucalyptus_log", EucalyptusLogBlock::new);
    public static final RegistryObject<Block> EUCALYPTUS_LEAVES = BLOCKS.register("eucalyptus_leaves", EucalyptusLeavesBlock::new);
    public static final RegistryObject<Block> EUCALYPTUS_PLANKS = BLOCKS.register("eucalyptus_planks", EucalyptusPlanksBlock::new);
    public static final RegistryObject<Block> EUCALYPTUS_STAIRS = BLOCKS.register("eucalyptus_stairs", () -> new StairBlock(Blocks.f_50705_.m_49966_(), BlockBehaviour.Properties.m_60926_(Blocks.f_50086_)));
    public static final RegistryObject<Block> EUCALYPTUS_SLAB = BLOCKS.register("eucalyptus_slab", () -> new SlabBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50398_)));
    public static final RegistryObject<Block> EUCALYPTUS_FENCE = BLOCKS.register("eucalyptus_fence", () -> new FenceBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50132_)));
    /**
     * The gate, the standing sign and the wall sign share FAWoodBlockTypes.EUCALYPTUS.
     */
    public static final RegistryObject<Block> EUCALYPTUS_FENCE_GATE = BLOCKS.register("eucalyptus_fence_gate", () -> new FenceGateBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50192_), FAWoodBlockTypes.EUCALYPTUS));
    public static final RegistryObject<Block> EUCALYPTUS_DOOR = BLOCKS.register("eucalyptus_door", () -> new DoorBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50154_), FAWoodBlockTypes.EUCALYPTUS_SET));
    public static final RegistryObject<Block> EUCALYPTUS_SIGN = BLOCKS.register("eucalyptus_sign", () -> new FAStandingSignBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50095_), FAWoodBlockTypes.EUCALYPTUS));
    public static final RegistryObject<Block> EUCALYPTUS_WALL_SIGN = BLOCKS.register("eucalyptus_wall_sign", () -> new FAWallSignBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50158_), FAWoodBlockTypes.EUCALYPTUS));

    // Aspen Wood Set
    public static final RegistryObject<Block> ASPEN_LOG = BLOCKS.register("aspen_log", AspenLogBlock::new);
    public static final RegistryObject<Block> ASPEN_LEAVES = BLOCKS.register("aspen_leaves", AspenLeavesBlock::new);
    public static final RegistryObject<Block> ASPEN_PLANKS = BLOCKS.register("aspen_planks", AspenPlanksBlock::new);
    public static final RegistryObject<Block> ASPEN_STAIRS = BLOCKS.register("aspen_stairs", () -> new StairBlock(Blocks.f_50705_.m_49966_(), BlockBehaviour.Properties.m_60926_(Blocks.f_50086_)));
    public static final RegistryObject<Block> ASPEN_SLAB = BLOCKS.register("aspen_slab", () -> new SlabBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50398_)));
    public static final RegistryObject<Block> ASPEN_FENCE = BLOCKS.register("aspen_fence", () -> new FenceBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50132_)));
    public static final RegistryObject<Block> ASPEN_FENCE_GATE = BLOCKS.register("aspen_fence_gate", () -> new FenceGateBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50192_), FAWoodBlockTypes.ASPEN));
    /**
     * The door again takes the _SET BlockSetType, here ASPEN_SET.
     */
    public static final RegistryObject<Block> ASPEN_DOOR = BLOCKS.register("aspen_door", () -> new DoorBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50154_), FAWoodBlockTypes.ASPEN_SET));
    public static final RegistryObject<Block> ASPEN_SIGN = BLOCKS.register("aspen_sign", () -> new FAStandingSignBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50095_), FAWoodBlockTypes.ASPEN));
    public static final RegistryObject<Block> ASPEN_WALL_SIGN = BLOCKS.register("aspen_wall_sign", () -> new FAWallSignBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50158_), FAWoodBlockTypes.ASPEN));

    // Magnolia Wood Set
    public static final RegistryObject<Block> MAGNOLIA_LOG = BLOCKS.register("magnolia_log", MagnoliaLogBlock::new);
    public static final RegistryObject<Block> MAGNOLIA_LEAVES = BLOCKS.register("magnolia_leaves", MagnoliaLeavesBlock::new);
    public static final RegistryObject<Block> MAGNOLIA_PLANKS = BLOCKS.register("magnolia_planks", MagnoliaPlanksBlock::new);
    public static final RegistryObject<Block> MAGNOLIA_STAIRS = BLOCKS.register("magnolia_stairs", () -> new StairBlock(Blocks.f_50705_.m_49966_(), BlockBehaviour.Properties.m_60926_(Blocks.f_50086_)));
    public static final RegistryObject<Block> MAGNOLIA_SLAB = BLOCKS.register("magnolia_slab", () -> new SlabBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50398_)));
    public static final RegistryObject<Block> MAGNOLIA_FENCE = BLOCKS.register("magnolia_fence", () -> new FenceBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50132_)));
    public static final RegistryObject<Block> MAGNOLIA_FENCE_GATE = BLOCKS.register("magnolia_fence_gate", () -> new FenceGateBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50192_), FAWoodBlockTypes.MAGNOLIA));
    public static final RegistryObject<Block> MAGNOLIA_DOOR = BLOCKS.register("magnolia_door", () -> new DoorBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50154_), FAWoodBlockTypes.MAGNOLIA_SET));
    /**
     * The sign pair for magnolia: properties from Blocks.f_50095_ for the standing sign and
     * Blocks.f_50158_ for the wall sign, both with the MAGNOLIA WoodType.
     */
    public static final RegistryObject<Block> MAGNOLIA_SIGN = BLOCKS.register("magnolia_sign", () -> new FAStandingSignBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50095_), FAWoodBlockTypes.MAGNOLIA));
    public static final RegistryObject<Block> MAGNOLIA_WALL_SIGN = BLOCKS.register("magnolia_wall_sign", () -> new FAWallSignBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50158_), FAWoodBlockTypes.MAGNOLIA));

    // Swamp Cypress Wood Set
    public static final RegistryObject<Block> SWAMP_CYPRESS_LOG = BLOCKS.register("swamp_cypress_log", SwampCypressLogBlock::new);
    public static final RegistryObject<Block> SWAMP_CYPRESS_LEAVES = BLOCKS.register("swamp_cypress_leaves", SwampCypressLeavesBlock::new);
    public static final RegistryObject<Block> SWAMP_CYPRESS_PLANKS = BLOCKS.register("swamp_cypress_planks", SwampCypressPlanksBlock::new);
    public static final RegistryObject<Block> SWAMP_CYPRESS_STAIRS = BLOCKS.register("swamp_cypress_stairs", () -> new StairBlock(Blocks.f_50705_.m_49966_(), BlockBehaviour.Properties.m_60926_(Blocks.f_50086_)));
    public static final RegistryObject<Block> SWAMP_CYPRESS_SLAB = BLOCKS.register("swamp_cypress_slab", () -> new SlabBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50398_)));
    public static final RegistryObject<Block> SWAMP_CYPRESS_FENCE = BLOCKS.register("swamp_cypress_fence", () -> new FenceBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50132_)));
    public static final RegistryObject<Block> SWAMP_CYPRESS_FENCE_GATE = BLOCKS.register("swamp_cypress_fence_gate", () -> new FenceGateBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50192_), FAWoodBlockTypes.SWAMP_CYPRESS));
    /**
     * SWAMP_CYPRESS_SET for the door and SWAMP_CYPRESS for the gate and signs, as in every other
     * set.
     */
    public static final RegistryObject<Block> SWAMP_CYPRESS_DOOR = BLOCKS.register("swamp_cypress_door", () -> new DoorBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50154_), FAWoodBlockTypes.SWAMP_CYPRESS_SET));
    public static final RegistryObject<Block> SWAMP_CYPRESS_SIGN = BLOCKS.register("swamp_cypress_sign", () -> new FAStandingSignBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50095_), FAWoodBlockTypes.SWAMP_CYPRESS));
    public static final RegistryObject<Block> SWAMP_CYPRESS_WALL_SIGN = BLOCKS.register("swamp_cypress_wall_sign", () -> new FAWallSignBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50158_), FAWoodBlockTypes.SWAMP_CYPRESS));

    // Podocarpus Wood Set
    public static final RegistryObject<Block> PODOCARPUS_LOG = BLOCKS.register("podocarpus_log", PodocarpusLogBlock::new);
    public static final RegistryObject<Block> PODOCARPUS_LEAVES = BLOCKS.register("podocarpus_leaves", PodocarpusLeavesBlock::new);
    public static final RegistryObject<Block> PODOCARPUS_PLANKS = BLOCKS.register("podocarpus_planks", PodocarpusPlanksBlock::new);
    public static final RegistryObject<Block> PODOCARPUS_STAIRS = BLOCKS.register("podocarpus_stairs", () -> new StairBlock(Blocks.f_50705_.m_49966_(), BlockBehaviour.Properties.m_60926_(Blocks.f_50086_)));
    public static final RegistryObject<Block> PODOCARPUS_SLAB = BLOCKS.register("podocarpus_slab", () -> new SlabBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50398_)));
    public static final RegistryObject<Block> PODOCARPUS_FENCE = BLOCKS.register("podocarpus_fence", () -> new FenceBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50132_)));
    public static final RegistryObject<Block> PODOCARPUS_FENCE_GATE = BLOCKS.register("podocarpus_fence_gate", () -> new FenceGateBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50192_), FAWoodBlockTypes.PODOCARPUS));
    /**
     * The door uses PODOCARPUS_SET.
     */
    public static final RegistryObject<Block> PODOCARPUS_DOOR = BLOCKS.register("podocarpus_door", () -> new DoorBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50154_), FAWoodBlockTypes.PODOCARPUS_SET));
    public static final RegistryObject<Block> PODOCARPUS_SIGN = BLOCKS.register("podocarpus_sign", () -> new FAStandingSignBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50095_), FAWoodBlockTypes.PODOCARPUS));
    public static final RegistryObject<Block> PODOCARPUS_WALL_SIGN = BLOCKS.register("podocarpus_wall_sign", () -> new FAWallSignBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50158_), FAWoodBlockTypes.PODOCARPUS));

    // Dracophyllum Wood Set
    public static final RegistryObject<Block> DRACOPHYLLUM_LOG = BLOCKS.register("dracophyllum_log", DracophyllumLogBlock::new);
    public static final RegistryObject<Block> DRACOPHYLLUM_LEAVES = BLOCKS.register("dracophyllum_leaves", DracophyllumLeavesBlock::new);
    public static final RegistryObject<Block> DRACOPHYLLUM_PLANKS = BLOCKS.register("dracophyllum_planks", DracophyllumPlanksBlock::new);
    public static final RegistryObject<Block> DRACOPHYLLUM_STAIRS = BLOCKS.register("dracophyllum_stairs", () -> new StairBlock(Blocks.f_50705_.m_49966_(), BlockBehaviour.Properties.m_60926_(Blocks.f_50086_)));
    public static final RegistryObject<Block> DRACOPHYLLUM_SLAB = BLOCKS.register("dracophyllum_slab", () -> new SlabBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50398_)));
    public static final RegistryObject<Block> DRACOPHYLLUM_FENCE = BLOCKS.register("dracophyllum_fence", () -> new FenceBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50132_)));
    public static final RegistryObject<Block> DRACOPHYLLUM_FENCE_GATE = BLOCKS.register("dracophyllum_fence_gate", () -> new FenceGateBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50192_), FAWoodBlockTypes.DRACOPHYLLUM));
    /**
     * The door uses DRACOPHYLLUM_SET.
     */
    public static final RegistryObject<Block> DRACOPHYLLUM_DOOR = BLOCKS.register("dracophyllum_door", () -> new DoorBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50154_), FAWoodBlockTypes.DRACOPHYLLUM_SET));
    public static final RegistryObject<Block> DRACOPHYLLUM_SIGN = BLOCKS.register("dracophyllum_sign", () -> new FAStandingSignBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50095_), FAWoodBlockTypes.DRACOPHYLLUM));
    public static final RegistryObject<Block> DRACOPHYLLUM_WALL_SIGN = BLOCKS.register("dracophyllum_wall_sign", () -> new FAWallSignBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50158_), FAWoodBlockTypes.DRACOPHYLLUM));

    // Fireproof Forestry Wood Sets
    public static final RegistryObject<Block> FIREPROOF_SEIBA_LOG = BLOCKS.register("fireproof_seiba_log", () -> new RotatedPillarBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_49999_)));
    /**
     * Unlike SEIBA_PLANKS, no species class is used: a plain Block with properties from
     * Blocks.f_50705_, the same as woodPlanks.
     */
    public static final RegistryObject<Block> FIREPROOF_SEIBA_PLANKS = BLOCKS.register("fireproof_seiba_planks", () -> new Block(BlockBehaviour.Properties.m_60926_(Blocks.f_50705_)));
    /**
     * The same stair construction as every other stair in the class, so only the id separates it
     * from SEIBA_STAIRS.
     */
    public static final RegistryObject<Block> FIREPROOF_SEIBA_STAIRS = BLOCKS.register("fireproof_seiba_stairs", () -> new StairBlock(Blocks.f_50705_.m_49966_(), BlockBehaviour.Properties.m_60926_(Blocks.f_50086_)));
    /**
     * The same slab construction as woodSlab.
     */
    public static final RegistryObject<Block> FIREPROOF_SEIBA_SLAB = BLOCKS.register("fireproof_seiba_slab", () -> new SlabBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50398_)));

    /**
     * The dragon tree fireproof set repeats the Seiba fireproof quartet, with only the ids
     * changed.
     */
    public static final RegistryObject<Block> FIREPROOF_DRAGON_TREE_LOG = BLOCKS.register("fireproof_dragon_tree_log", () -> new RotatedPillarBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_49999_)));
    public static final RegistryObject<Block> FIREPROOF_DRAGON_TREE_PLANKS = BLOCKS.register("fireproof_dragon_tree_planks", () -> new Block(BlockBehaviour.Properties.m_60926_(Blocks.f_50705_)));
    public static final RegistryObject<Block> FIREPROOF_DRAGON_TREE_STAIRS = BLOCKS.register("fireproof_dragon_tree_stairs", () -> new StairBlock(Blocks.f_50705_.m_49966_(), BlockBehaviour.Properties.m_60926_(Blocks.f_50086_)));
    public static final RegistryObject<Block> FIREPROOF_DRAGON_TREE_SLAB = BLOCKS.register("fireproof_dragon_tree_slab", () -> new SlabBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50398_)));

    /**
     * The angel oak fireproof quartet, built the same way as the one above.
     */
    public static final RegistryObject<Block> FIREPROOF_ANGEL_OAK_LOG = BLOCKS.register("fireproof_angel_oak_log", () -> new RotatedPillarBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_49999_)));
    public static final RegistryObject<Block> FIREPROOF_ANGEL_OAK_PLANKS = BLOCKS.register("fireproof_angel_oak_planks", () -> new Block(BlockBehaviour.Properties.m_60926_(Blocks.f_50705_)));
    public static final RegistryObject<Block> FIREPROOF_ANGEL_OAK_STAIRS = BLOCKS.register("fireproof_angel_oak_stairs", () -> new StairBlock(Blocks.f_50705_.m_49966_(), BlockBehaviour.Properties.m_60926_(Blocks.f_50086_)));
    public static final RegistryObject<Block> FIREPROOF_ANGEL_OAK_SLAB = BLOCKS.register("fireproof_angel_oak_slab", () -> new SlabBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50398_)));

    /**
     * The eucalyptus fireproof quartet.
     */
    public static final RegistryObject<Block> FIREPROOF_EUCALYPTUS_LOG = BLOCKS.register("fireproof_eucalyptus_log", () -> new RotatedPillarBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_49999_)));
    public static final RegistryObject<Block> FIREPROOF_EUCALYPTUS_PLANKS = BLOCKS.register("fireproof_eucalyptus_planks", () -> new Block(BlockBehaviour.Properties.m_60926_(Blocks.f_50705_)));
    public static final RegistryObject<Block> FIREPROOF_EUCALYPTUS_STAIRS = BLOCKS.register("fireproof_eucalyptus_stairs", () -> new StairBlock(Blocks.f_50705_.m_49966_(), BlockBehaviour.Properties.m_60926_(Blocks.f_50086_)));
    public static final RegistryObject<Block> FIREPROOF_EUCALYPTUS_SLAB = BLOCKS.register("fireproof_eucalyptus_slab", () -> new SlabBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50398_)));

    /**
     * The aspen fireproof quartet.
     */
    public static final RegistryObject<Block> FIREPROOF_ASPEN_LOG = BLOCKS.register("fireproof_aspen_log", () -> new RotatedPillarBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_49999_)));
    public static final RegistryObject<Block> FIREPROOF_ASPEN_PLANKS = BLOCKS.register("fireproof_aspen_planks", () -> new Block(BlockBehaviour.Properties.m_60926_(Blocks.f_50705_)));
    public static final RegistryObject<Block> FIREPROOF_ASPEN_STAIRS = BLOCKS.register("fireproof_aspen_stairs", () -> new StairBlock(Blocks.f_50705_.m_49966_(), BlockBehaviour.Properties.m_60926_(Blocks.f_50086_)));
    public static final RegistryObject<Block> FIREPROOF_ASPEN_SLAB = BLOCKS.register("fireproof_aspen_slab", () -> new SlabBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50398_)));

    /**
     * The magnolia fireproof quartet.
     */
    public static final RegistryObject<Block> FIREPROOF_MAGNOLIA_LOG = BLOCKS.register("fireproof_magnolia_log", () -> new RotatedPillarBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_49999_)));
    public static final RegistryObject<Block> FIREPROOF_MAGNOLIA_PLANKS = BLOCKS.register("fireproof_magnolia_planks", () -> new Block(BlockBehaviour.Properties.m_60926_(Blocks.f_50705_)));
    public static final RegistryObject<Block> FIREPROOF_MAGNOLIA_STAIRS = BLOCKS.register("fireproof_magnolia_stairs", () -> new StairBlock(Blocks.f_50705_.m_49966_(), BlockBehaviour.Properties.m_60926_(Blocks.f_50086_)));
    public static final RegistryObject<Block> FIREPROOF_MAGNOLIA_SLAB = BLOCKS.register("fireproof_magnolia_slab", () -> new SlabBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50398_)));

    /**
     * The swamp cypress fireproof quartet.
     */
    public static final RegistryObject<Block> FIREPROOF_SWAMP_CYPRESS_LOG = BLOCKS.register("fireproof_swamp_cypress_log", () -> new RotatedPillarBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_49999_)));
    public static final RegistryObject<Block> FIREPROOF_SWAMP_CYPRESS_PLANKS = BLOCKS.register("fireproof_swamp_cypress_planks", () -> new Block(BlockBehaviour.Properties.m_60926_(Blocks.f_50705_)));
    public static final RegistryObject<Block> FIREPROOF_SWAMP_CYPRESS_STAIRS = BLOCKS.register("fireproof_swamp_cypress_stairs", () -> new StairBlock(Blocks.f_50705_.m_49966_(), BlockBehaviour.Properties.m_60926_(Blocks.f_50086_)));
    public static final RegistryObject<Block> FIREPROOF_SWAMP_CYPRESS_SLAB = BLOCKS.register("fireproof_swamp_cypress_slab", () -> new SlabBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50398_)));

    /**
     * The podocarpus fireproof quartet.
     */
    public static final RegistryObject<Block> FIREPROOF_PODOCARPUS_LOG = BLOCKS.register("fireproof_podocarpus_log", () -> new RotatedPillarBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_49999_)));
    public static final RegistryObject<Block> FIREPROOF_PODOCARPUS_PLANKS = BLOCKS.register("fireproof_podocarpus_planks", () -> new Block(BlockBehaviour.Properties.m_60926_(Blocks.f_50705_)));
    public static final RegistryObject<Block> FIREPROOF_PODOCARPUS_STAIRS = BLOCKS.register("fireproof_podocarpus_stairs", () -> new StairBlock(Blocks.f_50705_.m_49966_(), BlockBehaviour.Properties.m_60926_(Blocks.f_50086_)));
    public static final RegistryObject<Block> FIREPROOF_PODOCARPUS_SLAB = BLOCKS.register("fireproof_podocarpus_slab", () -> new SlabBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50398_)));

    /**
     * The dracophyllum fireproof quartet, the last inline group; the fruit trees below use the
     * fireproof helpers instead.
     */
    public static final RegistryObject<Block> FIREPROOF_DRACOPHYLLUM_LOG = BLOCKS.register("fireproof_dracophyllum_log", () -> new RotatedPillarBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_49999_)));
    public static final RegistryObject<Block> FIREPROOF_DRACOPHYLLUM_PLANKS = BLOCKS.register("fireproof_dracophyllum_planks", () -> new Block(BlockBehaviour.Properties.m_60926_(Blocks.f_50705_)));
    public static final RegistryObject<Block> FIREPROOF_DRACOPHYLLUM_STAIRS = BLOCKS.register("fireproof_dracophyllum_stairs", () -> new StairBlock(Blocks.f_50705_.m_49966_(), BlockBehaviour.Properties.m_60926_(Blocks.f_50086_)));
    public static final RegistryObject<Block> FIREPROOF_DRACOPHYLLUM_SLAB = BLOCKS.register("fireproof_dracophyllum_slab", () -> new SlabBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50398_)));

    // Fireproof Tree Fruit Wood Sets
    public static final RegistryObject<Block> FIREPROOF_MANGO_LOG = fireproofLog("fireproof_mango_log");
    /**
     * Built exactly like MANGO_PLANKS, because fireproofPlanks forwards to woodPlanks. The two are
     * still separate registry entries because their ids differ.
     */
    public static final RegistryObject<Block> FIREPROOF_MANGO_PLANKS = fireproofPlanks("fireproof_mango_planks");
    /**
     * Forwards to woodStairs, so a change there alters both MANGO_STAIRS and this block.
     */
    public static final RegistryObject<Block> FIREPROOF_MANGO_STAIRS = fireproofStairs("fireproof_mango_stairs");
    /**
     * Forwards to woodSlab.
     */
    public static final RegistryObject<Block> FIREPROOF_MANGO_SLAB = fireproofSlab("fireproof_mango_slab");

    /**
     * The quince quartet follows the mango one; each call registers a new id.
     */
    public static final RegistryObject<Block> FIREPROOF_QUINCE_LOG = fireproofLog("fireproof_quince_log");
    public static final RegistryObject<Block> FIREPROOF_QUINCE_PLANKS = fireproofPlanks("fireproof_quince_planks");
    public static final RegistryObject<Block> FIREPROOF_QUINCE_STAIRS = fireproofStairs("fireproof_quince_stairs");
    public static final RegistryObject<Block> FIREPROOF_QUINCE_SLAB = fireproofSlab("fireproof_quince_slab");

    /**
     * The peach quartet.
     */
    public static final RegistryObject<Block> FIREPROOF_PEACH_LOG = fireproofLog("fireproof_peach_log");
    public static final RegistryObject<Block> FIREPROOF_PEACH_PLANKS = fireproofPlanks("fireproof_peach_planks");
    public static final RegistryObject<Block> FIREPROOF_PEACH_STAIRS = fireproofStairs("fireproof_peach_stairs");
    public static final RegistryObject<Block> FIREPROOF_PEACH_SLAB = fireproofSlab("fireproof_peach_slab");

    /**
     * The love tree quartet, the last wood-related registration before the machine blocks.
     */
    public static final RegistryObject<Block> FIREPROOF_LOVE_TREE_LOG = fireproofLog("fireproof_love_tree_log");
    public static final RegistryObject<Block> FIREPROOF_LOVE_TREE_PLANKS = fireproofPlanks("fireproof_love_tree_planks");
    public static final RegistryObject<Block> FIREPROOF_LOVE_TREE_STAIRS = fireproofStairs("fireproof_love_tree_stairs");
    public static final RegistryObject<Block> FIREPROOF_LOVE_TREE_SLAB = fireproofSlab("fireproof_love_tree_slab");

    /**
     * The apiary and machine blocks pass no-argument constructor references, so shape, properties
     * and any behaviour are all set inside those classes.
     */
    public static final RegistryObject<Block> UPGRADED_BEE_HOUSE = BLOCKS.register("upgraded_bee_house", UpgradedBeeHouseBlock::new);
    /**
     * Registered the same way as the bee house; no properties are given here.
     */
    public static final RegistryObject<Block> HIVE_REDUCER = BLOCKS.register("hive_reducer", HiveReducerBlock::new);
    /**
     * Registered the same way; its construction is entirely inside AlvearyFrameHousingBlock.
     */
    public static final RegistryObject<Block> ALVEARY_FRAME_HOUSING = BLOCKS.register("alveary_frame_housing", AlvearyFrameHousingBlock::new);

    /**
     * The controller uses its own class, while the four modules below share one.
     */
    public static final RegistryObject<Block> GREENHOUSE_CONTROLLER = BLOCKS.register("greenhouse_controller", GreenhouseControllerBlock::new);
    /**
     * The fan, heater, humidifier and dehumidifier share GreenhouseModuleBlock and differ only by
     * the Type value each lambda passes. Adding another module means a new Type value and a new
     * field here.
     */
    public static final RegistryObject<Block> GREENHOUSE_FAN = BLOCKS.register("greenhouse_fan", () -> new GreenhouseModuleBlock(GreenhouseModuleBlock.Type.FAN));
    /**
     * Same class as the fan; GreenhouseModuleBlock.Type.HEATER is the only difference.
     */
    public static final RegistryObject<Block> GREENHOUSE_HEATER = BLOCKS.register("greenhouse_heater", () -> new GreenhouseModuleBlock(GreenhouseModuleBlock.Type.HEATER));
    /**
     * Same class; GreenhouseModuleBlock.Type.HUMIDIFIER is the only difference.
     */
    public static final RegistryObject<Block> GREENHOUSE_HUMIDIFIER = BLOCKS.register("greenhouse_humidifier", () -> new GreenhouseModuleBlock(GreenhouseModuleBlock.Type.HUMIDIFIER));
    /**
     * Same class; GreenhouseModuleBlock.Type.DEHUMIDIFIER is the only difference.
     */
    public static final RegistryObject<Block> GREENHOUSE_DEHUMIDIFIER = BLOCKS.register("greenhouse_dehumidifier", () -> new GreenhouseModuleBlock(GreenhouseModuleBlock.Type.DEHUMIDIFIER));
    /**
     * Uses its own class rather than a GreenhouseModuleBlock Type.
     */
    public static final RegistryObject<Block> GREENHOUSE_POWER = BLOCKS.register("greenhouse_power", GreenhousePowerBlock::new);
    /**
     * The only vanilla GlassBlock here. Its properties start from Blocks.f_50058_ and are then
     * chained through m_60913_ with 0.6F and 1.5F and through m_60955_. Each call returns the
     * builder, so the result of the whole chain is what the constructor receives.
     */
    public static final RegistryObject<Block> POLYCARBONATE = BLOCKS.register("polycarbonate", () -> new GlassBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50058_).m_60913_(0.6F, 1.5F).m_60955_()));

    /**
     * The horticulture and machine blocks below each take a no-argument constructor reference,
     * like the apiary blocks.
     */
    public static final RegistryObject<Block> REINFORCED_ARCH = BLOCKS.register("reinforced_arch", ReinforcedArchBlock::new);
    public static final RegistryObject<Block> GARDEN_GREENHOUSE_MODULE = BLOCKS.register("garden_greenhouse_module", GardenGreenhouseModuleBlock::new);
    /**
     * AutomaticWateringBlock sits in the blocks package, unlike the horticulture classes around
     * it, but is registered the same way.
     */
    public static final RegistryObject<Block> AUTOMATIC_WATERING = BLOCKS.register("automatic_watering", AutomaticWateringBlock::new);
    /**
     * The centrifuge and squeezer below use separate classes, each constructed with no arguments.
     */
    public static final RegistryObject<Block> INDUSTRIAL_CENTRIFUGE = BLOCKS.register("industrial_centrifuge", IndustrialCentrifugeBlock::new);
    public static final RegistryObject<Block> INDUSTRIAL_SQUEEZER = BLOCKS.register("industrial_squeezer", IndustrialSqueezerBlock::new);
    public static final RegistryObject<Block> BREEDER_MARKER = BLOCKS.register("breeder_marker", BreederMarkerBlock::new);
    /**
     * FLOWER_BED is a block class of its own and is separate from the FLOWERBED_SOIL entry further
     * down.
     */
    public static final RegistryObject<Block> FLOWER_BED = BLOCKS.register("flower_bed", FlowerBedBlock::new);
    /**
     * Crop sticks come from the crops subpackage and are registered without arguments.
     */
    public static final RegistryObject<Block> CROP_STICKS = BLOCKS.register("crop_sticks", CropSticksBlock::new);
    /**
     * The berry trunk and berry leaves are two separate entries from the berries subpackage.
     */
    public static final RegistryObject<Block> BERRY_TRUNK = BLOCKS.register("berry_trunk", BerryTrunkBlock::new);
    public static final RegistryObject<Block> BERRY_LEAVES = BLOCKS.register("berry_leaves", BerryLeavesBlock::new);
    /**
     * Five soils come from one class, BotanySoilBlock, with a SoilPh and a SoilQuality. LOAM is
     * paired with ACIDIC, NEUTRAL and ALKALINE, while SOIL and FLOWERBED appear only with NEUTRAL,
     * so, for example, no acidic flowerbed soil is registered.
     */
    public static final RegistryObject<Block> ACIDIC_BOTANY_SOIL = BLOCKS.register("acidic_botany_soil", () -> new BotanySoilBlock(SoilPh.ACIDIC, SoilQuality.LOAM));
    /**
     * The id garden_soil does not follow the _botany_soil pattern. The SoilQuality.SOIL argument,
     * not the id, sets its quality.
     */
    public static final RegistryObject<Block> GARDEN_SOIL = BLOCKS.register("garden_soil", () -> new BotanySoilBlock(SoilPh.NEUTRAL, SoilQuality.SOIL));
    /**
     * The neutral member of the LOAM trio; its acidic and alkaline counterparts are the lines
     * above and below.
     */
    public static final RegistryObject<Block> LOAM_BOTANY_SOIL = BLOCKS.register("loam_botany_soil", () -> new BotanySoilBlock(SoilPh.NEUTRAL, SoilQuality.LOAM));
    /**
     * The only soil with SoilQuality.FLOWERBED.
     */
    public static final RegistryObject<Block> FLOWERBED_SOIL = BLOCKS.register("flowerbed_soil", () -> new BotanySoilBlock(SoilPh.NEUTRAL, SoilQuality.FLOWERBED));
    /**
     * The same LOAM quality as the acidic and neutral loam soils, with SoilPh.ALKALINE.
     */
    public static final RegistryObject<Block> ALKALINE_BOTANY_SOIL = BLOCKS.register("alkaline_botany_soil", () -> new BotanySoilBlock(SoilPh.ALKALINE, SoilQuality.LOAM));

    /**
     * Binds BLOCKS to the given bus, so that DeferredRegister listens there for block registration
     * and then runs every queued supplier. It must be given the mod event bus before registration
     * fires; entries on a register that is never bound stay empty, and calling get() on them
     * fails.
     */
    public static void register(IEventBus bus) {
        // If this call is the first use of CustomBlocks, Java runs every static field initialiser
        // before this line, so all entries are already queued when BLOCKS is bound.
        BLOCKS.register(bus);
    }

    /**
     * Registers a plain Block whose properties come from Blocks.f_50705_. The RegistryObject is
     * returned at once, but get() on it works only after registration has run.
     */
    private static RegistryObject<Block> woodPlanks(String id) {
        return BLOCKS.register(id, () -> new Block(BlockBehaviour.Properties.m_60926_(Blocks.f_50705_)));
    }

    /**
     * The StairBlock state argument and its properties come from two different blocks,
     * Blocks.f_50705_ and Blocks.f_50086_. Both are read inside the lambda, so they are looked up
     * when the supplier runs.
     */
    private static RegistryObject<Block> woodStairs(String id) {
        return BLOCKS.register(id, () -> new StairBlock(Blocks.f_50705_.m_49966_(), BlockBehaviour.Properties.m_60926_(Blocks.f_50086_)));
    }

    /**
     * Every slab from here gets properties from Blocks.f_50398_; there is no per-species argument.
     */
    private static RegistryObject<Block> woodSlab(String id) {
        return BLOCKS.register(id, () -> new SlabBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50398_)));
    }

    /**
     * Fences get properties from Blocks.f_50132_, with no per-species argument.
     */
    private static RegistryObject<Block> woodFence(String id) {
        return BLOCKS.register(id, () -> new FenceBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50132_)));
    }

    /**
     * The lambda captures woodType, so each call's gate keeps the WoodType passed to that call. A
     * null is not checked here and would reach the FenceGateBlock constructor only at registration
     * time.
     */
    private static RegistryObject<Block> woodFenceGate(String id, WoodType woodType) {
        return BLOCKS.register(id, () -> new FenceGateBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50192_), woodType));
    }

    /**
     * The door takes a BlockSetType rather than a WoodType; it is captured the same way, with
     * properties from Blocks.f_50154_.
     */
    private static RegistryObject<Block> woodDoor(String id, BlockSetType blockSetType) {
        return BLOCKS.register(id, () -> new DoorBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50154_), blockSetType));
    }

    /**
     * Builds the mod's own FAStandingSignBlock, not a vanilla sign, with properties from
     * Blocks.f_50095_ and the captured WoodType.
     */
    private static RegistryObject<Block> woodSign(String id, WoodType woodType) {
        return BLOCKS.register(id, () -> new FAStandingSignBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50095_), woodType));
    }

    /**
     * Builds FAWallSignBlock with properties from Blocks.f_50158_. Callers pass it the same
     * WoodType as the matching standing sign.
     */
    private static RegistryObject<Block> woodWallSign(String id, WoodType woodType) {
        return BLOCKS.register(id, () -> new FAWallSignBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50158_), woodType));
    }

    /**
     * The only fireproof helper that builds its own block: a RotatedPillarBlock with properties
     * from Blocks.f_49999_, matching the inline fireproof logs above.
     */
    private static RegistryObject<Block> fireproofLog(String id) {
        return BLOCKS.register(id, () -> new RotatedPillarBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_49999_)));
    }

    /**
     * Forwards the id to woodPlanks, so the result is constructed exactly like ordinary planks,
     * under a separate registry name.
     */
    private static RegistryObject<Block> fireproofPlanks(String id) {
        return woodPlanks(id);
    }

    /**
     * Forwards to woodStairs; any change to woodStairs also changes every block registered through
     * here.
     */
    private static RegistryObject<Block> fireproofStairs(String id) {
        return woodStairs(id);
    }

    /**
     * Forwards to woodSlab in the same way, so fireproof slabs and ordinary slabs share one
     * construction.
     */
    private static RegistryObject<Block> fireproofSlab(String id) {
        return woodSlab(id);
    }
}
