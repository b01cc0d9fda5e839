// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LiquidBlock;

/**
 * The vanilla items the mod names, each its own Item registered under its vanilla id in
 * BuiltInRegistries.f_257033_ (ForgeRegistries.ITEMS finds them there too).
 */
public class Items {
    public static final Item f_41939_ = register("dandelion", new Item(new Item.Properties()));
    public static final Item f_41940_ = register("poppy", new Item(new Item.Properties()));
    public static final Item f_41941_ = register("blue_orchid", new Item(new Item.Properties()));
    public static final Item f_41942_ = register("allium", new Item(new Item.Properties()));
    public static final Item f_41948_ = register("oxeye_daisy", new Item(new Item.Properties()));
    public static final Item f_42028_ = register("melon_slice", new Item(new Item.Properties()));
    public static final Item f_42046_ = register("pumpkin", new Item(new Item.Properties()));
    public static final Item f_42577_ = register("pumpkin_seeds", new Item(new Item.Properties()));
    public static final Item f_42578_ = register("melon_seeds", new Item(new Item.Properties()));
    public static final Item f_42404_ = register("wheat_seeds", new Item(new Item.Properties()));
    public static final Item f_42405_ = register("wheat", new Item(new Item.Properties()));
    public static final Item f_42446_ = register("bucket", new Item(new Item.Properties().m_41487_(16)));
    public static final Item f_42447_ = register("water_bucket", new BucketItem(() -> ((LiquidBlock) Blocks.f_49990_).getFluid(), new Item.Properties().m_41487_(1)));
    public static final Item f_42461_ = register("clay_ball", new Item(new Item.Properties()));
    public static final Item f_42499_ = register("bone_meal", new BoneMealItem(new Item.Properties()));
    public static final Item f_151049_ = register("amethyst_shard", new Item(new Item.Properties()));

    static {
        // Items the mod names by id only (bee products, altar offerings, the shears its leaves' loot tables ask for).
        for (String id : new String[] {"quartz", "purple_dye", "glowstone_dust", "redstone", "ender_pearl", "shears"}) {
            register(id, new Item(new Item.Properties()));
        }
    }

    private static Item register(String id, Item item) {
        return BuiltInRegistries.f_257033_.register(new ResourceLocation("minecraft", id), item);
    }
}
