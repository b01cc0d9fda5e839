/*
 * Sets up the client-side look of the mod's blocks, items and entities by handing render hooks to
 * Forge's client events. Each public static method takes one event and only registers lambdas or
 * constructors: tint functions for blocks and items, entity renderers and a model layer, and, in
 * deferred setup work, sign wood types, render layers, item model properties, block entity
 * renderers and menu screens. Tints are computed on every colour query from block state, nearby
 * blocks or the genome stored in an item stack, so nothing is cached between calls. Three colour
 * constants at the end are shared by the block and item tint registrations.
 */
package com.fendaza.forestryadditions.core;

import com.fendaza.forestryadditions.client.gui.AlvearyFrameHousingScreen;
import com.fendaza.forestryadditions.client.gui.AutomaticWateringScreen;
import com.fendaza.forestryadditions.client.gui.GardenGreenhouseModuleScreen;
import com.fendaza.forestryadditions.client.gui.GreenhouseControllerScreen;
import com.fendaza.forestryadditions.client.gui.IndustrialCentrifugeScreen;
import com.fendaza.forestryadditions.client.gui.IndustrialSqueezerScreen;
import com.fendaza.forestryadditions.client.gui.UpgradedBeeHouseScreen;
import com.fendaza.forestryadditions.client.render.BreederMarkerRenderer;
import com.fendaza.forestryadditions.client.render.FAWoodBoatRenderer;
import com.fendaza.forestryadditions.client.render.IndustrialMachineRenderer;
import com.fendaza.forestryadditions.compat.FATreeDefinition;
import com.fendaza.forestryadditions.horticulture.FlowerBedBlockEntity;
import com.fendaza.forestryadditions.horticulture.FlowerGenetics;
import com.fendaza.forestryadditions.horticulture.FlowerIndividual;
import com.fendaza.forestryadditions.horticulture.berries.BerryGenetics;
import com.fendaza.forestryadditions.horticulture.berries.BerryIndividual;
import com.fendaza.forestryadditions.horticulture.berries.BerryLeavesBlock;
import com.fendaza.forestryadditions.horticulture.berries.BerryTrunkBlock;
import com.fendaza.forestryadditions.horticulture.crops.CucumberData;
import com.fendaza.forestryadditions.horticulture.crops.GardenCropData;
import com.fendaza.forestryadditions.horticulture.crops.TomatoData;
import com.fendaza.forestryadditions.registry.CustomBlocks;
import com.fendaza.forestryadditions.registry.FABlockEntities;
import com.fendaza.forestryadditions.registry.FAEntities;
import com.fendaza.forestryadditions.registry.FAMenuTypes;
import com.fendaza.forestryadditions.registry.FAWoodBlockTypes;

import forestry.api.genetics.IIndividual;
import forestry.api.genetics.capability.IIndividualHandlerItem;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.renderer.BiomeColors;
import net.minecraft.client.renderer.ItemBlockRenderTypes;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.Sheets;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.client.renderer.blockentity.SignRenderer;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.BlockAndTintGetter;
import net.minecraft.world.level.FoliageColor;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterColorHandlersEvent;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

/**
 * Holder for static event handlers only; it keeps no state apart from the colour constants.
 */
public final class FAClientEvents {

    /**
     * Private so the holder is never instantiated.
     */
    private FAClientEvents() {
    }

    /**
     * Every handler here returns 0xFFFFFF when it has nothing to tint, since white leaves the
     * texture unchanged. The level and position may be null when a block is drawn outside a world,
     * so the world-dependent handlers check for that first.
     */
    public static void registerBlockColors(RegisterColorHandlersEvent.Block event) {
        event.register((state, level, pos, tintIndex) -> {
            // Young berry leaves take the biome foliage tint; older ones keep their texture colours
            if (tintIndex == 0 && state.m_61143_(BerryLeavesBlock.AGE) < 2) {
                return level != null && pos != null
                        ? BiomeColors.m_108804_(level, pos)
                        : FoliageColor.m_46113_();
            }
            // Covers mature leaves of age two or more and every tint index other than zero.
            return 0xFFFFFF;
        }, CustomBlocks.BERRY_LEAVES.get());
        // Trunk colour comes only from the block state's variant property, so it needs no level or
        // position and works the same in and out of a world.
        event.register((state, level, pos, tintIndex) -> tintIndex == 0
                ? state.m_61143_(BerryTrunkBlock.VARIANT).color().rgb()
                : 0xFFFFFF, CustomBlocks.BERRY_TRUNK.get());
        // Flower beds are coloured per block from the flower stored in their block entity, not
        // from the block state.
        event.register((state, level, pos, tintIndex) -> {
            if (level == null || pos == null) {
                return 0xFFFFFF;
            }
            // A missing block entity, one of another type, or a bed with no flower all fall
            // through to white.
            if (level.m_7702_(pos) instanceof FlowerBedBlockEntity bed) {
                FlowerIndividual flower = bed.getFlower();
                if (flower != null) {
                    // Tint index 1 gives the secondary colour; any other index, including 0, gives
                    // the primary colour.
                    return tintIndex == 1
                            ? flower.getGenome().getActiveValue(FlowerGenetics.SECONDARY_COLOR).rgb()
                            : flower.getGenome().getActiveValue(FlowerGenetics.PRIMARY_COLOR).rgb();
                }
            }
            return 0xFFFFFF;
        }, CustomBlocks.FLOWER_BED.get());
        // Eucalyptus and podocarpus leaves use fixed colours and ignore biome and position.
        event.register((state, level, pos, tintIndex) -> 0x9fcb8f,
                CustomBlocks.EUCALYPTUS_LEAVES.get());
        event.register((state, level, pos, tintIndex) -> 0x2f5b3a,
                CustomBlocks.PODOCARPUS_LEAVES.get());
        // With no world position, these leaves fall back to the library's default foliage colour
        // instead of a biome tint.
        event.register((state, level, pos, tintIndex) -> level != null && pos != null
                ? BiomeColors.m_108804_(level, pos)
                : FoliageColor.m_46113_(),
                CustomBlocks.SEIBA_LEAVES.get(),
                CustomBlocks.DRAGON_TREE_LEAVES.get(),
                CustomBlocks.ANGEL_OAK_LEAVES.get(),
                CustomBlocks.ASPEN_LEAVES.get(),
                CustomBlocks.SWAMP_CYPRESS_LEAVES.get());
        event.register((state, level, pos, tintIndex) -> MAGNOLIA_SAKURA_COLOR,
                CustomBlocks.MAGNOLIA_LEAVES.get());
        // Dracophyllum leaves turn red when they touch a dracophyllum log
        event.register((state, level, pos, tintIndex) -> level != null && pos != null && isNearDracophyllumLog(level, pos)
                ? DRACOPHYLLUM_RED
                : DRACOPHYLLUM_GREEN,
                CustomBlocks.DRACOPHYLLUM_LEAVES.get());
    }

    /**
     * Scans the full 3×3×3 cube around the leaves, so diagonal and corner neighbours count as
     * touching, for up to 27 block reads per colour query. The centre position is the leaves block
     * itself and so never matches the log.
     */
    private static boolean isNearDracophyllumLog(BlockAndTintGetter level, BlockPos pos) {
        for (int dx = -1; dx <= 1; dx++) {
            for (int dy = -1; dy <= 1; dy++) {
                for (int dz = -1; dz <= 1; dz++) {
                    // Returns on the first log found, so the number of reads depends on where the
                    // nearest log sits in the scan order.
                    if (level.m_8055_(pos.m_7918_(dx, dy, dz)).m_60713_(CustomBlocks.DRACOPHYLLUM_LOG.get())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Item tints follow a common pattern: layer 0 is a base colour, and layer 1 is either that
     * base darkened to two thirds or a second genome colour. Stacks that carry no matching
     * individual are left white.
     */
    public static void registerItemColors(RegisterColorHandlersEvent.Item event) {
        event.register((stack, tintIndex) -> {
            // The switch expression has no default, so adding a new cucumber cultivar will not
            // compile until it is given a colour here.
            int base = switch (CucumberData.cultivar(stack)) {
                case MASHA -> 0x8FCB55;
                case UKHAZHER -> 0xB2D75A;
                case PARISIAN_GHERKIN -> 0x4F8B39;
                case DIVA -> 0x275F2A;
                case OTHELLO -> 0x6FAE45;
            };
            // Second layer is the base colour darkened to two thirds
            if (tintIndex == 1) {
                // For Masha's 0x8FCB55 the channels are 143, 203 and 85, which become 95, 135 and
                // 56 after integer division, giving 0x5F8738. Each channel is masked first, so the
                // shifts cannot spill into a neighbouring byte.
                int r = ((base >> 16) & 0xFF) * 2 / 3;
                int g = ((base >> 8) & 0xFF) * 2 / 3;
                int b = (base & 0xFF) * 2 / 3;
                return (r << 16) | (g << 8) | b;
            }
            return base;
        }, FARegistries.VEGETABLE_POLLEN.get());
        event.register((stack, tintIndex) -> {
            // Same base and darkened two-layer scheme as the cucumber pollen, keyed by tomato
            // cultivar.
            int base = switch (TomatoData.cultivar(stack)) {
                case SWEET_MILLION -> 0xE83B2F;
                case BLACK_CHERRY -> 0x651B26;
                case SUN_GOLD -> 0xF28C28;
                case BUFFALOSUN -> 0xF5B42E;
                case YELLOW_PEAR -> 0xF0C62D;
            };
            if (tintIndex == 1) {
                int r = ((base >> 16) & 0xFF) * 2 / 3;
                int g = ((base >> 8) & 0xFF) * 2 / 3;
                int b = (base & 0xFF) * 2 / 3;
                return (r << 16) | (g << 8) | b;
            }
            return base;
        }, FARegistries.TOMATO_POLLEN.get());
        event.register((stack, tintIndex) -> {
            // The colour depends only on the cultivar's family, so all cultivars in one family
            // share a pollen colour.
            int base = switch (GardenCropData.cultivar(stack).family()) {
                case PEA -> 0x69A943;
                case CARROT -> 0xE58B31;
                case PEPPER -> 0xD83A2F;
                case WATERMELON -> 0x315A35;
                case PUMPKIN -> 0xD88925;
                case WHEAT -> 0xD6B451;
            };
            if (tintIndex == 1) {
                int r = ((base >> 16) & 0xFF) * 2 / 3;
                int g = ((base >> 8) & 0xFF) * 2 / 3;
                int b = (base & 0xFF) * 2 / 3;
                return (r << 16) | (g << 8) | b;
            }
            return base;
        }, FARegistries.GARDEN_CROP_POLLEN.get());
        // One handler serves both the berry sapling and the berry pollen item, telling them apart
        // by the stack's item.
        event.register((stack, tintIndex) -> {
            IIndividual individual = IIndividualHandlerItem.getIndividual(stack);
            if (individual instanceof BerryIndividual berry) {
                int base = berry.getGenome().getActiveValue(BerryGenetics.FRUIT_COLOR).rgb();
                // Pollen is tinted on both layers: the fruit colour on layer 0 and a two-thirds
                // darker shade on layer 1.
                if (stack.m_150930_(FARegistries.BERRY_POLLEN.get())) {
                    if (tintIndex == 0) {
                        return base;
                    }
                    if (tintIndex == 1) {
                        int r = ((base >> 16) & 0xFF) * 2 / 3;
                        int g = ((base >> 8) & 0xFF) * 2 / 3;
                        int b = (base & 0xFF) * 2 / 3;
                        return (r << 16) | (g << 8) | b;
                    }
                } else if (tintIndex == 1) {
                    return base;
                }
            }
            return 0xFFFFFF;
        }, FARegistries.BERRY_SAPLING.get(), FARegistries.BERRY_POLLEN.get());
        // Serves both the flower specimen and the flower pollen item. Layer 0 takes the primary
        // colour, layer 1 the secondary colour, and any other layer stays white.
        event.register((stack, tintIndex) -> {
            IIndividual individual = IIndividualHandlerItem.getIndividual(stack);
            if (individual instanceof FlowerIndividual flower) {
                if (stack.m_150930_(FARegistries.FLOWER_POLLEN.get())) {
                    if (tintIndex == 0) {
                        return flower.getGenome().getActiveValue(FlowerGenetics.PRIMARY_COLOR).rgb();
                    }
                    if (tintIndex == 1) {
                        return flower.getGenome().getActiveValue(FlowerGenetics.SECONDARY_COLOR).rgb();
                    }
                    return 0xFFFFFF;
                }
                if (tintIndex == 0) {
                    return flower.getGenome().getActiveValue(FlowerGenetics.PRIMARY_COLOR).rgb();
                }
                if (tintIndex == 1) {
                    return flower.getGenome().getActiveValue(FlowerGenetics.SECONDARY_COLOR).rgb();
                }
            }
            return 0xFFFFFF;
        }, FARegistries.FLOWER_SPECIMEN.get(), FARegistries.FLOWER_POLLEN.get());
        // Held items have no world position, so these leaves always show the default foliage
        // colour in inventories.
        event.register((stack, tintIndex) -> FoliageColor.m_46113_(),
                CustomBlocks.SEIBA_LEAVES.get(),
                CustomBlocks.DRAGON_TREE_LEAVES.get(),
                CustomBlocks.ANGEL_OAK_LEAVES.get(),
                CustomBlocks.ASPEN_LEAVES.get(),
                CustomBlocks.MAGNOLIA_LEAVES.get(),
                CustomBlocks.SWAMP_CYPRESS_LEAVES.get());
        event.register((stack, tintIndex) -> 0x9fcb8f,
                CustomBlocks.EUCALYPTUS_LEAVES.get());
        event.register((stack, tintIndex) -> MAGNOLIA_SAKURA_COLOR,
                CustomBlocks.MAGNOLIA_LEAVES.get());
        event.register((stack, tintIndex) -> 0x2f5b3a,
                CustomBlocks.PODOCARPUS_LEAVES.get());
        // Without a position the log-neighbour test cannot run, so dracophyllum leaf items always
        // show the green shade.
        event.register((stack, tintIndex) -> DRACOPHYLLUM_GREEN,
                CustomBlocks.DRACOPHYLLUM_LEAVES.get());
    }

    /**
     * Registers the model layer whose body IndustrialMachineRenderer builds. The centrifuge and
     * squeezer block entity renderers registered during client setup rely on this layer existing.
     */
    public static void registerLayerDefinitions(EntityRenderersEvent.RegisterLayerDefinitions event) {
        event.registerLayerDefinition(IndustrialMachineRenderer.MACHINE_LAYER,
                IndustrialMachineRenderer::createBodyLayer);
    }

    /**
     * Both boat entity types share one renderer class; the boolean argument is false for the plain
     * boat and true for the chest boat.
     */
    public static void registerEntityRenderers(EntityRenderersEvent.RegisterRenderers event) {
        event.registerEntityRenderer(FAEntities.WOOD_BOAT.get(),
                context -> new FAWoodBoatRenderer(context, false));
        event.registerEntityRenderer(FAEntities.WOOD_CHEST_BOAT.get(),
                context -> new FAWoodBoatRenderer(context, true));
    }

    public static void registerScreens(FMLClientSetupEvent event) {
        // The registrations are queued with enqueueWork so they run on the main thread instead of
        // inside the parallel setup event handler.
        event.enqueueWork(() -> {
            // Each wood type is added to the sign sheets so the SignRenderer registered below can
            // find a sign material for it.
            Sheets.addWoodType(FAWoodBlockTypes.SEIBA);
            Sheets.addWoodType(FAWoodBlockTypes.DRAGON_TREE);
            Sheets.addWoodType(FAWoodBlockTypes.ANGEL_OAK);
            Sheets.addWoodType(FAWoodBlockTypes.EUCALYPTUS);
            Sheets.addWoodType(FAWoodBlockTypes.ASPEN);
            Sheets.addWoodType(FAWoodBlockTypes.MAGNOLIA);
            Sheets.addWoodType(FAWoodBlockTypes.SWAMP_CYPRESS);
            Sheets.addWoodType(FAWoodBlockTypes.PODOCARPUS);
            Sheets.addWoodType(FAWoodBlockTypes.DRACOPHYLLUM);
            Sheets.addWoodType(FAWoodBlockTypes.MANGO);
            Sheets.addWoodType(FAWoodBlockTypes.QUINCE);
            Sheets.addWoodType(FAWoodBlockTypes.PEACH);
            Sheets.addWoodType(FAWoodBlockTypes.LOVE_TREE);

            // Only tree definitions that provide a door get a door render layer; definitions whose
            // door is null are skipped.
            for (FATreeDefinition definition : FATreeDefinition.values()) {
                if (definition.door() != null) {
                    ItemBlockRenderTypes.setRenderLayer(definition.door().get(), RenderType.m_110463_());
                }
            }

            BlockEntityRenderers.m_173590_(FABlockEntities.SIGN.get(), SignRenderer::new);
            ItemBlockRenderTypes.setRenderLayer(CustomBlocks.FLOWER_BED.get(), RenderType.m_110463_());
            ItemBlockRenderTypes.setRenderLayer(CustomBlocks.CROP_STICKS.get(), RenderType.m_110463_());
            ItemBlockRenderTypes.setRenderLayer(CustomBlocks.BERRY_LEAVES.get(), RenderType.m_110463_());
            // Polycarbonate gets a different render type from the other blocks set here.
            ItemBlockRenderTypes.setRenderLayer(CustomBlocks.POLYCARBONATE.get(), RenderType.m_110466_());
            // The returned float picks a model override in the item model. Othello, like any
            // cultivar not listed, falls to the default 0.0.
            ItemProperties.register(FARegistries.CUCUMBER.get(),
                    new ResourceLocation("forestryadditions", "cucumber_variant"),
                    (stack, level, entity, seed) -> switch (CucumberData.cultivar(stack)) {
                        case MASHA -> 1.0F;
                        case UKHAZHER -> 2.0F;
                        case PARISIAN_GHERKIN -> 3.0F;
                        case DIVA -> 4.0F;
                        default -> 0.0F;
                    });
            // Yellow Pear has no case of its own and shares the default value 0.0.
            ItemProperties.register(FARegistries.TOMATO.get(),
                    new ResourceLocation("forestryadditions", "tomato_variant"),
                    (stack, level, entity, seed) -> switch (TomatoData.cultivar(stack)) {
                        case SWEET_MILLION -> 1.0F;
                        case BLACK_CHERRY -> 2.0F;
                        case SUN_GOLD -> 3.0F;
                        case BUFFALOSUN -> 4.0F;
                        default -> 0.0F;
                    });
            // The garden crop's override value comes straight from its cultivar, so adding a
            // cultivar needs no change here.
            ItemProperties.register(FARegistries.GARDEN_CROP.get(),
                    new ResourceLocation("forestryadditions", "garden_crop_variant"),
                    (stack, level, entity, seed) -> GardenCropData.cultivar(stack).cropVariant());
            BlockEntityRenderers.m_173590_(FABlockEntities.BREEDER_MARKER.get(),
                    BreederMarkerRenderer::new);
            // Each menu type is bound to the screen that opens for it on the client.
            MenuScreens.m_96206_(FAMenuTypes.UPGRADED_BEE_HOUSE.get(),
                    (menu, inventory, title) -> new UpgradedBeeHouseScreen(menu, inventory, title));
            MenuScreens.m_96206_(FAMenuTypes.ALVEARY_FRAME_HOUSING.get(),
                    (menu, inventory, title) -> new AlvearyFrameHousingScreen(menu, inventory, title));
            MenuScreens.m_96206_(FAMenuTypes.GREENHOUSE_CONTROLLER.get(),
                    (menu, inventory, title) -> new GreenhouseControllerScreen(menu, inventory, title));
            MenuScreens.m_96206_(FAMenuTypes.GARDEN_GREENHOUSE_MODULE.get(),
                    (menu, inventory, title) -> new GardenGreenhouseModuleScreen(menu, inventory, title));
            MenuScreens.m_96206_(FAMenuTypes.AUTOMATIC_WATERING.get(),
                    (menu, inventory, title) -> new AutomaticWateringScreen(menu, inventory, title));
            MenuScreens.m_96206_(FAMenuTypes.INDUSTRIAL_CENTRIFUGE.get(),
                    (menu, inventory, title) -> new IndustrialCentrifugeScreen(menu, inventory, title));
            MenuScreens.m_96206_(FAMenuTypes.INDUSTRIAL_SQUEEZER.get(),
                    (menu, inventory, title) -> new IndustrialSqueezerScreen(menu, inventory, title));
            // The same renderer class draws both machines and picks its model by the name passed
            // in.
            BlockEntityRenderers.m_173590_(FABlockEntities.INDUSTRIAL_CENTRIFUGE.get(),
                    context -> new IndustrialMachineRenderer<>(context, "industrial_centrifuge"));
            BlockEntityRenderers.m_173590_(FABlockEntities.INDUSTRIAL_SQUEEZER.get(),
                    context -> new IndustrialMachineRenderer<>(context, "industrial_squeezer"));
        });
    }

    /**
     * Dracophyllum leaves use this green when no dracophyllum log touches them, and in every item
     * form.
     */
    private static final int DRACOPHYLLUM_GREEN = 0x5FAA3D;
    /**
     * Shown only on placed leaves that have a dracophyllum log within one block on every axis.
     */
    private static final int DRACOPHYLLUM_RED = 0xB04B3A;
    /**
     * A fixed colour used by the magnolia leaf tint handlers, which ignore biome and position.
     */
    private static final int MAGNOLIA_SAKURA_COLOR = 0xFFB7C5;
}
