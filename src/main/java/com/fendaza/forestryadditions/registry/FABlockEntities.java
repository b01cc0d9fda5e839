/*
 * Declares every block entity type of the mod in one DeferredRegister under the forestryadditions
 * namespace. Each entry pairs a block entity constructor with the blocks allowed to host it. The
 * supplier runs only when Forge fires the block entity registry, which is why the CustomBlocks
 * get() calls sit inside the lambdas rather than running at class load. register(bus) attaches the
 * register to the mod event bus and must be called during mod setup, or none of these
 * RegistryObjects ever resolve.
 */
package com.fendaza.forestryadditions.registry;

import com.fendaza.forestryadditions.apiculture.AlvearyFrameHousingBlockEntity;
import com.fendaza.forestryadditions.apiculture.BreederMarkerBlockEntity;
import com.fendaza.forestryadditions.apiculture.GreenhouseControllerBlockEntity;
import com.fendaza.forestryadditions.apiculture.GreenhousePowerBlockEntity;
import com.fendaza.forestryadditions.apiculture.HiveReducerBlockEntity;
import com.fendaza.forestryadditions.apiculture.UpgradedBeeHouseBlockEntity;
import com.fendaza.forestryadditions.blocks.FASignBlockEntity;
import com.fendaza.forestryadditions.horticulture.FlowerBedBlockEntity;
import com.fendaza.forestryadditions.horticulture.GardenGreenhouseModuleBlockEntity;
import com.fendaza.forestryadditions.horticulture.berries.BerryTreeBlockEntity;
import com.fendaza.forestryadditions.horticulture.crops.CropSticksBlockEntity;
import com.fendaza.forestryadditions.machines.AutomaticWateringBlockEntity;
import com.fendaza.forestryadditions.machines.IndustrialCentrifugeBlockEntity;
import com.fendaza.forestryadditions.machines.IndustrialSqueezerBlockEntity;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class FABlockEntities {
    private FABlockEntities() {}

    /**
     * Ids given below become forestryadditions:<id> and are the keys under which placed block
     * entities are saved, so renaming one leaves existing world data for that block without a
     * matching type.
     */
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
            DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, "forestryadditions");

    /**
     * Single-block entries follow this shape: one constructor reference and a one-element block
     * array, so only that block is in the resulting type's valid set.
     */
    public static final RegistryObject<BlockEntityType<UpgradedBeeHouseBlockEntity>> UPGRADED_BEE_HOUSE =
            BLOCK_ENTITIES.register("upgraded_bee_house", () ->
                    BlockEntityType.Builder.m_155273_(UpgradedBeeHouseBlockEntity::new,
                            new Block[]{CustomBlocks.UPGRADED_BEE_HOUSE.get()}).m_58966_(null));

    public static final RegistryObject<BlockEntityType<HiveReducerBlockEntity>> HIVE_REDUCER =
            BLOCK_ENTITIES.register("hive_reducer", () ->
                    BlockEntityType.Builder.m_155273_(HiveReducerBlockEntity::new,
                            new Block[]{CustomBlocks.HIVE_REDUCER.get()}).m_58966_(null));

    public static final RegistryObject<BlockEntityType<AlvearyFrameHousingBlockEntity>> ALVEARY_FRAME_HOUSING =
            BLOCK_ENTITIES.register("alveary_frame_housing", () ->
                    BlockEntityType.Builder.m_155273_(AlvearyFrameHousingBlockEntity::new,
                            new Block[]{CustomBlocks.ALVEARY_FRAME_HOUSING.get()}).m_58966_(null));

    /**
     * Greenhouse controller and greenhouse power are two distinct types, each tied to its own
     * block, so a lookup of one type never matches the other's block entities.
     */
    public static final RegistryObject<BlockEntityType<GreenhouseControllerBlockEntity>> GREENHOUSE_CONTROLLER =
            BLOCK_ENTITIES.register("greenhouse_controller", () ->
                    BlockEntityType.Builder.m_155273_(GreenhouseControllerBlockEntity::new,
                            new Block[]{CustomBlocks.GREENHOUSE_CONTROLLER.get()}).m_58966_(null));

    public static final RegistryObject<BlockEntityType<GreenhousePowerBlockEntity>> GREENHOUSE_POWER =
            BLOCK_ENTITIES.register("greenhouse_power", () ->
                    BlockEntityType.Builder.m_155273_(GreenhousePowerBlockEntity::new,
                            new Block[]{CustomBlocks.GREENHOUSE_POWER.get()}).m_58966_(null));

    /**
     * The garden greenhouse module gets a third, separate type bound only to its module block,
     * apart from the two greenhouse types above.
     */
    public static final RegistryObject<BlockEntityType<GardenGreenhouseModuleBlockEntity>> GARDEN_GREENHOUSE_MODULE =
            BLOCK_ENTITIES.register("garden_greenhouse_module", () ->
                    BlockEntityType.Builder.m_155273_(GardenGreenhouseModuleBlockEntity::new,
                            new Block[]{CustomBlocks.GARDEN_GREENHOUSE_MODULE.get()}).m_58966_(null));

    public static final RegistryObject<BlockEntityType<AutomaticWateringBlockEntity>> AUTOMATIC_WATERING =
            BLOCK_ENTITIES.register("automatic_watering", () ->
                    BlockEntityType.Builder.m_155273_(AutomaticWateringBlockEntity::new,
                            new Block[]{CustomBlocks.AUTOMATIC_WATERING.get()}).m_58966_(null));

    /**
     * The industrial centrifuge and squeezer are likewise separate types, although their entries
     * differ only in constructor, block and id.
     */
    public static final RegistryObject<BlockEntityType<IndustrialCentrifugeBlockEntity>> INDUSTRIAL_CENTRIFUGE =
            BLOCK_ENTITIES.register("industrial_centrifuge", () ->
                    BlockEntityType.Builder.m_155273_(IndustrialCentrifugeBlockEntity::new,
                            new Block[]{CustomBlocks.INDUSTRIAL_CENTRIFUGE.get()}).m_58966_(null));

    public static final RegistryObject<BlockEntityType<IndustrialSqueezerBlockEntity>> INDUSTRIAL_SQUEEZER =
            BLOCK_ENTITIES.register("industrial_squeezer", () ->
                    BlockEntityType.Builder.m_155273_(IndustrialSqueezerBlockEntity::new,
                            new Block[]{CustomBlocks.INDUSTRIAL_SQUEEZER.get()}).m_58966_(null));

    /**
     * Breeder marker, flower bed and crop sticks each bind one block to one constructor in the
     * same single-block pattern.
     */
    public static final RegistryObject<BlockEntityType<BreederMarkerBlockEntity>> BREEDER_MARKER =
            BLOCK_ENTITIES.register("breeder_marker", () ->
                    BlockEntityType.Builder.m_155273_(BreederMarkerBlockEntity::new,
                            new Block[]{CustomBlocks.BREEDER_MARKER.get()}).m_58966_(null));

    public static final RegistryObject<BlockEntityType<FlowerBedBlockEntity>> FLOWER_BED =
            BLOCK_ENTITIES.register("flower_bed", () ->
                    BlockEntityType.Builder.m_155273_(FlowerBedBlockEntity::new,
                            new Block[]{CustomBlocks.FLOWER_BED.get()}).m_58966_(null));

    public static final RegistryObject<BlockEntityType<CropSticksBlockEntity>> CROP_STICKS =
            BLOCK_ENTITIES.register("crop_sticks", () ->
                    BlockEntityType.Builder.m_155273_(CropSticksBlockEntity::new,
                            new Block[]{CustomBlocks.CROP_STICKS.get()}).m_58966_(null));

    /**
     * This type is bound to CustomBlocks.BERRY_TRUNK, so the trunk block, not a block named
     * berry_tree, is what hosts BerryTreeBlockEntity.
     */
    public static final RegistryObject<BlockEntityType<BerryTreeBlockEntity>> BERRY_TREE =
            BLOCK_ENTITIES.register("berry_tree", () ->
                    BlockEntityType.Builder.m_155273_(BerryTreeBlockEntity::new,
                            new Block[]{CustomBlocks.BERRY_TRUNK.get()}).m_58966_(null));

    /**
     * One shared sign type serves all 26 sign blocks, a standing and a wall variant for each of 13
     * woods; a new wood's sign blocks must be added to this array, or they fall outside this
     * type's block set.
     */
    public static final RegistryObject<BlockEntityType<FASignBlockEntity>> SIGN =
            BLOCK_ENTITIES.register("sign", () ->
                    BlockEntityType.Builder.m_155273_(FASignBlockEntity::new, new Block[]{
                            CustomBlocks.SEIBA_SIGN.get(),
                            CustomBlocks.SEIBA_WALL_SIGN.get(),
                            CustomBlocks.DRAGON_TREE_SIGN.get(),
                            CustomBlocks.DRAGON_TREE_WALL_SIGN.get(),
                            CustomBlocks.ANGEL_OAK_SIGN.get(),
                            CustomBlocks.ANGEL_OAK_WALL_SIGN.get(),
                            CustomBlocks.EUCALYPTUS_SIGN.get(),
                            CustomBlocks.EUCALYPTUS_WALL_SIGN.get(),
                            CustomBlocks.ASPEN_SIGN.get(),
                            CustomBlocks.ASPEN_WALL_SIGN.get(),
                            CustomBlocks.MAGNOLIA_SIGN.get(),
                            CustomBlocks.MAGNOLIA_WALL_SIGN.get(),
                            CustomBlocks.SWAMP_CYPRESS_SIGN.get(),
                            CustomBlocks.SWAMP_CYPRESS_WALL_SIGN.get(),
                            CustomBlocks.PODOCARPUS_SIGN.get(),
                            CustomBlocks.PODOCARPUS_WALL_SIGN.get(),
                            CustomBlocks.DRACOPHYLLUM_SIGN.get(),
                            CustomBlocks.DRACOPHYLLUM_WALL_SIGN.get(),
                            CustomBlocks.MANGO_SIGN.get(),
                            CustomBlocks.MANGO_WALL_SIGN.get(),
                            CustomBlocks.QUINCE_SIGN.get(),
                            CustomBlocks.QUINCE_WALL_SIGN.get(),
                            CustomBlocks.PEACH_SIGN.get(),
                            CustomBlocks.PEACH_WALL_SIGN.get(),
                            CustomBlocks.LOVE_TREE_SIGN.get(),
                            CustomBlocks.LOVE_TREE_WALL_SIGN.get()}).m_58966_(null));

    /**
     * Must run during mod construction with the mod event bus; the RegistryObjects above stay
     * unresolved until the registry event it attaches to has fired.
     */
    public static void register(IEventBus bus) {
        BLOCK_ENTITIES.register(bus);
    }
}
