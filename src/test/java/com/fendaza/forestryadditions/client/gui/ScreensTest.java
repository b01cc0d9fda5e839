package com.fendaza.forestryadditions.client.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.UUID;

import com.fendaza.forestryadditions.compat.thaumcraft.FAThaumcraftCompat;
import com.fendaza.forestryadditions.compat.thaumcraft.client.AspectCollectorScreen;
import com.fendaza.forestryadditions.compat.thaumcraft.client.MagicHiveScreen;
import com.fendaza.forestryadditions.machines.IndustrialCentrifugeBlockEntity;
import com.fendaza.forestryadditions.registry.CustomBlocks;
import com.fendaza.forestryadditions.registry.FAMenuTypes;
import com.mojang.authlib.GameProfile;

import host.ExampleHost;
import io.netty.buffer.Unpooled;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.level.block.Block;
import org.junit.jupiter.api.Test;

/** Job 42: every registered menu opens its screen on the client, and the screen draws the menu's values. */
class ScreensTest {
    private static final BlockPos POS = new BlockPos(0, 64, 0);

    private final ServerLevel level = new ServerLevel();
    private final ServerPlayer player = new ServerPlayer(level, new GameProfile(UUID.randomUUID(), "Gardener"));

    /** Places the block, rebuilds the client menu from the opening buffer and opens its screen on a 400x300 window. */
    private AbstractContainerScreen<?> open(Block block, MenuType<?> type) {
        level.m_7731_(POS, block.m_49966_(), 3);
        FriendlyByteBuf buffer = new FriendlyByteBuf(Unpooled.buffer());
        buffer.m_130064_(POS);
        var menu = type.create(7, player.m_150109_(), buffer);
        var screen = (AbstractContainerScreen<?>) MenuScreens.create(type, menu, player.m_150109_(), Component.m_237113_("Title"));
        screen.open(Minecraft.m_91087_(), 400, 300);
        return screen;
    }

    private static GuiGraphics render(AbstractContainerScreen<?> screen, int mouseX, int mouseY) {
        GuiGraphics graphics = new GuiGraphics(null);
        screen.m_88315_(graphics, mouseX, mouseY, 0.0F);
        return graphics;
    }

    @Test
    void everyMenuOpensItsScreen() {
        ExampleHost.boot();
        Object[][] expected = {
                {CustomBlocks.UPGRADED_BEE_HOUSE.get(), FAMenuTypes.UPGRADED_BEE_HOUSE.get(), UpgradedBeeHouseScreen.class},
                {CustomBlocks.ALVEARY_FRAME_HOUSING.get(), FAMenuTypes.ALVEARY_FRAME_HOUSING.get(), AlvearyFrameHousingScreen.class},
                {CustomBlocks.GREENHOUSE_CONTROLLER.get(), FAMenuTypes.GREENHOUSE_CONTROLLER.get(), GreenhouseControllerScreen.class},
                {CustomBlocks.GARDEN_GREENHOUSE_MODULE.get(), FAMenuTypes.GARDEN_GREENHOUSE_MODULE.get(), GardenGreenhouseModuleScreen.class},
                {CustomBlocks.AUTOMATIC_WATERING.get(), FAMenuTypes.AUTOMATIC_WATERING.get(), AutomaticWateringScreen.class},
                {CustomBlocks.INDUSTRIAL_CENTRIFUGE.get(), FAMenuTypes.INDUSTRIAL_CENTRIFUGE.get(), IndustrialCentrifugeScreen.class},
                {CustomBlocks.INDUSTRIAL_SQUEEZER.get(), FAMenuTypes.INDUSTRIAL_SQUEEZER.get(), IndustrialSqueezerScreen.class},
                {FAThaumcraftCompat.MAGIC_HIVE.get(), FAThaumcraftCompat.MAGIC_HIVE_MENU.get(), MagicHiveScreen.class},
                {FAThaumcraftCompat.ASPECT_COLLECTOR.get(), FAThaumcraftCompat.ASPECT_COLLECTOR_MENU.get(), AspectCollectorScreen.class},
        };
        for (Object[] row : expected) {
            AbstractContainerScreen<?> screen = open((Block) row[0], (MenuType<?>) row[1]);
            assertInstanceOf((Class<?>) row[2], screen);
            assertTrue(render(screen, 0, 0).getDrawnText().contains("Title"), row[2].toString());
        }
        // A fresh frame housing stands alone: no bonus, status incomplete.
        assertEquals(java.util.List.of("Title", "Inventory",
                "Production: x0.00 / x0.00", "Mutation: +0.00% / +0.00%", "Alveary incomplete"),
                render(open(CustomBlocks.ALVEARY_FRAME_HOUSING.get(), FAMenuTypes.ALVEARY_FRAME_HOUSING.get()), 0, 0).getDrawnText());
    }

    @Test
    void centrifugeScreenDrawsItsEnergyBarAndTooltip() {
        ExampleHost.boot();
        AbstractContainerScreen<?> screen = open(CustomBlocks.INDUSTRIAL_CENTRIFUGE.get(), FAMenuTypes.INDUSTRIAL_CENTRIFUGE.get());
        // 230x184 image centred in 400x300.
        int left = 85;
        int top = 58;
        assertEquals(left, screen.getLeftPos());
        assertEquals(top, screen.getTopPos());
        // Empty: no amber fill at all, and no tooltip away from the bar.
        GuiGraphics empty = render(screen, 0, 0);
        assertFalse(empty.getFills().stream().anyMatch(fill -> fill.color() == 0xFFE2A83A));
        assertEquals(java.util.List.of("Title"), empty.getDrawnText());

        ((IndustrialCentrifugeBlockEntity) level.m_7702_(POS)).getEnergyManager().setEnergyStored(25_000);
        // Half of 50 000: 25 000 * 58 / 50 000 = 29 px of the 58 px bar at (204, 29), filled from the bottom.
        GuiGraphics half = render(screen, left + 210, top + 40);
        assertTrue(half.getFills().contains(new GuiGraphics.Fill(left + 205, top + 29 + 57 - 29, left + 215, top + 29 + 57, 0xFFE2A83A)),
                half.getFills().toString());
        assertEquals(java.util.List.of("Title", "Energy: 25000 / 50000 EU", "Usage: 20 EU/t"), half.getDrawnText());
    }
}
