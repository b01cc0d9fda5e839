/*
 * Checks what client boot registers: block and item tint handlers, item model variant properties
 * and block render layers. All of it is read back through the ExampleHost registries. The block
 * helper returns a BlockColor from the host's block colour map. The item helper calls the item's
 * colour handler for a given tint index. The property helper evaluates a forestryadditions item
 * property with no level or entity. Tints that depend on the world are checked by placing blocks
 * into a new ServerLevel and passing it, with a position, to the handler.
 */
package com.fendaza.forestryadditions.core;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.fendaza.forestryadditions.horticulture.FlowerBedBlockEntity;
import com.fendaza.forestryadditions.horticulture.FlowerGenetics;
import com.fendaza.forestryadditions.horticulture.FlowerLifeStage;
import com.fendaza.forestryadditions.horticulture.berries.BerryLeavesBlock;
import com.fendaza.forestryadditions.horticulture.berries.BerryTrunkBlock;
import com.fendaza.forestryadditions.horticulture.berries.BerryVariant;
import com.fendaza.forestryadditions.horticulture.crops.CucumberCultivar;
import com.fendaza.forestryadditions.horticulture.crops.CucumberData;
import com.fendaza.forestryadditions.horticulture.crops.GardenCropCultivar;
import com.fendaza.forestryadditions.horticulture.crops.GardenCropData;
import com.fendaza.forestryadditions.registry.CustomBlocks;

import host.ExampleHost;
import net.minecraft.client.color.block.BlockColor;
import net.minecraft.client.color.item.ItemColor;
import net.minecraft.client.renderer.ItemBlockRenderTypes;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.Block;
import org.junit.jupiter.api.Test;

/** Block and item tints, item variant properties and render layers set up at client boot. */
class ClientColoursTest {
    /**
     * The shared foliage tint that some leaves and items are expected to return.
     */
    private static final int FOLIAGE = 0x48B518;

    private static BlockColor block(ExampleHost host, Block block) {
        return host.blockColors.getColors().get(block);
    }

    /**
     * Looks the handler up by the stack's item; an item with no registered handler gives null here
     * and the call then throws.
     */
    private static int item(ExampleHost host, ItemStack stack, int tint) {
        ItemColor color = host.itemColors.getColors().get(stack.m_41720_());
        return color.m_92671_(stack, tint);
    }

    /**
     * Evaluates the property with a null level and entity, so the value can depend only on the
     * stack itself.
     */
    private static float property(ItemLike item, String name, ItemStack stack) {
        return ItemProperties.getProperty(item.m_5456_(), new ResourceLocation("forestryadditions", name)).m_142187_(stack, null, null, 0);
    }

    @Test
    void bootRegistersTintsPropertiesAndLayers() {
        ExampleHost host = ExampleHost.boot();
        // Masha pollen: base colour, and two thirds of each channel on layer 1.
        ItemStack masha = CucumberData.apply(new ItemStack(FARegistries.VEGETABLE_POLLEN.get()), CucumberCultivar.MASHA, 0);
        // The layer 1 value truncates two thirds of each channel of the base colour: 0x8F is 143,
        // and 143*2/3 is 95.33, giving 0x5F; 203 gives 135 (0x87); 85 gives 56 (0x38).
        assertEquals(0x8FCB55, item(host, masha, 0));
        assertEquals(0x5F8738, item(host, masha, 1));
        // Magnolia leaves get their pink even with null level and position, so the tint does not
        // need the world.
        assertEquals(0xFFB7C5, block(host, CustomBlocks.MAGNOLIA_LEAVES.get()).m_92566_(CustomBlocks.MAGNOLIA_LEAVES.get().m_49966_(), null, null, 0));

        // Flower beds and polycarbonate are given two different render layers.
        assertEquals(RenderType.m_110463_(), ItemBlockRenderTypes.getRenderLayer(CustomBlocks.FLOWER_BED.get()));
        assertEquals(RenderType.m_110466_(), ItemBlockRenderTypes.getRenderLayer(CustomBlocks.POLYCARBONATE.get()));

        // Diva maps to model variant 4; the trailing 0 passed to apply is the same for every
        // cultivar here.
        assertEquals(4.0F, property(FARegistries.CUCUMBER.get(), "cucumber_variant",
                CucumberData.apply(new ItemStack(FARegistries.CUCUMBER.get()), CucumberCultivar.DIVA, 0)));
        // Othello, the last cultivar, shares 0 with the plain model.
        assertEquals(0.0F, property(FARegistries.CUCUMBER.get(), "cucumber_variant",
                CucumberData.apply(new ItemStack(FARegistries.CUCUMBER.get()), CucumberCultivar.OTHELLO, 0)));
        // Garden crop produce uses its own property name, and the premium pea maps to 9.
        assertEquals(9.0F, property(FARegistries.GARDEN_CROP.get(), "garden_crop_variant",
                GardenCropData.produce(GardenCropCultivar.PEA_PREMIUM, 0, 1)));
    }

    @Test
    void leavesTintByAgeLogsAndLaterRegistrations() {
        ExampleHost host = ExampleHost.boot();
        Block berryLeaves = CustomBlocks.BERRY_LEAVES.get();
        BlockColor leaves = block(host, berryLeaves);
        // Berry leaves tint by age: the foliage colour at age 1, white from age 2.
        assertEquals(FOLIAGE, leaves.m_92566_(berryLeaves.m_49966_().m_61124_(BerryLeavesBlock.AGE, 1), null, null, 0));
        assertEquals(0xFFFFFF, leaves.m_92566_(berryLeaves.m_49966_().m_61124_(BerryLeavesBlock.AGE, 2), null, null, 0));
        // Tint index 1 is white even for the default state, so only layer 0 is age-tinted.
        assertEquals(0xFFFFFF, leaves.m_92566_(berryLeaves.m_49966_(), null, null, 1));

        Block trunk = CustomBlocks.BERRY_TRUNK.get();
        // The trunk tint comes from its VARIANT property.
        assertEquals(0xD92F62, block(host, trunk).m_92566_(trunk.m_49966_().m_61124_(BerryTrunkBlock.VARIANT, BerryVariant.RASPBERRY), null, null, 0));

        // Dracophyllum leaves turn red when a log touches them, even at a corner.
        ServerLevel level = new ServerLevel();
        Block dracophyllum = CustomBlocks.DRACOPHYLLUM_LEAVES.get();
        BlockPos pos = new BlockPos(0, 64, 0);
        BlockColor draco = block(host, dracophyllum);
        // With no log nearby, the leaves give their green.
        assertEquals(0x5FAA3D, draco.m_92566_(dracophyllum.m_49966_(), level, pos, 0));
        // The log sits at (1, 1, -1) from the leaves, touching only a corner, yet that is enough
        // to turn them red.
        level.m_7731_(pos.m_7918_(1, 1, -1), CustomBlocks.DRACOPHYLLUM_LOG.get().m_49966_(), 3);
        assertEquals(0xB04B3A, draco.m_92566_(dracophyllum.m_49966_(), level, pos, 0));
        // One block further along negative x, the log is two blocks away in x, so the neighbour
        // stays green.
        assertEquals(0x5FAA3D, draco.m_92566_(dracophyllum.m_49966_(), level, pos.m_7918_(-1, 0, 0), 0));

        // Magnolia is registered twice for items: the later pink wins over the shared foliage colour.
        assertEquals(0xFFB7C5, item(host, new ItemStack(CustomBlocks.MAGNOLIA_LEAVES.get()), 0));
        // Aspen has no later registration and keeps the shared foliage colour.
        assertEquals(FOLIAGE, item(host, new ItemStack(CustomBlocks.ASPEN_LEAVES.get()), 0));
        // Podocarpus has a fixed item tint of its own.
        assertEquals(0x2f5b3a, item(host, new ItemStack(CustomBlocks.PODOCARPUS_LEAVES.get()), 0));
        // Placed leaves keep the fixed tint of their item.
        assertEquals(0x2f5b3a, block(host, CustomBlocks.PODOCARPUS_LEAVES.get()).m_92566_(CustomBlocks.PODOCARPUS_LEAVES.get().m_49966_(), level, pos, 0));
    }

    @Test
    void flowersTintFromTheirGenomeAndStayWhiteWithout() {
        ExampleHost host = ExampleHost.boot();
        // Poppy: red primary, black secondary.
        ItemStack poppy = FlowerGenetics.type().createStack(FlowerGenetics.POPPY, FlowerLifeStage.values()[0]);
        assertEquals(0xC83B3B, item(host, poppy, 0));
        assertEquals(0x292929, item(host, poppy, 1));
        // Item tint index 2 has no genome colour and is white.
        assertEquals(0xFFFFFF, item(host, poppy, 2));

        ServerLevel level = new ServerLevel();
        BlockPos pos = new BlockPos(2, 64, 2);
        Block bed = CustomBlocks.FLOWER_BED.get();
        level.m_7731_(pos, bed.m_49966_(), 3);
        BlockColor color = block(host, bed);
        // A bed with no specimen is white.
        assertEquals(0xFFFFFF, color.m_92566_(bed.m_49966_(), level, pos, 0));
        ((FlowerBedBlockEntity) level.m_7702_(pos)).setSpecimen(poppy);
        // The block uses different tint indices from the item: block index 1 gives the secondary
        // colour, which is item index 1, and block index 2 gives the primary, which is item index
        // 0.
        assertEquals(0x292929, color.m_92566_(bed.m_49966_(), level, pos, 1));
        assertEquals(0xC83B3B, color.m_92566_(bed.m_49966_(), level, pos, 2));
    }
}
