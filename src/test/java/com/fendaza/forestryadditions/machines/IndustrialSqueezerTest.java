/*
 * Drives the industrial squeezer in the booted test host: tomatoes go into its inputs, the level
 * is ticked, and the tests check the juice tank, stored energy, buckets filled from the tank, and
 * the client menu's synced values and screen drawing. place sets the block and charges it through
 * an engine-side energy capability on the EAST face, in transfers of at most 512. Further tests
 * show that a nearly full tank keeps the machine from working, and that items, fluid and energy
 * are the same after a player leaves the world, which saves it, and joins again.
 */
package com.fendaza.forestryadditions.machines;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fendaza.forestryadditions.core.FAFluids;
import com.fendaza.forestryadditions.core.FARegistries;
import com.fendaza.forestryadditions.horticulture.crops.TomatoCultivar;
import com.fendaza.forestryadditions.horticulture.crops.TomatoData;
import com.fendaza.forestryadditions.horticulture.crops.TomatoLifeStage;
import com.fendaza.forestryadditions.machines.gui.IndustrialSqueezerMenu;
import com.fendaza.forestryadditions.registry.CustomBlocks;

import host.ExampleHost;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.energy.IEnergyStorage;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.capability.IFluidHandler;
import net.minecraftforge.network.NetworkHooks;
import org.junit.jupiter.api.Test;

/** The industrial squeezer, its menu and its screen, with the mod's squeezer recipes from its data. */
class IndustrialSqueezerTest {
    private static final BlockPos POS = new BlockPos(0, 64, 0);

    /**
     * Builds a FRUIT-stage tomato stack of the given cultivar and count, the form the squeezer's
     * recipes take as input.
     */
    private static ItemStack tomato(TomatoCultivar cultivar, int count) {
        return TomatoData.create(cultivar, TomatoLifeStage.FRUIT, 0, count);
    }

    private static IndustrialSqueezerBlockEntity place(ServerLevel level, int energy) {
        level.m_7731_(POS, CustomBlocks.INDUSTRIAL_SQUEEZER.get().m_49966_(), 3);
        IndustrialSqueezerBlockEntity machine = (IndustrialSqueezerBlockEntity) level.m_7702_(POS);
        charge(machine, energy);
        return machine;
    }

    /** An engine beside it pushes the energy in, at most 512 a transfer. */
    private static void charge(IndustrialSqueezerBlockEntity machine, int energy) {
        // Each pass offers all the energy still to be charged and subtracts what was accepted; got
        // starts at 1 only so the loop is entered. It stops once everything is in or a transfer
        // takes 0 because the buffer is full. For 9400 that is eighteen transfers of 512, then
        // 184.
        IEnergyStorage engine = machine.getCapability(ForgeCapabilities.ENERGY, Direction.EAST).resolve().orElseThrow();
        for (int got = 1; energy > 0 && got > 0; energy -= got) got = engine.receiveEnergy(energy, false);
    }

    private static void tick(ServerLevel level, int ticks) {
        for (int i = 0; i < ticks; i++) level.tick();
    }

    @Test
    void squeezesTomatoesIntoTheTankAndFillsBuckets() {
        ExampleHost.boot();
        ServerLevel level = new ServerLevel(3L, Biomes.f_48202_);
        IndustrialSqueezerBlockEntity machine = place(level, 0);
        IEnergyStorage engine = machine.getCapability(ForgeCapabilities.ENERGY, Direction.EAST).resolve().orElseThrow();
        // One transfer takes at most 512 of the 1000 offered; the second takes the remaining 488,
        // giving 1000 in all.
        assertEquals(512, engine.receiveEnergy(1000, false));
        assertEquals(488, engine.receiveEnergy(488, false));
        ServerPlayer player = Minecraft.m_91087_().joinWorld(level, "presser", POS.m_7918_(2, 0, 0));
        player.useItemOn(InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.m_82512_(POS), Direction.UP, POS, false));
        IndustrialSqueezerMenu menu = (IndustrialSqueezerMenu) NetworkHooks.lastOpened().menu();
        AbstractContainerScreen<?> screen = (AbstractContainerScreen<?>) Minecraft.m_91087_().getScreen();
        // The client menu is a separate object from the server menu and sees only the values the
        // server syncs to it.
        IndustrialSqueezerMenu clientMenu = (IndustrialSqueezerMenu) screen.getMenu();

        // Two tomatoes (Yellow Pear yields 30 mB, Sun Gold 36 mB) and a seed go to the inputs.
        player.m_150109_().m_6836_(0, tomato(TomatoCultivar.YELLOW_PEAR, 1));
        player.m_150109_().m_6836_(1, tomato(TomatoCultivar.SUN_GOLD, 1));
        player.m_150109_().m_6836_(2, TomatoData.create(TomatoCultivar.SUN_GOLD, TomatoLifeStage.SEED, 0, 1));
        // With 12 machine slots and 27 main-inventory slots first, hotbar slots 0 to 2 are menu
        // indices 39 to 41.
        for (int slot = 0; slot < 3; slot++) menu.m_7648_(player, 12 + 27 + slot);
        // The seed lands in input slot 2 and, having no recipe, is still there at the end.
        assertEquals(FARegistries.TOMATO_SEEDS.get(), machine.getItems().getStackInSlot(2).m_41720_());

        // The data's 16-tick recipes run 10-tick cycles at speed 1.6; half-way the client's bar is 15 of 30 pixels.
        tick(level, 5);
        // 16 ticks / 1.6 = 10 ticks a cycle.
        assertEquals(10, clientMenu.getMaxProgress());
        int left = screen.getLeftPos();
        int top = screen.getTopPos();
        GuiGraphics graphics = Minecraft.m_91087_().frame(left + 145, top + 40);
        // After 5 of 10 ticks the bar is 5 x 30 / 10 = 15 pixels wide, drawn from one pixel right
        // of left + 96.
        assertTrue(graphics.getFills().contains(new GuiGraphics.Fill(left + 97, top + 44, left + 96 + 15, top + 58, 0xFFE2A83A)));

        // Each tomato goes to the recipe of its yield, plus the machine's 15 %: 35 + 42 mB; the seed stays.
        tick(level, 15);
        assertTrue(machine.getItems().getStackInSlot(0).m_41619_());
        assertTrue(machine.getItems().getStackInSlot(1).m_41619_());
        assertEquals(77, machine.getFluidStackForDisplay().getAmount());
        // 1000 - 600 = 400 energy for two 10-tick cycles, so 20 energy a tick.
        assertEquals(600, machine.getEnergyManager().getEnergyStored());

        // 27 more Yellow Pears pass a bucket's worth: 77 + 27 x 35 = 1022 mB.
        charge(machine, 10_000 - 600);
        player.m_150109_().m_6836_(3, tomato(TomatoCultivar.YELLOW_PEAR, 27));
        menu.m_7648_(player, 12 + 30);
        // Twenty-seven 10-tick cycles, one per tomato, using 27 x 200 = 5400 energy, less than the
        // buffer holds.
        tick(level, 270);
        assertEquals(1022, machine.getFluidStackForDisplay().getAmount());
        assertEquals(1, machine.getItems().getStackInSlot(2).m_41613_());

        player.m_150109_().m_6836_(4, new ItemStack(Items.f_42446_, 2));
        menu.m_7648_(player, 12 + 31);
        // Both empty buckets sit in the container input slot until the machine fills them.
        assertEquals(2, machine.getItems().getStackInSlot(IndustrialSqueezerBlockEntity.SLOT_CONTAINER_IN).m_41613_());
        tick(level, 3);
        // One bucket per tick, and only while 1000 mB are left.
        assertEquals(1, machine.getItems().getStackInSlot(IndustrialSqueezerBlockEntity.SLOT_CONTAINER_IN).m_41613_());
        assertEquals(FAFluids.VEGETABLE_JUICE_BUCKET.get(), machine.getItems().getStackInSlot(IndustrialSqueezerBlockEntity.SLOT_CONTAINER_OUT).m_41720_());
        // 1022 - 1000 = 22 mB remain, too little for the second bucket, which stays in the input
        // slot.
        assertEquals(22, machine.getFluidStackForDisplay().getAmount());

        assertEquals(FAFluids.VEGETABLE_JUICE.get(), clientMenu.getFluidStack().getFluid());
        assertEquals(50_000, clientMenu.getMaxEnergyStored());
        graphics = Minecraft.m_91087_().frame(left + 145, top + 40);
        // The tank label shows the synced amount against the 16000 mB capacity.
        assertTrue(graphics.getDrawnText().contains("22 / 16000 mB"), graphics.getDrawnText().toString());
        // 22 x 56 / 16000 rounds to 0 and is raised to a 1-pixel line in the juice's opaque tint.
        assertTrue(graphics.getFills().contains(new GuiGraphics.Fill(left + 142, top + 76, left + 154, top + 77, 0xFFE6A33E)));
    }

    @Test
    void fullTankStopsTheMachine() {
        ExampleHost.boot();
        ServerLevel level = new ServerLevel(6L, Biomes.f_48202_);
        IndustrialSqueezerBlockEntity machine = place(level, 1000);
        machine.getItems().setStackInSlot(0, tomato(TomatoCultivar.YELLOW_PEAR, 2));
        IFluidHandler tank = machine.getCapability(ForgeCapabilities.FLUID_HANDLER, Direction.NORTH).resolve().orElseThrow();
        // 15990 + 35 would overflow the 16000 mB tank.
        assertEquals(15_990, tank.fill(new FluidStack(FAFluids.VEGETABLE_JUICE.get(), 15_990), IFluidHandler.FluidAction.EXECUTE));
        // The tomato is not squeezed and no energy is used, because its 35 mB would not fit.
        tick(level, 20);
        assertEquals(2, machine.getItems().getStackInSlot(0).m_41613_());
        assertEquals(1000, machine.getEnergyManager().getEnergyStored());

        // Draining 1000 mB leaves 14990, so one more tomato fits.
        tank.drain(1_000, IFluidHandler.FluidAction.EXECUTE);
        tick(level, 10);
        assertEquals(1, machine.getItems().getStackInSlot(0).m_41613_());
        // One 10-tick cycle: 14990 + 35 = 15025 mB.
        assertEquals(15_025, machine.getFluidStackForDisplay().getAmount());
    }

    @Test
    void aFilledSqueezerIsTheSameAfterThePlayerLeavesAndRejoins() {
        ExampleHost.boot();
        ServerLevel level = new ServerLevel(8L, Biomes.f_48202_);
        IndustrialSqueezerBlockEntity machine = place(level, 1000);
        machine.getItems().setStackInSlot(3, new ItemStack(Items.f_42028_, 5));
        machine.getItems().setStackInSlot(IndustrialSqueezerBlockEntity.SLOT_CONTAINER_IN, new ItemStack(Items.f_42446_, 2));
        machine.getCapability(ForgeCapabilities.FLUID_HANDLER, null).resolve().orElseThrow()
                .fill(new FluidStack(FAFluids.VEGETABLE_JUICE.get(), 700), IFluidHandler.FluidAction.EXECUTE);
        // The world is saved when the player leaves it and loaded when they join it again.
        Minecraft.m_91087_().joinWorld(level, "presser", POS.m_7918_(2, 0, 0));
        // Leaving saves the world; joining again loads a new block entity from the saved data.
        Minecraft.m_91087_().leaveWorld();
        Minecraft.m_91087_().joinWorld(level, "presser", POS.m_7918_(2, 0, 0));
        IndustrialSqueezerBlockEntity loaded = (IndustrialSqueezerBlockEntity) level.m_7702_(POS);
        // A different instance, so every value checked after this was read back from the saved
        // data.
        assertNotSame(machine, loaded);
        assertEquals(5, loaded.getItems().getStackInSlot(3).m_41613_());
        assertEquals(2, loaded.getItems().getStackInSlot(IndustrialSqueezerBlockEntity.SLOT_CONTAINER_IN).m_41613_());
        assertEquals(700, loaded.getFluidStackForDisplay().getAmount());
        assertEquals(1000, loaded.getEnergyManager().getEnergyStored());
    }
}
