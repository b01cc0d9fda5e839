package com.fendaza.forestryadditions.apiculture;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import com.fendaza.forestryadditions.compat.GeneticsRegistration;
import com.fendaza.forestryadditions.core.FAConfig;
import com.fendaza.forestryadditions.registry.CustomBlocks;

import forestry.api.apiculture.genetics.BeeLifeStage;
import forestry.api.genetics.IGenome;
import forestry.apiculture.BeeHousingModifier;
import forestry.core.utils.SpeciesUtil;
import host.ExampleHost;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Vec3i;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.common.ForgeConfigSpec;
import org.junit.jupiter.api.Test;

/** After long enough rain a bloom window opens and eligible housings get its modifiers. */
class PostStormBloomTest {
    private static final BlockPos HOUSE = new BlockPos(0, 64, 0);
    /** The upgraded bee house alone runs production at 3/16. */
    private static final float BASE_PRODUCTION = 0.1875F;

    private ServerLevel level;
    private ServerPlayer player;

    private void setUp() {
        ExampleHost.boot();
        level = new ServerLevel(7L, net.minecraft.world.level.biome.Biomes.f_48202_);
        level.setDayTime(1000);
        player = Minecraft.m_91087_().joinWorld(level, "Beekeeper", HOUSE.m_7918_(2, 0, 0));
        level.m_7731_(HOUSE, CustomBlocks.UPGRADED_BEE_HOUSE.get().m_49966_(), 3);
    }

    /** One server tick: the level advances (posting its level tick event). */
    private void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            level.tick();
        }
    }

    private void storm(int rainTicks) {
        level.setRaining(true);
        tick(rainTicks);
        level.setRaining(false);
        tick(1);
    }

    private static IGenome genome() {
        return SpeciesUtil.BEE_TYPE.get().getSpecies(GeneticsRegistration.MAD).getDefaultGenome();
    }

    private float production(BlockPos pos) {
        return new BeeHousingModifier((UpgradedBeeHouseBlockEntity) level.m_7702_(pos)).modifyProductionSpeed(genome(), 1.0F);
    }

    private List<String> chat() {
        return player.systemMessages().stream().map(Component::getString).toList();
    }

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
    void longRainOpensBloomThatBoostsHousingsUntilItEnds() {
        setUp();
        assertEquals(BASE_PRODUCTION, production(HOUSE));
        // 60 s minimum rain = 1200 ticks; the window opens on the first dry tick.
        storm(1200);

        UpgradedBeeHouseBlockEntity house = (UpgradedBeeHouseBlockEntity) level.m_7702_(HOUSE);
        BeeHousingModifier modifier = new BeeHousingModifier(house);
        assertEquals(BASE_PRODUCTION * 1.25F, modifier.modifyProductionSpeed(genome(), 1.0F));
        // The house blocks mutations (0), the bloom adds 3 percentage points on top.
        assertEquals(0.03F, modifier.modifyMutationChance(genome(), genome(), null, 0.5F), 1e-6);
        // Pollination x3 in the house, then x1.05; territory 9x6x9 rounds up per axis.
        assertEquals(3.0F * 1.05F, modifier.modifyPollination(genome(), 1.0F), 1e-6);
        assertEquals(new Vec3i(10, 7, 10), modifier.modifyTerritory(genome(), new Vec3i(9, 6, 9)));
        assertEquals(List.of("A Post-Storm Bloom has begun!\nThe air after the storm spurs bees on. [Details]"), chat());

        // 300 s later (6000 ticks after opening) the window closes with the end message.
        tick(5999);
        assertEquals(BASE_PRODUCTION * 1.25F, production(HOUSE));
        tick(1);
        assertEquals(BASE_PRODUCTION, production(HOUSE));
        assertEquals("The Post-Storm Bloom has ended.", chat().get(1));
    }

    @Test
    void rainTooShortThunderRuleAndSavedCooldownKeepTheWindowShut() {
        setUp();
        storm(1199);
        assertEquals(BASE_PRODUCTION, production(HOUSE));
        assertTrue(chat().isEmpty());

        with(FAConfig.POST_STORM_BLOOM_THUNDERSTORM_ONLY, true, () -> {
            storm(1200);
            assertEquals(BASE_PRODUCTION, production(HOUSE));
            // One thundering tick anywhere in the spell is enough.
            level.setRaining(true);
            level.setThundering(true);
            tick(1);
            level.setThundering(false);
            storm(1199);
            assertEquals(BASE_PRODUCTION * 1.25F, production(HOUSE));
        });

        // The window and its cooldown survive the player leaving and rejoining (the level's data is
        // saved and loaded again); who was told is not saved, so this window ends without an end message.
        Minecraft.m_91087_().leaveWorld();
        player = Minecraft.m_91087_().joinWorld(level, "Beekeeper", HOUSE.m_7918_(2, 0, 0));
        assertEquals(BASE_PRODUCTION * 1.25F, production(HOUSE));
        tick(6000);
        assertEquals(BASE_PRODUCTION, production(HOUSE));
        assertEquals(List.of(), chat());
        // The cooldown (1200 s) counts from the window's end, so the next storm right after finds it running.
        storm(1200);
        assertEquals(BASE_PRODUCTION, production(HOUSE));
    }

    @Test
    void roofedHousingMissesTheBloomAndDisablingEndsIt() {
        setUp();
        BlockPos roofed = HOUSE.m_7918_(4, 0, 0);
        level.m_7731_(roofed, CustomBlocks.UPGRADED_BEE_HOUSE.get().m_49966_(), 3);
        level.m_7731_(roofed.m_6630_(3), Blocks.f_50069_.m_49966_(), 3);
        storm(1200);
        assertEquals(BASE_PRODUCTION * 1.25F, production(HOUSE));
        assertEquals(BASE_PRODUCTION, production(roofed));
        with(FAConfig.POST_STORM_BLOOM_REQUIRE_SKY, false,
                () -> assertEquals(BASE_PRODUCTION * 1.25F, production(roofed)));

        with(FAConfig.POST_STORM_BLOOM_ENABLED, false, () -> {
            tick(1);
            assertEquals(BASE_PRODUCTION, production(HOUSE));
        });
        // Switching it off reset the saved window: it does not come back when re-enabled.
        tick(1);
        assertEquals(BASE_PRODUCTION, production(HOUSE));
    }

    @Test
    void housingsShieldedByAGreenhouseMissTheBloomUnlessAllowed() {
        ExampleHost.boot();
        level = ClimateHooksTest.level();
        ClimateHooksTest.charge(level);
        BlockPos outside = new BlockPos(20, 64, 20);
        level.m_7731_(outside, CustomBlocks.UPGRADED_BEE_HOUSE.get().m_49966_(), 3);
        storm(1200);
        assertEquals(BASE_PRODUCTION * 1.25F, production(outside));
        assertEquals(BASE_PRODUCTION, production(ClimateHooksTest.HOUSE));
        with(FAConfig.POST_STORM_BLOOM_ALLOW_GREENHOUSE, true,
                () -> assertEquals(BASE_PRODUCTION * 1.25F, production(ClimateHooksTest.HOUSE)));
    }

    @Test
    void syncPacketLetsClientHousingsBuzzDuringTheBloom() {
        setUp();
        // A working bee house: the client's copy hears that its bees are active.
        UpgradedBeeHouseBlockEntity house = (UpgradedBeeHouseBlockEntity) level.m_7702_(HOUSE);
        house.m_6836_(0, SpeciesUtil.BEE_TYPE.get().getSpecies(GeneticsRegistration.MAD).createStack(BeeLifeStage.PRINCESS));
        house.m_6836_(1, SpeciesUtil.BEE_TYPE.get().getSpecies(GeneticsRegistration.MAD).createStack(BeeLifeStage.DRONE));
        Runnable clientTicks = () -> {
            for (int i = 0; i < 100; i++) {
                Minecraft.m_91087_().f_91073_.tick();
            }
        };
        tick(2);
        clientTicks.run();
        assertEquals(0, Minecraft.m_91087_().f_91073_.playedSounds().size());
        // The server's packet opens the bloom on the client: one buzz per 100 ticks (buzzIntervalTicks).
        storm(1200);
        clientTicks.run();
        assertEquals(1, Minecraft.m_91087_().f_91073_.playedSounds().size());
        // Rejoining during the bloom: the house's copy hears again that its bees are active.
        Minecraft.m_91087_().leaveWorld();
        Minecraft.m_91087_().joinWorld(level, "Beekeeper", HOUSE.m_7918_(2, 0, 0));
        tick(1);
        clientTicks.run();
        ClientLevel client = Minecraft.m_91087_().f_91073_;
        assertEquals(1, client.playedSounds().size());
        // The end packet closes it again.
        tick(6000);
        clientTicks.run();
        assertEquals(1, client.playedSounds().size());
    }
}
