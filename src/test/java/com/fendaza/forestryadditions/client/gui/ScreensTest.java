package com.fendaza.forestryadditions.client.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import com.fendaza.forestryadditions.machines.IndustrialCentrifugeBlockEntity;
import com.fendaza.forestryadditions.registry.CustomBlocks;

import host.ExampleHost;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

/** A player's click on each placed housing or machine opens its screen on the client, showing the server's values, until the block is broken. */
class ScreensTest {
    private static final BlockPos POS = new BlockPos(0, 64, 0);

    /** The block placed in the level; a player joins beside it, clicks it, and a tick passes. Returns the client's screen. */
    private static AbstractContainerScreen<?> open(ServerLevel level, Block block) {
        level.m_7731_(POS, block.m_49966_(), 3);
        Minecraft.m_91087_().joinWorld(level, "Gardener", POS.m_7918_(2, 0, 0))
                .useItemOn(InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.m_82512_(POS), Direction.UP, POS, false));
        level.tick();
        return (AbstractContainerScreen<?>) Minecraft.m_91087_().getScreen();
    }

    @Test
    void everyMenuOpensItsScreen() {
        ExampleHost.boot();
        Object[][] expected = {
                {CustomBlocks.UPGRADED_BEE_HOUSE.get(), UpgradedBeeHouseScreen.class},
                {CustomBlocks.ALVEARY_FRAME_HOUSING.get(), AlvearyFrameHousingScreen.class},
                {CustomBlocks.GREENHOUSE_CONTROLLER.get(), GreenhouseControllerScreen.class},
                {CustomBlocks.GARDEN_GREENHOUSE_MODULE.get(), GardenGreenhouseModuleScreen.class},
                {CustomBlocks.AUTOMATIC_WATERING.get(), AutomaticWateringScreen.class},
                {CustomBlocks.INDUSTRIAL_CENTRIFUGE.get(), IndustrialCentrifugeScreen.class},
                {CustomBlocks.INDUSTRIAL_SQUEEZER.get(), IndustrialSqueezerScreen.class},
        };
        for (Object[] row : expected) {
            ServerLevel level = new ServerLevel();
            AbstractContainerScreen<?> screen = assertInstanceOf((Class<? extends AbstractContainerScreen<?>>) row[1], open(level, (Block) row[0]));
            // Centred in the 400x300 window, titled with the name the server gave the menu.
            assertEquals((400 - screen.getImageWidth()) / 2, screen.getLeftPos());
            String title = ((MenuProvider) level.m_7702_(POS)).m_5446_().getString();
            assertTrue(Minecraft.m_91087_().frame(0, 0).getDrawnText().contains(title), row[1] + " " + title);
            // Broken by the player, the block takes its menu and screen with it at the next tick.
            level.m_6907_().get(0).destroyBlock(POS);
            level.tick();
            assertNull(Minecraft.m_91087_().getScreen(), row[1].toString());
        }
    }

    @Test
    void centrifugeScreenDrawsTheServersEnergyBarAndTooltip() {
        ExampleHost.boot();
        ServerLevel level = new ServerLevel();
        AbstractContainerScreen<?> screen = open(level, CustomBlocks.INDUSTRIAL_CENTRIFUGE.get());
        String title = ((MenuProvider) level.m_7702_(POS)).m_5446_().getString();
        // 230x184 image centred in 400x300.
        int left = 85;
        int top = 58;
        assertEquals(top, screen.getTopPos());
        // Empty: no amber fill at all, and no tooltip away from the bar.
        GuiGraphics empty = Minecraft.m_91087_().frame(0, 0);
        assertFalse(empty.getFills().stream().anyMatch(fill -> fill.color() == 0xFFE2A83A));
        assertEquals(List.of(title), empty.getDrawnText());

        // The server's machine takes energy; the next tick's broadcast brings it to the screen.
        ((IndustrialCentrifugeBlockEntity) level.m_7702_(POS)).getEnergyManager().setEnergyStored(25_000);
        level.tick();
        // Half of 50 000: 25 000 * 56 / 50 000 = 28 px of the 56 px inside the bar at (204, 29), filled from the bottom.
        GuiGraphics half = Minecraft.m_91087_().frame(left + 210, top + 40);
        assertTrue(half.getFills().contains(new GuiGraphics.Fill(left + 205, top + 29 + 57 - 28, left + 215, top + 29 + 57, 0xFFE2A83A)),
                half.getFills().toString());
        assertEquals(List.of(title, "Energy: 25000 / 50000 EU", "Usage: 20 EU/t"), half.getDrawnText());
    }
}
