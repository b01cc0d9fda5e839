// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package forestry.core;

import forestry.api.ForestryTags;
import forestry.arboriculture.features.ArboricultureBlocks;
import forestry.core.features.CoreItems;
import forestry.factory.recipes.CentrifugeRecipe;
import forestry.factory.recipes.SqueezerRecipe;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;

/**
 * Forestry's own blocks and items that Forestry Additions finds by id, registered as plain blocks
 * and items when their registries are filled (before the mod's own entries), and the serializers
 * of its machine recipes.
 */
public final class ForestryContent {
    private static final String[] BLOCKS = {"beehive_forest", "beehive_meadows"};
    private static final String[] ITEMS = {"honey_drop", "peat"};

    private ForestryContent() {
    }

    public static void register(RegisterEvent event) {
        if (event.getRegistry() == ForgeRegistries.BLOCKS) {
            for (String path : BLOCKS) {
                ForgeRegistries.BLOCKS.register(id(path), new Block(BlockBehaviour.Properties.m_60926_(Blocks.f_50069_)));
            }
        } else if (event.getRegistry() == ForgeRegistries.ITEMS) {
            for (String path : BLOCKS) {
                ForgeRegistries.ITEMS.register(id(path), new BlockItem(ForgeRegistries.BLOCKS.getValue(id(path)), new Item.Properties()));
            }
            for (String path : ITEMS) {
                ForgeRegistries.ITEMS.register(id(path), new Item(new Item.Properties()));
            }
            ForgeRegistries.ITEMS.register(id("beeswax"), CoreItems.BEESWAX.item());
        } else if (event.getRegistry() == ForgeRegistries.RECIPE_SERIALIZERS) {
            ForgeRegistries.RECIPE_SERIALIZERS.register(id("centrifuge"), CentrifugeRecipe.SERIALIZER);
            ForgeRegistries.RECIPE_SERIALIZERS.register(id("squeezer"), SqueezerRecipe.SERIALIZER);
        }
        if (event.getRegistry() == ForgeRegistries.BLOCKS) {
            // A multifarm block of plain stone bricks, and the blocks Forestry's data tags as a farm's base.
            ForgeRegistries.BLOCKS.register(id("farm_plain_stone_brick"), new Block(BlockBehaviour.Properties.m_60926_(Blocks.f_50222_)));
            ForestryTags.blockTag("valid_farm_base").add(Blocks.f_50222_);
            // The genetic leaves, with their block entity.
            ForgeRegistries.BLOCKS.register(id("leaves"), ArboricultureBlocks.LEAVES.block());
        } else if (event.getRegistry() == ForgeRegistries.BLOCK_ENTITY_TYPES) {
            ForgeRegistries.BLOCK_ENTITY_TYPES.register(id("leaves"), ArboricultureBlocks.TILE_LEAVES);
        }
    }

    private static ResourceLocation id(String path) {
        return new ResourceLocation("forestry", path);
    }
}
