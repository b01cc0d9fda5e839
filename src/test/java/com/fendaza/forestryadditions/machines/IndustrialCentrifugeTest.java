package com.fendaza.forestryadditions.machines;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.UUID;

import com.fendaza.forestryadditions.core.FARegistries;
import com.fendaza.forestryadditions.machines.gui.IndustrialCentrifugeMenu;
import com.fendaza.forestryadditions.registry.CustomBlocks;
import com.fendaza.forestryadditions.registry.FAMenuTypes;
import com.mojang.authlib.GameProfile;

import forestry.api.core.Product;
import forestry.factory.recipes.CentrifugeRecipe;
import host.ExampleHost;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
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
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.energy.IEnergyStorage;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.network.NetworkHooks;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;

/** Job 28: the industrial centrifuge, its menu and its screen. */
class IndustrialCentrifugeTest {
    private static final BlockPos POS = new BlockPos(0, 64, 0);

    private static Item thaumPollen() {
        return ForgeRegistries.ITEMS.getValue(new ResourceLocation("forestryadditions", "thaum_pollen"));
    }

    private static CentrifugeRecipe recipe(String id, Item input, int ticks, Product... products) {
        return new CentrifugeRecipe(new ResourceLocation("test", id), Ingredient.m_43927_(new ItemStack(input)), ticks, List.of(products));
    }

    private static IndustrialCentrifugeBlockEntity place(ServerLevel level, int energy) {
        level.m_7731_(POS, CustomBlocks.INDUSTRIAL_CENTRIFUGE.get().m_49966_(), 3);
        IndustrialCentrifugeBlockEntity machine = (IndustrialCentrifugeBlockEntity) level.m_7702_(POS);
        machine.getEnergyManager().setEnergyStored(energy);
        return machine;
    }

    private static void tick(ServerLevel level, int ticks) {
        for (int i = 0; i < ticks; i++) level.tick();
    }

    @Test
    void combsSpinIntoProductsWithBonusRollsForEnergy() {
        ExampleHost.boot();
        ServerLevel level = new ServerLevel(7L, Biomes.f_48202_);
        // Chance 10: the base roll always hits and the bonus chance is min(1, 10 x 0.1) = 1.
        // The thaum pollen never gets a bonus roll.
        level.m_7465_().add(recipe("cherry", FARegistries.CHERRY_COMB.get(), 50,
                new Product(Items.f_42405_, 1, 10.0F), new Product(thaumPollen(), 1, 10.0F)));
        IndustrialCentrifugeBlockEntity machine = place(level, 0);
        // An engine beside it pushes energy in, at most 512 per transfer.
        IEnergyStorage engine = machine.getCapability(ForgeCapabilities.ENERGY, Direction.WEST).resolve().orElseThrow();
        assertEquals(512, engine.receiveEnergy(1000, false));
        assertEquals(512, engine.receiveEnergy(1000, false));
        assertEquals(476, engine.receiveEnergy(476, false));

        ServerPlayer player = new ServerPlayer(level, new GameProfile(UUID.randomUUID(), "spinner"));
        player.m_150109_().m_6836_(0, new ItemStack(FARegistries.CHERRY_COMB.get(), 2));
        CustomBlocks.INDUSTRIAL_CENTRIFUGE.get().m_6227_(level.m_8055_(POS), level, POS, player, InteractionHand.MAIN_HAND,
                new BlockHitResult(Vec3.m_82512_(POS), Direction.UP, POS, false));
        NetworkHooks.OpenedScreen opened = NetworkHooks.lastOpened();
        IndustrialCentrifugeMenu menu = (IndustrialCentrifugeMenu) opened.menu();
        // Hotbar slot 0 is menu slot 8 + 27; quick-move puts player stacks into the inputs.
        menu.m_7648_(player, 35);
        assertEquals(2, machine.getItems().getStackInSlot(0).m_41613_());

        // 50 ticks x 20 energy: one comb, two wheat (base + bonus) and one pollen.
        tick(level, 50);
        assertEquals(1, machine.getItems().getStackInSlot(0).m_41613_());
        assertEquals(Items.f_42405_, machine.getItems().getStackInSlot(2).m_41720_());
        assertEquals(2, machine.getItems().getStackInSlot(2).m_41613_());
        assertEquals(thaumPollen(), machine.getItems().getStackInSlot(3).m_41720_());
        assertEquals(1, machine.getItems().getStackInSlot(3).m_41613_());
        assertEquals(500, machine.getEnergyManager().getEnergyStored());

        // The next 25 ticks use the rest; then the machine waits with half a cycle done.
        tick(level, 40);
        assertEquals(1, machine.getItems().getStackInSlot(0).m_41613_());
        assertEquals(0, machine.getEnergyManager().getEnergyStored());
        assertEquals(25, menu.getProgress());

        // The client builds its menu from the opened screen's data and gets the values as shorts.
        ClientLevel clientLevel = new ClientLevel(level.m_204166_(POS));
        clientLevel.m_7731_(POS, CustomBlocks.INDUSTRIAL_CENTRIFUGE.get().m_49966_(), 3);
        LocalPlayer local = new LocalPlayer(clientLevel, new GameProfile(UUID.randomUUID(), "client"));
        IndustrialCentrifugeMenu clientMenu = FAMenuTypes.INDUSTRIAL_CENTRIFUGE.get().create(1, local.m_150109_(), opened.extraData());
        machine.getEnergyManager().setEnergyStored(40_000);
        menu.sendDataTo(clientMenu);
        assertEquals(40_000, clientMenu.getEnergyStored());
        assertEquals(50_000, clientMenu.getMaxEnergyStored());
        assertEquals(50, clientMenu.getMaxProgress());

        AbstractContainerScreen<?> screen = (AbstractContainerScreen<?>) MenuScreens.create(FAMenuTypes.INDUSTRIAL_CENTRIFUGE.get(),
                clientMenu, local.m_150109_(), machine.m_5446_());
        screen.open(Minecraft.m_91087_(), 400, 300);
        GuiGraphics graphics = new GuiGraphics(new MultiBufferSource.BufferSource());
        screen.m_88315_(graphics, screen.getLeftPos() + 210, screen.getTopPos() + 40, 0.0F);
        assertTrue(graphics.getDrawnText().contains("Energy: 40000 / 50000 EU"), graphics.getDrawnText().toString());
        // Energy bar: 40000 x 58 / 50000 = 46 pixels; progress bar: round(25 x 30 / 50) = 15 pixels.
        int left = screen.getLeftPos();
        int top = screen.getTopPos();
        assertTrue(graphics.getFills().contains(new GuiGraphics.Fill(left + 205, top + 29 + 57 - 46, left + 215, top + 29 + 57, 0xFFE2A83A)));
        assertTrue(graphics.getFills().contains(new GuiGraphics.Fill(left + 85, top + 39, left + 84 + 15, top + 53, 0xFFE2A83A)));
    }

    @Test
    void twoInputsRunOnTheLongerCycleAndEmptyRollsStillConsume() {
        ExampleHost.boot();
        ServerLevel level = new ServerLevel(11L, Biomes.f_48202_);
        // Chance 0: neither the base roll nor the bonus roll ever hits.
        level.m_7465_().add(recipe("short", FARegistries.CHERRY_COMB.get(), 10, new Product(Items.f_42405_, 1, 0.0F)));
        level.m_7465_().add(recipe("long", Items.f_42046_, 40, new Product(Items.f_42577_, 1, 0.0F)));
        IndustrialCentrifugeBlockEntity machine = place(level, 2000);
        machine.getItems().setStackInSlot(0, new ItemStack(FARegistries.CHERRY_COMB.get(), 3));
        machine.getItems().setStackInSlot(1, new ItemStack(Items.f_42046_, 3));

        tick(level, 39);
        assertEquals(3, machine.getItems().getStackInSlot(0).m_41613_());
        tick(level, 1);
        // One 40-tick cycle of 40 x 20 energy takes one item from each slot and gives nothing.
        assertEquals(2, machine.getItems().getStackInSlot(0).m_41613_());
        assertEquals(2, machine.getItems().getStackInSlot(1).m_41613_());
        assertEquals(1200, machine.getEnergyManager().getEnergyStored());
        for (int slot = 2; slot < 8; slot++) assertTrue(machine.getItems().getStackInSlot(slot).m_41619_());
    }

    @Test
    void productsNeedRoomForEveryRolledStack() {
        ExampleHost.boot();
        ServerLevel level = new ServerLevel(5L, Biomes.f_48202_);
        level.m_7465_().add(recipe("cherry", FARegistries.CHERRY_COMB.get(), 20,
                new Product(Items.f_42405_, 1, 10.0F), new Product(thaumPollen(), 1, 10.0F)));
        IndustrialCentrifugeBlockEntity machine = place(level, 5000);
        machine.getItems().setStackInSlot(0, new ItemStack(FARegistries.CHERRY_COMB.get(), 2));
        for (int slot = 2; slot < 8; slot++) machine.getItems().setStackInSlot(slot, new ItemStack(Items.f_42461_, 64));

        // No product fits anywhere: the machine has no work and draws no energy.
        tick(level, 30);
        assertEquals(5000, machine.getEnergyManager().getEnergyStored());
        assertEquals(0, machine.getWorkCounter());

        // One free slot takes both wheat but not the pollen as well: the comb stays and so does the slot.
        machine.getItems().setStackInSlot(7, ItemStack.f_41583_);
        tick(level, 20);
        assertEquals(2, machine.getItems().getStackInSlot(0).m_41613_());
        assertTrue(machine.getItems().getStackInSlot(7).m_41619_());

        // A second free slot makes room for all three rolled stacks.
        machine.getItems().setStackInSlot(6, ItemStack.f_41583_);
        tick(level, 20);
        assertEquals(1, machine.getItems().getStackInSlot(0).m_41613_());
        assertEquals(2, machine.getItems().getStackInSlot(6).m_41613_());
        assertEquals(thaumPollen(), machine.getItems().getStackInSlot(7).m_41720_());

        // Automation inserts only into the inputs; breaking the block drops every slot.
        IItemHandler handler = machine.getCapability(ForgeCapabilities.ITEM_HANDLER, Direction.UP).resolve().orElseThrow();
        assertEquals(1, handler.insertItem(3, new ItemStack(Items.f_42461_), false).m_41613_());
        assertEquals(0, handler.insertItem(1, new ItemStack(Items.f_42046_), false).m_41613_());
        level.m_7471_(POS, false);
        List<Item> dropped = level.entities().stream().filter(ItemEntity.class::isInstance)
                .map(entity -> ((ItemEntity) entity).m_32055_().m_41720_()).toList();
        assertEquals(8, dropped.size());
        assertTrue(dropped.containsAll(List.of(FARegistries.CHERRY_COMB.get(), Items.f_42046_, Items.f_42405_, thaumPollen())));
    }
}
