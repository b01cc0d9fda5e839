// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package forestry.core;

import forestry.api.ForestryTags;
import forestry.api.apiculture.ForestryBeeSpecies;
import forestry.api.apiculture.genetics.BeeLifeStage;
import forestry.api.arboriculture.genetics.TreeLifeStage;
import forestry.apiculture.blocks.BlockAlveary;
import forestry.apiculture.blocks.BlockBeeHive;
import forestry.apiculture.features.ApicultureItems;
import forestry.apiculture.gui.ContainerBeeHousing;
import forestry.apiculture.gui.GuiBeeHousing;
import forestry.apiculture.multiblock.TileAlvearyHeater;
import forestry.apiculture.multiblock.TileAlvearyPlain;
import forestry.apiculture.tiles.TileHive;
import forestry.arboriculture.features.ArboricultureBlocks;
import forestry.core.features.CoreItems;
import forestry.core.tab.ForestryCreativeTabs;
import forestry.factory.recipes.CentrifugeRecipe;
import forestry.farming.blocks.BlockFarm;
import forestry.farming.multiblock.TileFarm;
import forestry.lepidopterology.entities.EntityButterfly;
import forestry.factory.recipes.SqueezerRecipe;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;

/**
 * Forestry's own blocks and items that Forestry Additions finds by id, registered as plain blocks
 * and items when their registries are filled (before the mod's own entries), and the serializers
 * of its machine recipes. The forest and meadows hives are bee hives of their species (in the
 * scoop's tag), the plain alveary holds an alveary part, the alveary heater (a part that warms an
 * assembled alveary) too, both with their items, and the bee housing menu type builds its
 * menu from what the server wrote when opening (on the client with its screen). The plain farm
 * block is a multifarm part; the butterfly entity type is registered. Forestry's creative tabs
 * are registered under their keys.
 */
public final class ForestryContent {
    private static final String[] BLOCKS = {};
    private static final String[] ITEMS = {"honey_drop", "peat"};
    private static final ResourceLocation[] HIVES = {ForestryBeeSpecies.FOREST, ForestryBeeSpecies.MEADOWS};

    public static BlockEntityType<TileAlvearyPlain> ALVEARY_PLAIN_TILE;
    public static BlockEntityType<TileAlvearyHeater> ALVEARY_HEATER_TILE;
    public static BlockEntityType<TileHive> HIVE_TILE;
    public static BlockEntityType<TileFarm> FARM_TILE;

    private ForestryContent() {
    }

    public static void register(RegisterEvent event) {
        if (event.getRegistry() == ForgeRegistries.BLOCKS) {
            for (String path : BLOCKS) {
                ForgeRegistries.BLOCKS.register(id(path), new Block(BlockBehaviour.Properties.m_60926_(Blocks.f_50069_)));
            }
            for (ResourceLocation species : HIVES) {
                BlockBeeHive hive = new BlockBeeHive(species, BlockBehaviour.Properties.m_60926_(Blocks.f_50069_));
                ForgeRegistries.BLOCKS.register(hiveId(species), hive);
                ForestryTags.blockTag("scoop").add(hive);
            }
            ForgeRegistries.BLOCKS.register(id("alveary_plain"), new BlockAlveary(BlockBehaviour.Properties.m_60926_(Blocks.f_50705_)));
            ForgeRegistries.BLOCKS.register(id("alveary_heater"), new BlockAlveary(BlockBehaviour.Properties.m_60926_(Blocks.f_50705_), true));
        } else if (event.getRegistry() == ForgeRegistries.ITEMS) {
            for (String path : BLOCKS) {
                ForgeRegistries.ITEMS.register(id(path), new BlockItem(ForgeRegistries.BLOCKS.getValue(id(path)), new Item.Properties()));
            }
            for (ResourceLocation species : HIVES) {
                ForgeRegistries.ITEMS.register(hiveId(species), new BlockItem(ForgeRegistries.BLOCKS.getValue(hiveId(species)), new Item.Properties()));
            }
            for (String path : new String[] {"alveary_plain", "alveary_heater"}) {
                ForgeRegistries.ITEMS.register(id(path), new BlockItem(ForgeRegistries.BLOCKS.getValue(id(path)), new Item.Properties()));
            }
            for (String path : ITEMS) {
                ForgeRegistries.ITEMS.register(id(path), new Item(new Item.Properties()));
            }
            ForgeRegistries.ITEMS.register(id("beeswax"), CoreItems.BEESWAX.item());
            // The items bees and trees are carried in (forestry:bee_princess_ge, forestry:sapling...) and royal jelly.
            for (BeeLifeStage stage : BeeLifeStage.values()) {
                ForgeRegistries.ITEMS.register(id("bee_" + stage.m_7912_() + "_ge"), stage.getItemForm());
            }
            for (TreeLifeStage stage : TreeLifeStage.values()) {
                ForgeRegistries.ITEMS.register(id(stage.m_7912_()), stage.getItemForm());
            }
            ForgeRegistries.ITEMS.register(id("royal_jelly"), ApicultureItems.ROYAL_JELLY.item());
        } else if (event.getRegistry() == ForgeRegistries.RECIPE_SERIALIZERS) {
            ForgeRegistries.RECIPE_SERIALIZERS.register(id("centrifuge"), CentrifugeRecipe.SERIALIZER);
            ForgeRegistries.RECIPE_SERIALIZERS.register(id("squeezer"), SqueezerRecipe.SERIALIZER);
        } else if (event.getRegistry() == ForgeRegistries.BLOCK_ENTITY_TYPES) {
            ALVEARY_PLAIN_TILE = BlockEntityType.Builder.m_155273_(TileAlvearyPlain::new, ForgeRegistries.BLOCKS.getValue(id("alveary_plain"))).m_58966_(null);
            HIVE_TILE = BlockEntityType.Builder.m_155273_(TileHive::new, ForgeRegistries.BLOCKS.getValue(hiveId(HIVES[0])),
                    ForgeRegistries.BLOCKS.getValue(hiveId(HIVES[1]))).m_58966_(null);
            ForgeRegistries.BLOCK_ENTITY_TYPES.register(id("alveary_plain"), ALVEARY_PLAIN_TILE);
            ALVEARY_HEATER_TILE = BlockEntityType.Builder.m_155273_(TileAlvearyHeater::new, ForgeRegistries.BLOCKS.getValue(id("alveary_heater"))).m_58966_(null);
            ForgeRegistries.BLOCK_ENTITY_TYPES.register(id("alveary_heater"), ALVEARY_HEATER_TILE);
            ForgeRegistries.BLOCK_ENTITY_TYPES.register(id("hive"), HIVE_TILE);
            ForgeRegistries.BLOCK_ENTITY_TYPES.register(id("leaves"), ArboricultureBlocks.TILE_LEAVES);
            FARM_TILE = BlockEntityType.Builder.m_155273_(TileFarm::new, ForgeRegistries.BLOCKS.getValue(id("farm_plain_stone_brick"))).m_58966_(null);
            ForgeRegistries.BLOCK_ENTITY_TYPES.register(id("farm"), FARM_TILE);
        } else if (event.getRegistry() == ForgeRegistries.MENU_TYPES) {
            ForgeRegistries.MENU_TYPES.register(id("bee_housing"), ContainerBeeHousing.TYPE);
            if (FMLEnvironment.dist == Dist.CLIENT) {
                MenuScreens.m_96206_(ContainerBeeHousing.TYPE, GuiBeeHousing<ContainerBeeHousing>::new);
            }
        } else if (event.getRegistryName().equals("minecraft:creative_mode_tab")) {
            // Forestry's tabs, listing none of the stand-in's own items.
            @SuppressWarnings("unchecked")
            IForgeRegistry<CreativeModeTab> tabs = (IForgeRegistry<CreativeModeTab>) event.getRegistry();
            for (ForestryCreativeTabs.Tab tab : new ForestryCreativeTabs.Tab[] {ForestryCreativeTabs.FORESTRY,
                    ForestryCreativeTabs.APICULTURE, ForestryCreativeTabs.ARBORICULTURE}) {
                ResourceLocation id = tab.getKey().m_135782_();
                tabs.register(id, CreativeModeTab.builder().m_257941_(Component.m_237115_("itemGroup.forestry." + id.m_135815_())).m_257652_());
            }
        }
        if (event.getRegistry() == ForgeRegistries.ENTITY_TYPES) {
            ForgeRegistries.ENTITY_TYPES.register(id("butterfly"), EntityButterfly.TYPE);
        }
        if (event.getRegistry() == ForgeRegistries.BLOCKS) {
            // A multifarm block of plain stone bricks (a farm part), and the blocks Forestry's data tags as a farm's base.
            ForgeRegistries.BLOCKS.register(id("farm_plain_stone_brick"), new BlockFarm(BlockBehaviour.Properties.m_60926_(Blocks.f_50222_)));
            ForestryTags.blockTag("valid_farm_base").add(Blocks.f_50222_);
            // The genetic leaves, with their block entity.
            ForgeRegistries.BLOCKS.register(id("leaves"), ArboricultureBlocks.LEAVES.block());
        }
    }

    /** forestry:beehive_forest for forestry:bee_forest. */
    private static ResourceLocation hiveId(ResourceLocation species) {
        return id(species.m_135815_().replace("bee_", "beehive_"));
    }

    private static ResourceLocation id(String path) {
        return new ResourceLocation("forestry", path);
    }
}
