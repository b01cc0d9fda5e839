package com.fendaza.forestryadditions.compat.thaumcraft;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import forestry.api.apiculture.genetics.BeeLifeStage;
import forestry.apiculture.BeekeepingLogic;
import forestry.core.utils.SpeciesUtil;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;
import thaumcraft.world.aura.AuraManager;

/** Magic frames recover vis into the aura and clean flux, within per-chunk budgets. */
class MagicFramesTest {
    private static final BlockPos ORIGIN = new BlockPos(8, 64, 8);

    private static ItemStack frame(MagicFrameItem.Kind kind) {
        return new ItemStack(FAThaumcraftCompat.MAGIC_FRAMES.get(kind).get());
    }

    private static MagicHiveBlockEntity hiveWithAura(ServerLevel level) {
        MagicHiveBlockEntity hive = ThaumcraftWorld.formedHive(level, ORIGIN, null);
        // A fresh chunk's 100 vis under a base of 500: it refills by 0.05 a tick.
        AuraManager.setAuraBase(level, ORIGIN, 500f);
        AuraManager.addFlux(level, ORIGIN, 100f);
        return hive;
    }

    @Test
    void voidFrameInAWorkingHiveRecoversVisAndCleansFlux() {
        ThaumcraftWorld.boot();
        ServerLevel level = new ServerLevel();
        level.setDayTime(1000);
        MagicHiveBlockEntity hive = hiveWithAura(level);
        hive.inventory().m_6836_(MagicHiveInventory.FRAME_START, frame(MagicFrameItem.Kind.VOID));
        var dew = SpeciesUtil.BEE_TYPE.get().getSpecies(BasicMagicBeeSpecies.DEW.id());
        hive.inventory().setQueen(dew.createStack(BeeLifeStage.PRINCESS));
        hive.inventory().setDrone(dew.createStack(BeeLifeStage.DRONE));
        ThaumcraftWorld.ticks(level, BeekeepingLogic.WORK_CYCLE + 2);
        // 4% of the 500 base comes back as vis; 0.05 flux is cleaned (floor max(25, 70 - 50) = 25 is far below).
        assertEquals(120f + 0.05f * (BeekeepingLogic.WORK_CYCLE + 2), AuraManager.getVis(level, ORIGIN), 1e-3);
        assertEquals(99.95f, AuraManager.getFlux(level, ORIGIN), 1e-4);
        assertEquals(1, hive.inventory().m_8020_(MagicHiveInventory.FRAME_START).m_41773_());
        // The frame's own modifier joins the formed hive: 1.15 * 4 production.
        float speed = 1f;
        for (var modifier : hive.getBeeModifiers()) speed = modifier.modifyProductionSpeed(null, speed);
        assertEquals(4.6f, speed, 1e-5);
    }

    @Test
    void recoveryIsThrottledPerStackAndCappedPerChunk() {
        ThaumcraftWorld.boot();
        ServerLevel level = new ServerLevel();
        MagicHiveBlockEntity hive = hiveWithAura(level);
        ItemStack first = frame(MagicFrameItem.Kind.VOID);
        MagicFrameItem item = (MagicFrameItem) first.m_41720_();
        assertSame(first, item.frameUsed(hive, first, null, 1));
        item.frameUsed(hive, first, null, 1);
        // The same stack acts once a minute: +20 vis, -0.05 flux.
        assertEquals(120f, AuraManager.getVis(level, ORIGIN), 1e-3);
        assertEquals(99.95f, AuraManager.getFlux(level, ORIGIN), 1e-4);
        // Other stacks: the shared flux budget (0.1 a minute) is spent by the second void frame,
        // the 32% vis cap (160 of 500) after eight.
        for (int i = 0; i < 9; i++) item.frameUsed(hive, frame(MagicFrameItem.Kind.VOID), null, 1);
        assertEquals(260f, AuraManager.getVis(level, ORIGIN), 1e-3);
        assertEquals(99.9f, AuraManager.getFlux(level, ORIGIN), 1e-4);
        // A thaum frame has its own 15% cap, but the shared total is already spent.
        ItemStack thaum = frame(MagicFrameItem.Kind.THAUM);
        ((MagicFrameItem) thaum.m_41720_()).frameUsed(hive, thaum, null, 1);
        assertEquals(260f, AuraManager.getVis(level, ORIGIN), 1e-3);

        // A new minute opens new budgets: the first stack acts again.
        ThaumcraftWorld.ticks(level, MagicFrameAura.PERIOD_TICKS);
        item.frameUsed(hive, first, null, 1);
        assertEquals(280f + 0.05f * MagicFrameAura.PERIOD_TICKS, AuraManager.getVis(level, ORIGIN), 1e-3);
        assertEquals(99.85f, AuraManager.getFlux(level, ORIGIN), 1e-4);
        // Flux is never cleaned below the floor set by the peak: peak 100 -> floor 25.
        assertEquals(25f, MagicFrameAura.residualFlux(100f, 500f), 1e-6);
        assertEquals(50f, MagicFrameAura.residualFlux(60f, 1000f), 1e-6);
    }

    @Test
    void frameModifiersScaleMutationAndDecayAndFramesWearOut() {
        ThaumcraftWorld.boot();
        ServerLevel level = new ServerLevel();
        MagicHiveBlockEntity hive = hiveWithAura(level);
        var thaum = ((MagicFrameItem) frame(MagicFrameItem.Kind.THAUM).m_41720_()).getBeeModifier(ItemStack.f_41583_);
        assertEquals(10.215f, thaum.modifyMutationChance(null, null, null, 10f), 1e-4);
        var greatwood = ((MagicFrameItem) frame(MagicFrameItem.Kind.GREATWOOD).m_41720_()).getBeeModifier(ItemStack.f_41583_);
        assertEquals(0.3f, greatwood.modifyGeneticDecay(null, 1f), 1e-6);
        // An amber frame (no vis share) neither recovers nor cleans, and breaks at its 150 uses.
        ItemStack amber = frame(MagicFrameItem.Kind.AMBER);
        MagicFrameItem amberItem = (MagicFrameItem) amber.m_41720_();
        assertSame(amber, amberItem.frameUsed(hive, amber, null, 149));
        assertTrue(amberItem.frameUsed(hive, amber, null, 1).m_41619_());
        assertEquals(100f, AuraManager.getVis(level, ORIGIN), 1e-3);
        assertEquals(100f, AuraManager.getFlux(level, ORIGIN), 1e-3);
    }
}
