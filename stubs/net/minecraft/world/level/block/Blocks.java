// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package net.minecraft.world.level.block;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraft.world.level.material.FlowingFluid;
import net.minecraftforge.common.Tags;

/** The vanilla blocks the mod uses, registered under their vanilla ids. */
public class Blocks {
    public static final Block f_50016_ = register("air", new Block(Properties.m_284310_().m_60910_().replaceable()));
    public static final Block f_50069_ = register("stone", new Block(Properties.m_284310_().m_60913_(1.5F, 6.0F)));
    public static final Block f_50440_ = register("grass_block", new Block(Properties.m_284310_().m_60978_(0.6F).m_60977_()));
    public static final Block f_50493_ = register("dirt", new Block(Properties.m_284310_().m_60978_(0.5F)));
    public static final Block f_50546_ = register("coarse_dirt", new Block(Properties.m_284310_().m_60978_(0.5F)));
    public static final Block f_50599_ = register("podzol", new Block(Properties.m_284310_().m_60978_(0.5F)));
    public static final Block f_152481_ = register("rooted_dirt", new Block(Properties.m_284310_().m_60978_(0.5F)));
    public static final Block f_50195_ = register("mycelium", new Block(Properties.m_284310_().m_60978_(0.6F).m_60977_()));
    public static final Block f_50093_ = register("farmland", new Block(Properties.m_284310_().m_60978_(0.6F).m_60977_()));
    public static final Block f_152549_ = register("moss_block", new Block(Properties.m_284310_().m_60978_(0.1F)));
    /**
     * Vanilla water is its own fluid class, registered with the fluids. Here it is an empty
     * anonymous FlowingFluid, and the fluid tag is filled in code.
     */
    private static final FlowingFluid WATER = registerFluid("water", new FlowingFluid() { });
    public static final Block f_49990_ = register("water", new LiquidBlock(() -> WATER, Properties.m_284310_().m_60910_().m_60978_(100.0F).replaceable()));
    public static final Block f_50705_ = register("oak_planks", new Block(Properties.m_284310_().m_60913_(2.0F, 3.0F)));
    public static final Block f_49999_ = register("oak_log", new RotatedPillarBlock(Properties.m_284310_().m_60978_(2.0F)));
    public static final Block f_50050_ = register("oak_leaves", new LeavesBlock(Properties.m_284310_().m_60978_(0.2F).m_60977_().m_60955_()));
    public static final Block f_50746_ = register("oak_sapling", new BushBlock(Properties.m_284310_().m_60910_().m_60977_().m_60966_()));
    public static final Block f_50034_ = register("grass", new BushBlock(Properties.m_284310_().m_60910_().m_60966_().replaceable()));
    public static final Block f_50035_ = register("fern", new BushBlock(Properties.m_284310_().m_60910_().m_60966_().replaceable()));
    public static final Block f_50359_ = register("tall_grass", new BushBlock(Properties.m_284310_().m_60910_().m_60966_().replaceable()));
    public static final Block f_50360_ = register("large_fern", new BushBlock(Properties.m_284310_().m_60910_().m_60966_().replaceable()));
    public static final Block f_50058_ = register("glass", new GlassBlock(Properties.m_284310_().m_60978_(0.3F).m_60955_()));
    public static final Block f_50075_ = register("bricks", new Block(Properties.m_284310_().m_60913_(2.0F, 6.0F)));
    public static final Block f_50222_ = register("stone_bricks", new Block(Properties.m_284310_().m_60913_(1.5F, 6.0F)));
    public static final Block f_50086_ = register("oak_stairs", new StairBlock(f_50705_.m_49966_(), Properties.m_60926_(f_50705_)));
    public static final Block f_50398_ = register("oak_slab", new SlabBlock(Properties.m_284310_().m_60913_(2.0F, 3.0F)));
    public static final Block f_50132_ = register("oak_fence", new FenceBlock(Properties.m_284310_().m_60913_(2.0F, 3.0F)));
    /**
     * Vanilla hands these gate, door and sign constructors the oak wood type or block set type;
     * this stub passes null.
     */
    public static final Block f_50192_ = register("oak_fence_gate", new FenceGateBlock(Properties.m_284310_().m_60913_(2.0F, 3.0F), null));
    public static final Block f_50154_ = register("oak_door", new DoorBlock(Properties.m_284310_().m_60978_(3.0F).m_60955_(), null));
    public static final Block f_50095_ = register("oak_sign", new StandingSignBlock(Properties.m_284310_().m_60910_().m_60978_(1.0F), null));
    public static final Block f_50158_ = register("oak_wall_sign", new WallSignBlock(Properties.m_284310_().m_60910_().m_60978_(1.0F), null));

    static {
        // Vanilla fills block tags such as these from data pack files when data loads. This stub
        // adds members at class init, so each tag holds only the blocks listed here.
        for (Block dirt : new Block[] { f_50440_, f_50493_, f_50546_, f_50599_, f_152481_, f_50195_, f_152549_ })
            BlockTags.f_144274_.add(dirt);
        BlockTags.f_13097_.add(f_50398_);
        // Forge's data tags of vanilla blocks.
        Tags.Blocks.GLASS.add(f_50058_);
        // Vanilla glass panes are connecting bar blocks; this stub registers a plain Block.
        Tags.Blocks.GLASS_PANES.add(register("glass_pane", new Block(Properties.m_284310_().m_60978_(0.3F).m_60955_())));
        // Blocks the mod's data names by id only (aspect garden tags, altar offerings, bee products, icons).
        register("dandelion", new BushBlock(Properties.m_284310_().m_60910_().m_60966_()));
        register("blue_orchid", new BushBlock(Properties.m_284310_().m_60910_().m_60966_()));
        registerWithItem("white_tulip", new BushBlock(Properties.m_284310_().m_60910_().m_60966_()));
        registerWithItem("flower_pot", new Block(Properties.m_284310_().m_60966_()));
        registerWithItem("moss_carpet", new Block(Properties.m_284310_().m_60978_(0.1F)));
        registerWithItem("obsidian", new Block(Properties.m_284310_().m_60913_(50.0F, 1200.0F)));
    }

    /** A block and its item under the same id. */
    private static void registerWithItem(String id, Block block) {
        register(id, block);
        // Vanilla registers block items with its items, not here. Only these ids get an item in
        // this stub, so Block.m_5456_ gives null for the other blocks.
        BuiltInRegistries.f_257033_.register(new ResourceLocation("minecraft", id), new BlockItem(block, new Item.Properties()));
    }

    private static FlowingFluid registerFluid(String id, FlowingFluid fluid) {
        BuiltInRegistries.f_257020_.register(new ResourceLocation("minecraft", id), fluid);
        FluidTags.f_13131_.add(fluid);
        return fluid;
    }

    private static Block register(String id, Block block) {
        return BuiltInRegistries.f_256975_.register(new ResourceLocation("minecraft", id), block);
    }
}
