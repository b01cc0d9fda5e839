package com.fendaza.forestryadditions.machines;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import com.fendaza.forestryadditions.machines.gui.IndustrialCentrifugeMenu;
import com.fendaza.forestryadditions.registry.CustomBlocks;

import forestry.apiculture.features.ApicultureItems;
import forestry.apiculture.items.EnumHoneyComb;
import host.ExampleHost;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.energy.IEnergyStorage;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.network.NetworkHooks;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;

/** The industrial centrifuge, its menu and its screen, with Forestry's comb recipes from its data. */
class IndustrialCentrifugeTest {
    private static final BlockPos POS = new BlockPos(0, 64, 0);

    private static Item forestry(String path) {
        return ForgeRegistries.ITEMS.getValue(new ResourceLocation("forestry", path));
    }

    private static IndustrialCentrifugeBlockEntity place(ServerLevel level, int energy) {
        level.m_7731_(POS, CustomBlocks.INDUSTRIAL_CENTRIFUGE.get().m_49966_(), 3);
        IndustrialCentrifugeBlockEntity machine = (IndustrialCentrifugeBlockEntity) level.m_7702_(POS);
        charge(machine, energy);
        return machine;
    }

    /** An engine beside it pushes the energy in, at most 512 a transfer. */
    private static void charge(IndustrialCentrifugeBlockEntity machine, int energy) {
        IEnergyStorage engine = machine.getCapability(ForgeCapabilities.ENERGY, Direction.WEST).resolve().orElseThrow();
        for (int got = 1; energy > 0 && got > 0; energy -= got) got = engine.receiveEnergy(energy, false);
    }

    private static int outputCount(IndustrialCentrifugeBlockEntity machine, Item item) {
        int count = 0;
        for (int slot = 2; slot < 8; slot++) {
            ItemStack stack = machine.getItems().getStackInSlot(slot);
            if (stack.m_150930_(item)) count += stack.m_41613_();
        }
        return count;
    }

    private static void tick(ServerLevel level, int ticks) {
        for (int i = 0; i < ticks; i++) level.tick();
    }

    @Test
    void combsSpinIntoProductsForEnergy() {
        ExampleHost.boot();
        ServerLevel level = new ServerLevel(7L, Biomes.f_48202_);
        IndustrialCentrifugeBlockEntity machine = place(level, 0);
        // An engine beside it pushes energy in, at most 512 per transfer.
        IEnergyStorage engine = machine.getCapability(ForgeCapabilities.ENERGY, Direction.WEST).resolve().orElseThrow();
        assertEquals(512, engine.receiveEnergy(1000, false));
        assertEquals(512, engine.receiveEnergy(1000, false));
        assertEquals(376, engine.receiveEnergy(376, false));

        ServerPlayer player = Minecraft.m_91087_().joinWorld(level, "spinner", POS.m_7918_(2, 0, 0));
        player.m_150109_().m_6836_(0, ApicultureItems.BEE_COMBS.stack(EnumHoneyComb.STRINGY).m_255036_(64));
        player.useItemOn(InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.m_82512_(POS), Direction.UP, POS, false));
        IndustrialCentrifugeMenu menu = (IndustrialCentrifugeMenu) NetworkHooks.lastOpened().menu();
        AbstractContainerScreen<?> screen = (AbstractContainerScreen<?>) Minecraft.m_91087_().getScreen();
        // Hotbar slot 0 is menu slot 8 + 27; quick-move puts player stacks into the inputs.
        menu.m_7648_(player, 35);
        assertEquals(64, machine.getItems().getStackInSlot(0).m_41613_());

        // Forestry's stringy comb recipe: 20 ticks x 20 energy a cycle; beeswax always, a bonus
        // beeswax at 1.0 x 0.1. 1400 energy gives three combs and half a cycle.
        tick(level, 80);
        assertEquals(61, machine.getItems().getStackInSlot(0).m_41613_());
        int beeswax = outputCount(machine, forestry("beeswax"));
        assertTrue(beeswax >= 3 && beeswax <= 6, "beeswax " + beeswax);
        assertEquals(0, machine.getEnergyManager().getEnergyStored());
        assertEquals(10, menu.getProgress());

        // The client built its menu from the opened screen's data; each tick's broadcast brings the
        // server's values as shorts (this tick spun on: 20 energy used, progress 11).
        IndustrialCentrifugeMenu clientMenu = (IndustrialCentrifugeMenu) screen.getMenu();
        charge(machine, 40_000);
        level.tick();
        assertEquals(39_980, clientMenu.getEnergyStored());
        assertEquals(50_000, clientMenu.getMaxEnergyStored());
        assertEquals(20, clientMenu.getMaxProgress());

        GuiGraphics graphics = Minecraft.m_91087_().frame(screen.getLeftPos() + 210, screen.getTopPos() + 40);
        assertTrue(graphics.getDrawnText().contains("Energy: 39980 / 50000 EU"), graphics.getDrawnText().toString());
        // Energy bar: 39980 x 56 / 50000 = 44 pixels; progress bar: round(11 x 30 / 20) = 17 pixels.
        int left = screen.getLeftPos();
        int top = screen.getTopPos();
        assertTrue(graphics.getFills().contains(new GuiGraphics.Fill(left + 205, top + 29 + 57 - 44, left + 215, top + 29 + 57, 0xFFE2A83A)));
        assertTrue(graphics.getFills().contains(new GuiGraphics.Fill(left + 85, top + 39, left + 84 + 17, top + 53, 0xFFE2A83A)));

        // The world is saved when the player leaves it; joined again, the centrifuge is loaded anew, the same.
        Minecraft.m_91087_().leaveWorld();
        Minecraft.m_91087_().joinWorld(level, "spinner", POS.m_7918_(2, 0, 0));
        IndustrialCentrifugeBlockEntity loaded = (IndustrialCentrifugeBlockEntity) level.m_7702_(POS);
        assertNotSame(machine, loaded);
        assertEquals(List.of(61, beeswax, 39_980, 11), List.of(loaded.getItems().getStackInSlot(0).m_41613_(),
                outputCount(loaded, forestry("beeswax")), loaded.getEnergyManager().getEnergyStored(), loaded.getWorkCounter()));
    }

    @Test
    void bothInputsSpinEachCycleWithBonusRolls() {
        ExampleHost.boot();
        ServerLevel level = new ServerLevel(11L, Biomes.f_48202_);
        IndustrialCentrifugeBlockEntity machine = place(level, 50_000);
        machine.getItems().setStackInSlot(0, ApicultureItems.BEE_COMBS.stack(EnumHoneyComb.STRINGY).m_255036_(64));
        machine.getItems().setStackInSlot(1, ApicultureItems.BEE_COMBS.stack(EnumHoneyComb.STRINGY).m_255036_(64));

        // 64 cycles of 400 energy each take a comb from both slots.
        tick(level, 64 * 20);
        assertTrue(machine.getItems().getStackInSlot(0).m_41619_());
        assertTrue(machine.getItems().getStackInSlot(1).m_41619_());
        assertEquals(50_000 - 64 * 400, machine.getEnergyManager().getEnergyStored());
        // 128 sure beeswax, plus a bonus at 0.1 per comb; each product rolls at most twice.
        int beeswax = outputCount(machine, forestry("beeswax"));
        assertTrue(beeswax > 128 && beeswax <= 256, "beeswax " + beeswax);
        assertTrue(outputCount(machine, forestry("honey_drop")) <= 256);
    }

    @Test
    void productsNeedRoomForEveryRolledStack() {
        ExampleHost.boot();
        ServerLevel level = new ServerLevel(5L, Biomes.f_48202_);
        IndustrialCentrifugeBlockEntity machine = place(level, 5000);
        machine.getItems().setStackInSlot(0, ApicultureItems.BEE_COMBS.stack(EnumHoneyComb.STRINGY).m_255036_(2));
        for (int slot = 2; slot < 8; slot++) machine.getItems().setStackInSlot(slot, new ItemStack(Items.f_42461_, 64));

        // No product fits anywhere: the machine has no work and draws no energy.
        tick(level, 30);
        assertEquals(5000, machine.getEnergyManager().getEnergyStored());
        assertEquals(0, machine.getWorkCounter());

        // Room for honey drops but none for the beeswax that is always rolled: the comb stays.
        machine.getItems().setStackInSlot(7, new ItemStack(forestry("honey_drop"), 62));
        tick(level, 20);
        assertEquals(2, machine.getItems().getStackInSlot(0).m_41613_());

        // A free slot takes the beeswax too.
        machine.getItems().setStackInSlot(6, ItemStack.f_41583_);
        tick(level, 20);
        assertEquals(1, machine.getItems().getStackInSlot(0).m_41613_());
        assertEquals(forestry("beeswax"), machine.getItems().getStackInSlot(6).m_41720_());

        // With an empty slot before the beeswax, the beeswax tops up its own slot and the honey
        // drops, their own slot full, take the empty one.
        machine.getItems().setStackInSlot(0, ApicultureItems.BEE_COMBS.stack(EnumHoneyComb.STRINGY).m_255036_(9));
        machine.getItems().setStackInSlot(5, ItemStack.f_41583_);
        machine.getItems().setStackInSlot(7, new ItemStack(forestry("honey_drop"), 64));
        tick(level, 8 * 20);
        assertEquals(1, machine.getItems().getStackInSlot(0).m_41613_());
        assertEquals(forestry("honey_drop"), machine.getItems().getStackInSlot(5).m_41720_());

        // Automation inserts only into the inputs; breaking the block drops every slot.
        IItemHandler handler = machine.getCapability(ForgeCapabilities.ITEM_HANDLER, Direction.UP).resolve().orElseThrow();
        assertEquals(1, handler.insertItem(3, new ItemStack(Items.f_42461_), false).m_41613_());
        assertEquals(0, handler.insertItem(1, new ItemStack(Items.f_42046_), false).m_41613_());
        level.m_7471_(POS, false);
        List<Item> dropped = level.entities().stream().filter(ItemEntity.class::isInstance)
                .map(entity -> ((ItemEntity) entity).m_32055_().m_41720_()).toList();
        assertEquals(8, dropped.size());
        assertTrue(dropped.containsAll(List.of(forestry("bee_comb_stringy"), Items.f_42046_, forestry("beeswax"), forestry("honey_drop"))));
    }
}
