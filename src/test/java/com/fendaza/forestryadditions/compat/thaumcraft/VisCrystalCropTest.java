/*
 * A Thaumcraft compatibility test that plants aspect crystals on crop sticks and checks the crop's
 * whole life. The crop needs mystical soil, a discovered aspect, water within range and a
 * greenhouse, and it is harvested and broken as a block. Each test builds its own fresh level
 * through the greenhouse helper, or by hand for the outside case. Player feedback is read back
 * from the player's message lists. Growth is driven by ticking the level and is observed through
 * the block's AGE property and the block entity's growth percentage and maturity.
 */
package com.fendaza.forestryadditions.compat.thaumcraft;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import com.fendaza.forestryadditions.core.FARegistries;
import com.fendaza.forestryadditions.horticulture.SmallGreenhouse;
import com.fendaza.forestryadditions.registry.CustomBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;
import thaumcraft.alchemy.AspectCrystalItem;
import thaumcraft.api.aspects.Aspect;
import thaumcraft.research.KnowledgeStore;

/** Vis crystals planted on crop sticks over mystical soil grow in a greenhouse and are harvested. */
class VisCrystalCropTest {
    private static final BlockPos CONTROLLER = new BlockPos(0, 64, 0);
    /**
     * Derived from the controller position, so the crop spot always lies inside the greenhouse
     * that greenhouse() builds around CONTROLLER.
     */
    private static final BlockPos CROP = SmallGreenhouse.inside(CONTROLLER);

    /**
     * Boots the Thaumcraft world before creating the level, builds the greenhouse floored with
     * mystical soil, ticks once, and only then puts crop sticks at CROP. The returned level holds
     * no water, so a crop planted here stays dry until a test adds some.
     */
    private static ServerLevel greenhouse() {
        ThaumcraftWorld.boot();
        ServerLevel level = new ServerLevel();
        SmallGreenhouse.build(level, CONTROLLER, FAThaumcraftCompat.MYSTICAL_SOIL.get());
        level.tick();
        level.m_7731_(CROP, CustomBlocks.CROP_STICKS.get().m_49966_(), 3);
        return level;
    }

    /**
     * Reads growth stage from the block state, not the block entity; it assumes a crystal crop
     * stands at CROP, since the AGE property is looked up on whatever state is there.
     */
    private static int age(ServerLevel level) {
        return level.m_8055_(CROP).m_61143_(VisCrystalCropBlock.AGE);
    }

    /**
     * Newest client message; an empty list makes this throw an index error rather than fail an
     * assertion.
     */
    private static String last(ServerPlayer player) {
        List<Component> messages = player.clientMessages();
        return messages.get(messages.size() - 1).getString();
    }

    @Test
    void crystalPlantedOnMysticalSoilGrowsAndIsHarvested() {
        ServerLevel level = greenhouse();
        ServerPlayer player = ThaumcraftWorld.player(level, CROP);
        KnowledgeStore.get(player).discoverAspect(Aspect.AIR);
        // Two crystals, so the count of 1 checked next shows that planting takes exactly one.
        ItemStack crystals = AspectCrystalItem.create(Aspect.AIR).m_255036_(2);
        assertEquals(InteractionResult.SUCCESS, ThaumcraftWorld.click(level, player, CROP, crystals));
        assertEquals(1, crystals.m_41613_());
        // Planting replaced the crop sticks with a block whose entity holds the seed crystal,
        // hence the cast.
        VisCrystalCropBlockEntity crop = (VisCrystalCropBlockEntity) level.m_7702_(CROP);
        assertEquals(Aspect.AIR, AspectCrystalItem.crystalAspect(crop.seed()));

        // Dry mystical soil: nothing grows until water is within four blocks.
        ThaumcraftWorld.ticks(level, 100);
        assertEquals(0, crop.growthPercent());
        // Water goes three blocks along x from the soil under the crop, inside the four-block
        // reach the comment above relies on.
        level.m_7731_(CROP.m_7495_().m_7918_(3, 0, 0), Blocks.f_49990_.m_49966_(), 3);
        ThaumcraftWorld.ticks(level, 1500);
        // After 1500 watered ticks the crop has moved one stage.
        assertEquals(1, age(level));
        // Together with the 1500 ticks above and the single tick below, this makes exactly
        // GROWTH_TICKS watered ticks: 1500 + (GROWTH_TICKS - 1501) + 1. One tick short, the crop
        // is still at stage 3.
        ThaumcraftWorld.ticks(level, VisCrystalCropBlockEntity.GROWTH_TICKS - 1501);
        assertEquals(3, age(level));
        level.tick();
        assertEquals(4, age(level));
        assertTrue(crop.isMature());

        // An empty hand harvests one crystal; the seed stays and grows again.
        ThaumcraftWorld.click(level, player, CROP, ItemStack.f_41583_);
        // Harvest resets both the block's age and the entity's growth percentage to zero.
        assertEquals(0, age(level));
        assertEquals(0, crop.growthPercent());
        // The harvested crystal lands in the first inventory slot as a single item of the seed's
        // aspect.
        ItemStack harvested = player.m_150109_().m_8020_(0);
        assertEquals(Aspect.AIR, AspectCrystalItem.crystalAspect(harvested));
        assertEquals(1, harvested.m_41613_());

        // Breaking the crop drops its seed crystal.
        level.m_7731_(CROP, Blocks.f_50016_.m_49966_(), 3);
        // Only item entities count; after one harvest into the inventory, the break should leave
        // exactly one, the seed.
        List<ItemEntity> drops = level.entities().stream().filter(ItemEntity.class::isInstance).map(ItemEntity.class::cast).toList();
        assertEquals(1, drops.size());
        assertEquals(Aspect.AIR, AspectCrystalItem.crystalAspect(drops.get(0).m_32055_()));
    }

    @Test
    void plantingNeedsMysticalSoilAndADiscoveredAspect() {
        ServerLevel level = greenhouse();
        ServerPlayer player = ThaumcraftWorld.player(level, CROP);
        ItemStack crystals = AspectCrystalItem.create(Aspect.AIR);
        // Aspect not yet discovered: the click is refused with a message, no crystal is taken and
        // the crop sticks stay.
        ThaumcraftWorld.click(level, player, CROP, crystals);
        assertEquals("You have not discovered Aer yet", last(player));
        assertEquals(1, crystals.m_41613_());
        assertTrue(level.m_8055_(CROP).m_60713_(CustomBlocks.CROP_STICKS.get()));

        KnowledgeStore.get(player).discoverAspect(Aspect.AIR);
        // The aspect is discovered and the soil is swapped to garden soil, so this click fails on
        // the soil check instead.
        level.m_7731_(CROP.m_7495_(), CustomBlocks.GARDEN_SOIL.get().m_49966_(), 3);
        ThaumcraftWorld.click(level, player, CROP, crystals);
        assertEquals("Vis crystals only grow on mystical soil", last(player));
        assertEquals(1, crystals.m_41613_());

        // Planted, then its soil removed: the crop pops off and drops the crystal and its crop sticks.
        level.m_7731_(CROP.m_7495_(), FAThaumcraftCompat.MYSTICAL_SOIL.get().m_49966_(), 3);
        // With mystical soil back under it and the aspect known, the same stack now plants.
        ThaumcraftWorld.click(level, player, CROP, crystals);
        assertTrue(level.m_8055_(CROP).m_60713_(FAThaumcraftCompat.VIS_CRYSTAL_CROP.get()));
        level.m_7731_(CROP.m_7495_(), Blocks.f_50016_.m_49966_(), 3);
        // Removing the soil leaves air at the crop position.
        assertTrue(level.m_8055_(CROP).m_60795_());
        // The drops are compared as an ordered list: the crop sticks item comes first, then the
        // crystal.
        assertEquals(List.of(FARegistries.CROP_STICKS_ITEM.get(), AspectCrystalItem.create(Aspect.AIR).m_41720_()), level.entities().stream()
                .filter(ItemEntity.class::isInstance).map(entity -> ((ItemEntity) entity).m_32055_().m_41720_()).toList());
    }

    @Test
    void cropOutsideAGreenhouseDoesNotGrowAndTheSoilMeterSaysWhy() {
        ThaumcraftWorld.boot();
        ServerLevel level = new ServerLevel();
        // Far from any greenhouse, and none is built in this test.
        BlockPos crop = new BlockPos(40, 64, 40);
        level.m_7731_(crop.m_7495_(), FAThaumcraftCompat.MYSTICAL_SOIL.get().m_49966_(), 3);
        // Water right next to the soil, so dryness cannot be why the crop fails to grow.
        level.m_7731_(crop.m_7495_().m_7918_(1, 0, 0), Blocks.f_49990_.m_49966_(), 3);
        level.m_7731_(crop, CustomBlocks.CROP_STICKS.get().m_49966_(), 3);
        ServerPlayer player = ThaumcraftWorld.player(level, crop);
        KnowledgeStore.get(player).discoverAspect(Aspect.AIR);
        ThaumcraftWorld.click(level, player, crop, AspectCrystalItem.create(Aspect.AIR));
        // Planting outside a greenhouse warns but plants.
        assertEquals("This plant only grows inside a greenhouse", player.systemMessages().get(0).getString());
        // 1600 ticks, more than the 1500 that moved a greenhouse crop one stage in the first test.
        ThaumcraftWorld.ticks(level, 1600);
        VisCrystalCropBlockEntity entity = (VisCrystalCropBlockEntity) level.m_7702_(crop);
        assertEquals(0, entity.growthPercent());
        // Watered yet at zero percent isolates the missing greenhouse as the cause.
        assertTrue(entity.isWatered());
        ThaumcraftWorld.click(level, player, crop, new ItemStack(com.fendaza.forestryadditions.core.FARegistries.SOIL_METER.get()));
        List<String> lines = player.systemMessages().stream().map(Component::getString).toList();
        // The meter's last two lines come in a fixed order: the water line, then the greenhouse
        // line.
        assertEquals("Greenhouse - (missing)", lines.get(lines.size() - 1));
        assertEquals("Water - (yes)", lines.get(lines.size() - 2));
        assertFalse(entity.isMature());
    }
}
