// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package thaumcraft;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;
import thaumcraft.alchemy.AspectCrystalItem;
import thaumcraft.equipment.armor.GogglesItem;
import thaumcraft.infusion.ArcanePedestalBlock;
import thaumcraft.infusion.InfusionPedestalBlockEntity;

/**
 * Thaumcraft's blocks and items that Forestry Additions finds by id, registered as plain blocks
 * (each with its item) and items when their registries are filled (before the mod's own entries),
 * with the arcane pedestal and its block entity, the vis crystal (crystal_essence) and the goggles worn on the head.
 */
public final class ThaumcraftContent {
    private static final String[] BLOCKS = {"amber_block", "amber_brick", "metal_thaumium", "metal_void", "log_silverwood",
            "stone_arcane", "stone_arcane_brick", "pillar_arcane", "nitor_yellow", "ore_cinnabar",
            "shimmerleaf", "cinderpearl", "vishroom", "greatwood_leaves", "silverwood_leaves"};
    private static final String[] ITEMS = {"amber", "nugget_brass", "salis_mundus", "thaumometer"};
    private static BlockEntityType<InfusionPedestalBlockEntity> pedestalType;

    private ThaumcraftContent() {
    }

    public static void register(RegisterEvent event) {
        if (event.getRegistry() == ForgeRegistries.BLOCKS) {
            for (String path : BLOCKS) {
                ForgeRegistries.BLOCKS.register(id(path), new Block(BlockBehaviour.Properties.m_60926_(Blocks.f_50069_)));
            }
            ForgeRegistries.BLOCKS.register(id("pedestal_arcane"),
                    new ArcanePedestalBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50069_), () -> pedestalType));
        } else if (event.getRegistry() == ForgeRegistries.ITEMS) {
            for (String path : BLOCKS) {
                ForgeRegistries.ITEMS.register(id(path), new BlockItem(ForgeRegistries.BLOCKS.getValue(id(path)), new Item.Properties()));
            }
            for (String path : ITEMS) {
                ForgeRegistries.ITEMS.register(id(path), new Item(new Item.Properties()));
            }
            ForgeRegistries.ITEMS.register(id("pedestal_arcane"), new BlockItem(pedestal(), new Item.Properties()));
            ForgeRegistries.ITEMS.register(id("crystal_essence"), new AspectCrystalItem(new Item.Properties()));
            ForgeRegistries.ITEMS.register(id("goggles"), new GogglesItem(new Item.Properties()));
        } else if (event.getRegistry() == ForgeRegistries.BLOCK_ENTITY_TYPES) {
            pedestalType = BlockEntityType.Builder.<InfusionPedestalBlockEntity>m_155273_(
                    (pos, state) -> new InfusionPedestalBlockEntity(pedestalType, pos, state), pedestal()).m_58966_(null);
            ForgeRegistries.BLOCK_ENTITY_TYPES.register(id("pedestal_arcane"), pedestalType);
        }
    }

    private static Block pedestal() {
        return ForgeRegistries.BLOCKS.getValue(id("pedestal_arcane"));
    }

    private static ResourceLocation id(String path) {
        return new ResourceLocation("thaumcraft", path);
    }
}
