package com.fendaza.forestryadditions.apiculture;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.UUID;

import com.fendaza.forestryadditions.apiculture.gui.GreenhouseControllerMenu;
import com.fendaza.forestryadditions.blocks.GreenhouseControllerBlock;
import com.fendaza.forestryadditions.registry.CustomBlocks;
import com.mojang.authlib.GameProfile;

import forestry.api.core.HumidityType;
import forestry.api.core.TemperatureType;
import host.ExampleHost;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.network.NetworkHooks;
import org.junit.jupiter.api.Test;

/**
 * A 3x3x3 greenhouse behind a controller at (0,64,0) facing north (the box runs south,
 * x -1..1, z 0..2, y 64..66): stone-brick frame, dirt floor, glass panels, a heater in the roof,
 * a power block in the front wall and an upgraded bee house at the one interior cell (0,65,1).
 */
class GreenhouseControllerTest {
    private static final BlockPos CONTROLLER = new BlockPos(0, 64, 0);
    private static final BlockPos HOUSE = new BlockPos(0, 65, 1);
    private static final BlockPos ROOF = new BlockPos(0, 66, 1);
    private static final BlockPos POWER = new BlockPos(0, 65, 0);

    private static ServerLevel greenhouse(ResourceKey<Biome> biome, int energy) {
        ExampleHost.boot();
        ServerLevel level = new ServerLevel(1L, biome);
        build(level);
        power(level).getCapability(ForgeCapabilities.ENERGY, null).resolve().orElseThrow().receiveEnergy(energy, false);
        return level;
    }

    private static void build(Level level) {
        for (int x = -1; x <= 1; x++) {
            for (int z = 0; z <= 2; z++) {
                for (int y = 64; y <= 66; y++) {
                    int edges = (x != 0 ? 1 : 0) + (z != 1 ? 1 : 0) + (y != 65 ? 1 : 0);
                    Block block = edges >= 2 ? Blocks.f_50222_ : edges == 1 ? Blocks.f_50058_ : null;
                    if (block != null) level.m_7731_(new BlockPos(x, y, z), block.m_49966_(), 3);
                }
            }
        }
        level.m_7731_(new BlockPos(0, 64, 1), Blocks.f_50493_.m_49966_(), 3);
        level.m_7731_(CONTROLLER, CustomBlocks.GREENHOUSE_CONTROLLER.get().m_49966_(), 3);
        level.m_7731_(ROOF, CustomBlocks.GREENHOUSE_HEATER.get().m_49966_(), 3);
        level.m_7731_(POWER, CustomBlocks.GREENHOUSE_POWER.get().m_49966_(), 3);
        level.m_7731_(HOUSE, CustomBlocks.UPGRADED_BEE_HOUSE.get().m_49966_(), 3);
    }

    private static GreenhousePowerBlockEntity power(ServerLevel level) {
        return (GreenhousePowerBlockEntity) level.m_7702_(POWER);
    }

    private static GreenhouseControllerBlockEntity controller(ServerLevel level) {
        return (GreenhouseControllerBlockEntity) level.m_7702_(CONTROLLER);
    }

    private static UpgradedBeeHouseBlockEntity house(ServerLevel level) {
        return (UpgradedBeeHouseBlockEntity) level.m_7702_(HOUSE);
    }

    private static boolean activeState(ServerLevel level) {
        return level.m_8055_(CONTROLLER).m_61143_(GreenhouseControllerBlock.ACTIVE);
    }

    @Test
    void heaterWarmsTheHouseInsideAndTheMenuAndScreenShowIt() {
        ServerLevel level = greenhouse(Biomes.f_48202_, 1000);
        assertEquals(TemperatureType.NORMAL, house(level).temperature());
        level.tick();
        level.tick();
        // Plains are normal/normal; one heater lifts it a step. One heater and one house cost
        // 1 + 5 = 6 a tick, drawn on both ticks.
        assertTrue(activeState(level));
        assertEquals(TemperatureType.WARM, house(level).temperature());
        assertEquals(HumidityType.NORMAL, house(level).humidity());
        assertEquals(988, power(level).getEnergyStored());
        assertTrue(GreenhouseRainOverride.shouldProtectHousing(house(level)));

        ServerPlayer player = Minecraft.m_91087_().joinWorld(level, "keeper", CONTROLLER.m_7918_(0, 1, -3));
        BlockHitResult hit = new BlockHitResult(Vec3.m_82512_(CONTROLLER), Direction.NORTH, CONTROLLER, false);
        player.setShiftKeyDown(true);
        player.useItemOn(InteractionHand.MAIN_HAND, hit);
        assertEquals("Greenhouse active: temperature warm, humidity normal, 1 bee housings",
                player.clientMessages().get(0).getString());

        player.setShiftKeyDown(false);
        player.useItemOn(InteractionHand.MAIN_HAND, hit);
        assertInstanceOf(GreenhouseControllerMenu.class, NetworkHooks.lastOpened().menu());
        Screen screen = Minecraft.m_91087_().getScreen();
        GreenhouseControllerMenu client = (GreenhouseControllerMenu) ((AbstractContainerScreen<?>) screen).getMenu();
        level.tick();
        assertTrue(client.isActive());
        assertTrue(client.isStructureValid());
        assertTrue(client.isEnergyFlowing());
        assertEquals(List.of(3, 3, 3), List.of(client.getStructureWidth(), client.getStructureHeight(), client.getStructureDepth()));
        // A 3x3x3 box: 20 frame positions (the controller is one) and 6 panels (floor and heater too).
        assertEquals(List.of(20, 20, 6, 6), List.of(client.getGlassBlocks(), client.getRequiredStructureBlocks(),
                client.getRoofBlocks(), client.getRequiredGlassPanels()));
        assertEquals(List.of(1, 0, 0, 0, 1), List.of(client.getHeaters(), client.getFans(), client.getHumidifiers(),
                client.getDehumidifiers(), client.getAffectedHives()));
        // 80000 and 982 (the tick drew 6 more) travel as 16-bit halves and are joined again.
        assertEquals(982, client.getEnergyStored());
        assertEquals(80000, client.getMaxEnergyStored());
        assertEquals(6, client.getActiveEnergyCost());
        assertEquals(TemperatureType.WARM.ordinal(), client.getTemperature());
        assertEquals(HumidityType.NORMAL.ordinal(), client.getHumidity());
        assertEquals(3, client.getBiomeType());

        GuiGraphics graphics = Minecraft.m_91087_().frame(0, 0);
        // Each line is its English text with its values, whole within its column.
        List<String> drawn = graphics.getDrawnText();
        assertEquals(17, drawn.size(), drawn.toString());
        assertTrue(drawn.containsAll(List.of("Greenhouse active", "Energy: 982 / 80000 RF", "Active use: 6 RF/t",
                "Structure OK (3x3x3)", "Shell blocks: 20 / 20", "Glass panels: 6 / 6", "Bee housings: 1", "Biome: Jungle",
                "Temp: Warm", "Humidity: Normal", "Heaters 1, fans 0", "Humid. 0, dehum. 0")), drawn.toString());
        assertTrue(drawn.stream().noneMatch(line -> line.endsWith("...")), drawn.toString());
    }

    @Test
    void aPlayerPlacesTheControllerFacingThem() {
        ServerLevel level = AlvearyWorld.level();
        ServerPlayer player = AlvearyWorld.player(level);
        BlockPos ground = CONTROLLER.m_7495_();
        level.m_7731_(ground, Blocks.f_50069_.m_49966_(), 3);
        // South of the spot, looking north, the player uses two controllers on the stone's top.
        player.m_6034_(0.5, 64, 3.5);
        player.m_146922_(180.0F);
        ItemStack controllers = new ItemStack(CustomBlocks.GREENHOUSE_CONTROLLER.get(), 2);
        player.m_21008_(InteractionHand.MAIN_HAND, controllers);
        player.useItemOn(InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.m_82512_(ground), Direction.UP, ground, false));
        assertEquals(Direction.SOUTH, level.m_8055_(CONTROLLER).m_61143_(GreenhouseControllerBlock.FACING));
        assertInstanceOf(GreenhouseControllerBlockEntity.class, level.m_7702_(CONTROLLER));
        assertEquals(1, controllers.m_41613_());
    }

    @Test
    void modulesShiftTheClimateByAtMostThreeStepsAndCancelOut() {
        // Snowy slopes: icy and damp, a winter biome (type 0).
        ServerLevel level = greenhouse(Biomes.f_186761_, 10000);
        BlockPos[] heaters = {new BlockPos(-1, 64, 0), new BlockPos(1, 64, 0), new BlockPos(-1, 64, 2), new BlockPos(1, 64, 2)};
        for (BlockPos pos : heaters) level.m_7731_(pos, CustomBlocks.GREENHOUSE_HEATER.get().m_49966_(), 3);
        level.m_7731_(new BlockPos(-1, 66, 0), CustomBlocks.GREENHOUSE_FAN.get().m_49966_(), 3);
        level.m_7731_(new BlockPos(1, 66, 0), CustomBlocks.GREENHOUSE_DEHUMIDIFIER.get().m_49966_(), 3);
        level.tick();
        GreenhouseControllerBlockEntity controller = controller(level);
        // 5 heaters and 1 fan: +4, clamped to +3 (icy to warm, not hot); 1 dehumidifier: damp to normal.
        assertEquals(TemperatureType.WARM, house(level).temperature());
        assertEquals(HumidityType.NORMAL, house(level).humidity());
        assertEquals(3, controller.getBiomeType());
        assertTrue(controller.getBiome().m_203565_(Biomes.f_48222_));
        // 7 modules and 1 house: 7 + 5 energy a tick.
        assertEquals(12, controller.getActiveEnergyCost());
        assertEquals(10000 - 12, power(level).getEnergyStored());

        // One heater against one fan and no dehumidifier: the natural climate and biome come back
        // at the next scan (every 20 ticks).
        for (BlockPos pos : heaters) level.m_7731_(pos, Blocks.f_50222_.m_49966_(), 3);
        level.m_7731_(new BlockPos(1, 66, 0), Blocks.f_50222_.m_49966_(), 3);
        for (int i = 0; i < 19; i++) level.tick();
        assertTrue(activeState(level));
        assertEquals(TemperatureType.ICY, house(level).temperature());
        assertEquals(HumidityType.DAMP, house(level).humidity());
        assertEquals(0, controller.getBiomeType());
        assertTrue(controller.getBiome().m_203565_(Biomes.f_186761_));
        assertEquals(7, controller.getActiveEnergyCost());
    }

    @Test
    void aShortfallDrawsNothingAndRunningDryGivesTheHouseItsOwnClimateBack() {
        ServerLevel level = greenhouse(Biomes.f_48202_, 5);
        level.tick();
        // 5 energy cannot pay the 6 a tick: nothing is drawn and the greenhouse stays off.
        assertFalse(activeState(level));
        assertEquals(5, power(level).getEnergyStored());
        assertEquals(TemperatureType.NORMAL, house(level).temperature());

        power(level).getCapability(ForgeCapabilities.ENERGY, null).resolve().orElseThrow().receiveEnergy(7, false);
        for (int i = 1; i < 20; i++) level.tick();
        // The scan at tick 20 starts it (12 - 6), tick 21 spends the rest, tick 22 finds nothing.
        assertTrue(activeState(level));
        assertEquals(TemperatureType.WARM, house(level).temperature());
        level.tick();
        assertEquals(0, power(level).getEnergyStored());
        assertTrue(activeState(level));
        level.tick();
        assertFalse(activeState(level));
        assertEquals(TemperatureType.NORMAL, house(level).temperature());
        assertFalse(GreenhouseRainOverride.shouldProtectHousing(house(level)));
    }

    @Test
    void breakingTheControllerGivesTheHouseItsOwnClimateBack() {
        ServerLevel level = greenhouse(Biomes.f_48202_, 1000);
        level.tick();
        assertEquals(TemperatureType.WARM, house(level).temperature());
        new ServerPlayer(level, new GameProfile(UUID.randomUUID(), "keeper")).destroyBlock(CONTROLLER);
        assertEquals(TemperatureType.NORMAL, house(level).temperature());
    }

    @Test
    void aDoorwayKeepsTheShellWholeButAMissingPanelStopsIt() {
        ServerLevel level = greenhouse(Biomes.f_48202_, 1000);
        // The power block moves into the side wall; the front column above the controller is a
        // two-high doorway (air at y 65 and 66), which counts as shell.
        level.m_7731_(POWER, Blocks.f_50016_.m_49966_(), 3);
        level.m_7731_(new BlockPos(0, 66, 0), Blocks.f_50016_.m_49966_(), 3);
        BlockPos side = new BlockPos(-1, 65, 1);
        level.m_7731_(side, CustomBlocks.GREENHOUSE_POWER.get().m_49966_(), 3);
        ((GreenhousePowerBlockEntity) level.m_7702_(side)).getCapability(ForgeCapabilities.ENERGY, null).resolve().orElseThrow().receiveEnergy(1000, false);
        level.tick();
        GreenhouseControllerBlockEntity controller = controller(level);
        assertEquals(1, controller.getStructureValidScaled());
        assertTrue(activeState(level));
        assertEquals(994, ((GreenhousePowerBlockEntity) level.m_7702_(side)).getEnergyStored());

        // Without the back panel the shell has 5 of 6 panels: invalid, off, and nothing is drawn.
        level.m_7731_(new BlockPos(0, 65, 2), Blocks.f_50016_.m_49966_(), 3);
        for (int i = 1; i < 20; i++) level.tick();
        assertEquals(0, controller.getStructureValidScaled());
        assertEquals(5, controller.getRoofBlocks());
        assertEquals(20, controller.getGlassBlocks());
        assertFalse(activeState(level));
        int left = ((GreenhousePowerBlockEntity) level.m_7702_(side)).getEnergyStored();
        level.tick();
        assertEquals(left, ((GreenhousePowerBlockEntity) level.m_7702_(side)).getEnergyStored());
        assertEquals(TemperatureType.NORMAL, house(level).temperature());
    }

    @Test
    void aReloadedControllerKeepsItsBiomeSampleAndOldTagsFallBackToOneSize() {
        ServerLevel snowy = greenhouse(Biomes.f_186761_, 1000);
        snowy.tick();
        CompoundTag saved = controller(snowy).m_187482_();
        assertEquals("minecraft:snowy_slopes", saved.m_128461_("BaseBiome"));

        // Loaded in a plains world, the controller still starts from icy: one heater gives cold.
        ServerLevel plains = greenhouse(Biomes.f_48202_, 1000);
        controller(plains).m_142466_(saved);
        plains.tick();
        assertEquals(TemperatureType.COLD, house(plains).temperature());
        assertEquals(0, controller(plains).getBiomeType());

        // A tag from before the three sizes has one StructureSize, used on every axis, at least 3.
        CompoundTag legacy = new CompoundTag();
        legacy.m_128405_("StructureSize", 7);
        controller(plains).m_142466_(legacy);
        assertEquals(List.of(7, 7, 7), List.of(controller(plains).getStructureWidth(), controller(plains).getStructureDepth(),
                controller(plains).getStructureHeight()));
        legacy.m_128405_("StructureSize", 1);
        controller(plains).m_142466_(legacy);
        assertEquals(3, controller(plains).getStructureWidth());
    }

    @Test
    void theClientReappliesTheClimateOnlyWhileTheBlockStateSaysActive() {
        for (int energy : new int[] {1000, 0}) {
            ServerLevel level = greenhouse(Biomes.f_48202_, energy);
            Minecraft.m_91087_().joinWorld(level, "keeper", CONTROLLER.m_7918_(0, 1, -3));
            // The server's scan sets ACTIVE when powered; the client's copy, without the server's
            // energy, goes by that state alone at its own scan every 20 ticks.
            level.tick();
            ClientLevel client = Minecraft.m_91087_().f_91073_;
            for (int i = 0; i < 20; i++) client.tick();
            assertEquals(energy > 0 ? TemperatureType.WARM : TemperatureType.NORMAL, ((UpgradedBeeHouseBlockEntity) client.m_7702_(HOUSE)).temperature());
        }
    }
}
