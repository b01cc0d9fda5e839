package com.fendaza.forestryadditions.apiculture;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import com.fendaza.forestryadditions.compat.GeneticsRegistration;
import com.fendaza.forestryadditions.core.FARegistries;


import forestry.api.apiculture.genetics.BeeLifeStage;
import forestry.api.apiculture.genetics.IBeeSpecies;
import forestry.apiculture.blocks.BlockAlveary;
import forestry.apiculture.gui.ContainerBeeHousing;
import forestry.apiculture.gui.GuiBeeHousing;
import forestry.core.utils.SpeciesUtil;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.network.NetworkHooks;
import org.junit.jupiter.api.Test;

/** The small alveary, a 2x2x2 alveary cube with a hive reducer under a slab roof. */
class SmallAlvearyTest {
    private static final BlockPos MIN = new BlockPos(0, 64, 0);

    private static IBeeSpecies mad() {
        return SpeciesUtil.BEE_TYPE.get().getSpecies(GeneticsRegistration.MAD);
    }

    private static InteractionResult rightClick(Player player, BlockPos pos) {
        return player.useItemOn(InteractionHand.MAIN_HAND, AlvearyWorld.hit(pos));
    }

    private static String look(ServerLevel level, BlockPos pos) {
        return level.m_8055_(pos).m_61143_(BlockAlveary.TYPE).m_7912_() + "/" + level.m_8055_(pos).m_61143_(BlockAlveary.STATE).m_7912_();
    }

    private static List<String> messages(ServerPlayer player) {
        return player.clientMessages().stream().map(Component::getString).toList();
    }

    @Test
    void plainAlvearyOpensTheReducerWhoseCubeKeepsBees() {
        ServerLevel level = AlvearyWorld.level();
        HiveReducerBlockEntity reducer = AlvearyWorld.smallAlveary(level, MIN);
        ServerPlayer player = AlvearyWorld.player(level);

        assertEquals(InteractionResult.CONSUME, rightClick(player, MIN.m_7918_(1, 1, 1)));
        ContainerBeeHousing menu = (ContainerBeeHousing) NetworkHooks.lastOpened().menu();
        assertSame(reducer, menu.getDelegate());
        // The player's 36 slots, then queen, drone and seven product slots.
        assertEquals(36 + 9, menu.f_38839_.size());
        assertEquals(GuiBeeHousing.Icon.APIARY, menu.getIcon());
        // The client builds Forestry's bee housing menu from what the server wrote, then its screen.
        GuiBeeHousing<?> screen = assertInstanceOf(GuiBeeHousing.class, Minecraft.m_91087_().getScreen());
        ContainerBeeHousing client = (ContainerBeeHousing) screen.getMenu();
        assertSame(Minecraft.m_91087_().f_91073_.m_7702_(MIN), client.getDelegate());
        assertFalse(client.hasFrames());
        assertEquals(GuiBeeHousing.Icon.APIARY, client.getIcon());

        // Shift-clicked from the hotbar (menu slots 27 on), the princess and the drone reach the housing.
        player.m_150109_().m_6836_(0, mad().createStack(BeeLifeStage.PRINCESS));
        player.m_150109_().m_6836_(1, mad().createStack(BeeLifeStage.DRONE));
        menu.m_7648_(player, 27);
        menu.m_7648_(player, 28);
        // Forestry's queen slot takes a princess or queen, no comb.
        assertFalse(menu.f_38839_.get(36).m_5857_(new ItemStack(FARegistries.MAD_COMB.get())));
        assertEquals(BeeLifeStage.PRINCESS, SpeciesUtil.BEE_TYPE.get().getLifeStage(reducer.m_8020_(0)));
        assertEquals(BeeLifeStage.DRONE, SpeciesUtil.BEE_TYPE.get().getLifeStage(reducer.m_8020_(1)));
        level.tick();
        level.tick();
        assertTrue(reducer.isStructureFormed());
        assertTrue(reducer.m_5995_().m_128471_("ActiveCycle"));
        // Working: the top layer shows its entrances, every block is on.
        assertEquals("entrance_left/on", look(level, MIN.m_7918_(0, 1, 0)));
        assertEquals("entrance_right/on", look(level, MIN.m_7918_(1, 1, 1)));
        assertEquals("entrance/on", look(level, MIN.m_7918_(1, 1, 0)));
        assertEquals("normal/on", look(level, MIN.m_7918_(1, 0, 1)));
        // The client's screen shows the queen and her full bee progress bar (100 % is 16 px).
        assertEquals(reducer.m_8020_(0).m_41720_(), client.f_38839_.get(36).m_7993_().m_41720_());
        GuiGraphics graphics = Minecraft.m_91087_().frame(0, 0);
        assertTrue(graphics.getFills().contains(new GuiGraphics.Fill(screen.getLeftPos() + 20, screen.getTopPos() + 37,
                screen.getLeftPos() + 36, screen.getTopPos() + 38, 0xff00ff00)), graphics.getFills().toString());

        for (int i = 0; i < 20 * 550; i++) {
            level.tick();
        }
        assertEquals(BeeLifeStage.PRINCESS, SpeciesUtil.BEE_TYPE.get().getLifeStage(reducer.m_8020_(0)));
        // The two drones join the combs in the product slots.
        int drones = 0;
        for (int slot = 2; slot < reducer.m_6643_(); slot++) {
            if (SpeciesUtil.BEE_TYPE.get().getLifeStage(reducer.m_8020_(slot)) == BeeLifeStage.DRONE) {
                drones += reducer.m_8020_(slot).m_41613_();
            }
        }
        assertEquals(2, drones);

        // Breaking the reducer drops its bees and sets the cube back to its idle look.
        int stacks = 0;
        for (int slot = 0; slot < reducer.m_6643_(); slot++) {
            stacks += reducer.m_8020_(slot).m_41619_() ? 0 : 1;
        }
        AlvearyWorld.set(level, MIN, Blocks.f_50016_);
        assertEquals("normal/off", look(level, MIN.m_7918_(0, 1, 0)));
        // The beekeeper is the one entity besides the drops.
        assertEquals(stacks + 1, level.entities().size());
    }

    @Test
    void incompleteOrCrowdedCubesRefuseAndTellWhy() {
        ServerLevel level = AlvearyWorld.level();
        HiveReducerBlockEntity reducer = AlvearyWorld.smallAlveary(level, MIN);
        ServerPlayer player = AlvearyWorld.player(level);
        reducer.m_6836_(0, mad().createStack(BeeLifeStage.PRINCESS));
        reducer.m_6836_(1, mad().createStack(BeeLifeStage.DRONE));

        // Without its full roof the cube is incomplete: no menu and no bees at work.
        AlvearyWorld.set(level, MIN.m_7918_(1, 2, 1), Blocks.f_50016_);
        Object before = NetworkHooks.lastOpened();
        assertEquals(InteractionResult.CONSUME, rightClick(player, MIN.m_7918_(1, 1, 0)));
        assertSame(before, NetworkHooks.lastOpened());
        assertEquals(List.of("The small alveary is incomplete"), messages(player));
        level.tick();
        assertEquals(BeeLifeStage.PRINCESS, SpeciesUtil.BEE_TYPE.get().getLifeStage(reducer.m_8020_(0)));
        assertFalse(reducer.isStructureFormed());

        // A second complete cube touching this one (x+2) makes both invalid.
        AlvearyWorld.set(level, MIN.m_7918_(1, 2, 1), Blocks.f_50398_);
        HiveReducerBlockEntity neighbour = AlvearyWorld.smallAlveary(level, MIN.m_7918_(2, 0, 0));
        rightClick(player, MIN.m_7918_(1, 1, 0));
        assertEquals("Too close to another small alveary", messages(player).get(1));
        assertFalse(reducer.isStructureFormed() || neighbour.isStructureFormed());

        // With a one-block gap (x+3) both are valid small alvearies again.
        for (BlockPos pos : BlockPos.m_121940_(MIN.m_7918_(2, 0, 0), MIN.m_7918_(3, 2, 1))) {
            AlvearyWorld.set(level, pos.m_7949_(), Blocks.f_50016_);
        }
        neighbour = AlvearyWorld.smallAlveary(level, MIN.m_7918_(3, 0, 0));
        assertTrue(reducer.isStructureFormed() && neighbour.isStructureFormed());
        rightClick(player, MIN.m_7918_(4, 1, 1));
        assertSame(neighbour, ((ContainerBeeHousing) NetworkHooks.lastOpened().menu()).getDelegate());

        // A plain alveary with no reducer nearby is left to Forestry.
        AlvearyWorld.set(level, new BlockPos(20, 64, 20), AlvearyWorld.plainAlveary());
        assertEquals(InteractionResult.PASS, rightClick(player, new BlockPos(20, 64, 20)));
        assertNull(HiveReducerBlockEntity.findController(level, new BlockPos(20, 64, 20)));
    }

    @Test
    void skyAndRainAreReadAboveTheRoof() {
        ServerLevel level = AlvearyWorld.level();
        HiveReducerBlockEntity reducer = AlvearyWorld.smallAlveary(level, MIN);
        // The reducer itself lies under alvearies and slabs, yet the open sky above the roof counts.
        assertTrue(reducer.canBlockSeeTheSky());
        level.setRaining(true);
        assertTrue(reducer.isRaining());

        // One open column above the roof is enough; covering all four closes the sky.
        AlvearyWorld.set(level, MIN.m_7918_(0, 6, 0), Blocks.f_50069_);
        AlvearyWorld.set(level, MIN.m_7918_(1, 6, 0), Blocks.f_50069_);
        AlvearyWorld.set(level, MIN.m_7918_(0, 6, 1), Blocks.f_50069_);
        assertTrue(reducer.canBlockSeeTheSky());
        AlvearyWorld.set(level, MIN.m_7918_(1, 6, 1), Blocks.f_50069_);
        assertFalse(reducer.canBlockSeeTheSky());
        assertFalse(reducer.isRaining());
        assertEquals(0, reducer.getBlockLightValue());
    }

    @Test
    void theClientOnlyClaimsTheClickAndSneakingPassesIt() {
        ServerLevel level = AlvearyWorld.level();
        AlvearyWorld.smallAlveary(level, MIN);
        ServerPlayer sneaking = AlvearyWorld.player(level);
        // On the client's copy of the alveary the click is only claimed; nothing opens.
        Object before = NetworkHooks.lastOpened();
        assertEquals(InteractionResult.SUCCESS, rightClick(Minecraft.m_91087_().f_91074_, MIN.m_7918_(1, 1, 1)));
        assertSame(before, NetworkHooks.lastOpened());

        sneaking.setShiftKeyDown(true);
        assertEquals(InteractionResult.PASS, rightClick(sneaking, MIN.m_7918_(1, 1, 1)));
        assertSame(before, NetworkHooks.lastOpened());
    }
}
