/*
 * Drives flower beds through a simulated server level and player to check planting, staged growth,
 * harvesting, bone meal and soil moisture. setUp boots the host, creates a level with a fixed seed
 * and a player, and then either builds a small greenhouse over the given soil or places the soil
 * alone. Tests plant by clicking an item on SOIL, advance time with ticks, and read the AGE
 * property and block entity at BED. Every helper uses the level and player fields, so each test
 * must call setUp before anything else.
 */
package com.fendaza.forestryadditions.horticulture;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.UUID;
import java.util.function.Supplier;

import com.fendaza.forestryadditions.core.FARegistries;
import com.fendaza.forestryadditions.registry.CustomBlocks;
import com.mojang.authlib.GameProfile;

import forestry.api.genetics.IIndividual;
import forestry.api.genetics.capability.IIndividualHandlerItem;
import host.ExampleHost;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.level.biome.Biomes;
import org.junit.jupiter.api.Test;

/** Flower beds planted on botany soil grow through their stages in a greenhouse. */
class FlowerBedTest {
    private static final BlockPos CONTROLLER = new BlockPos(0, 64, 0);
    /**
     * BED and SOIL are derived from CONTROLLER, so moving CONTROLLER moves every position the
     * helpers read.
     */
    private static final BlockPos BED = SmallGreenhouse.inside(CONTROLLER);
    private static final BlockPos SOIL = BED.m_7495_();

    private static final long SEED = 1L;

    private ServerLevel level;
    private ServerPlayer player;

    /**
     * The soil Supplier is resolved only after ExampleHost.boot(), so the CustomBlocks entry is
     * read once the host is started.
     */
    private void setUp(boolean greenhouse, Supplier<Block> soilBlock) {
        ExampleHost.boot();
        Block soil = soilBlock.get();
        // A fixed seed: random ticks may dry the soil, so the run is made repeatable.
        level = new ServerLevel(SEED, Biomes.f_48202_);
        player = new ServerPlayer(level, new GameProfile(UUID.randomUUID(), "gardener"));
        if (greenhouse) {
            SmallGreenhouse.build(level, CONTROLLER, soil);
            // The greenhouse gets one tick after it is built and before any test plants, so it has
            // ticked once before the bed appears.
            level.tick();
        } else {
            level.m_7731_(SOIL, soil.m_49966_(), 3);
        }
    }

    /**
     * The same stack object stays in the hand, so a test can read its count afterwards to see how
     * many items the click used.
     */
    private InteractionResult click(BlockPos pos, ItemStack held) {
        player.m_21008_(InteractionHand.MAIN_HAND, held);
        return player.useItemOn(InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.m_82512_(pos), Direction.UP, pos, false));
    }

    private int age() {
        return level.m_8055_(BED).m_61143_(FlowerBedBlock.AGE);
    }

    /**
     * The cast assumes that a flower bed block entity sits at BED, so this should only be called
     * after planting.
     */
    private FlowerBedBlockEntity bed() {
        return (FlowerBedBlockEntity) level.m_7702_(BED);
    }

    private void ticks(int count) {
        for (int i = 0; i < count; i++) level.tick();
    }

    /**
     * Works both on the bed's specimen copy and on a harvested item, because both carry an
     * individual.
     */
    private static ResourceLocation speciesOf(ItemStack stack) {
        IIndividual individual = IIndividualHandlerItem.getIndividual(stack);
        return individual.getSpecies().id();
    }

    /**
     * An empty message list makes get(-1) throw IndexOutOfBoundsException, so only call this after
     * a message is expected.
     */
    private static String last(List<Component> messages) {
        return messages.get(messages.size() - 1).getString();
    }

    @Test
    void plantedDaisyGrowsToMaturityInAGreenhouseAndIsHarvested() {
        setUp(true, CustomBlocks.GARDEN_SOIL);
        ItemStack daisy = new ItemStack(Items.f_41948_);
        // The one-item stack is used up (count 0), and the bed keeps a chamomile specimen made
        // from it.
        assertEquals(InteractionResult.CONSUME, click(SOIL, daisy));
        assertEquals(0, daisy.m_41613_());
        assertEquals(FlowerGenetics.CHAMOMILE, speciesOf(bed().getSpecimenCopy()));
        assertEquals(List.of(), player.systemMessages(), "inside a greenhouse there is no warning");

        // Chamomile likes neutral, normal soil: suitability 1.0 x garden soil 0.8 x greenhouse 1.25,
        // so each stage takes 90 s = 1800 ticks.
        ticks(1799);
        assertEquals(0, age());
        // The 1800th tick crosses the first stage boundary exactly, from age 0 to age 1.
        ticks(1);
        assertEquals(1, age());
        // 3600 more ticks are two more 1800-tick stages: 1 + 2 = 3, the mature stage.
        ticks(3600);
        assertEquals(3, age());

        // The meter writes four system messages: the third names the soil and the last shows 100%
        // growth at maturity.
        click(BED, new ItemStack(FARegistries.SOIL_METER.get()));
        assertEquals(4, player.systemMessages().size());
        assertEquals("Soil - (Soil)",
                player.systemMessages().get(2).getString());
        assertEquals("Growth - (100%)", last(player.systemMessages()));

        // The harvested specimen lands in the main hand, and the bed drops back to stage 1 instead
        // of being cleared.
        assertEquals(InteractionResult.CONSUME, click(BED, ItemStack.f_41583_));
        ItemStack harvested = player.m_21120_(InteractionHand.MAIN_HAND);
        assertEquals(FARegistries.FLOWER_SPECIMEN.get(), harvested.m_41720_());
        assertEquals(FlowerGenetics.CHAMOMILE, speciesOf(harvested));
        assertEquals(1, age(), "a harvested bed regrows from stage 1");
    }

    @Test
    void nothingGrowsWithoutAGreenhouse() {
        setUp(false, CustomBlocks.GARDEN_SOIL);
        // Planting outside a greenhouse still succeeds, but the player is warned.
        click(SOIL, new ItemStack(Items.f_41940_));
        assertEquals("This plant only grows inside a greenhouse", last(player.systemMessages()));
        assertEquals(FlowerGenetics.POPPY, speciesOf(bed().getSpecimenCopy()));
        // 1900 ticks would be more than a full stage in the greenhouse test, yet the age stays 0.
        ticks(1900);
        assertEquals(0, age());
        ItemStack boneMeal = new ItemStack(Items.f_42499_, 4);
        // The bone meal click reports CONSUME, but it neither grows the bed nor takes an item: the
        // count stays 4.
        assertEquals(InteractionResult.CONSUME, click(BED, boneMeal));
        assertEquals(0, age());
        assertEquals(4, boneMeal.m_41613_());
    }

    @Test
    void boneMealAddsOneStageUpToMature() {
        setUp(true, CustomBlocks.LOAM_BOTANY_SOIL);
        click(SOIL, new ItemStack(Items.f_41939_));
        ItemStack boneMeal = new ItemStack(Items.f_42499_, 5);
        // Each click adds one stage and uses one item, so age goes 0 to 3 and 5 - 3 = 2 items are
        // left.
        for (int i = 0; i < 3; i++) assertEquals(InteractionResult.CONSUME, click(BED, boneMeal));
        assertEquals(3, age());
        assertEquals(2, boneMeal.m_41613_());
        // At the mature stage bone meal is passed on and no item is used.
        assertEquals(InteractionResult.PASS, click(BED, boneMeal));
        assertEquals(2, boneMeal.m_41613_());
        // A second specimen is refused by a planted bed.
        ItemStack specimen = FlowerGenetics.type().createStack(FlowerGenetics.IRIS, FlowerLifeStage.SPECIMEN);
        assertEquals(InteractionResult.PASS, click(BED, specimen));
        assertEquals(FlowerGenetics.DANDELION, speciesOf(bed().getSpecimenCopy()));
    }

    @Test
    void mismatchedSoilSlowsGrowthAndGreenhouseHumiditySetsMoisture() {
        setUp(true, CustomBlocks.GARDEN_SOIL);
        // Make the soil wet; the greenhouse (normal humidity) sets it back to normal at the
        // first soil update, 1200 ticks after planting.
        click(SOIL, new ItemStack(Items.f_42447_));
        click(SOIL, new ItemStack(Items.f_41940_));
        // The wet state set before planting is still there right after planting.
        assertEquals(SoilMoisture.WET, level.m_8055_(SOIL).m_61143_(BotanySoilBlock.MOISTURE));
        ticks(1199);
        assertEquals(SoilMoisture.WET, level.m_8055_(SOIL).m_61143_(BotanySoilBlock.MOISTURE));
        ticks(1);
        assertEquals(SoilMoisture.NORMAL, level.m_8055_(SOIL).m_61143_(BotanySoilBlock.MOISTURE));

        // Poppy wants alkaline, dry soil: two mismatches at resilience 2 give 1 - 2 x 0.25 = 0.5,
        // x 0.8 x 1.25 = 0.5, so 3600 ticks a stage; at 1800 ticks the bed is half way: 17%.
        ticks(600);
        assertEquals(0, age());
        assertEquals(17, bed().growthPercent());
    }

    @Test
    void removingTheSoilDropsTheSpecimen() {
        setUp(false, CustomBlocks.FLOWERBED_SOIL);
        click(SOIL, FlowerGenetics.type().createStack(FlowerGenetics.AURORA, FlowerLifeStage.SPECIMEN));
        // Only the soil is removed, and the bed must then disappear with it.
        level.m_7471_(SOIL, false);
        assertTrue(level.m_8055_(BED).m_60795_());
        List<Entity> drops = level.entities();
        // The only entity left in the level is the dropped item, and it keeps the planted AURORA
        // species.
        assertEquals(1, drops.size());
        ItemStack dropped = assertInstanceOf(ItemEntity.class, drops.get(0)).m_32055_();
        assertEquals(FlowerGenetics.AURORA, speciesOf(dropped));
    }
}
