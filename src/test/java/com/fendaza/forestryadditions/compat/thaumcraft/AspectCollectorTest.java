/*
 * Tests the aspect collector that a formed magic hive feeds, together with the two things that
 * change its work: resonance with nearby hives, judged by their queens' species, and aspect
 * gardens of mature plants around the hive. The hive helper forms a hive, links it to a collector
 * position or to none, and loads a princess and a drone of one species. The tests cover the
 * collector's cycle timing and its vis and flux costs, the menu and client screen, the resonance
 * statuses and kinds, and how garden plants are counted and ranked, both flower beds and
 * Thaumcraft plants named by the pack's tags. Each test boots and uses a fresh level.
 */
package com.fendaza.forestryadditions.compat.thaumcraft;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Set;

import com.fendaza.forestryadditions.horticulture.FlowerBedBlock;
import com.fendaza.forestryadditions.horticulture.FlowerBedBlockEntity;
import com.fendaza.forestryadditions.horticulture.FlowerGenetics;
import com.fendaza.forestryadditions.horticulture.FlowerLifeStage;
import com.fendaza.forestryadditions.registry.CustomBlocks;

import forestry.api.apiculture.ForestryBeeSpecies;
import forestry.api.apiculture.genetics.BeeLifeStage;
import forestry.core.utils.SpeciesUtil;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraftforge.network.NetworkHooks;
import org.junit.jupiter.api.Test;
import thaumcraft.alchemy.AspectCrystalItem;
import thaumcraft.api.aspects.Aspect;
import thaumcraft.world.aura.AuraManager;

/** The aspect collector turns vis into crystals; aspect gardens and hive resonance shape it. */
class AspectCollectorTest {
    private static final BlockPos ORIGIN = new BlockPos(8, 64, 8);
    /**
     * The collector sits one block up and diagonally from the hive origin.
     */
    private static final BlockPos COLLECTOR = ORIGIN.m_7918_(1, 1, 1);

    /** A formed hive whose queen (mated on the next tick) is of the given species. */
    private static MagicHiveBlockEntity hive(ServerLevel level, BlockPos origin, BlockPos collector, ResourceLocation species) {
        // Passing null as the collector position, as some calls do, makes a hive with no
        // collector.
        MagicHiveBlockEntity hive = ThaumcraftWorld.formedHive(level, origin, collector);
        var bee = SpeciesUtil.BEE_TYPE.get().getSpecies(species);
        hive.inventory().setQueen(bee.createStack(BeeLifeStage.PRINCESS));
        hive.inventory().setDrone(bee.createStack(BeeLifeStage.DRONE));
        return hive;
    }

    @Test
    void collectorTurnsVisIntoACrystalOfTheQueensPoolAndShowsIt() {
        ThaumcraftWorld.boot();
        ServerLevel level = new ServerLevel();
        hive(level, ORIGIN, COLLECTOR, BasicMagicBeeSpecies.MOSS.id());
        AspectCollectorBlockEntity collector = (AspectCollectorBlockEntity) level.m_7702_(COLLECTOR);
        // A basic species needs 600 s; alone, a hive gathers one tick of progress per tick.
        assertEquals(12_000, AltarAspectCollection.baseTicks(BasicMagicBeeSpecies.MOSS.id()));
        // 11,900 ticks are 100 short of a cycle, so none has finished yet; the loop then allows up
        // to 200 more ticks for the first cycle to land.
        ThaumcraftWorld.ticks(level, 11_900);
        assertEquals(0, collector.cycles());
        for (int i = 0; i < 200 && collector.cycles() == 0; i++) level.tick();
        assertEquals(1, collector.cycles());
        ItemStack crystal = collector.items().getStackInSlot(0);
        // Any aspect from the moss queen's pool (terra, aqua or herba) is accepted, since the
        // choice among them varies.
        assertTrue(Set.of("terra", "aqua", "herba").contains(AspectCrystalItem.crystalAspect(crystal).getTag()));
        // The cycle took 0.1 of a fresh chunk's 100 vis.
        assertEquals(99.9f, AuraManager.getVis(level, COLLECTOR), 1e-4);
        // 0.001 flux for every gathering second.
        assertEquals(collector.generatedFlux(), AuraManager.getFlux(level, COLLECTOR), 1e-4);
        // About 600 gathering seconds × 0.001 gives 0.6 flux; the range leaves room for the extra
        // ticks spent waiting.
        assertTrue(collector.generatedFlux() > 0.59 && collector.generatedFlux() < 0.62, String.valueOf(collector.generatedFlux()));
        // The grid is output only.
        assertEquals(1, collector.items().insertItem(1, crystal.m_41777_(), false).m_41613_());

        ServerPlayer player = Minecraft.m_91087_().joinWorld(level, "Thaumaturge", ORIGIN);
        ThaumcraftWorld.click(level, player, COLLECTOR, ItemStack.f_41583_);
        var screen = (AbstractContainerScreen<?>) Minecraft.m_91087_().getScreen();
        AspectCollectorMenu menu = (AspectCollectorMenu) NetworkHooks.lastOpened().menu();
        assertSame(collector, menu.tile);
        assertEquals(1, menu.value(4));
        assertEquals(600, menu.value(1));
        // The menu carries the flux rounded to two decimals: 0.6012 becomes Math.round(60.12) /
        // 100.0 = 0.60.
        assertEquals(Math.round(collector.generatedFlux() * 100) / 100.0, menu.generatedFlux(), 1e-9);
        // A tick later the client's screen shows the server's values and the crystal.
        level.tick();
        // The client's first slot now holds the same item as the server's crystal.
        assertEquals(crystal.m_41720_(), screen.getMenu().f_38839_.get(0).m_7993_().m_41720_());
        GuiGraphics graphics = Minecraft.m_91087_().frame(0, 0);
        assertTrue(graphics.getDrawnText().contains("Gathering aspects"), graphics.getDrawnText().toString());
        assertTrue(graphics.getDrawnText().contains(String.format(java.util.Locale.ROOT,
                "Flux generated: %.2f", menu.generatedFlux())), graphics.getDrawnText().toString());
        // Shift-clicking the crystal hands it to the player.
        menu.m_7648_(player, 0);
        // After the shift-click the collector's slot 0 is empty.
        assertTrue(collector.items().getStackInSlot(0).m_41619_());
    }

    @Test
    void neighbouringHivesResonateByTheirQueensSpecies() {
        ThaumcraftWorld.boot();
        ServerLevel level = new ServerLevel();
        level.setDayTime(1000);
        MagicHiveBlockEntity dew = hive(level, ORIGIN, COLLECTOR, BasicMagicBeeSpecies.DEW.id());
        level.tick();
        // Alone in the world the hive finds no neighbour.
        assertEquals(HiveResonance.Status.NO_NEIGHBORS, HiveResonance.find(dew).status());

        // Five blocks east is still a neighbour: the reach is range 3 + 2 = 5 on each axis.
        BlockPos other = ORIGIN.m_7918_(5, 0, 0);
        MagicHiveBlockEntity moss = hive(level, other, null, BasicMagicBeeSpecies.MOSS.id());
        level.tick();
        HiveResonance.Match bloom = HiveResonance.find(dew);
        assertEquals(HiveResonance.Kind.BLOOM, bloom.kind());
        assertEquals(other, bloom.partner());
        // Progress is reported in hundredths, so 2,400 stands for 24.00.
        assertEquals(2_400, bloom.progressHundredths());

        // Dew and waxwood have no pairing: a chorus of two voices, 5% faster.
        var waxwood = SpeciesUtil.BEE_TYPE.get().getSpecies(BasicMagicBeeSpecies.WAXWOOD.id());
        moss.inventory().setQueen(waxwood.createStack(BeeLifeStage.PRINCESS));
        moss.inventory().setDrone(waxwood.createStack(BeeLifeStage.DRONE));
        // A tick after the partner's new bees are loaded, the dew hive sees the new queen.
        level.tick();
        HiveResonance.Match chorus = HiveResonance.find(dew);
        assertEquals(HiveResonance.Kind.CHORUS, chorus.kind());
        assertEquals(2, chorus.voices());
        assertEquals(5, chorus.speedPercent());

        var sameDew = SpeciesUtil.BEE_TYPE.get().getSpecies(BasicMagicBeeSpecies.DEW.id());
        moss.inventory().setQueen(sameDew.createStack(BeeLifeStage.PRINCESS));
        moss.inventory().setDrone(sameDew.createStack(BeeLifeStage.DRONE));
        level.tick();
        // Two hives of one species give a SAME_SPECIES status rather than a match.
        assertEquals(HiveResonance.Status.SAME_SPECIES, HiveResonance.find(dew).status());

        // A hive too far away (more than range 3 + 2 on an axis) is no neighbour.
        assertEquals(HiveResonance.Kind.NONE, HiveResonance.find(hive(level, ORIGIN.m_7918_(0, 0, 40), null,
                BasicMagicBeeSpecies.MOSS.id())).kind());
        // A Forestry queen is not magical.
        var forest = SpeciesUtil.BEE_TYPE.get().getSpecies(ForestryBeeSpecies.FOREST);
        dew.inventory().setQueen(forest.createStack(BeeLifeStage.PRINCESS));
        dew.inventory().setDrone(forest.createStack(BeeLifeStage.DRONE));
        level.tick();
        assertEquals(HiveResonance.Status.NON_MAGICAL, HiveResonance.find(dew).status());
        // With a non-magical queen the hive may not collect at all.
        assertFalse(dew.canCollect());
    }

    @Test
    void matureCultivatedFlowersAroundTheHiveMakeAnAspectGarden() {
        ThaumcraftWorld.boot();
        ServerLevel level = new ServerLevel();
        MagicHiveBlockEntity hive = ThaumcraftWorld.formedHive(level, ORIGIN, COLLECTOR);
        // Three poppy beds in a row, two blocks west of the origin.
        for (int i = 0; i < 3; i++) bed(level, ORIGIN.m_7918_(-2, 0, i), FlowerGenetics.POPPY);
        // Three beds are below the configured minimum of four.
        assertFalse(AspectGarden.find(hive).active());
        // The fourth bed reaches the minimum.
        bed(level, ORIGIN.m_7918_(-2, 0, 3), FlowerGenetics.POPPY);
        // Three dandelions (earth) are fewer than the four poppies (fire).
        for (int i = 0; i < 3; i++) bed(level, ORIGIN.m_7918_(3, 0, i), FlowerGenetics.DANDELION);
        AspectGarden.Sample garden = AspectGarden.find(hive);
        assertEquals(AspectGarden.Kind.FIRE, garden.kind());
        assertEquals(4, garden.plants());
        // Poppy ranks 3: quality 30, bias 15 + 9, speed 6.
        assertEquals(30, garden.quality());
        assertEquals(24, garden.biasPercent());
        assertEquals(6, garden.speedPercent());
        // A fourth dandelion ties the count; the better quality (fire) still wins.
        bed(level, ORIGIN.m_7918_(3, 0, 3), FlowerGenetics.DANDELION);
        assertEquals(AspectGarden.Kind.FIRE, AspectGarden.find(hive).kind());
        // A bed still growing does not count.
        level.m_7731_(ORIGIN.m_7918_(-2, 0, 0), level.m_8055_(ORIGIN.m_7918_(-2, 0, 0)).m_61124_(FlowerBedBlock.AGE, 1), 3);
        assertEquals(AspectGarden.Kind.EARTH, AspectGarden.find(hive).kind());
    }

    @Test
    void thaumcraftPlantsNamedByThePacksTagsMakeGardensTooAndArcaneComesFirst() {
        ThaumcraftWorld.boot();
        ServerLevel level = new ServerLevel();
        MagicHiveBlockEntity hive = ThaumcraftWorld.formedHive(level, ORIGIN, COLLECTOR);
        // Cinderpearl is in aspect_gardens/fire (and arcane_flame); it ranks 2.
        for (int i = 0; i < 4; i++) level.m_7731_(ORIGIN.m_7918_(-3, 0, i), ThaumcraftWorld.tc("cinderpearl").m_49966_(), 3);
        AspectGarden.Sample fire = AspectGarden.find(hive);
        assertEquals(AspectGarden.Kind.FIRE, fire.kind());
        // Rank 2 gives quality 20 and bias 15 + 6 = 21, the same 10 and 3 per rank as the poppy's
        // 30 and 24 at rank 3.
        assertEquals(20, fire.quality());
        assertEquals(21, fire.biasPercent());
        // Shimmerleaf belongs to one of the pack's garden tags, so it counts as a garden plant.
        assertTrue(AspectGarden.isGardenPlant(ThaumcraftWorld.tc("shimmerleaf").m_49966_()));
        // A garden plant's tooltip puts its rank on the line after its name.
        assertEquals(List.of("Cinderpearl", "Aspect garden rank: 2"), new ItemStack(ThaumcraftWorld.tc("cinderpearl"))
                .tooltipLines(null, new TooltipFlag() { }).stream().limit(2).map(Component::getString).toList());
        // Two arcane leaves beside the flames: half of the four needed of each makes an arcane garden.
        level.m_7731_(ORIGIN.m_7918_(3, 0, 0), ThaumcraftWorld.tc("greatwood_leaves").m_49966_(), 3);
        level.m_7731_(ORIGIN.m_7918_(3, 0, 1), ThaumcraftWorld.tc("silverwood_leaves").m_49966_(), 3);
        AspectGarden.Sample arcane = AspectGarden.find(hive);
        assertEquals(AspectGarden.Kind.ARCANE, arcane.kind());
        // Four cinderpearls plus two leaves make six plants in the arcane garden.
        assertEquals(6, arcane.plants());
        // A block in no garden tag is no garden plant.
        assertFalse(AspectGarden.isGardenPlant(ThaumcraftWorld.tc("stone_arcane").m_49966_()));
    }

    /**
     * Garden soil goes underneath first, then a bed at age 3, the mature age the garden counts,
     * and finally the bed's flower specimen.
     */
    private static void bed(ServerLevel level, BlockPos pos, ResourceLocation flower) {
        level.m_7731_(pos.m_7495_(), CustomBlocks.GARDEN_SOIL.get().m_49966_(), 3);
        level.m_7731_(pos, CustomBlocks.FLOWER_BED.get().m_49966_().m_61124_(FlowerBedBlock.AGE, 3), 3);
        ((FlowerBedBlockEntity) level.m_7702_(pos)).setSpecimen(FlowerGenetics.type().createStack(flower, FlowerLifeStage.SPECIMEN));
    }
}
