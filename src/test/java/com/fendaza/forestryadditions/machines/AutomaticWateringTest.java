/*
 * Drives the automatic watering machine in the booted test host and checks which garden beds it
 * wets, in what order, and what its tank, energy buffer, active flag and screen report. Each test
 * boots ExampleHost, then builds its own level with garden from a seed: the machine at POS and
 * five soil beds around it. Water comes from a bucket quick-moved through the menu or straight
 * through the fluid capability, and energy from a power block placed next to the machine. The
 * tests then tick the level and read moisture with wet, so every check follows the machine's own
 * per-tick work.
 */
package com.fendaza.forestryadditions.machines;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import com.fendaza.forestryadditions.blocks.AutomaticWateringBlock;
import com.fendaza.forestryadditions.core.FAFluids;
import com.fendaza.forestryadditions.horticulture.BotanySoilBlock;
import com.fendaza.forestryadditions.horticulture.SoilMoisture;
import com.fendaza.forestryadditions.horticulture.crops.CropSticksBlockEntity;
import com.fendaza.forestryadditions.horticulture.crops.TomatoCultivar;
import com.fendaza.forestryadditions.horticulture.crops.TomatoSeedItem;
import com.fendaza.forestryadditions.machines.gui.AutomaticWateringMenu;
import com.fendaza.forestryadditions.registry.CustomBlocks;
import com.mojang.authlib.GameProfile;

import host.ExampleHost;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.BucketItem;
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

/** Automatic watering, its menu and its screen. */
class AutomaticWateringTest {
    /**
     * The machine sits here and every bed position below is an offset from it.
     */
    private static final BlockPos POS = new BlockPos(0, 64, 0);
    // In scan order: one below (dz, then dx), two below, then the machine's own level.
    private static final BlockPos FIRST = new BlockPos(-1, 63, 0);
    private static final BlockPos SECOND = new BlockPos(1, 63, 0);
    /**
     * This bed starts WET, so it is never among the beds needing water; that is why four of the
     * five beds count.
     */
    private static final BlockPos WET = new BlockPos(0, 63, 2);
    /**
     * Two below, so it is scanned after both beds one below, even though it is nearer in x than
     * SECOND's neighbours.
     */
    private static final BlockPos LOWER = new BlockPos(2, 62, 0);
    /**
     * Level with the machine and three blocks east; the scan reaches it last.
     */
    private static final BlockPos SAME = new BlockPos(3, 64, 0);

    /**
     * Only the seed differs between tests, so each test gets a fresh level with the same layout of
     * machine and beds.
     */
    private static ServerLevel garden(long seed) {
        ServerLevel level = new ServerLevel(seed, Biomes.f_48202_);
        level.m_7731_(POS, CustomBlocks.AUTOMATIC_WATERING.get().m_49966_(), 3);
        // FIRST is NORMAL, not DRY, yet it is counted among the 4 beds needing water, so anything
        // short of WET needs watering.
        soil(level, FIRST, SoilMoisture.NORMAL);
        soil(level, SECOND, SoilMoisture.DRY);
        soil(level, WET, SoilMoisture.WET);
        soil(level, LOWER, SoilMoisture.DRY);
        soil(level, SAME, SoilMoisture.DRY);
        return level;
    }

    /**
     * Also used in the middle of tests to dry a bed again after the machine has wetted it.
     */
    private static void soil(ServerLevel level, BlockPos pos, SoilMoisture moisture) {
        level.m_7731_(pos, CustomBlocks.GARDEN_SOIL.get().m_49966_().m_61124_(BotanySoilBlock.MOISTURE, moisture), 3);
    }

    /**
     * Fetches the power block's energy capability from its UP side and fills it; orElseThrow fails
     * the test if there is none. The storage is returned so a test can see how much the machine
     * drew from it.
     */
    private static IEnergyStorage power(ServerLevel level, BlockPos pos, int energy) {
        level.m_7731_(pos, CustomBlocks.GREENHOUSE_POWER.get().m_49966_(), 3);
        IEnergyStorage storage = level.m_7702_(pos).getCapability(ForgeCapabilities.ENERGY, Direction.UP).resolve().orElseThrow();
        storage.receiveEnergy(energy, false);
        return storage;
    }

    /**
     * NORMAL counts as not wet here, just as DRY does.
     */
    private static boolean wet(ServerLevel level, BlockPos pos) {
        return level.m_8055_(pos).m_61143_(BotanySoilBlock.MOISTURE) == SoilMoisture.WET;
    }

    @Test
    void wateringMachineWetsDrySoilsFromBucketsAndPowerBlocks() {
        ExampleHost.boot();
        ServerLevel level = garden(21L);
        IEnergyStorage storage = power(level, POS.m_121945_(Direction.NORTH), 5000);
        AutomaticWateringBlockEntity machine = (AutomaticWateringBlockEntity) level.m_7702_(POS);

        // The player joins two blocks east; using the machine opens its menu, and
        // NetworkHooks.lastOpened gives the server menu while getScreen gives the client screen.
        ServerPlayer player = Minecraft.m_91087_().joinWorld(level, "gardener", POS.m_7918_(2, 0, 0));
        player.useItemOn(InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.m_82512_(POS), Direction.UP, POS, false));
        AutomaticWateringMenu menu = (AutomaticWateringMenu) NetworkHooks.lastOpened().menu();
        AbstractContainerScreen<?> screen = (AbstractContainerScreen<?>) Minecraft.m_91087_().getScreen();
        player.m_150109_().m_6836_(0, new ItemStack(Items.f_42447_));
        player.m_150109_().m_6836_(1, new ItemStack(Items.f_42405_));
        // The menu has 2 machine slots and 27 main-inventory slots before the hotbar, so hotbar
        // slots 0 and 1 are indices 29 and 30.
        menu.m_7648_(player, 2 + 27);
        menu.m_7648_(player, 2 + 28);
        // The second item is refused by the machine and stays in hotbar slot 1.
        assertEquals(Items.f_42405_, player.m_150109_().m_8020_(1).m_41720_());
        // Four beds: FIRST, SECOND, LOWER and SAME, since WET is already wet.
        assertEquals(4, menu.getBedsNeedingWater());

        level.tick();
        // The bucket empties into the tank, 128 energy comes from the power block, work starts.
        assertEquals(1000, menu.getTankAmount());
        // The emptied bucket goes to the output slot, which frees the input slot for the next
        // container.
        assertEquals(Items.f_42446_, machine.getItems().getStackInSlot(AutomaticWateringBlockEntity.SLOT_CONTAINER_OUT).m_41720_());
        assertEquals(5000 - 128, storage.getEnergyStored());
        // 128 were pulled but the buffer holds 126, so 2 energy were spent on the tick that work
        // started.
        assertEquals(126, menu.getEnergyStored());
        assertTrue(level.m_8055_(POS).m_61143_(AutomaticWateringBlock.ACTIVE));

        // Every 20 working ticks one bed is wetted for 100 mB, in scan order.
        List<BlockPos> order = new ArrayList<>();
        // Together with the first tick this makes 100 ticks; four beds at 20 ticks each are done
        // after 80, and order records each bed the first tick it reads wet.
        for (int tick = 1; tick < 100; tick++) {
            level.tick();
            for (BlockPos pos : List.of(FIRST, SECOND, LOWER, SAME)) if (wet(level, pos) && !order.contains(pos)) order.add(pos);
        }
        assertEquals(List.of(FIRST, SECOND, LOWER, SAME), order);
        // Four beds at 100 mB each: 1000 - 400 = 600.
        assertEquals(600, menu.getTankAmount());
        // No bed needs water any more, so the machine turns inactive.
        assertFalse(level.m_8055_(POS).m_61143_(AutomaticWateringBlock.ACTIVE));
        // While idle it keeps drawing from the power block until its 1000 buffer is full.
        assertEquals(1000, menu.getEnergyStored());

        soil(level, SECOND, SoilMoisture.DRY);
        level.tick();
        // Renders one frame of the open screen at these screen-relative coordinates and records
        // the text it draws.
        GuiGraphics graphics = Minecraft.m_91087_().frame(screen.getLeftPos() + 160, screen.getTopPos() + 40);
        List<String> text = graphics.getDrawnText();
        assertTrue(text.contains("Beds needing water: 1"), text.toString());
        // The dry bed set the machine working again.
        assertTrue(text.contains("Working"), text.toString());
        // The tank is unchanged since the last check, out of a capacity of 10000 mB.
        assertTrue(text.contains("600 / 10000 mB"), text.toString());
    }

    @Test
    void bedsAreWateredRoundRobin() {
        ExampleHost.boot();
        ServerLevel level = garden(22L);
        AutomaticWateringBlockEntity machine = (AutomaticWateringBlockEntity) level.m_7702_(POS);
        // A null side is enough to reach the tank; 5000 mB covers all four beds.
        machine.getCapability(ForgeCapabilities.FLUID_HANDLER, null).resolve().orElseThrow()
                .fill(new FluidStack(((BucketItem) Items.f_42447_).getFluid(), 5000), IFluidHandler.FluidAction.EXECUTE);
        power(level, POS.m_121945_(Direction.SOUTH), 5000);
        // Twenty working ticks water exactly one bed, the first in scan order.
        for (int tick = 0; tick < 20; tick++) level.tick();
        assertTrue(wet(level, FIRST));
        // The first bed dries again at once, yet the cursor has moved on past it.
        soil(level, FIRST, SoilMoisture.DRY);
        List<BlockPos> order = new ArrayList<>();
        // Four beds at 20 ticks each: SECOND, LOWER and SAME, then the cursor wraps round to the
        // re-dried FIRST.
        for (int tick = 0; tick < 80; tick++) {
            level.tick();
            for (BlockPos pos : List.of(FIRST, SECOND, LOWER, SAME)) if (wet(level, pos) && !order.contains(pos)) order.add(pos);
        }
        assertEquals(List.of(SECOND, LOWER, SAME, FIRST), order);
    }

    @Test
    void onlyWaterAndPowerBesideOrAboveAreTaken() {
        ExampleHost.boot();
        ServerLevel level = garden(23L);
        AutomaticWateringBlockEntity machine = (AutomaticWateringBlockEntity) level.m_7702_(POS);
        // Juice is no water: the bucket stays in the input slot.
        machine.getItems().setStackInSlot(AutomaticWateringBlockEntity.SLOT_CONTAINER_IN, new ItemStack(FAFluids.VEGETABLE_JUICE_BUCKET.get()));
        // This block sits below the machine, and the test checks that none of its energy is taken.
        IEnergyStorage below = power(level, POS.m_7495_(), 5000);
        level.tick();
        assertEquals(FAFluids.VEGETABLE_JUICE_BUCKET.get(), machine.getItems().getStackInSlot(AutomaticWateringBlockEntity.SLOT_CONTAINER_IN).m_41720_());
        // Power below is never drawn, so the block still holds all 5000.
        assertEquals(5000, below.getEnergyStored());

        // Power above is pulled 128 per tick until the 1000 buffer is full, but without water nothing works.
        IEnergyStorage above = power(level, POS.m_7494_(), 5000);
        // Ten pulls of 128 would be 1280, but the buffer stops at 1000; the eighth pull takes only
        // the last 104, so 5000 - 1000 = 4000 remain.
        for (int tick = 0; tick < 10; tick++) level.tick();
        assertEquals(4000, above.getEnergyStored());
        assertFalse(level.m_8055_(POS).m_61143_(AutomaticWateringBlock.ACTIVE));
        assertFalse(wet(level, SECOND));
    }

    @Test
    void aPlantedCropSetsItsBedsWaterCost() {
        ExampleHost.boot();
        ServerLevel level = garden(24L);
        // The crop sticks stand on FIRST, so the crop planted in them sets FIRST's water cost.
        BlockPos sticks = FIRST.m_7494_();
        level.m_7731_(sticks, CustomBlocks.CROP_STICKS.get().m_49966_(), 3);
        // This player never joins the world through Minecraft; it only plants the seeds held in
        // its main hand.
        ServerPlayer player = new ServerPlayer(level, new GameProfile(UUID.randomUUID(), "gardener"));
        ItemStack seeds = TomatoSeedItem.create(TomatoCultivar.SWEET_MILLION, 0, 1);
        player.m_21008_(InteractionHand.MAIN_HAND, seeds);
        player.useItemOn(InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.m_82512_(sticks), Direction.UP, sticks, false));
        CropSticksBlockEntity crop = (CropSticksBlockEntity) level.m_7702_(sticks);
        assertTrue(crop.isPlanted());
        int cost = crop.waterConsumption();
        // Sweet Million tomatoes use 125 mB, not the plain 100.
        assertEquals(125, cost);

        AutomaticWateringBlockEntity machine = (AutomaticWateringBlockEntity) level.m_7702_(POS);
        IFluidHandler tank = machine.getCapability(ForgeCapabilities.FLUID_HANDLER, null).resolve().orElseThrow();
        // 124 mB, one short of the planted bed's cost.
        tank.fill(new FluidStack(((BucketItem) Items.f_42447_).getFluid(), cost - 1), IFluidHandler.FluidAction.EXECUTE);
        power(level, POS.m_121945_(Direction.EAST), 5000);
        // The planted bed comes first and its cost is not covered: no cheaper bed is taken instead.
        for (int tick = 0; tick < 40; tick++) level.tick();
        // FIRST stays dry because 124 < 125, and SECOND stays dry although its 100 mB would be
        // covered.
        assertFalse(wet(level, FIRST));
        assertFalse(wet(level, SECOND));

        // With 1 mB more the tank holds the full 125, and the next 20 ticks water FIRST.
        tank.fill(new FluidStack(((BucketItem) Items.f_42447_).getFluid(), 1), IFluidHandler.FluidAction.EXECUTE);
        for (int tick = 0; tick < 20; tick++) level.tick();
        assertTrue(wet(level, FIRST));
        assertEquals(0, machine.getData().m_6413_(0));
    }
}
