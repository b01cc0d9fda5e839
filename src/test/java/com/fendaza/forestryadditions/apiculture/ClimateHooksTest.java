package com.fendaza.forestryadditions.apiculture;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Set;

import com.fendaza.forestryadditions.compat.GeneticsRegistration;
import com.fendaza.forestryadditions.horticulture.GardenGreenhouseModuleBlockEntity;
import com.fendaza.forestryadditions.horticulture.GardenGreenhouseStructure;
import com.fendaza.forestryadditions.registry.CustomBlocks;

import forestry.api.IForestryApi;
import forestry.api.apiculture.ForestryBeeSpecies;
import forestry.api.apiculture.genetics.IBeeSpeciesType;
import forestry.api.core.ForestryError;
import forestry.api.core.HumidityType;
import forestry.api.core.TemperatureType;
import forestry.api.genetics.IMutation;
import forestry.apiculture.BeeHousingModifier;
import forestry.apiculture.genetics.Bee;
import forestry.apiculture.multiblock.AlvearyController;
import forestry.apiculture.tiles.TileHive;
import forestry.api.arboriculture.ForestryTreeSpecies;
import forestry.arboriculture.features.ArboricultureBlocks;
import forestry.arboriculture.tiles.TileLeaves;
import forestry.core.genetics.mutations.Mutation;
import forestry.core.utils.SpeciesUtil;
import forestry.farming.multiblock.TileFarm;
import forestry.lepidopterology.genetics.ButterflySpeciesType;
import host.ExampleHost;
import io.netty.buffer.Unpooled;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;

/**
 * Forestry's housings, alvearies, hives, leaves, farms and mutation conditions answer with
 * the climate, rain, sky and biome of the greenhouse around them.
 */
class ClimateHooksTest {
    /** The controller; the 5x5x4 box spans x -2..2, y 64..67, z 0..4 and its interior x -1..1, y 65..66, z 1..3. */
    private static final BlockPos CONTROLLER = new BlockPos(0, 64, 0);
    static final BlockPos HOUSE = new BlockPos(0, 65, 2);
    private static final BlockPos ALVEARY = new BlockPos(-1, 65, 1);
    private static final BlockPos INSIDE = new BlockPos(1, 66, 3);
    private static final BlockPos OUTSIDE_ALVEARY = new BlockPos(12, 64, 0);
    /** Local (0, 0, 0) of the garden greenhouse's shell. */
    private static final BlockPos GARDEN = new BlockPos(40, 64, 0);
    /** Panel slots of the garden's left wall (depths 1, 5, 8 and 12 are arch rings). */
    private static final int[] HEATER_Z = {2, 3, 4, 6, 7, 9};

    /**
     * Builds the box behind a north-facing controller: greenhouse power blocks as frame and
     * panels (they count as both), dirt as floor, one heater in the east wall.
     */
    private static void buildGreenhouse(ServerLevel level) {
        for (int x = -2; x <= 2; x++) {
            for (int y = 0; y <= 3; y++) {
                for (int z = 0; z <= 4; z++) {
                    boolean shell = x == -2 || x == 2 || y == 0 || y == 3 || z == 0 || z == 4;
                    BlockPos pos = CONTROLLER.m_7918_(x, y, z);
                    if (!shell || pos.equals(CONTROLLER)) continue;
                    boolean floor = y == 0 && Math.abs(x) < 2 && z > 0 && z < 4;
                    if (floor) level.m_7731_(pos, Blocks.f_50493_.m_49966_(), 3);
                    else AlvearyWorld.place(level, pos, CustomBlocks.GREENHOUSE_POWER.get());
                }
            }
        }
        AlvearyWorld.place(level, CONTROLLER.m_7918_(2, 1, 2), CustomBlocks.GREENHOUSE_HEATER.get());
        AlvearyWorld.place(level, CONTROLLER, CustomBlocks.GREENHOUSE_CONTROLLER.get());
    }

    static void charge(ServerLevel level) {
        for (BlockPos pos : BlockPos.m_121940_(CONTROLLER.m_7918_(-2, 0, 0), CONTROLLER.m_7918_(2, 3, 4))) {
            if (level.m_7702_(pos) instanceof GreenhousePowerBlockEntity power) {
                power.getCapability(ForgeCapabilities.ENERGY, null).resolve().orElseThrow().receiveEnergy(80000, false);
            }
        }
    }

    /** A raining plains level with the unpowered greenhouse, a bee house and an alveary inside, an alveary outside. */
    static ServerLevel level() {
        ExampleHost.boot();
        ServerLevel level = new ServerLevel(3L, Biomes.f_48202_);
        level.setDayTime(1000);
        buildGreenhouse(level);
        AlvearyWorld.place(level, HOUSE, CustomBlocks.UPGRADED_BEE_HOUSE.get());
        AlvearyWorld.place(level, ALVEARY, CustomBlocks.ALVEARY_FRAME_HOUSING.get());
        AlvearyWorld.place(level, OUTSIDE_ALVEARY, CustomBlocks.ALVEARY_FRAME_HOUSING.get());
        level.setRaining(true);
        return level;
    }

    /** Forestry's forest hive placed at pos. */
    private static TileHive hive(ServerLevel level, BlockPos pos) {
        level.m_7731_(pos, ForgeRegistries.BLOCKS.getValue(new ResourceLocation("forestry", "beehive_forest")).m_49966_(), 3);
        return (TileHive) level.m_7702_(pos);
    }

    private static TileLeaves leaves(ServerLevel level, BlockPos pos) {
        level.m_7731_(pos, ArboricultureBlocks.LEAVES.defaultState(), 3);
        return (TileLeaves) level.m_7702_(pos);
    }

    /** The sprites Forestry's ledgers draw on the house's screen, opened by a keeper's click, a client tick later. */
    private static List<String> ledgerSprites(UpgradedBeeHouseBlockEntity house) {
        BlockPos pos = house.m_58899_();
        Minecraft.m_91087_().joinWorld((ServerLevel) house.m_58904_(), "Keeper", pos)
                .useItemOn(InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.m_82512_(pos), Direction.UP, pos, false));
        Minecraft.m_91087_().tick();
        GuiGraphics graphics = Minecraft.m_91087_().frame(0, 0);
        return graphics.getSprites().stream().map(sprite -> sprite.getName().toString()).toList();
    }

    /** The error of the Forestry farm that a farm block placed at pos forms. */
    private static String farmError(ServerLevel level, BlockPos pos) {
        level.m_7731_(pos, ForgeRegistries.BLOCKS.getValue(new ResourceLocation("forestry", "farm_plain_stone_brick")).m_49966_(), 3);
        return ((TileFarm) level.m_7702_(pos)).getMultiblockLogic().getController().getLastValidationError();
    }

    @Test
    void everythingInsideAnActiveGreenhouseTakesItsClimate() {
        ServerLevel level = level();
        charge(level);
        level.tick();
        GreenhouseControllerBlockEntity controller = (GreenhouseControllerBlockEntity) level.m_7702_(CONTROLLER);
        assertTrue(controller.isGreenhouseActive());
        // Plains are NORMAL/NORMAL; one heater makes it WARM, whose biome is the jungle.
        assertEquals(TemperatureType.WARM, controller.getGreenhouseTemperature());
        assertTrue(controller.getGreenhouseBiome().m_203565_(Biomes.f_48222_));

        UpgradedBeeHouseBlockEntity house = (UpgradedBeeHouseBlockEntity) level.m_7702_(HOUSE);
        assertEquals(TemperatureType.WARM, house.temperature());
        assertEquals(controller.getGreenhouseBiome(), house.getBiome());
        assertEquals(TemperatureType.WARM,
                IForestryApi.INSTANCE.getClimateManager().createClimateProvider(level, INSIDE).temperature());

        AlvearyFrameHousingBlockEntity alveary = (AlvearyFrameHousingBlockEntity) level.m_7702_(ALVEARY);
        assertEquals(TemperatureType.WARM, alveary.temperature());
        assertEquals(HumidityType.NORMAL, alveary.humidity());
        assertFalse(alveary.isRaining());
        assertEquals(controller.getGreenhouseBiome(), alveary.getBiome());
        // The alveary's controller, the housing its bees work in, gives the same answers.
        var alvearyController = alveary.getMultiblockLogic().getController();
        assertEquals(TemperatureType.WARM, alvearyController.temperature());
        assertFalse(alvearyController.isRaining());
        assertEquals(controller.getGreenhouseBiome(), alvearyController.getBiome());
        FriendlyByteBuf gui = new FriendlyByteBuf(Unpooled.buffer());
        alveary.writeGuiData(gui);
        assertEquals(List.of(0, TemperatureType.WARM.ordinal(), HumidityType.NORMAL.ordinal(), 0, 0),
                List.of((int) gui.readByte(), (int) gui.readByte(), (int) gui.readByte(), (int) gui.readByte(), (int) gui.readByte()));

        // A wild hive keeps its biome's climate under a controller, which only keeps the rain off.
        TileHive hive = hive(level, INSIDE);
        assertEquals(TemperatureType.NORMAL, hive.temperature());
        assertFalse(hive.isRaining());

        TileLeaves leaf = leaves(level, INSIDE);
        assertEquals(TemperatureType.WARM, leaf.temperature());
        assertEquals(controller.getGreenhouseBiome(), leaf.getBiome());

        // A farm block within 20 of a loaded controller hides Forestry's size error.
        assertEquals("", farmError(level, new BlockPos(8, 64, 8)));

        // Two more heaters in its walls make it HELLISH, whose biome is the nether's: Forestry's sinister
        // bees (modest with cultivated, in nether biomes only) may mutate there, outside it not.
        AlvearyWorld.place(level, CONTROLLER.m_7918_(-2, 1, 2), CustomBlocks.GREENHOUSE_HEATER.get());
        AlvearyWorld.place(level, CONTROLLER.m_7918_(2, 2, 2), CustomBlocks.GREENHOUSE_HEATER.get());
        for (int i = 0; i < 20; i++) level.tick();
        IBeeSpeciesType bees = SpeciesUtil.BEE_TYPE.get();
        IMutation<?> sinister = bees.getMutations().getCombinations(bees.getSpecies(ForestryBeeSpecies.MODEST), bees.getSpecies(ForestryBeeSpecies.CULTIVATED)).get(0);
        assertEquals(0.6F, Mutation.getChance(sinister, level, INSIDE, null, null, null));
        assertEquals(0.0F, Mutation.getChance(sinister, level, OUTSIDE_ALVEARY, null, null, null));
    }

    @Test
    void outsideOrUnpoweredGreenhousesLeaveForestrysAnswers() {
        ServerLevel level = level();
        level.tick();
        GreenhouseControllerBlockEntity controller = (GreenhouseControllerBlockEntity) level.m_7702_(CONTROLLER);
        assertFalse(controller.isGreenhouseActive());

        // Without power the box shields nothing: rain reaches the alveary's top.
        AlvearyFrameHousingBlockEntity alveary = (AlvearyFrameHousingBlockEntity) level.m_7702_(ALVEARY);
        assertEquals(TemperatureType.NORMAL, alveary.temperature());
        assertTrue(alveary.isRaining());
        assertTrue(hive(level, INSIDE).isRaining());
        assertTrue(level.m_7702_(HOUSE) instanceof UpgradedBeeHouseBlockEntity house && house.getBiome().m_203565_(Biomes.f_48202_));
        assertEquals(List.of("forestry:habitats/normal"), ledgerSprites((UpgradedBeeHouseBlockEntity) level.m_7702_(HOUSE)));
        assertEquals(TemperatureType.NORMAL, leaves(level, INSIDE).temperature());

        // Powered, it turns on at its next scan (every 20 ticks).
        charge(level);
        for (int i = 0; i < 20; i++) level.tick();
        assertTrue(controller.isGreenhouseActive());
        AlvearyFrameHousingBlockEntity outside = (AlvearyFrameHousingBlockEntity) level.m_7702_(OUTSIDE_ALVEARY);
        assertTrue(outside.isRaining());
        assertEquals(TemperatureType.NORMAL, outside.temperature());
        assertTrue(outside.getBiome().m_203565_(Biomes.f_48202_));
        assertTrue(hive(level, OUTSIDE_ALVEARY.m_7918_(2, 0, 0)).isRaining());
        assertEquals(TemperatureType.NORMAL,
                IForestryApi.INSTANCE.getClimateManager().createClimateProvider(level, OUTSIDE_ALVEARY).temperature());
        // Forestry's own farm error stays for farms more than 20 blocks from any controller.
        assertEquals("for.multiblock.error.size", farmError(level, new BlockPos(21, 64, 0)));
    }

    /** Local (x, z, y) of the garden shell at GARDEN, length running south, width running west. */
    private static BlockPos garden(int x, int z, int y) {
        return GARDEN.m_7918_(-x, y, z);
    }

    /** The 11x14x6 garden shell: power blocks in foundation and panel slots, arches, open doorways, the module at (4, 0, 0). */
    private static void buildGarden(ServerLevel level, int heaters) {
        for (GardenGreenhouseStructure.Slot slot : GardenGreenhouseStructure.slots()) {
            // Doorway slots stay open (air).
            GardenGreenhouseStructure.SlotType type = slot.type();
            if (type == GardenGreenhouseStructure.SlotType.ARCH) {
                AlvearyWorld.place(level, garden(slot.x(), slot.z(), slot.y()), CustomBlocks.REINFORCED_ARCH.get());
            } else if (type == GardenGreenhouseStructure.SlotType.FOUNDATION || type == GardenGreenhouseStructure.SlotType.PANEL) {
                AlvearyWorld.place(level, garden(slot.x(), slot.z(), slot.y()), CustomBlocks.GREENHOUSE_POWER.get());
            }
        }
        for (int i = 0; i < heaters; i++) {
            AlvearyWorld.place(level, garden(0, HEATER_Z[i], 1), CustomBlocks.GREENHOUSE_HEATER.get());
        }
        for (BlockPos pos : BlockPos.m_121940_(garden(10, 0, 0), garden(0, 13, 5))) {
            if (level.m_7702_(pos) instanceof GreenhousePowerBlockEntity power) {
                power.getCapability(ForgeCapabilities.ENERGY, null).resolve().orElseThrow().receiveEnergy(80000, false);
            }
        }
        AlvearyWorld.place(level, garden(4, 0, 0), CustomBlocks.GARDEN_GREENHOUSE_MODULE.get());
    }

    /** A 3x3x3 alveary of Forestry's plain blocks and a heater round the frame housing in its bottom layer's middle, placed by a player. */
    private static void alveary(ServerLevel level, BlockPos housing) {
        for (BlockPos pos : BlockPos.m_121940_(housing.m_7918_(-1, 0, -1), housing.m_7918_(1, 2, 1))) {
            String part = pos.equals(housing.m_7918_(1, 0, 0)) ? "alveary_heater" : "alveary_plain";
            AlvearyWorld.place(level, pos, pos.equals(housing) ? CustomBlocks.ALVEARY_FRAME_HOUSING.get()
                    : ForgeRegistries.BLOCKS.getValue(new ResourceLocation("forestry", part)));
        }
    }

    @Test
    void gardenGreenhouseSetsTheClimateOfHousingsHivesAndLeaves() {
        ExampleHost.boot();
        ServerLevel level = new ServerLevel(5L, Biomes.f_48202_);
        level.setDayTime(1000);
        level.setRaining(true);
        buildGarden(level, 3);
        BlockPos housePos = garden(5, 7, 1);
        BlockPos alvearyPos = garden(3, 7, 1);
        BlockPos inside = garden(6, 7, 2);
        AlvearyWorld.place(level, housePos, CustomBlocks.UPGRADED_BEE_HOUSE.get());
        alveary(level, alvearyPos);
        level.tick();
        GardenGreenhouseModuleBlockEntity module = (GardenGreenhouseModuleBlockEntity) level.m_7702_(garden(4, 0, 0));
        assertTrue(module.isActive());
        // Plains are 20 C; 3 heaters at 5 C each give 35 C, which is WARM.
        assertEquals(TemperatureType.WARM, module.temperature());

        UpgradedBeeHouseBlockEntity house = (UpgradedBeeHouseBlockEntity) level.m_7702_(housePos);
        assertEquals(TemperatureType.WARM, house.temperature());
        assertFalse(house.isRaining());
        Bee mad = (Bee) SpeciesUtil.BEE_TYPE.get().getSpecies(GeneticsRegistration.MAD).createIndividual();
        // Pollination x3 in the house, then the garden's +25 %.
        assertEquals(3.75F, new BeeHousingModifier(house).modifyPollination(mad.getGenome(), 1.0F), 1e-6);
        // Mad bees want NORMAL with no tolerance: WARM would be too hot, but the garden's natural climate counts.
        assertEquals(Set.of(), mad.getCanWork(house));
        // Its climate ledger leaves out the habitat icon, which would show the site's biome.
        assertEquals(List.of(), ledgerSprites(house));

        AlvearyFrameHousingBlockEntity alveary = (AlvearyFrameHousingBlockEntity) level.m_7702_(alvearyPos);
        assertEquals(TemperatureType.HOT, alveary.temperature());
        assertFalse(alveary.isRaining());
        // The alveary's controller adds its heater's step to the garden climate; the alveary block says the same.
        AlvearyController alvearyController = (AlvearyController) alveary.getMultiblockLogic().getController();
        assertEquals(TemperatureType.HOT, alvearyController.temperature());
        assertFalse(alvearyController.isRaining());
        assertEquals(module, IForestryApi.INSTANCE.getClimateManager().createClimateProvider(level, inside));
        TileHive hive = hive(level, inside);
        assertEquals(TemperatureType.WARM, hive.temperature());
        assertFalse(hive.isRaining());
        assertEquals(TemperatureType.WARM, leaves(level, inside).temperature());
        assertEquals("", farmError(level, garden(-3, 7, 0)));

        // Six heaters make 50 C: past the 45 C limit of a plains site, the bees report TOO_HOT.
        for (int i = 3; i < 6; i++) {
            AlvearyWorld.place(level, garden(0, HEATER_Z[i], 1), CustomBlocks.GREENHOUSE_HEATER.get());
        }
        for (int i = 0; i < 20; i++) level.tick();
        assertEquals(Set.of(ForestryError.TOO_HOT), mad.getCanWork(house));
    }

    @Test
    void butterfliesMateAndLayOnPlainLeaves() {
        ExampleHost.boot();
        ServerLevel level = new ServerLevel(9L, Biomes.f_48202_);
        BlockPos leaves = new BlockPos(0, 70, 0);
        level.m_7731_(leaves, Blocks.f_50050_.m_49966_(), 3);
        ButterflySpeciesType butterflies = IForestryApi.INSTANCE.getGeneticManager().getSpeciesType(ButterflySpeciesType.ID).cast();
        // Two butterflies meet: the first mates with the second and lays.
        butterflies.spawnButterflyInWorld(level, butterflies.getDefaultSpecies().createIndividual(), 0.5, 71, 0.5);
        butterflies.spawnButterflyInWorld(level, butterflies.getDefaultSpecies().createIndividual(), 2.5, 71, 0.5);
        level.tick();
        // Vanilla leaves hold no nursery, so Forestry alone would refuse them; laying there turns them
        // into Forestry's leaves of an oak, nursing the caterpillar.
        TileLeaves nursery = (TileLeaves) level.m_7702_(leaves);
        assertEquals(ButterflySpeciesType.CABBAGE_WHITE, nursery.getCaterpillar().getSpecies().id());
        assertEquals(ForestryTreeSpecies.OAK, nursery.getTree().getSpecies().id());
    }

    @Test
    void gardenScanSyncsTheClimateToNearbyClients() {
        ExampleHost.boot();
        ServerLevel server = new ServerLevel(13L, Biomes.f_48202_);
        buildGarden(server, 3);
        BlockPos housePos = garden(5, 7, 1);
        BlockPos alvearyPos = garden(3, 7, 1);
        AlvearyWorld.place(server, housePos, CustomBlocks.UPGRADED_BEE_HOUSE.get());
        alveary(server, alvearyPos);
        Minecraft.m_91087_().joinWorld(server, "Gardener", housePos);
        // Until the client's own garden module scans, only the packets tell its housings the climate.
        ClientLevel client = Minecraft.m_91087_().f_91073_;
        UpgradedBeeHouseBlockEntity house = (UpgradedBeeHouseBlockEntity) client.m_7702_(housePos);
        AlvearyFrameHousingBlockEntity alveary = (AlvearyFrameHousingBlockEntity) client.m_7702_(alvearyPos);
        assertEquals(TemperatureType.NORMAL, house.temperature());
        server.tick();
        // The scan sends each housing's answer: WARM, and HOT for the alveary with its heater step.
        assertEquals(TemperatureType.WARM, house.temperature());
        assertEquals(TemperatureType.HOT, alveary.temperature());
    }
}
