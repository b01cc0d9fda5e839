package com.fendaza.forestryadditions.apiculture;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fendaza.forestryadditions.apiculture.gui.UpgradedBeeHouseMenu;
import com.fendaza.forestryadditions.client.gui.UpgradedBeeHouseScreen;
import com.fendaza.forestryadditions.compat.GeneticsRegistration;
import com.fendaza.forestryadditions.core.FARegistries;
import com.fendaza.forestryadditions.registry.CustomBlocks;

import forestry.api.apiculture.genetics.BeeLifeStage;
import forestry.api.apiculture.genetics.IBeeSpecies;
import forestry.api.genetics.IGenome;
import forestry.api.genetics.capability.IIndividualHandlerItem;
import forestry.apiculture.BeeHousingModifier;
import forestry.core.utils.SpeciesUtil;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkHooks;
import java.util.List;
import org.junit.jupiter.api.Test;

/** The upgraded bee house, its modifier and the bonus product every four products. */
class UpgradedBeeHouseTest {
    private static final BlockPos POS = new BlockPos(0, 64, 0);

    private static IBeeSpecies mad() {
        return SpeciesUtil.BEE_TYPE.get().getSpecies(GeneticsRegistration.MAD);
    }

    private static UpgradedBeeHouseBlockEntity house(ServerLevel level) {
        AlvearyWorld.set(level, POS, CustomBlocks.UPGRADED_BEE_HOUSE.get());
        return (UpgradedBeeHouseBlockEntity) level.m_7702_(POS);
    }

    private static ItemStack comb(int count) {
        return new ItemStack(FARegistries.MAD_COMB.get(), count);
    }

    private static int counter(UpgradedBeeHouseBlockEntity house) {
        return ((UpgradedBeeHouseInventory) house.getBeeInventory()).getProductionBonusCounter();
    }

    /** Combs produced, worked out from the combs present and the bonus counter (combs = p + p / 4). */
    private static int produced(UpgradedBeeHouseBlockEntity house) {
        return (4 * house.m_8020_(2).m_41613_() + counter(house)) / 5;
    }

    @Test
    void beeHouseOpensRunsAQueenAndAddsABonusCombPerFour() {
        ServerLevel level = AlvearyWorld.level();
        UpgradedBeeHouseBlockEntity house = house(level);
        ServerPlayer player = AlvearyWorld.player(level);
        AlvearyWorld.click(level, player, POS);

        UpgradedBeeHouseMenu menu = (UpgradedBeeHouseMenu) NetworkHooks.lastOpened().menu();
        // The 36 player slots, then queen, drone, 3 products and 15 bee outputs.
        assertEquals(20 + 36, menu.f_38839_.size());
        UpgradedBeeHouseScreen screen = (UpgradedBeeHouseScreen) Minecraft.m_91087_().getScreen();
        assertSame(Minecraft.m_91087_().f_91073_.m_7702_(POS), screen.getMenu().getTile());

        ItemStack princess = mad().createStack(BeeLifeStage.PRINCESS);
        ItemStack drone = mad().createStack(BeeLifeStage.DRONE);
        assertFalse(menu.f_38839_.get(36).m_5857_(drone));
        assertFalse(menu.f_38839_.get(38).m_5857_(drone));
        menu.f_38839_.get(36).m_5852_(princess);
        menu.f_38839_.get(37).m_5852_(drone);

        level.tick();
        assertEquals(BeeLifeStage.QUEEN, SpeciesUtil.BEE_TYPE.get().getLifeStage(house.m_8020_(0)));
        assertTrue(house.m_8020_(1).m_41619_());
        // Active now: Mad's stripes 0xD7B94A win over its greyish body and dark outline; the client's house hears it.
        level.tick();
        CompoundTag update = house.m_5995_();
        assertTrue(update.m_128471_("ActiveCycle"));
        assertEquals(0xD7B94A, update.m_128451_("BeeFxColor"));
        assertTrue(screen.getMenu().getTile().getBeekeepingLogic().canDoBeeFX());

        // The screen shows the queen in her slot, the climate and the server's bee progress (100 % is 16 px).
        GuiGraphics graphics = Minecraft.m_91087_().frame(0, 0);
        assertEquals(List.of("Normal", "Upgraded Bee House", "Inventory"), graphics.getDrawnText());
        assertEquals(222, screen.getImageHeight());
        assertEquals(house.m_8020_(0).m_41720_(), screen.getMenu().f_38839_.get(36).m_7993_().m_41720_());
        int left = screen.getLeftPos();
        int top = screen.getTopPos();
        int progress = house.getBeekeepingLogic().getBeeProgressPercent();
        assertTrue(graphics.getFills().contains(new GuiGraphics.Fill(left + 20, top + 37, left + 20 + progress * 4 / 25, top + 38, 0xff00ff00)));

        // Mad lives 20 work cycles of 550 ticks in a plain house; aging at a third, about three times
        // as long here (by day). Then she leaves a princess and two drones.
        int cycles = 0;
        while (SpeciesUtil.BEE_TYPE.get().getLifeStage(house.m_8020_(0)) == BeeLifeStage.QUEEN && cycles++ < 200) {
            level.setDayTime(1000);
            for (int i = 0; i < 550; i++) level.tick();
        }
        assertTrue(cycles > 40 && cycles < 90, cycles + " cycles");
        assertEquals(BeeLifeStage.PRINCESS, SpeciesUtil.BEE_TYPE.get().getLifeStage(house.m_8020_(0)));
        assertEquals(BeeLifeStage.DRONE, SpeciesUtil.BEE_TYPE.get().getLifeStage(house.m_8020_(5)));
        assertEquals(2, house.m_8020_(5).m_41613_());
        // Breed on (princess with one of her drones) until at least four combs were produced.
        for (int generation = 0; generation < 8 && produced(house) < 4; generation++) {
            house.m_6836_(1, house.m_7407_(5, 1));
            level.setDayTime(1000);
            for (int i = 0; i < 20 * 550 + 2; i++) {
                level.tick();
            }
        }
        // Combs land in the product slots only; every fourth produced comb adds one more.
        int combs = house.m_8020_(2).m_41613_();
        int produced = produced(house);
        assertTrue(produced >= 4, "combs " + combs);
        assertEquals(combs, produced + produced / 4);
        assertEquals(produced % 4, counter(house));
    }

    @Test
    void bonusCarriesOverWhenFullAndBeesNeverCount() {
        UpgradedBeeHouseInventory inventory = new UpgradedBeeHouseInventory();
        AlvearyWorld.plainAlveary();
        inventory.setProductionBonusCounter(2);
        assertTrue(inventory.addProduct(comb(3), false));
        assertEquals(4, inventory.m_8020_(2).m_41613_());
        assertEquals(1, inventory.getProductionBonusCounter());

        // Bees go to the bee output slots and never count toward the bonus.
        assertTrue(inventory.addProduct(mad().createStack(BeeLifeStage.DRONE), false));
        assertTrue(inventory.m_8020_(5).m_41613_() == 1 && inventory.m_8020_(3).m_41619_());
        assertEquals(1, inventory.getProductionBonusCounter());

        // Room for the product but not for its bonus: the surplus waits in the counter.
        inventory.m_6836_(2, comb(64));
        inventory.m_6836_(3, comb(64));
        inventory.m_6836_(4, comb(61));
        assertTrue(inventory.addProduct(comb(3), false));
        assertEquals(64, inventory.m_8020_(4).m_41613_());
        assertEquals(4, inventory.getProductionBonusCounter());
        assertFalse(inventory.addProduct(comb(1), false));
        assertEquals(4, inventory.getProductionBonusCounter());

        // Only the queen slot takes princesses, and only the output slots give items out.
        assertTrue(inventory.canSlotAccept(0, mad().createStack(BeeLifeStage.PRINCESS)));
        assertFalse(inventory.canSlotAccept(1, mad().createStack(BeeLifeStage.PRINCESS)));
        assertFalse(inventory.m_7157_(1, ItemStack.f_41583_, null));
        assertTrue(inventory.m_7157_(2, ItemStack.f_41583_, null));
    }

    @Test
    void bonusProgressIsSavedAndNegativeValuesReadAsZero() {
        ServerLevel level = AlvearyWorld.level();
        UpgradedBeeHouseBlockEntity house = house(level);
        house.getBeeInventory().addProduct(comb(3), false);
        house.m_6836_(0, mad().createStack(BeeLifeStage.PRINCESS));
        AlvearyWorld.player(level);
        Minecraft.m_91087_().leaveWorld();
        AlvearyWorld.player(level);

        UpgradedBeeHouseBlockEntity loaded = (UpgradedBeeHouseBlockEntity) level.m_7702_(POS);
        assertNotSame(house, loaded);
        assertEquals(3, ((UpgradedBeeHouseInventory) loaded.getBeeInventory()).getProductionBonusCounter());
        assertEquals(3, loaded.m_8020_(2).m_41613_());
        // The princess is saved by her item's id and comes back with her species.
        assertEquals(BeeLifeStage.PRINCESS, SpeciesUtil.BEE_TYPE.get().getLifeStage(loaded.m_8020_(0)));
        assertSame(mad(), IIndividualHandlerItem.getIndividual(loaded.m_8020_(0)).getSpecies());
        assertEquals(0xFFD016, loaded.m_5995_().m_128451_("BeeFxColor"));

        CompoundTag saved = loaded.m_187482_();
        saved.m_128405_("ProductionBonusCounter", -5);
        loaded.m_142466_(saved);
        assertEquals(0, ((UpgradedBeeHouseInventory) loaded.getBeeInventory()).getProductionBonusCounter());
    }

    @Test
    void modifierSlowsProductionAndAgingAndStopsMutationAndDecay() {
        ServerLevel level = AlvearyWorld.level();
        BeeHousingModifier modifier = new BeeHousingModifier(house(level));
        IGenome genome = mad().getDefaultGenome();
        assertEquals(0.1875F * 1.7F, modifier.modifyProductionSpeed(genome, 1.7F), 1e-6);
        assertEquals(0F, modifier.modifyMutationChance(genome, genome, null, 12F));
        assertEquals(0F, modifier.modifyGeneticDecay(genome, 0.5F));
        assertEquals(1F / 3F, modifier.modifyAging(genome, genome, 1F), 1e-6);
        assertEquals(3F, modifier.modifyPollination(genome, 1F), 1e-6);
    }
}
