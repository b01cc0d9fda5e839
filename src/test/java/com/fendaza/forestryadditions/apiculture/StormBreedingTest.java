/*
 * Tests that a Mad queen in an upgraded bee house yields storm nectar and enhanced pollen only in
 * the bloom window after rain, and that enhanced pollen used on a housing charges it and nearby
 * housings for a configured time. Each test calls setUp itself before anything else, which boots
 * the host and builds a fresh level with one player and one house at HOUSE. Config values are
 * switched only inside with, which puts the old value back afterwards. production and mutation
 * read the housing's multipliers through Forestry's BeeHousingModifier, using Mad's default genome
 * for both parents.
 */
package com.fendaza.forestryadditions.apiculture;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import com.fendaza.forestryadditions.compat.GeneticsRegistration;
import com.fendaza.forestryadditions.core.FAConfig;
import com.fendaza.forestryadditions.core.FARegistries;
import com.fendaza.forestryadditions.registry.CustomBlocks;
import com.mojang.authlib.GameProfile;

import forestry.api.apiculture.genetics.BeeLifeStage;
import forestry.api.apiculture.genetics.IBeeSpecies;
import forestry.api.genetics.IGenome;
import forestry.apiculture.BeeHousingModifier;
import forestry.apiculture.BeekeepingLogic;
import forestry.core.utils.SpeciesUtil;
import host.ExampleHost;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.ForgeConfigSpec;
import org.junit.jupiter.api.Test;

/** Bloom products (storm nectar, enhanced pollen) and the enhanced-pollen charge of a housing. */
class StormBreedingTest {
    private static final BlockPos HOUSE = new BlockPos(0, 64, 0);
    /** The upgraded bee house alone runs production at 3/16 and allows no mutation. */
    private static final float BASE_PRODUCTION = 0.1875F;

    /**
     * Both fields stay null until setUp runs, so every test must start by calling it.
     */
    private ServerLevel level;
    private ServerPlayer player;

    private void setUp() {
        ExampleHost.boot();
        level = new ServerLevel(11L, Biomes.f_48202_);
        // A daytime clock, so the queen can work from her first cycle.
        level.setDayTime(1000);
        player = new ServerPlayer(level, new GameProfile(UUID.randomUUID(), "Breeder"));
        level.m_7967_(player);
        // Flag 3 updates neighbours and sends the change to clients.
        level.m_7731_(HOUSE, CustomBlocks.UPGRADED_BEE_HOUSE.get().m_49966_(), 3);
    }

    private void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            level.tick();
        }
    }

    /** 60 s of rain, then a dry tick: the bloom window opens. */
    private void bloom() {
        // 1200 ticks at 20 ticks a second are the 60 s of rain; the single dry tick after the rain
        // stops is what opens the window.
        level.setRaining(true);
        tick(1200);
        level.setRaining(false);
        tick(1);
    }

    /**
     * Throws ClassCastException if pos holds anything other than an upgraded bee house.
     */
    private UpgradedBeeHouseBlockEntity house(BlockPos pos) {
        return (UpgradedBeeHouseBlockEntity) level.m_7702_(pos);
    }

    private static IGenome genome() {
        return SpeciesUtil.BEE_TYPE.get().getSpecies(GeneticsRegistration.MAD).getDefaultGenome();
    }

    /**
     * A base of 1.0 makes the result the housing's multiplier alone, e.g. 0.1875 for a bare
     * upgraded house.
     */
    private float production(BlockPos pos) {
        return new BeeHousingModifier(house(pos)).modifyProductionSpeed(genome(), 1.0F);
    }

    /**
     * The bare house turns any base chance into 0, so the result is only what bloom and charge
     * add, e.g. 0.02 for a charge.
     */
    private float mutation(BlockPos pos) {
        return new BeeHousingModifier(house(pos)).modifyMutationChance(genome(), genome(), null, 0.5F);
    }

    private int count(UpgradedBeeHouseBlockEntity house, Item item) {
        int count = 0;
        // Sums over every slot, so the same item split across stacks is counted in full.
        for (int slot = 0; slot < house.m_6643_(); slot++) {
            if (house.m_8020_(slot).m_150930_(item)) count += house.m_8020_(slot).m_41613_();
        }
        return count;
    }

    /** Sneaking, so the housing's own use (its menu) does not take the click. */
    private InteractionResult usePollen(ItemStack stack, BlockPos pos) {
        player.setShiftKeyDown(true);
        // The caller's stack goes into the hand, so what the use consumes shows in that same
        // stack's count.
        player.m_21008_(InteractionHand.MAIN_HAND, stack);
        return player.useItemOn(InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.m_82512_(pos), Direction.UP, pos, false));
    }

    private List<String> actionBar() {
        List<String> texts = new ArrayList<>();
        player.clientMessages().forEach(message -> texts.add(message.getString()));
        return texts;
    }

    /**
     * The old value is put back in finally, so a failing assertion inside body does not leave the
     * setting changed for later tests; calls can be nested.
     */
    private static <T> void with(ForgeConfigSpec.ConfigValue<T> value, T setting, Runnable body) {
        T old = value.get();
        value.set(setting);
        try {
            body.run();
        } finally {
            value.set(old);
        }
    }

    @Test
    void queenYieldsStormNectarAndEnhancedPollenOnlyDuringBloom() {
        setUp();
        Item nectar = FARegistries.STORM_NECTAR.get();
        Item pollen = FARegistries.ENHANCED_POLLEN.get();
        // Drop chances of 1.0 make each bloom cycle give exactly one of each item, so the counts
        // below are exact.
        with(FAConfig.STORM_NECTAR_DROP_CHANCE, 1.0D, () -> with(FAConfig.ENHANCED_POLLEN_DROP_CHANCE, 1.0D, () -> {
            UpgradedBeeHouseBlockEntity house = house(HOUSE);
            IBeeSpecies mad = SpeciesUtil.BEE_TYPE.get().getSpecies(GeneticsRegistration.MAD);
            house.m_6836_(0, mad.createStack(BeeLifeStage.PRINCESS));
            house.m_6836_(1, mad.createStack(BeeLifeStage.DRONE));
            // One tick to start plus a full work cycle: the queen has worked once outside bloom,
            // and the empty error list shows nothing held her back.
            tick(1 + BeekeepingLogic.WORK_CYCLE);
            assertTrue(house.getErrorLogic().getErrors().isEmpty(), house.getErrorLogic().getErrors().toString());
            assertEquals(0, count(house, nectar));
            assertEquals(0, count(house, pollen));

            // Cycles during the storm come before the window opens; the next one falls in the bloom.
            bloom();
            tick(BeekeepingLogic.WORK_CYCLE);
            assertEquals(1, count(house, nectar));
            assertEquals(1, count(house, pollen));

            // With breeding off, the next cycle adds no nectar.
            with(FAConfig.POST_STORM_BREEDING_ENABLED, false, () -> {
                tick(BeekeepingLogic.WORK_CYCLE);
                assertEquals(1, count(house, nectar));
            });
        }));
    }

    @Test
    void enhancedPollenChargesHousingsNearbyForItsTime() {
        setUp();
        // near is 5 blocks off along x and far 6 along z, one on each side of the sharing limit.
        BlockPos near = HOUSE.m_7918_(5, 0, 0);
        BlockPos far = HOUSE.m_7918_(0, 0, 6);
        level.m_7731_(near, CustomBlocks.UPGRADED_BEE_HOUSE.get().m_49966_(), 3);
        level.m_7731_(far, CustomBlocks.UPGRADED_BEE_HOUSE.get().m_49966_(), 3);
        // A plain block target: pollen used on it passes and keeps both items.
        level.m_7731_(HOUSE.m_7918_(0, 0, -3), Blocks.f_50069_.m_49966_(), 3);

        ItemStack stack = new ItemStack(FARegistries.ENHANCED_POLLEN.get(), 2);
        assertEquals(InteractionResult.PASS, usePollen(stack, HOUSE.m_7918_(0, 0, -3)));
        assertEquals(2, stack.m_41613_());

        with(FAConfig.ENHANCED_POLLEN_CHARGE_SECONDS, 2, () -> {
            assertEquals(InteractionResult.CONSUME, usePollen(stack, HOUSE));
            assertEquals(1, stack.m_41613_());
            assertEquals(List.of("Housing charged for 2 seconds"), actionBar());
            // x1.10 production, +2 mutation points; a housing 5 blocks off shares the charge, 6 off does not.
            assertEquals(BASE_PRODUCTION * 1.1F, production(HOUSE), 1e-6);
            assertEquals(0.02F, mutation(HOUSE), 1e-6);
            assertEquals(BASE_PRODUCTION * 1.1F, production(near), 1e-6);
            assertEquals(BASE_PRODUCTION, production(far));
            // The charge ends after 2 s (40 ticks).
            tick(39);
            assertEquals(0.02F, mutation(HOUSE), 1e-6);
            tick(1);
            assertEquals(0.0F, mutation(HOUSE));
        });

        // In bloom the bloom bonus comes first, the charge on top.
        bloom();
        // With this ability flag set, charging the far house leaves the stack count unchanged, as
        // the next checks show.
        player.m_150110_().f_35937_ = true;
        assertEquals(InteractionResult.CONSUME, usePollen(stack, far));
        assertEquals(1, stack.m_41613_());
        // 0.1875 × 1.25 × 1.1 ≈ 0.2578: bloom applies first, the charge multiplies on top.
        assertEquals(BASE_PRODUCTION * 1.25F * 1.1F, production(far), 1e-6);
        assertEquals(0.05F, mutation(far), 1e-6);

        with(FAConfig.POST_STORM_BREEDING_ENABLED, false, () -> {
            // Switched off, the use fails, keeps the stack, and the last action-bar message says
            // why; far's production falls back to the bloom bonus alone.
            assertEquals(InteractionResult.FAIL, usePollen(stack, HOUSE));
            assertEquals(1, stack.m_41613_());
            assertEquals("Post-storm breeding is switched off", actionBar().get(actionBar().size() - 1));
            assertEquals(BASE_PRODUCTION * 1.25F, production(far), 1e-6);
        });
    }
}
