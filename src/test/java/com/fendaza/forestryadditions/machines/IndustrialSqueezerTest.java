package com.fendaza.forestryadditions.machines;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.UUID;

import com.fendaza.forestryadditions.core.FAFluids;
import com.fendaza.forestryadditions.machines.gui.IndustrialSqueezerMenu;
import com.fendaza.forestryadditions.registry.CustomBlocks;
import com.fendaza.forestryadditions.registry.FAMenuTypes;
import com.mojang.authlib.GameProfile;

import forestry.factory.recipes.SqueezerRecipe;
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
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.energy.IEnergyStorage;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.capability.IFluidHandler;
import net.minecraftforge.network.NetworkHooks;
import org.junit.jupiter.api.Test;

/** Job 29: the industrial squeezer, its menu and its screen. */
class IndustrialSqueezerTest {
    private static final BlockPos POS = new BlockPos(0, 64, 0);

    private static Ingredient of(Item item) {
        return Ingredient.m_43927_(new ItemStack(item));
    }

    /** Two melon slices and a wheat give 1000 mB of juice (1150 with the machine's bonus) and seeds. */
    private static SqueezerRecipe juice(float seedChance) {
        return new SqueezerRecipe(new ResourceLocation("test", "juice"), List.of(of(Items.f_42028_), of(Items.f_42028_), of(Items.f_42405_)),
                16, new FluidStack(FAFluids.VEGETABLE_JUICE.get(), 1000), new ItemStack(Items.f_42404_), seedChance);
    }

    private static IndustrialSqueezerBlockEntity place(ServerLevel level) {
        level.m_7731_(POS, CustomBlocks.INDUSTRIAL_SQUEEZER.get().m_49966_(), 3);
        IndustrialSqueezerBlockEntity machine = (IndustrialSqueezerBlockEntity) level.m_7702_(POS);
        machine.getEnergyManager().setEnergyStored(1000);
        return machine;
    }

    private static void tick(ServerLevel level, int ticks) {
        for (int i = 0; i < ticks; i++) level.tick();
    }

    @Test
    void squeezesRecipesIntoTheTankAndFillsBuckets() {
        ExampleHost.boot();
        ServerLevel level = new ServerLevel(3L, Biomes.f_48202_);
        level.m_7465_().add(juice(1.0F));
        IndustrialSqueezerBlockEntity machine = place(level);
        machine.getEnergyManager().setEnergyStored(0);
        IEnergyStorage engine = machine.getCapability(ForgeCapabilities.ENERGY, Direction.EAST).resolve().orElseThrow();
        assertEquals(512, engine.receiveEnergy(1000, false));
        assertEquals(488, engine.receiveEnergy(488, false));
        ServerPlayer player = new ServerPlayer(level, new GameProfile(UUID.randomUUID(), "presser"));
        CustomBlocks.INDUSTRIAL_SQUEEZER.get().m_6227_(level.m_8055_(POS), level, POS, player, InteractionHand.MAIN_HAND,
                new BlockHitResult(Vec3.m_82512_(POS), Direction.UP, POS, false));
        NetworkHooks.OpenedScreen opened = NetworkHooks.lastOpened();
        IndustrialSqueezerMenu menu = (IndustrialSqueezerMenu) opened.menu();

        // Player stacks: melons and wheat go to the inputs, the bucket to the container slot.
        player.m_150109_().m_6836_(0, new ItemStack(Items.f_42028_, 3));
        player.m_150109_().m_6836_(1, new ItemStack(Items.f_42405_, 1));
        menu.m_7648_(player, 12 + 27);
        menu.m_7648_(player, 12 + 28);
        assertEquals(3, machine.getItems().getStackInSlot(0).m_41613_());
        assertEquals(Items.f_42405_, machine.getItems().getStackInSlot(1).m_41720_());

        // 16 recipe ticks at speed 1.6 make a 10-tick cycle of 10 x 20 = 200 energy.
        tick(level, 9);
        assertEquals(0, machine.getFluidStackForDisplay().getAmount());
        tick(level, 1);
        assertEquals(1, machine.getItems().getStackInSlot(0).m_41613_());
        assertTrue(machine.getItems().getStackInSlot(1).m_41619_());
        assertEquals(1150, machine.getFluidStackForDisplay().getAmount());
        assertEquals(Items.f_42404_, machine.getItems().getStackInSlot(IndustrialSqueezerBlockEntity.SLOT_REMNANT).m_41720_());
        assertEquals(800, machine.getEnergyManager().getEnergyStored());

        player.m_150109_().m_6836_(2, new ItemStack(Items.f_42446_, 2));
        menu.m_7648_(player, 12 + 29);
        assertEquals(2, machine.getItems().getStackInSlot(IndustrialSqueezerBlockEntity.SLOT_CONTAINER_IN).m_41613_());
        tick(level, 3);
        // One bucket per tick, and only while 1000 mB are left.
        assertEquals(1, machine.getItems().getStackInSlot(IndustrialSqueezerBlockEntity.SLOT_CONTAINER_IN).m_41613_());
        assertEquals(FAFluids.VEGETABLE_JUICE_BUCKET.get(), machine.getItems().getStackInSlot(IndustrialSqueezerBlockEntity.SLOT_CONTAINER_OUT).m_41720_());
        assertEquals(150, machine.getFluidStackForDisplay().getAmount());

        ClientLevel clientLevel = new ClientLevel(level.m_204166_(POS));
        clientLevel.m_7731_(POS, CustomBlocks.INDUSTRIAL_SQUEEZER.get().m_49966_(), 3);
        LocalPlayer local = new LocalPlayer(clientLevel, new GameProfile(UUID.randomUUID(), "client"));
        IndustrialSqueezerMenu clientMenu = FAMenuTypes.INDUSTRIAL_SQUEEZER.get().create(1, local.m_150109_(), opened.extraData());
        menu.sendDataTo(clientMenu);
        assertEquals(FAFluids.VEGETABLE_JUICE.get(), clientMenu.getFluidStack().getFluid());
        assertEquals(50_000, clientMenu.getMaxEnergyStored());

        AbstractContainerScreen<?> screen = (AbstractContainerScreen<?>) MenuScreens.create(FAMenuTypes.INDUSTRIAL_SQUEEZER.get(),
                clientMenu, local.m_150109_(), machine.m_5446_());
        screen.open(Minecraft.m_91087_(), 400, 300);
        GuiGraphics graphics = new GuiGraphics(new MultiBufferSource.BufferSource());
        screen.m_88315_(graphics, screen.getLeftPos() + 145, screen.getTopPos() + 40, 0.0F);
        assertTrue(graphics.getDrawnText().contains("150 / 16000 mB"), graphics.getDrawnText().toString());
        // 150 x 56 / 16000 rounds to 0 and is raised to a 1-pixel line in the juice's opaque tint.
        int left = screen.getLeftPos();
        int top = screen.getTopPos();
        assertTrue(graphics.getFills().contains(new GuiGraphics.Fill(left + 142, top + 76, left + 154, top + 77, 0xFFE6A33E)));
    }

    @Test
    void ingredientsAreClaimedOneItemEach() {
        ExampleHost.boot();
        ServerLevel level = new ServerLevel(4L, Biomes.f_48202_);
        level.m_7465_().add(juice(0.0F));
        IndustrialSqueezerBlockEntity machine = place(level);
        // One melon slice cannot serve both melon ingredients.
        machine.getItems().setStackInSlot(2, new ItemStack(Items.f_42028_));
        machine.getItems().setStackInSlot(4, new ItemStack(Items.f_42405_, 5));
        tick(level, 20);
        assertEquals(1000, machine.getEnergyManager().getEnergyStored());
        assertEquals(1, machine.getItems().getStackInSlot(2).m_41613_());

        // A second slice in another slot completes the recipe; a remnant at chance 0 never drops.
        machine.getItems().setStackInSlot(7, new ItemStack(Items.f_42028_));
        tick(level, 10);
        assertTrue(machine.getItems().getStackInSlot(2).m_41619_());
        assertTrue(machine.getItems().getStackInSlot(7).m_41619_());
        assertEquals(4, machine.getItems().getStackInSlot(4).m_41613_());
        assertTrue(machine.getItems().getStackInSlot(IndustrialSqueezerBlockEntity.SLOT_REMNANT).m_41619_());
        assertEquals(1150, machine.getFluidStackForDisplay().getAmount());
    }

    @Test
    void fullTankOrForeignRemnantStopsTheMachine() {
        ExampleHost.boot();
        ServerLevel level = new ServerLevel(6L, Biomes.f_48202_);
        level.m_7465_().add(juice(0.0F));
        IndustrialSqueezerBlockEntity machine = place(level);
        machine.getItems().setStackInSlot(0, new ItemStack(Items.f_42028_, 2));
        machine.getItems().setStackInSlot(1, new ItemStack(Items.f_42405_));
        IFluidHandler tank = machine.getCapability(ForgeCapabilities.FLUID_HANDLER, Direction.NORTH).resolve().orElseThrow();
        // 15000 + 1150 would overflow the 16000 mB tank.
        assertEquals(15_000, tank.fill(new FluidStack(FAFluids.VEGETABLE_JUICE.get(), 15_000), IFluidHandler.FluidAction.EXECUTE));
        tick(level, 20);
        assertEquals(2, machine.getItems().getStackInSlot(0).m_41613_());
        assertEquals(1000, machine.getEnergyManager().getEnergyStored());

        // Room in the tank, but the remnant slot holds another item: even a remnant that never drops needs room.
        tank.drain(5_000, IFluidHandler.FluidAction.EXECUTE);
        machine.getItems().setStackInSlot(IndustrialSqueezerBlockEntity.SLOT_REMNANT, new ItemStack(Items.f_42461_));
        tick(level, 20);
        assertEquals(2, machine.getItems().getStackInSlot(0).m_41613_());
        machine.getItems().setStackInSlot(IndustrialSqueezerBlockEntity.SLOT_REMNANT, ItemStack.f_41583_);
        tick(level, 10);
        assertEquals(11_150, machine.getFluidStackForDisplay().getAmount());
    }

    @Test
    void savesReloadIntoTheCurrentSlotLayout() {
        ExampleHost.boot();
        ServerLevel level = new ServerLevel(8L, Biomes.f_48202_);
        IndustrialSqueezerBlockEntity machine = place(level);
        machine.getItems().setStackInSlot(3, new ItemStack(Items.f_42028_, 5));
        machine.getItems().setStackInSlot(IndustrialSqueezerBlockEntity.SLOT_CONTAINER_IN, new ItemStack(Items.f_42446_, 2));
        machine.getCapability(ForgeCapabilities.FLUID_HANDLER, null).resolve().orElseThrow()
                .fill(new FluidStack(FAFluids.VEGETABLE_JUICE.get(), 700), IFluidHandler.FluidAction.EXECUTE);
        CompoundTag tag = machine.m_187482_();
        // An older save with 11 slots grows to 12 and keeps its stacks.
        tag.m_128469_("Items").m_128405_("Size", 11);

        level.m_7731_(POS.m_7494_(), CustomBlocks.INDUSTRIAL_SQUEEZER.get().m_49966_(), 3);
        IndustrialSqueezerBlockEntity loaded = (IndustrialSqueezerBlockEntity) level.m_7702_(POS.m_7494_());
        loaded.m_142466_(tag);
        assertEquals(12, loaded.getItems().getSlots());
        assertEquals(5, loaded.getItems().getStackInSlot(3).m_41613_());
        assertEquals(2, loaded.getItems().getStackInSlot(IndustrialSqueezerBlockEntity.SLOT_CONTAINER_IN).m_41613_());
        assertEquals(700, loaded.getFluidStackForDisplay().getAmount());
        assertEquals(1000, loaded.getEnergyManager().getEnergyStored());
    }
}
