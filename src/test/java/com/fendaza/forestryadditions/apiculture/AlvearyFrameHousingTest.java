/*
 * Tests the alveary frame housing in the small alveary and in Forestry's plain 3x3x3 alveary. It
 * covers the housing's menu and screen, how frame bonuses add up and stop at the config caps, and
 * which housing of a structure counts as primary. It also checks how frames wear during work
 * cycles. Each test builds a fresh level through AlvearyWorld, places housings with
 * AlvearyWorld.set and reads the results through the housing, the reducer or Forestry's
 * BeeHousingModifier. The cap test changes a shared config value and restores it in finally.
 */
package com.fendaza.forestryadditions.apiculture;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import com.fendaza.forestryadditions.apiculture.gui.AlvearyFrameHousingMenu;
import com.fendaza.forestryadditions.compat.GeneticsRegistration;
import com.fendaza.forestryadditions.core.FAConfig;
import com.fendaza.forestryadditions.core.FARegistries;
import com.fendaza.forestryadditions.registry.CustomBlocks;

import forestry.api.apiculture.genetics.BeeLifeStage;
import forestry.api.apiculture.genetics.IBeeSpecies;
import forestry.api.genetics.IGenome;
import forestry.apiculture.BeeHousingModifier;
import forestry.apiculture.multiblock.TileAlveary;
import forestry.core.utils.SpeciesUtil;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkHooks;
import org.junit.jupiter.api.Test;

/** The alveary frame housing; its primary housing's frames, the config caps and wear. */
class AlvearyFrameHousingTest {
    private static final BlockPos MIN = new BlockPos(0, 64, 0);

    private static IBeeSpecies mad() {
        return SpeciesUtil.BEE_TYPE.get().getSpecies(GeneticsRegistration.MAD);
    }

    private static ItemStack frame(Item item) {
        return new ItemStack(item);
    }

    /**
     * Sets the block with update flag 3 and casts its block entity; a different entity at pos
     * fails the test with a ClassCastException.
     */
    private static AlvearyFrameHousingBlockEntity housing(ServerLevel level, BlockPos pos) {
        AlvearyWorld.set(level, pos, CustomBlocks.ALVEARY_FRAME_HOUSING.get());
        return (AlvearyFrameHousingBlockEntity) level.m_7702_(pos);
    }

    /**
     * Counts any Iterable by walking it, since getBeeModifiers is only used as an Iterable here.
     */
    private static int size(Iterable<?> values) {
        int count = 0;
        for (Object value : values) count++;
        return count;
    }

    @Test
    void framesInTheHousingSpeedUpTheSmallAlvearyAndWearOut() {
        ServerLevel level = AlvearyWorld.level();
        HiveReducerBlockEntity reducer = AlvearyWorld.smallAlveary(level, MIN);
        // One east of MIN lies inside the 2x2x2 small alveary, so the housing replaces one of its
        // plain alveary blocks.
        BlockPos at = MIN.m_7918_(1, 0, 0);
        AlvearyFrameHousingBlockEntity housing = housing(level, at);
        ServerPlayer player = AlvearyWorld.player(level);
        AlvearyWorld.click(level, player, at);
        // The click opened the menu on the server; the client screen at 275 holds the client-side
        // copy of the same menu.
        AlvearyFrameHousingMenu menu = (AlvearyFrameHousingMenu) NetworkHooks.lastOpened().menu();
        Screen screen = Minecraft.m_91087_().getScreen();
        AlvearyFrameHousingMenu client = (AlvearyFrameHousingMenu) ((AbstractContainerScreen<?>) screen).getMenu();
        assertSame(Minecraft.m_91087_().f_91073_.m_7702_(at), client.getTile());
        // The 36 player slots come first, then the five frame slots taking one frame each.
        assertEquals(36 + 5, menu.f_38839_.size());
        Slot first = menu.f_38839_.get(36);
        assertFalse(first.m_5857_(new ItemStack(FARegistries.MAD_COMB.get())));
        assertTrue(first.m_5857_(frame(FARegistries.ELITE_FRAME_ITEM.get())));
        assertEquals(1, first.m_6641_());
        // Shift-clicked from the hotbar, a frame reaches the first frame slot.
        player.m_150109_().m_6836_(0, frame(FARegistries.ELITE_FRAME_ITEM.get()));
        // Menu index 27 is the inventory slot 0 filled above, which lies after the first 27 player
        // slots of the menu.
        menu.m_7648_(player, 27);
        assertEquals(FARegistries.ELITE_FRAME_ITEM.get(), first.m_7993_().m_41720_());
        // Frames now sit in menu slots 36, 37 and 40, that is housing slots 0, 1 and 4.
        menu.f_38839_.get(37).m_5852_(frame(FARegistries.ELITE_FRAME_ITEM.get()));
        menu.f_38839_.get(40).m_5852_(frame(FARegistries.IMPROVED_FRAME_ITEM.get()));

        // Summed: 3 + 3 + 2.4 production, 1.75 + 1.75 + 1.15 percent mutation; caps 9 and 15. The
        // tick's broadcast takes them and the frames to the client's screen.
        level.tick();
        assertEquals(8.4F, menu.getProduction(), 1e-6);
        assertEquals(4.65F, menu.getMutationBonus(), 1e-6);
        assertEquals(9F, menu.getMaxProduction(), 1e-6);
        assertEquals(15F, menu.getMaxMutationBonus(), 1e-6);
        // Status 1 marks the primary housing, as the later tests contrast with 2 for a secondary
        // and 0 for a housing outside any alveary.
        assertEquals(1, menu.getStatus());

        assertEquals(FARegistries.IMPROVED_FRAME_ITEM.get(), client.f_38839_.get(40).m_7993_().m_41720_());
        GuiGraphics graphics = Minecraft.m_91087_().frame(0, 0);
        assertTrue(graphics.getDrawnText().containsAll(List.of(
                "Production: x8.40 / x9.00", "Mutation: +4.65% / +15.00%", "Frames in use")), graphics.getDrawnText().toString());

        // The small alveary's bees get the frames: Mad's speed 1.7 times 8.4.
        IGenome genome = mad().getDefaultGenome();
        // 1.7 times 8.4 is 14.28; the looser 1e-4 tolerance absorbs float rounding of the product.
        assertEquals(1.7F * 8.4F, new BeeHousingModifier(reducer).modifyProductionSpeed(genome, 1.7F), 1e-4);

        reducer.m_6836_(0, mad().createStack(BeeLifeStage.PRINCESS));
        reducer.m_6836_(1, mad().createStack(BeeLifeStage.DRONE));
        // 1101 ticks, which is 2 * 550 + 1.
        for (int i = 0; i < 2 * 550 + 1; i++) {
            level.tick();
        }
        // Two work cycles wear each frame twice.
        assertEquals(2, housing.m_8020_(0).m_41773_());
        assertEquals(2, housing.m_8020_(4).m_41773_());
        // Housing slot 2 was never filled, so it stays empty.
        assertTrue(housing.m_8020_(2).m_41619_());
    }

    @Test
    void bonusesStopAtTheConfiguredCaps() {
        ServerLevel level = AlvearyWorld.level();
        AlvearyWorld.smallAlveary(level, MIN);
        AlvearyFrameHousingBlockEntity housing = housing(level, MIN.m_7918_(1, 0, 0));
        for (int slot = 0; slot < 5; slot++) {
            housing.getInternalInventory().m_6836_(slot, frame(FARegistries.ELITE_FRAME_ITEM.get()));
        }
        // Five elite frames give 15, capped at 9.
        assertEquals(9F, housing.getProductionMultiplier(), 1e-6);
        // The scaled value is the capped multiplier times 100: 9 gives 900.
        assertEquals(900, housing.getProductionScaled());
        // Five elite frames at 1.75 each give 8.75, under the default cap of 15, so nothing is
        // cut.
        assertEquals(8.75F, housing.getMutationBonusPercent(), 1e-4);

        double cap = FAConfig.ALVEARY_FRAME_MAX_MUTATION_BONUS.get();
        try {
            FAConfig.ALVEARY_FRAME_MAX_MUTATION_BONUS.set(0.5);
            assertEquals(0.5F, housing.getMutationBonusPercent(), 1e-6);
            // Each frame adds its own gain on the incoming chance (0.10 to 0.10875); the sum stops 0.5 points above it.
            assertEquals(0.105F, housing.getBeeModifier().modifyMutationChance(null, null, null, 0.10F), 1e-6);
        } finally {
            // Restored in finally so a failed assertion cannot leave the lower cap set for later
            // tests.
            FAConfig.ALVEARY_FRAME_MAX_MUTATION_BONUS.set(cap);
        }
        // Decay runs through every frame in turn: 0.15 to the fifth power.
        assertEquals((float) Math.pow(0.15, 5), housing.getBeeModifier().modifyGeneticDecay(null, 1F), 1e-7);
    }

    @Test
    void onlyTheLowestHousingOfAStructureAppliesAndWearsItsFrames() {
        ServerLevel level = AlvearyWorld.level();
        HiveReducerBlockEntity reducer = AlvearyWorld.smallAlveary(level, MIN);
        AlvearyFrameHousingBlockEntity upper = housing(level, MIN.m_7918_(1, 1, 0));
        // Lower sits at y 64 and upper at y 65, so lower is the primary housing.
        AlvearyFrameHousingBlockEntity lower = housing(level, MIN.m_7918_(1, 0, 1));
        upper.getInternalInventory().m_6836_(0, frame(FARegistries.ELITE_FRAME_ITEM.get()));
        lower.getInternalInventory().m_6836_(0, frame(FARegistries.IMPROVED_FRAME_ITEM.get()));
        assertEquals(1, lower.getHousingStatus());
        assertEquals(2, upper.getHousingStatus());
        assertEquals(2, size(reducer.getBeeModifiers()));
        // Only the lower housing's improved frame (2.4) applies; the upper housing's elite frame
        // adds nothing.
        assertEquals(2.4F, new BeeHousingModifier(reducer).modifyProductionSpeed(null, 1F), 1e-6);
        assertEquals(1F, upper.getBeeModifier().modifyProductionSpeed(null, 1F));

        // A frame one use from breaking empties its slot; the secondary housing's frame is untouched.
        ItemStack worn = frame(FARegistries.IMPROVED_FRAME_ITEM.get());
        worn.m_41784_().m_128405_("Damage", 499);
        lower.getInternalInventory().m_6836_(0, worn);
        // Wear reaches the lower housing through the reducer's listeners. The direct call on the
        // upper housing's listener at 364 leaves its frame undamaged because it is secondary.
        reducer.getBeeListeners().forEach(listener -> listener.wearOutEquipment(1));
        upper.getBeeListener().wearOutEquipment(1);
        assertTrue(lower.m_8020_(0).m_41619_());
        assertEquals(0, upper.m_8020_(0).m_41773_());

        // Outside any alveary a housing reports "not assembled" and wears nothing.
        AlvearyFrameHousingBlockEntity alone = housing(level, new BlockPos(20, 64, 20));
        alone.getInternalInventory().m_6836_(0, frame(FARegistries.ELITE_FRAME_ITEM.get()));
        assertEquals(0, alone.getHousingStatus());
        alone.getBeeListener().wearOutEquipment(1);
        assertEquals(0, alone.m_8020_(0).m_41773_());
    }

    @Test
    void inAForestryAlvearyTheLowestHousingIsPrimary() {
        ServerLevel level = AlvearyWorld.level();
        // Fills the 3x3x3 cube from (10, 64, 0) to (12, 66, 2) with plain alveary blocks before
        // two corners are replaced by housings.
        for (BlockPos pos : BlockPos.m_121940_(new BlockPos(10, 64, 0), new BlockPos(12, 66, 2))) {
            AlvearyWorld.set(level, pos.m_7949_(), AlvearyWorld.plainAlveary());
        }
        AlvearyFrameHousingBlockEntity high = housing(level, new BlockPos(10, 66, 0));
        // Low is the bottom corner opposite high, which sits at the top, so the primary is chosen
        // by height and not by position in x or z.
        AlvearyFrameHousingBlockEntity low = housing(level, new BlockPos(12, 64, 2));
        high.getInternalInventory().m_6836_(0, frame(FARegistries.ELITE_FRAME_ITEM.get()));
        low.getInternalInventory().m_6836_(0, frame(FARegistries.MODIFIED_FRAME_ITEM.get()));
        assertEquals(1, low.getHousingStatus());
        assertEquals(2, high.getHousingStatus());
        // The centre block of the cube stands for the whole alveary.
        TileAlveary any = (TileAlveary) level.m_7702_(new BlockPos(11, 65, 1));
        // Both housings are modifier parts of the alveary, but only the primary's 2.6 counts.
        assertEquals(2.6F, new BeeHousingModifier(any).modifyProductionSpeed(null, 1F), 1e-6);

        // Opened by a click, the alveary takes a shift-clicked princess and drone; the level ticks it:
        // after mating, one work cycle wears the primary's frame.
        ServerPlayer player = AlvearyWorld.player(level);
        player.m_150109_().m_6836_(0, mad().createStack(BeeLifeStage.PRINCESS));
        player.m_150109_().m_6836_(1, mad().createStack(BeeLifeStage.DRONE));
        AlvearyWorld.click(level, player, new BlockPos(10, 65, 1));
        // Shift-clicks indices 27 and 28, the player's inventory slots 0 and 1, moving the
        // princess and then the drone.
        NetworkHooks.lastOpened().menu().m_7648_(player, 27);
        NetworkHooks.lastOpened().menu().m_7648_(player, 28);
        // 551 ticks, which is one tick plus 550.
        for (int i = 0; i < 1 + 550; i++) {
            level.tick();
        }
        // The princess has become a queen in the alveary's slot 0, so mating took place before the
        // frame wore.
        assertEquals(BeeLifeStage.QUEEN, SpeciesUtil.BEE_TYPE.get().getLifeStage(any.m_8020_(0)));
        assertEquals(1, low.m_8020_(0).m_41773_());
        assertEquals(0, high.m_8020_(0).m_41773_());
    }
}
