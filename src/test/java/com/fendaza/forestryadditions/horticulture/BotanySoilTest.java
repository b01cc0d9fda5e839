/*
 * Checks the botany soil blocks: turning soil with the trowel, changing moisture by watering can,
 * bucket, rain and random ticks, pH amendments that swap the soil block, mystical soil refusing
 * them, and the soil meter readout. Each test calls setUp first, which replaces the shared static
 * level and player. The click helpers put a stack in the main hand and use it on the centre of a
 * block face. Moisture is read from the MOISTURE state property, and the soil type is read from
 * the block at SOIL.
 */
package com.fendaza.forestryadditions.horticulture;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.List;
import java.util.UUID;

import com.fendaza.forestryadditions.compat.thaumcraft.FAThaumcraftCompat;
import com.fendaza.forestryadditions.core.FARegistries;
import com.fendaza.forestryadditions.registry.CustomBlocks;
import com.mojang.authlib.GameProfile;

import host.ExampleHost;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;

/** Botany soils made with the trowel, their pH and moisture by click, drying, and the soil meter. */
class BotanySoilTest {
    private static final BlockPos SOIL = new BlockPos(4, 64, 4);

    /**
     * Static and replaced by each setUp call, so a test that skips setUp sees the previous test's
     * level and player.
     */
    private static ServerLevel level;
    private static ServerPlayer player;

    private static void setUp() {
        ExampleHost.boot();
        level = new ServerLevel();
        player = new ServerPlayer(level, new GameProfile(UUID.randomUUID(), "gardener"));
    }

    /**
     * Always uses the top face of SOIL.
     */
    private static InteractionResult click(ItemStack held) {
        return useOn(held, SOIL, Direction.UP);
    }

    /**
     * Puts the stack in the main hand and uses it against the centre of pos, so the returned
     * result and any change to the stack belong to that same object.
     */
    private static InteractionResult useOn(ItemStack held, BlockPos pos, Direction face) {
        player.m_21008_(InteractionHand.MAIN_HAND, held);
        return player.useItemOn(InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.m_82512_(pos), face, pos, false));
    }

    private static Block soil() {
        return level.m_8055_(SOIL).m_60734_();
    }

    /**
     * Only valid while a botany soil block stands at SOIL, since the property is read from
     * whatever state is there.
     */
    private static SoilMoisture moisture() {
        return level.m_8055_(SOIL).m_61143_(BotanySoilBlock.MOISTURE);
    }

    /** Forestry's peat, which the soil knows only by its id forestry:peat. */
    private static Item peat() {
        return ForgeRegistries.ITEMS.getValue(new ResourceLocation("forestry", "peat"));
    }

    @Test
    void trowelWateringCanLimePeatClayAndMeter() {
        setUp();
        level.m_7731_(SOIL, Blocks.f_50493_.m_49966_(), 3);
        ItemStack trowel = new ItemStack(FARegistries.IRON_TROWEL.get());
        // Turning the soil gives NORMAL moisture outside rain and costs the trowel one point of
        // damage.
        assertEquals(InteractionResult.CONSUME, useOn(trowel, SOIL, Direction.UP));
        assertSame(CustomBlocks.GARDEN_SOIL.get(), soil());
        assertEquals(SoilMoisture.NORMAL, moisture());
        assertEquals(1, trowel.m_41773_());

        // The can is filled at a water source the player looks down at, then waters the soil.
        BlockPos water = new BlockPos(20, 63, 20);
        level.m_7731_(water, Blocks.f_49990_.m_49966_(), 3);
        // The player stands two blocks above the water and looks straight down, so the can's use
        // aims at the source block.
        player.m_6034_(20.5, 65.0, 20.5);
        player.m_146926_(90.0F);
        ItemStack can = new ItemStack(FARegistries.WATERING_CAN.get());
        player.m_21008_(InteractionHand.MAIN_HAND, can);
        player.useItem(InteractionHand.MAIN_HAND);
        assertEquals(WateringCanItem.CAPACITY, WateringCanItem.getWater(can));
        assertEquals(InteractionResult.CONSUME, click(can));
        assertEquals(SoilMoisture.WET, moisture());
        // One watering takes CAPACITY minus 400 from the can, and the soil goes one step, from
        // NORMAL to WET.
        assertEquals(400, WateringCanItem.getWater(can));

        // Amendments swap the soil block and keep its moisture.
        ItemStack lime = new ItemStack(FARegistries.GARDEN_LIME.get(), 3);
        // Lime makes the soil alkaline and takes one item from the stack of 3.
        assertEquals(InteractionResult.CONSUME, click(lime));
        assertSame(CustomBlocks.ALKALINE_BOTANY_SOIL.get(), soil());
        assertEquals(SoilMoisture.WET, moisture());
        assertEquals(2, lime.m_41613_());
        // Each amendment swaps the block again, and the WET state is carried over through all
        // three swaps.
        click(new ItemStack(peat()));
        assertSame(CustomBlocks.ACIDIC_BOTANY_SOIL.get(), soil());
        click(new ItemStack(Items.f_42461_));
        assertSame(CustomBlocks.LOAM_BOTANY_SOIL.get(), soil());
        assertEquals(SoilMoisture.WET, moisture());

        // The meter reports pH, moisture and soil type on one line.
        click(new ItemStack(FARegistries.SOIL_METER.get()));
        assertEquals("pH: Neutral, moisture: Wet, soil: Loam",
                player.clientMessages().get(player.clientMessages().size() - 1).getString());
    }

    /** Ticks the level (its random ticks reach the soil now and then) while the soil keeps its moisture, at most max times. */
    private static void tickWhile(SoilMoisture moisture, int max) {
        // Stops as soon as moisture changes, so max only bounds how long the test waits for a
        // random tick.
        for (int i = 0; i < max && moisture() == moisture; i++) level.tick();
    }

    @Test
    void rainWetsAndRandomTicksDryOneStepAtATime() {
        setUp();
        level.m_7731_(SOIL, CustomBlocks.GARDEN_SOIL.get().m_49966_(), 3);
        level.setRaining(true);
        // Up to 100,000 ticks for a random tick to wet the soil in the rain.
        tickWhile(SoilMoisture.NORMAL, 100_000);
        assertEquals(SoilMoisture.WET, moisture());
        // Rain keeps it wet however many ticks pass.
        tickWhile(SoilMoisture.WET, 60_000);
        assertEquals(SoilMoisture.WET, moisture());

        level.setRaining(false);
        // Without rain the first change is to NORMAL, not straight to DRY, which shows the
        // one-step rule.
        tickWhile(SoilMoisture.WET, 500_000);
        assertEquals(SoilMoisture.NORMAL, moisture(), "a dry tick goes one step only");
        tickWhile(SoilMoisture.NORMAL, 500_000);
        assertEquals(SoilMoisture.DRY, moisture());
        // DRY is the lowest level; 60,000 further ticks leave it unchanged.
        tickWhile(SoilMoisture.DRY, 60_000);
        assertEquals(SoilMoisture.DRY, moisture());

        // Covered soil does not get rained on.
        level.m_7731_(SOIL.m_6630_(3), Blocks.f_50069_.m_49966_(), 3);
        level.setRaining(true);
        tickWhile(SoilMoisture.DRY, 60_000);
        assertEquals(SoilMoisture.DRY, moisture());
    }

    @Test
    void bucketAndCanRefuseWetSoilAndAnEmptyCanWatersNothing() {
        setUp();
        level.m_7731_(SOIL, CustomBlocks.GARDEN_SOIL.get().m_49966_(), 3);
        ItemStack can = new ItemStack(FARegistries.WATERING_CAN.get());
        // An empty can still returns CONSUME and sends a message, but leaves the moisture alone.
        assertEquals(InteractionResult.CONSUME, click(can));
        assertEquals(SoilMoisture.NORMAL, moisture());
        assertEquals("The watering can is empty", last(player.clientMessages()));

        assertEquals(InteractionResult.CONSUME, click(new ItemStack(Items.f_42447_)));
        assertEquals(SoilMoisture.WET, moisture());
        // The used water bucket is replaced in the hand by a different item.
        assertSame(Items.f_42446_, player.m_21120_(InteractionHand.MAIN_HAND).m_41720_());

        // Wet soil: the bucket stays full and a full can keeps its water.
        ItemStack bucket = new ItemStack(Items.f_42447_);
        assertEquals(InteractionResult.CONSUME, click(bucket));
        // On wet soil the very same bucket stack stays in hand, so nothing was poured.
        assertSame(bucket, player.m_21120_(InteractionHand.MAIN_HAND));
        WateringCanItem.setWater(can, 300);
        assertEquals(InteractionResult.CONSUME, click(can));
        assertEquals(300, WateringCanItem.getWater(can));
        // The refusal message is read from clientMessages, while the mystical soil message below
        // is read from systemMessages.
        assertEquals("This soil is already wet", last(player.clientMessages()));
    }

    @Test
    void amendmentsOnlyChangePhAndMysticalSoilRefusesThem() {
        setUp();
        level.m_7731_(SOIL, CustomBlocks.ALKALINE_BOTANY_SOIL.get().m_49966_(), 3);
        ItemStack lime = new ItemStack(FARegistries.GARDEN_LIME.get(), 2);
        // Lime on alkaline soil would change nothing, so it falls through to planting and passes.
        assertEquals(InteractionResult.PASS, click(lime));
        assertEquals(2, lime.m_41613_());

        level.m_7731_(SOIL, FAThaumcraftCompat.MYSTICAL_SOIL.get().m_49966_(), 3);
        // Mystical soil returns CONSUME but keeps both the block and the lime.
        assertEquals(InteractionResult.CONSUME, click(lime));
        assertSame(FAThaumcraftCompat.MYSTICAL_SOIL.get(), soil());
        assertEquals(2, lime.m_41613_());
        assertEquals("Only vis crystals grow on this soil", last(player.systemMessages()));
        // Water still works on it.
        click(new ItemStack(Items.f_42447_));
        assertEquals(SoilMoisture.WET, moisture());
    }

    @Test
    void trowelNeedsAListedBlockAnOpenTopAndNotTheBottomFace() {
        setUp();
        ItemStack trowel = new ItemStack(FARegistries.IRON_TROWEL.get());
        level.m_7731_(SOIL, Blocks.f_50440_.m_49966_(), 3);
        // Using the bottom face is refused even on a block the trowel accepts.
        assertEquals(InteractionResult.PASS, useOn(trowel, SOIL, Direction.DOWN));
        level.m_7731_(SOIL.m_7494_(), Blocks.f_50069_.m_49966_(), 3);
        // A block on top of the soil also blocks turning.
        assertEquals(InteractionResult.PASS, useOn(trowel, SOIL, Direction.UP));
        assertSame(Blocks.f_50440_, soil());
        level.m_7471_(SOIL.m_7494_(), false);
        // A block the trowel does not accept is refused as well; after the three refusals the
        // trowel has taken no damage.
        level.m_7731_(SOIL, Blocks.f_50069_.m_49966_(), 3);
        assertEquals(InteractionResult.PASS, useOn(trowel, SOIL, Direction.UP));
        assertEquals(0, trowel.m_41773_());

        // Turned in the rain the soil starts wet.
        level.m_7731_(SOIL, Blocks.f_50440_.m_49966_(), 3);
        level.setRaining(true);
        // A side face is allowed, and soil turned while it rains starts WET instead of NORMAL.
        useOn(trowel, SOIL, Direction.NORTH);
        assertSame(CustomBlocks.GARDEN_SOIL.get(), soil());
        assertEquals(SoilMoisture.WET, moisture());
    }

    /**
     * Asserts the list is not empty first, so a missing message fails as an assertion rather than
     * an index error.
     */
    private static String last(List<Component> messages) {
        assertFalse(messages.isEmpty());
        return messages.get(messages.size() - 1).getString();
    }
}
