/*
 * Drives crop sticks through planting, growth, harvest, pollination and breaking on a server level
 * built for each scenario, and checks stages, inventory counts and chat messages along the way.
 * Each scenario starts from garden(), which boots the host, places soil and sticks (inside a
 * powered greenhouse fixture when asked) and wraps level, player and crop position in a Garden
 * record. The tests touch the world through Garden's helpers: use and click put a stack in the
 * player's main hand and interact with the crop's upper face, ticks advances the whole level, and
 * stage, entity, count and messages read the results. Growth is timed in level ticks, so
 * assertions sit one step before and at each expected stage boundary. The last test calls
 * CropCrossbreeding directly on seed and pollen stacks, with no sticks or greenhouse.
 */
package com.fendaza.forestryadditions.horticulture.crops;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.UUID;

import com.fendaza.forestryadditions.compat.thaumcraft.FAThaumcraftCompat;
import com.fendaza.forestryadditions.core.FARegistries;
import com.fendaza.forestryadditions.horticulture.GardenGreenhouseFixture;
import com.fendaza.forestryadditions.registry.CustomBlocks;
import com.mojang.authlib.GameProfile;

import host.ExampleHost;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

/** Crop sticks grow planted vegetables in a greenhouse, are harvested and crossbred by pollen. */
class CropSticksTest {
    /**
     * Anchor for the greenhouse fixture; the outdoor garden also places its crop relative to it.
     */
    private static final BlockPos ORIGIN = new BlockPos(0, 64, 0);
    /** 90 growth seconds per stage, four stages, 20 ticks a second. */
    private static final int FULL_GROWTH_TICKS = 4 * 90 * 20;

    /**
     * Holds one scenario's world; every helper acts on the same level, player and crop position,
     * so a test keeps one Garden from planting through harvest to breaking.
     */
    private record Garden(ServerLevel level, ServerPlayer player, BlockPos crop) {
        /**
         * The tests compare this with 0 (cleared), 1 (just planted), 3 and 4, and with
         * MATURE_STAGE, WILTING_STAGE and DEAD_STAGE.
         */
        int stage() {
            return level.m_8055_(crop).m_61143_(CropSticksBlock.STAGE);
        }

        CropSticksBlockEntity entity() {
            return (CropSticksBlockEntity) level.m_7702_(crop);
        }

        /**
         * Each call to level.tick() is one level step, 20 to a second as FULL_GROWTH_TICKS
         * assumes, so seconds in the comments are multiplied by 20 here.
         */
        void ticks(int count) {
            for (int i = 0; i < count; i++) level.tick();
        }

        /**
         * The tests read the count of the stack they passed in afterwards (2 becomes 1 on
         * planting), so the interaction works on that same object; each call replaces whatever the
         * hand held before.
         */
        InteractionResult use(ItemStack stack) {
            player.m_21008_(InteractionHand.MAIN_HAND, stack);
            return player.useItemOn(InteractionHand.MAIN_HAND, new BlockHitResult(new Vec3(0, 0, 0), Direction.UP, crop, false));
        }

        /**
         * Behaves exactly like use.
         */
        InteractionResult click(ItemStack held) {
            return use(held);
        }

        /**
         * Adds up stack sizes over every matching stack in the inventory list, so a harvest counts
         * the same whether it lands in one stack or several.
         */
        int count(Item item) {
            return player.m_150109_().f_35974_.stream().filter(s -> s.m_150930_(item)).mapToInt(ItemStack::m_41613_).sum();
        }

        /**
         * Builds a new list on each call, so clearing it changes nothing; the first test clears
         * systemMessages() itself before the growth checks.
         */
        List<String> messages() {
            return player.systemMessages().stream().map(Component::getString).toList();
        }
    }

    /** Crop sticks on soil at the middle of the floor; with a greenhouse, it is powered and running. */
    private static Garden garden(boolean greenhouse, Block soil, int heaters) {
        // Each call builds a separate level, so the several Garden values in the second and third
        // tests share nothing.
        ExampleHost.boot();
        ServerLevel level = new ServerLevel(11L, Biomes.f_48202_);
        BlockPos crop;
        if (greenhouse) {
            GardenGreenhouseFixture shell = GardenGreenhouseFixture.build(level, ORIGIN);
            shell.power(6, 0, 0, 80_000);
            // Heaters go in a row starting at the fixture's first coordinate 1: with heaters = 2
            // they fill positions 1 and 2 of that row.
            for (int i = 0; i < heaters; i++) shell.place(1 + i, 0, 1, CustomBlocks.GREENHOUSE_HEATER.get());
            level.tick();
            crop = shell.at(5, 6, 1);
        } else {
            crop = ORIGIN.m_6630_(1);
        }
        // The soil block is chosen by the caller: garden soil, alkaline botany soil or mystical
        // soil in these tests.
        level.m_7731_(crop.m_7495_(), soil.m_49966_(), 3);
        level.m_7731_(crop, CustomBlocks.CROP_STICKS.get().m_49966_(), 3);
        return new Garden(level, new ServerPlayer(level, new GameProfile(UUID.randomUUID(), "gardener")), crop);
    }

    @Test
    void cucumberGrowsInTheGreenhouseIsHarvestedAndDropsItsSeed() {
        Garden garden = garden(true, CustomBlocks.GARDEN_SOIL.get(), 0);
        ItemStack seeds = CucumberSeedItem.create(CucumberCultivar.OTHELLO, 0, 2);
        // Planting takes one seed from the stack of two, leaving 1, and moves the crop to stage 1;
        // an empty message list means no greenhouse complaint.
        assertEquals(InteractionResult.CONSUME, garden.use(seeds));
        assertEquals(1, seeds.m_41613_());
        assertEquals(1, garden.stage());
        assertEquals(List.of(), garden.messages());

        // The soil meter reads the plant and its conditions: six lines.
        assertEquals(InteractionResult.CONSUME, garden.click(new ItemStack(FARegistries.SOIL_METER.get())));
        assertEquals(6, garden.messages().size());
        // Index 0 holds the cultivar line and index 5 the growth speed line; the four lines
        // between are not pinned down here.
        assertEquals("Cultivar - (Othello)",
                garden.messages().get(0));
        assertEquals("Growth speed - (100%)", garden.messages().get(5));
        garden.player().systemMessages().clear();

        // Othello wants 20 °C, normal moisture and neutral soil: the plains greenhouse gives all three.
        garden.ticks(FULL_GROWTH_TICKS - 1);
        assertEquals(4, garden.stage());
        garden.ticks(1);
        assertEquals(CropSticksBlock.MATURE_STAGE, garden.stage());

        // An empty hand harvests its yield of 3; without pollen there are no seeds. It regrows from stage 3.
        assertEquals(InteractionResult.CONSUME, garden.click(ItemStack.f_41583_));
        assertEquals(3, garden.count(FARegistries.CUCUMBER.get()));
        assertEquals(0, garden.count(FARegistries.CUCUMBER_SEEDS.get()));
        assertEquals(3, garden.stage());
        assertEquals(50, garden.entity().growthPercent());
        // After harvest the plant is back at stage 3 with 50 %, so two stages of 90 seconds, 2 ×
        // 90 × 20 = 3,600 ticks, bring it to maturity again.
        garden.ticks(2 * 90 * 20);
        assertEquals(CropSticksBlock.MATURE_STAGE, garden.stage());

        // Breaking the sticks drops the planted seed.
        garden.level().m_7731_(garden.crop(), Blocks.f_50016_.m_49966_(), 3);
        List<ItemStack> drops = garden.level().entities().stream().filter(e -> e instanceof ItemEntity)
                .map(e -> ((ItemEntity) e).m_32055_()).toList();
        // Exactly one item entity on the ground shows the harvested cucumbers went to the
        // inventory and only the planted seed dropped.
        assertEquals(1, drops.size());
        assertEquals(CucumberCultivar.OTHELLO, CucumberData.cultivar(drops.get(0)));
        assertTrue(drops.get(0).m_150930_(FARegistries.CUCUMBER_SEEDS.get()));
    }

    @Test
    void withoutGreenhouseNothingGrowsAndWrongSoilStressesThePlantToDeath() {
        Garden outside = garden(false, CustomBlocks.GARDEN_SOIL.get(), 0);
        outside.use(CucumberSeedItem.create(CucumberCultivar.OTHELLO, 0, 1));
        // The seed is still planted outside (stage 1 below) but a message flags it; 600 ticks, 30
        // seconds, leave it at stage 1 with 0 %.
        assertEquals(List.of("This plant only grows inside a greenhouse"), outside.messages());
        outside.ticks(600);
        assertEquals(1, outside.stage());
        assertEquals(0, outside.entity().growthPercent());

        // Over mystical soil (vis crystals only) a tomato seed is refused and kept.
        Garden mystical = garden(false, FAThaumcraftCompat.MYSTICAL_SOIL.get(), 0);
        ItemStack tomato = TomatoSeedItem.create(TomatoCultivar.YELLOW_PEAR, 0, 1);
        // FAIL with the count still 1 shows the seed was refused before anything was taken, and
        // the sticks stay empty.
        assertEquals(InteractionResult.FAIL, mystical.use(tomato));
        assertEquals(1, tomato.m_41613_());
        assertFalse(mystical.entity().isPlanted());

        // Masha needs alkaline soil; on neutral soil every second in the greenhouse is a stressed one.
        Garden garden = garden(true, CustomBlocks.GARDEN_SOIL.get(), 1);
        garden.use(CucumberSeedItem.create(CucumberCultivar.MASHA, 0, 1));
        assertFalse(garden.entity().isPhSuitable());
        // 119 × 20 = 2,380 ticks is 119 seconds, still stage 1; the 120th second brings
        // WILTING_STAGE, and 180 seconds more (3,600 ticks) reach DEAD_STAGE, 300 stressed seconds
        // in all.
        garden.ticks(119 * 20);
        assertEquals(1, garden.stage());
        garden.ticks(20);
        assertEquals(CropSticksBlock.WILTING_STAGE, garden.stage());
        garden.ticks(180 * 20);
        assertEquals(CropSticksBlock.DEAD_STAGE, garden.stage());

        // A dead plant gives nothing: an empty hand clears it, and broken sticks drop no seed.
        assertEquals(InteractionResult.CONSUME, garden.click(ItemStack.f_41583_));
        assertEquals(0, garden.stage());
        assertFalse(garden.entity().isPlanted());
        garden.level().m_7731_(garden.crop(), Blocks.f_50016_.m_49966_(), 3);
        // No item entity at all: cleared sticks hold no seed to drop.
        assertEquals(0, garden.level().entities().stream().filter(e -> e instanceof ItemEntity).count());
    }

    @Test
    void pollinatedPlantsYieldOffspringSeeds() {
        // Masha self-pollinates: on alkaline soil with one heater (25 °C) it grows and sets its own seed.
        Garden masha = garden(true, CustomBlocks.ALKALINE_BOTANY_SOIL.get(), 1);
        masha.use(CucumberSeedItem.create(CucumberCultivar.MASHA, 0, 1));
        // Growth speed 125 at 75 % moisture (wet wanted, normal given): 9,375 units a second.
        masha.ticks(383 * 20);
        assertEquals(4, masha.stage());
        masha.ticks(20);
        assertEquals(CropSticksBlock.MATURE_STAGE, masha.stage());
        masha.click(ItemStack.f_41583_);
        assertEquals(3, masha.count(FARegistries.CUCUMBER.get()));
        // Fertility 3 gives three seeds, one generation past the parent.
        assertEquals(3, masha.count(FARegistries.CUCUMBER_SEEDS.get()));
        ItemStack offspring = masha.player().m_150109_().f_35974_.stream()
                .filter(s -> s.m_150930_(FARegistries.CUCUMBER_SEEDS.get())).findFirst().orElseThrow();
        // The parent was planted as generation 0, so its self-pollinated seed is generation 1.
        assertEquals(1, CucumberData.generation(offspring));

        // Othello does not self-pollinate; cucumber pollen on the mature plant makes it set seed.
        Garden othello = garden(true, CustomBlocks.GARDEN_SOIL.get(), 0);
        othello.use(CucumberSeedItem.create(CucumberCultivar.OTHELLO, 0, 1));
        // Two pollen items, so the count can show that only one of the three applications below
        // took effect.
        ItemStack pollen = CucumberData.create(CucumberCultivar.OTHELLO, CucumberLifeStage.POLLEN, 2, 2);
        // Pollen fails on the unripe plant and again once POLLINATED is set, so only the
        // application on the ripe plant consumes one pollen, taking 2 to 1.
        assertEquals(InteractionResult.FAIL, othello.use(pollen));
        othello.ticks(FULL_GROWTH_TICKS);
        assertEquals(InteractionResult.CONSUME, othello.use(pollen));
        assertEquals(1, pollen.m_41613_());
        assertTrue(othello.level().m_8055_(othello.crop()).m_61143_(CropSticksBlock.POLLINATED));
        assertEquals(InteractionResult.FAIL, othello.use(pollen));
        othello.click(ItemStack.f_41583_);
        // The pollinated harvest gives a single seed here; its generation 3 is one past the
        // pollen's 2, since the planted seed was 0.
        assertEquals(1, othello.count(FARegistries.CUCUMBER_SEEDS.get()));
        ItemStack seed = othello.player().m_150109_().f_35974_.stream()
                .filter(s -> s.m_150930_(FARegistries.CUCUMBER_SEEDS.get())).findFirst().orElseThrow();
        assertEquals(3, CucumberData.generation(seed));
        // Harvesting clears POLLINATED, so the regrown crop needs fresh pollen to set seed again.
        assertFalse(othello.level().m_8055_(othello.crop()).m_61143_(CropSticksBlock.POLLINATED));
    }

    @Test
    void gardenSeedsGrowAndTheTrowelCollectsTheirPollen() {
        Garden garden = garden(true, CustomBlocks.GARDEN_SOIL.get(), 0);
        // A pea seed of generation 0 and count 1; planting the only seed empties the stack.
        ItemStack peas = GardenCropData.seed(GardenCropCultivar.PEA_SUGAR, 0, 1);
        assertTrue(peas.m_150930_(FARegistries.PEA_SEEDS.get()));
        assertEquals(InteractionResult.CONSUME, garden.use(peas));
        assertTrue(peas.m_41619_());
        assertEquals(GardenCropCultivar.PEA_SUGAR.cropVariant(), garden.level().m_8055_(garden.crop()).m_61143_(CropSticksBlock.VARIANT));

        // Growth speed 125: 72 seconds a stage.
        garden.ticks(4 * 72 * 20 - 20);
        assertEquals(4, garden.stage());
        garden.ticks(20);
        assertEquals(CropSticksBlock.MATURE_STAGE, garden.stage());

        // A trowel takes one pollen and a point of wear; the plant stays ripe.
        ItemStack trowel = new ItemStack(FARegistries.IRON_TROWEL.get());
        assertEquals(InteractionResult.CONSUME, garden.click(trowel));
        assertEquals(1, garden.count(FARegistries.GARDEN_CROP_POLLEN.get()));
        // The trowel's damage goes from 0 to 1 for the single pollen taken.
        assertEquals(1, trowel.m_41773_());
        assertEquals(CropSticksBlock.MATURE_STAGE, garden.stage());

        // Sugar peas self-pollinate: yield 3 peas and fertility 2 seeds.
        garden.click(ItemStack.f_41583_);
        assertEquals(3, garden.count(FARegistries.GARDEN_CROP.get()));
        assertEquals(2, garden.count(FARegistries.PEA_SEEDS.get()));
    }

    @Test
    void vanillaWheatSeedsPlantCommonWheatThatGivesVanillaItems() {
        Garden garden = garden(true, CustomBlocks.GARDEN_SOIL.get(), 0);
        ItemStack wheatSeeds = new ItemStack(Items.f_42404_, 3);
        // The vanilla seed item is accepted as a planting item and mapped to the COMMON_WHEAT
        // cultivar, with no mod seed item involved.
        assertEquals(InteractionResult.CONSUME, garden.click(wheatSeeds));
        assertEquals(2, wheatSeeds.m_41613_());
        assertEquals(GardenCropCultivar.COMMON_WHEAT, garden.entity().getGardenCrop());
        assertEquals(GardenCropCultivar.COMMON_WHEAT.cropVariant(), garden.level().m_8055_(garden.crop()).m_61143_(CropSticksBlock.VARIANT));

        garden.ticks(FULL_GROWTH_TICKS);
        assertEquals(CropSticksBlock.MATURE_STAGE, garden.stage());
        // Yield 1 as vanilla wheat; the self-pollinated offspring comes back as 2 vanilla seeds (fertility 2).
        garden.click(ItemStack.f_41583_);
        assertEquals(1, garden.count(Items.f_42405_));
        assertEquals(2, garden.count(Items.f_42404_));
        // No improved wheat seeds: common wheat offspring come back as the vanilla seed item
        // instead.
        assertEquals(0, garden.count(FARegistries.IMPROVED_WHEAT_SEEDS.get()));

        // Broken sticks give back a vanilla wheat seed.
        garden.level().m_7731_(garden.crop(), Blocks.f_50016_.m_49966_(), 3);
        List<ItemStack> drops = garden.level().entities().stream().filter(e -> e instanceof ItemEntity)
                .map(e -> ((ItemEntity) e).m_32055_()).toList();
        assertEquals(1, drops.size());
        assertTrue(drops.get(0).m_150930_(Items.f_42404_));
    }

    @Test
    void crossbreedingRecipesMatchEitherParentOrderAndRollTheirChance() {
        // No greenhouse or sticks are built; CropCrossbreeding is called with stacks alone.
        ExampleHost.boot();
        ItemStack pea = GardenCropData.seed(GardenCropCultivar.PEA_SUGAR, 2, 1);
        // Ukhazher pollen forms the recipe pair with the generation 2 pea; Masha pollen forms a
        // pair with no recipe.
        ItemStack ukhazher = CucumberData.create(CucumberCultivar.UKHAZHER, CucumberLifeStage.POLLEN, 0, 1);
        ItemStack masha = CucumberData.create(CucumberCultivar.MASHA, CucumberLifeStage.POLLEN, 0, 1);
        // Parent order does not matter; pairs without a recipe never cross.
        assertTrue(CropCrossbreeding.hasRecipe(pea, ukhazher));
        assertTrue(CropCrossbreeding.hasRecipe(ukhazher, pea));
        assertFalse(CropCrossbreeding.hasRecipe(pea, masha));

        ServerLevel level = new ServerLevel(42L, net.minecraft.world.level.biome.Biomes.f_48202_);
        int premium = 0;
        // Each round tries the recipe pair once and the pair without a recipe once; the second
        // must come back empty every time.
        for (int i = 0; i < 5000; i++) {
            ItemStack result = CropCrossbreeding.tryMutation(level, pea, ukhazher);
            if (!result.m_41619_()) {
                premium++;
                // Any non-empty result must be PEA_PREMIUM at generation 3, the pea's 2 plus one.
                assertEquals(GardenCropCultivar.PEA_PREMIUM, GardenCropData.cultivar(result));
                // One generation past the older parent.
                assertEquals(3, GardenCropData.generation(result));
            }
            assertTrue(CropCrossbreeding.tryMutation(level, pea, masha).m_41619_());
        }
        // 4 % of 5,000 tries is 200.
        assertTrue(premium > 140 && premium < 260, "premium peas: " + premium);
    }
}
