/*
 * Checks the three custom hive frames in an alveary built by AlvearyWorld and in an upgraded bee
 * house. The first test puts each frame into slot 0 of a frame housing next to a small alveary. It
 * reads the frame's effect through a BeeHousingModifier on the reducer, then wears the frame
 * through the reducer's bee listeners and checks the tooltip. The second test calls frameUsed
 * directly to show that wear from a client-side housing is not counted and that a frame worn to
 * its full durability comes back empty.
 */
package com.fendaza.forestryadditions.apiculture;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import com.fendaza.forestryadditions.core.FARegistries;
import com.fendaza.forestryadditions.registry.CustomBlocks;

import forestry.api.apiculture.IBeeHousing;
import forestry.api.apiculture.hives.IHiveFrame;
import forestry.apiculture.BeeHousingModifier;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import org.junit.jupiter.api.Test;

/** The improved, modified and elite hive frames of CustomHiveFrameItem. */
class CustomHiveFrameTest {
    /**
     * Corner passed to smallAlveary; the frame housing sits one step along x from it, and the bee
     * house test places its block here too.
     */
    private static final BlockPos MIN = new BlockPos(0, 64, 0);

    private static List<String> tooltip(ItemStack stack) {
        // The first tooltip line is skipped so that only the four stat lines are compared.
        return stack.tooltipLines(null, null).stream().skip(1).map(Component::getString).toList();
    }

    private static IBeeHousing beeHouseIn(Level level) {
        level.m_7731_(MIN, CustomBlocks.UPGRADED_BEE_HOUSE.get().m_49966_(), 3);
        return (IBeeHousing) level.m_7702_(MIN);
    }

    @Test
    void eachFrameChangesTheHousingsBeesAndWearsWithUse() {
        ServerLevel level = AlvearyWorld.level();
        HiveReducerBlockEntity reducer = AlvearyWorld.smallAlveary(level, MIN);
        AlvearyWorld.set(level, MIN.m_7918_(1, 0, 0), CustomBlocks.ALVEARY_FRAME_HOUSING.get());
        AlvearyFrameHousingBlockEntity housing = (AlvearyFrameHousingBlockEntity) level.m_7702_(MIN.m_7918_(1, 0, 0));
        BeeHousingModifier bees = new BeeHousingModifier(reducer);

        // item, durability, production, decay, mutation factor, then the tooltip's three numbers
        Object[][] frames = {
                { FARegistries.IMPROVED_FRAME_ITEM.get(), 500, 2.4F, 0.25F, 1.0115F, "2.4", "1.15", "0.25" },
                { FARegistries.MODIFIED_FRAME_ITEM.get(), 600, 2.6F, 0.22F, 1.014F, "2.6", "1.4", "0.22" },
                { FARegistries.ELITE_FRAME_ITEM.get(), 750, 3.0F, 0.15F, 1.0175F, "3", "1.75", "0.15" } };
        // Worked example for the improved row: production 2.4 × 1.5 = 3.6, decay 0.25 × 0.5 =
        // 0.125, and mutation 1.0115 × 0.1 = 0.10115. The tooltip's "+1.15%" is (1.0115 − 1) ×
        // 100.
        for (Object[] row : frames) {
            ItemStack stack = new ItemStack((Item) row[0]);
            // Each row puts a fresh stack into slot 0, so the wear from the previous row does not
            // carry over.
            housing.getInternalInventory().m_6836_(0, stack);
            assertEquals((Float) row[2] * 1.5F, bees.modifyProductionSpeed(null, 1.5F), 1e-5);
            assertEquals((Float) row[3] * 0.5F, bees.modifyGeneticDecay(null, 0.5F), 1e-6);
            assertEquals((Float) row[4] * 0.1F, bees.modifyMutationChance(null, null, null, 0.1F), 1e-6);

            // Wear of 3 goes through every listener of the reducer and is expected to reach the
            // housing's frame, so its damage becomes 3 and the improved frame shows 500 − 3 = 497.
            reducer.getBeeListeners().forEach(listener -> listener.wearOutEquipment(3));
            assertEquals(3, housing.m_8020_(0).m_41773_());
            assertEquals(List.of("Production: " + row[5] + "x",
                    "Mutation: +" + row[6] + "%",
                    "Genetic decay: " + row[7] + "x",
                    "Durability: " + ((Integer) row[1] - 3)), tooltip(housing.m_8020_(0)));
        }
    }

    @Test
    void wearCountsOnlyOnTheServerAndABrokenFrameIsGone() {
        ServerLevel server = AlvearyWorld.level();
        IBeeHousing housing = beeHouseIn(server);
        IHiveFrame frame = (IHiveFrame) FARegistries.ELITE_FRAME_ITEM.get();
        ItemStack stack = new ItemStack(FARegistries.ELITE_FRAME_ITEM.get());

        // Zero wear hands back the same stack unchanged.
        assertSame(stack, frame.frameUsed(housing, stack, null, 0));
        AlvearyWorld.player(server);
        // After AlvearyWorld.player, the client level's block entity at MIN serves as the housing;
        // wear of 5 there leaves the damage at 0 because only server wear counts.
        assertSame(stack, frame.frameUsed((IBeeHousing) Minecraft.m_91087_().f_91073_.m_7702_(MIN), stack, null, 5));
        assertEquals(0, stack.m_41773_());

        // The elite frame lasts 750. Wear of 749 still returns the same stack, and one more use
        // reaches 750 and yields an empty stack.
        assertSame(stack, frame.frameUsed(housing, stack, null, 749));
        assertTrue(frame.frameUsed(housing, stack, null, 1).m_41619_());
    }
}
