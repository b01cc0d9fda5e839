package com.fendaza.forestryadditions.horticulture;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Set;

import com.fendaza.forestryadditions.apiculture.GreenhousePowerBlockEntity;
import com.fendaza.forestryadditions.client.render.GardenGreenhousePreviewRenderer;
import com.fendaza.forestryadditions.horticulture.gui.GardenGreenhouseModuleMenu;
import com.fendaza.forestryadditions.registry.CustomBlocks;

import forestry.api.core.HumidityType;
import forestry.api.core.TemperatureType;
import forestry.apiculture.tiles.TileBeeHousingBase;
import host.ExampleHost;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

/** The garden greenhouse module, its shell, energy, climate, menu, screen and guide preview. */
class GardenGreenhouseTest {
    private static final BlockPos ORIGIN = new BlockPos(0, 64, 0);

    private static void ticks(ServerLevel level, int count) {
        for (int i = 0; i < count; i++) {
            level.tick();
        }
    }

    @Test
    void moduleFormsDrawsPowerAndWarmsTheGreenhouse() {
        ExampleHost.boot();
        ServerLevel level = new ServerLevel();
        GardenGreenhouseFixture shell = GardenGreenhouseFixture.build(level, ORIGIN);
        GreenhousePowerBlockEntity power = shell.power(6, 0, 0, 1000);
        shell.place(3, 0, 1, CustomBlocks.GREENHOUSE_HEATER.get());

        ticks(level, 10);
        GardenGreenhouseModuleBlockEntity module = shell.moduleEntity();
        assertTrue(module.isStructureFormed());
        assertEquals(ORIGIN, module.getStructureMatch().origin());
        assertTrue(module.isActive());
        assertTrue(level.m_8055_(shell.module).m_61143_(GardenGreenhouseModuleBlock.ACTIVE));
        assertEquals(1, module.getHeaterCount());
        // Idle 2 RF/t plus 1 per climate module, drawn every tick.
        assertEquals(3, module.getActiveEnergyCost());
        assertEquals(1000 - 10 * 3, power.getEnergyStored());
        // Plains (20 °C) plus one heater.
        assertEquals(25, module.getTemperatureCelsius());
        assertEquals(TemperatureType.NORMAL, module.temperature());
        assertEquals(HumidityType.NORMAL, module.humidity());
        // Plants inside the shell get its climate; outside they do not.
        assertSame(module, GardenGreenhouseModuleBlockEntity.findActiveForPosition(level, shell.at(5, 6, 1)));
        assertNull(GardenGreenhouseModuleBlockEntity.findActiveForPosition(level, shell.at(5, 6, 5)));
        assertNull(GardenGreenhouseModuleBlockEntity.findActiveForPosition(level, shell.at(5, -1, 1)));

        // A right click opens the module menu; the client builds its menu from the position sent.
        ServerPlayer player = Minecraft.m_91087_().joinWorld(level, "gardener", shell.module.m_7918_(0, 1, -2));
        InteractionResult result = player.useItemOn(InteractionHand.MAIN_HAND, new BlockHitResult(new Vec3(0, 0, 0), Direction.NORTH, shell.module, false));
        assertEquals(InteractionResult.CONSUME, result);
        Screen screen = Minecraft.m_91087_().getScreen();
        GardenGreenhouseModuleMenu menu = (GardenGreenhouseModuleMenu) ((AbstractContainerScreen<?>) screen).getMenu();
        assertEquals(shell.module, menu.getModulePos());
        // The next tick draws 3 RF more, and its broadcast brings the server's values.
        level.tick();
        assertEquals(967, menu.getEnergyStored());
        // 80,000 RF does not fit one 16-bit data slot; it travels as two halves.
        assertEquals(80_000, menu.getMaxEnergyStored());
        assertEquals(3, menu.getTemperature());

        GuiGraphics graphics = Minecraft.m_91087_().frame(0, 0);
        // Each line is its English text with its values, whole within its column; the module
        // counts are drawn small.
        List<String> drawn = graphics.getDrawnText();
        assertEquals(18, drawn.size());
        assertTrue(drawn.containsAll(List.of("Foundation: 44 / 44", "Energy: 967 / 80000 RF", "Biome: Plains",
                "Climate: Comfortable", "Temperature: 25 °C", "Heaters: 1", "Fans: 0")), drawn.toString());
        assertTrue(drawn.stream().noneMatch(line -> line.endsWith("...")), drawn.toString());
    }

    @Test
    void energyIsAllOrNothingAndAShortfallSwitchesTheClimateOff() {
        ExampleHost.boot();
        ServerLevel level = new ServerLevel();
        GardenGreenhouseFixture shell = GardenGreenhouseFixture.build(level, ORIGIN);
        shell.place(3, 0, 1, CustomBlocks.GREENHOUSE_HEATER.get());
        level.tick();
        GardenGreenhouseModuleBlockEntity module = shell.moduleEntity();
        // Formed without a power block: nothing runs.
        assertTrue(module.isStructureFormed());
        assertFalse(module.isActive());
        assertEquals(0, module.getHasPowerBlockScaled());
        assertEquals(20, module.getTemperatureCelsius());

        // Power in the first slot (in scan order) pays first: 2 + 1 of the 3 RF.
        GreenhousePowerBlockEntity first = shell.power(1, 0, 0, 2);
        GreenhousePowerBlockEntity second = shell.power(6, 0, 0, 5);
        ticks(level, 20);
        assertTrue(module.isActive());
        assertEquals(0, first.getEnergyStored());
        assertEquals(4, second.getEnergyStored());
        level.tick();
        assertEquals(1, second.getEnergyStored());

        // 1 RF left is less than the 3 RF cost: nothing is drawn and the greenhouse stops between scans.
        level.tick();
        assertFalse(module.isActive());
        assertEquals(1, second.getEnergyStored());
        assertEquals(0, module.getEnergyFlowingScaled());
        assertEquals(20, module.getTemperatureCelsius());
        assertFalse(level.m_8055_(shell.module).m_61143_(GardenGreenhouseModuleBlock.ACTIVE));
        assertNull(GardenGreenhouseModuleBlockEntity.findActiveForPosition(level, shell.at(5, 6, 1)));

        // Built in a jungle, the greenhouse keeps the biome's warm climate while no module works.
        ServerLevel jungle = new ServerLevel(1L, Biomes.f_48222_);
        GardenGreenhouseFixture warm = GardenGreenhouseFixture.build(jungle, ORIGIN);
        jungle.tick();
        assertEquals(TemperatureType.WARM, warm.moduleEntity().temperature());
    }

    @Test
    void modulesAndHivesCountOnlyInTheirPlacesAndPowerUpToTheLimit() {
        ExampleHost.boot();
        ServerLevel level = new ServerLevel();
        GardenGreenhouseFixture shell = GardenGreenhouseFixture.build(level, ORIGIN);
        // Seven power blocks in foundation slots; the limit of 6 keeps the first six.
        for (int x : new int[] {0, 1, 2, 3, 6, 7, 8}) {
            shell.power(x, 0, 0, 10_000);
        }
        // Two fans and a humidifier in panels; a heater on the inner floor is no mechanism slot.
        shell.place(0, 3, 1, CustomBlocks.GREENHOUSE_FAN.get());
        shell.place(10, 3, 1, CustomBlocks.GREENHOUSE_FAN.get());
        shell.place(1, 0, 2, CustomBlocks.GREENHOUSE_HUMIDIFIER.get());
        shell.place(5, 6, 0, CustomBlocks.GREENHOUSE_HEATER.get());
        // A bee house on the floor inside counts as a hive; one beside the sloped wall is outside.
        shell.place(5, 3, 0, CustomBlocks.UPGRADED_BEE_HOUSE.get());
        shell.place(1, 6, 4, CustomBlocks.UPGRADED_BEE_HOUSE.get());
        level.tick();

        GardenGreenhouseModuleBlockEntity module = shell.moduleEntity();
        assertTrue(module.isActive());
        assertEquals(2, module.getFanCount());
        assertEquals(0, module.getHeaterCount());
        assertEquals(1, module.getHumidifierCount());
        assertEquals(6 * 80_000, module.getMaxEnergyStored());
        assertEquals(1, module.getHiveCount());
        // Idle 2, 2 per hive and 1 per module: 7 RF a tick.
        assertEquals(7, module.getActiveEnergyCost());
        assertEquals(6 * 10_000 - 7, module.getEnergyStored());
        // 20 °C minus two fans is 10 °C: cold; one humidifier makes normal air damp.
        assertEquals(10, module.getTemperatureCelsius());
        assertEquals(TemperatureType.COLD, module.temperature());
        assertEquals(HumidityType.DAMP, module.humidity());
        // The bee house inside lives in that climate; the one outside keeps the plains'.
        TileBeeHousingBase inside = (TileBeeHousingBase) level.m_7702_(shell.at(5, 3, 0));
        TileBeeHousingBase outside = (TileBeeHousingBase) level.m_7702_(shell.at(1, 6, 4));
        assertEquals(TemperatureType.COLD, inside.temperature());
        assertEquals(HumidityType.DAMP, inside.humidity());
        assertEquals(TemperatureType.NORMAL, outside.temperature());
        assertEquals(HumidityType.NORMAL, outside.humidity());
    }

    @Test
    void unfinishedShellShowsProgressAndTheGuidePreview() {
        ExampleHost.boot();
        ServerLevel level = new ServerLevel();
        GardenGreenhouseFixture shell = GardenGreenhouseFixture.build(level, ORIGIN);
        shell.power(6, 0, 0, 1000);
        shell.place(3, 1, 5, Blocks.f_50016_);
        shell.place(2, 0, 4, Blocks.f_50016_);
        shell.place(0, 2, 1, Blocks.f_50069_);
        level.tick();
        GardenGreenhouseModuleBlockEntity module = shell.moduleEntity();
        assertFalse(module.isStructureFormed());
        assertFalse(module.isActive());
        // The module itself fills its foundation slot; one arch and two panels are missing or wrong.
        assertEquals(44, module.getMatchedFoundation());
        assertEquals(182, module.getMatchedPanels());
        assertEquals(51, module.getMatchedArches());

        // The client has the same blocks; the screen offers the guide while the shell is unfinished.
        Minecraft minecraft = Minecraft.m_91087_();
        ServerPlayer gardener = minecraft.joinWorld(level, "gardener", shell.module.m_7918_(0, 1, -2));
        BlockHitResult hit = new BlockHitResult(Vec3.m_82512_(shell.module), Direction.NORTH, shell.module, false);
        gardener.useItemOn(InteractionHand.MAIN_HAND, hit);
        Screen screen = minecraft.getScreen();
        level.tick();
        minecraft.tick();
        Button guide = (Button) screen.getWidgets().get(screen.getWidgets().size() - 1);
        assertTrue(guide.f_93624_);
        assertEquals("Show build guide", guide.getMessage().getString());
        guide.press();
        assertTrue(GardenGreenhousePreviewRenderer.isEnabledFor(minecraft.f_91073_, shell.module));
        assertEquals(List.of("Build guide shown"),
                minecraft.f_91074_.clientMessages().stream().map(Component::getString).toList());
        // Each frame draws a ghost in every shell slot still missing its block: the arch and two panels (one where the stone is).
        minecraft.frame(0, 0);
        assertEquals(Set.of(CustomBlocks.REINFORCED_ARCH.get().m_49966_(), CustomBlocks.POLYCARBONATE.get().m_49966_()),
                Set.copyOf(minecraft.m_91289_().rendered()));
        assertEquals(3, minecraft.m_91289_().rendered().size());

        // Finishing the shell: the module forms, and the screen hides the guide and switches it off.
        shell.place(3, 1, 5, CustomBlocks.REINFORCED_ARCH.get());
        shell.place(2, 0, 4, CustomBlocks.POLYCARBONATE.get());
        shell.place(0, 2, 1, CustomBlocks.POLYCARBONATE.get());
        ticks(level, 20);
        assertTrue(module.isStructureFormed());
        // Pressing the guide closed the screen; opened again, it hides the guide once the server's values come.
        gardener.useItemOn(InteractionHand.MAIN_HAND, hit);
        level.tick();
        minecraft.tick();
        screen = minecraft.getScreen();
        assertFalse(((Button) screen.getWidgets().get(screen.getWidgets().size() - 1)).f_93624_);
        assertFalse(GardenGreenhousePreviewRenderer.isEnabledFor(minecraft.f_91073_, shell.module));
    }
}
