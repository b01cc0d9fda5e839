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
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.network.NetworkHooks;
import org.junit.jupiter.api.Test;

/** The 2x2x2 magic hive assembled with salis mundus, a bee housing with its menu and screen. */
class MagicHiveTest {
    private static final BlockPos ORIGIN = new BlockPos(8, 64, 8);

    @Test
    void salisMundusAssemblesAWorkingHiveWithMenuAndScreen() {
        ThaumcraftWorld.boot();
        ServerLevel level = new ServerLevel();
        MagicHiveBlockEntity hive = ThaumcraftWorld.placeHive(level, ORIGIN, null);
        ServerPlayer player = Minecraft.m_91087_().joinWorld(level, "Thaumaturge", ORIGIN);
        var salis = ThaumcraftWorld.salis(3);
        // Clicking an alveary part of the box starts the assembly and uses one salis mundus.
        assertEquals(InteractionResult.CONSUME, ThaumcraftWorld.click(level, player, ORIGIN.m_7918_(1, 1, 0), salis));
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
        // One work cycle took one of the queen's 40 lifespan points.
        assertEquals(97, hive.getBeekeepingLogic().getBeeProgressPercent());

        // Right-clicking a part opens the hive menu; a tick later the client's screen shows the server's values.
        ThaumcraftWorld.click(level, player, ORIGIN.m_7918_(0, 1, 1), ItemStack.f_41583_);
        MagicHiveMenu menu = (MagicHiveMenu) NetworkHooks.lastOpened().menu();
        assertSame(hive, menu.tile);
        level.tick();
        MagicHiveMenu client = (MagicHiveMenu) ((AbstractContainerScreen<?>) Minecraft.m_91087_().getScreen()).getMenu();
        assertSame(Minecraft.m_91087_().f_91073_.m_7702_(ORIGIN), client.tile);
        assertTrue(client.formed());
        assertTrue(client.working());
        assertEquals(hive.getBeekeepingLogic().getBeeProgressPercent(), client.progress());
        assertEquals(hive.inventory().getQueen().m_41720_(), client.f_38839_.get(0).m_7993_().m_41720_());
        GuiGraphics graphics = Minecraft.m_91087_().frame(0, 0);
        assertTrue(graphics.getDrawnText().containsAll(List.of("Bees", "Frames", "Output")), graphics.getDrawnText().toString());
    }

    @Test
    void incompleteBoxesAreRefusedAndBreakingAPartDissolvesTheHive() {
        ThaumcraftWorld.boot();
        ServerLevel level = new ServerLevel();
        ServerPlayer player = ThaumcraftWorld.player(level, ORIGIN);
        // One cube is plain stone: no box fits, salis mundus is kept and the player is told.
        MagicHiveBlockEntity hive = ThaumcraftWorld.placeHive(level, ORIGIN, null);
        level.m_7731_(ORIGIN.m_7918_(1, 1, 1), ThaumcraftWorld.tc("stone_arcane").m_49966_(), 3);
        var salis = ThaumcraftWorld.salis(2);
        ThaumcraftWorld.click(level, player, ORIGIN, salis);
        assertEquals(2, salis.m_41613_());
        assertFalse(hive.isAssembling());
        assertEquals("The magic hive structure is incomplete", last(player));
        // Two aspect collectors in one box are refused too.
        level.m_7731_(ORIGIN.m_7918_(1, 1, 1), FAThaumcraftCompat.ASPECT_COLLECTOR.get().m_49966_(), 3);
        level.m_7731_(ORIGIN.m_7918_(0, 1, 0), FAThaumcraftCompat.ASPECT_COLLECTOR.get().m_49966_(), 3);
        ThaumcraftWorld.click(level, player, ORIGIN, salis);
        assertFalse(hive.isAssembling());
        // An unformed hive opens no menu and gives the activation hint on a plain click.
        ThaumcraftWorld.click(level, player, ORIGIN, ItemStack.f_41583_);
        assertEquals("Use salis mundus on the hive to awaken it", last(player));
        assertNull(hive.m_7208_(1, player.m_150109_(), player));

        level.m_7731_(ORIGIN.m_7918_(0, 1, 0), FAThaumcraftCompat.MAGIC_ALVEARY.get().m_49966_(), 3);
        ThaumcraftWorld.formedHive(level, ORIGIN, ORIGIN.m_7918_(1, 1, 1));
        assertTrue(hive.isFormed());
        var modifier = hive.getBeeModifiers().iterator().next();
        assertEquals(1.15f, modifier.modifyProductionSpeed(null, 1f), 1e-6);

        // Breaking one alveary dissolves the structure: parts unbound and dimmed, no production.
        level.m_7731_(ORIGIN.m_7918_(1, 0, 0), Blocks.f_50016_.m_49966_(), 3);
        assertFalse(hive.isFormed());
        assertEquals(0f, modifier.modifyProductionSpeed(null, 1f));
        MagicHivePartBlockEntity part = (MagicHivePartBlockEntity) level.m_7702_(ORIGIN.m_7918_(0, 1, 1));
        assertNull(part.controllerPos());
        assertFalse(level.m_8055_(ORIGIN.m_7918_(0, 1, 1)).m_61143_(MagicHivePartBlock.ACTIVE));
        assertFalse(level.m_8055_(ORIGIN).m_61143_(MagicHiveBlock.ACTIVE));
    }

    @Test
    void menuRoutesBeesAndFramesAndFrameSlotsHoldOne() {
        ThaumcraftWorld.boot();
        ServerLevel level = new ServerLevel();
        ServerPlayer player = ThaumcraftWorld.player(level, ORIGIN);
        MagicHiveBlockEntity hive = ThaumcraftWorld.formedHive(level, ORIGIN, null);
        MagicHiveMenu menu = (MagicHiveMenu) hive.m_7208_(1, player.m_150109_(), player);
        var dew = SpeciesUtil.BEE_TYPE.get().getSpecies(BasicMagicBeeSpecies.DEW.id());
        var frames = new ItemStack(FAThaumcraftCompat.MAGIC_FRAMES.get(MagicFrameItem.Kind.AMBER).get());
        // Player inventory slot 9 is menu slot 14 (the first player slot).
        player.m_150109_().m_6836_(9, dew.createStack(BeeLifeStage.DRONE));
        player.m_150109_().m_6836_(10, frames);
        player.m_150109_().m_6836_(11, dew.createStack(BeeLifeStage.PRINCESS));
        menu.m_7648_(player, 14);
        menu.m_7648_(player, 15);
        menu.m_7648_(player, 16);
        assertEquals(BeeLifeStage.DRONE, SpeciesUtil.BEE_TYPE.get().getLifeStage(hive.inventory().getDrone()));
        assertEquals(BeeLifeStage.PRINCESS, SpeciesUtil.BEE_TYPE.get().getLifeStage(hive.inventory().getQueen()));
        assertTrue(hive.inventory().m_8020_(MagicHiveInventory.FRAME_START).m_41720_() instanceof MagicFrameItem);
        // A stack of frames put into a frame slot is stored as one.
        var five = new ItemStack(FAThaumcraftCompat.MAGIC_FRAMES.get(MagicFrameItem.Kind.THAUM).get(), 5);
        hive.inventory().m_6836_(MagicHiveInventory.FRAME_START + 1, five);
        assertEquals(1, hive.inventory().m_8020_(MagicHiveInventory.FRAME_START + 1).m_41613_());
        // Formed, the frames join the hive's modifiers: hive 1.15, amber 3, thaum 2.4.
        float speed = 1f;
        for (var modifier : hive.getBeeModifiers()) speed = modifier.modifyProductionSpeed(null, speed);
        assertEquals(1.15f * 3f * 2.4f, speed, 1e-5);
        // Output slots go back to the player.
        hive.inventory().m_6836_(MagicHiveInventory.OUTPUT_START, new ItemStack(FAThaumcraftCompat.THAUM_POLLEN.get(), 4));
        menu.m_7648_(player, 5);
        assertTrue(hive.inventory().m_8020_(MagicHiveInventory.OUTPUT_START).m_41619_());
    }

    private static String last(ServerPlayer player) {
        List<Component> messages = player.clientMessages();
        return messages.get(messages.size() - 1).getString();
    }
}
