package com.fendaza.forestryadditions.compat.thaumcraft;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import forestry.api.apiculture.genetics.BeeLifeStage;
import forestry.apiculture.BeekeepingLogic;
import forestry.core.utils.SpeciesUtil;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkHooks;
import org.junit.jupiter.api.Test;

/** Job 34: the 2x2x2 magic hive assembled with salis mundus, a bee housing with its menu and screen. */
class MagicHiveTest {
    private static final BlockPos ORIGIN = new BlockPos(8, 64, 8);

    @Test
    void salisMundusAssemblesAWorkingHiveWithMenuAndScreen() {
        ThaumcraftWorld.boot();
        ServerLevel level = new ServerLevel();
        MagicHiveBlockEntity hive = ThaumcraftWorld.placeHive(level, ORIGIN, null);
        ServerPlayer player = ThaumcraftWorld.player(level, ORIGIN);
        var salis = ThaumcraftWorld.salis(3);
        // Clicking an alveary part of the box starts the assembly and uses one salis mundus.
        var event = ThaumcraftWorld.click(level, player, ORIGIN.m_7918_(1, 1, 0), salis);
        assertTrue(event.isCanceled());
        assertEquals(2, salis.m_41613_());
        assertTrue(hive.isAssembling());
        assertFalse(hive.isFormed());
        ThaumcraftWorld.ticks(level, MagicHiveBlockEntity.ASSEMBLY_TICKS - 1);
        assertFalse(hive.isFormed());
        level.tick();
        assertTrue(hive.isFormed());
        assertEquals(ORIGIN, hive.structureOrigin());
        for (BlockPos pos : BlockPos.m_121940_(ORIGIN, ORIGIN.m_7918_(1, 1, 1))) {
            assertTrue(level.m_8055_(pos).m_61143_(MagicHivePartBlock.ACTIVE), pos.toString());
        }
        assertSame(hive, ((MagicHivePartBlockEntity) level.m_7702_(ORIGIN.m_7918_(1, 0, 1))).hive());

        // A queen of a magic species works there like in any Forestry housing.
        var dew = SpeciesUtil.BEE_TYPE.get().getSpecies(BasicMagicBeeSpecies.DEW.id());
        hive.inventory().setQueen(dew.createStack(BeeLifeStage.PRINCESS));
        hive.inventory().setDrone(dew.createStack(BeeLifeStage.DRONE));
        level.setDayTime(1000);
        ThaumcraftWorld.ticks(level, BeekeepingLogic.WORK_CYCLE + 2);
        assertEquals(BeeLifeStage.QUEEN, SpeciesUtil.BEE_TYPE.get().getLifeStage(hive.inventory().getQueen()));
        boolean produced = false;
        for (int slot = MagicHiveInventory.OUTPUT_START; slot < MagicHiveInventory.OUTPUT_START + MagicHiveInventory.OUTPUT_COUNT; slot++) {
            produced |= !hive.inventory().m_8020_(slot).m_41619_();
        }
        assertTrue(produced);

        // Right-clicking a part opens the hive menu; the screen draws its labels.
        ThaumcraftWorld.click(level, player, ORIGIN.m_7918_(0, 1, 1), net.minecraft.world.item.ItemStack.f_41583_);
        MagicHiveMenu menu = (MagicHiveMenu) NetworkHooks.lastOpened().menu();
        assertSame(hive, menu.tile);
        assertTrue(menu.formed());
        assertTrue(menu.working());
        Screen screen = MenuScreens.create(FAThaumcraftCompat.MAGIC_HIVE_MENU.get(), menu, player.m_150109_(), hive.m_5446_());
        screen.open(Minecraft.m_91087_(), 400, 300);
        GuiGraphics graphics = new GuiGraphics(new MultiBufferSource.BufferSource());
        screen.m_88315_(graphics, 0, 0, 0F);
        assertTrue(graphics.getDrawnText().containsAll(List.of("gui.forestryadditions.magic_hive.bees",
                "gui.forestryadditions.magic_hive.frames", "gui.forestryadditions.magic_hive.output")), graphics.getDrawnText().toString());
    }
}
