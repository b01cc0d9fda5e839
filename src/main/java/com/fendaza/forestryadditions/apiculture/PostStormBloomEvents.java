/*
 * Tracks each server dimension's weather to start a timed bloom once a rain spell ends, then
 * boosts bee housings while the bloom lasts. The END phase of each level tick drives
 * BloomSavedData.tick, which counts rain ticks and, on the first dry tick, calls tryStart.
 * tryStart checks the rain length, the optional thunder rule and the cooldown, then sets
 * activeUntil and cooldownUntil, syncs the dimension and announces the start. The modify* hooks
 * return their input unchanged unless isEligible passes, and isEligible reads the same saved data
 * through isActive. Players are re-synced on login, dimension change and respawn; disabling the
 * feature in config resets the saved state.
 */
package com.fendaza.forestryadditions.apiculture;

import com.fendaza.forestryadditions.core.FAConfig;
import com.fendaza.forestryadditions.network.FANetwork;
import com.fendaza.forestryadditions.network.PostStormBloomSyncPacket;

import forestry.api.apiculture.IBeeHousing;
import forestry.api.apiculture.genetics.IBeeSpecies;
import forestry.api.genetics.IGenome;
import forestry.api.genetics.IMutation;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.core.Vec3i;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.HoverEvent;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "forestryadditions", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class PostStormBloomEvents {

    private static final String DATA_NAME = "forestryadditions_post_storm_bloom";
    private static final int TICKS_PER_SECOND = 20;

    private PostStormBloomEvents() {
    }

    @SubscribeEvent
    public static void onLevelTick(TickEvent.LevelTickEvent event) {
        // Only the END phase on a ServerLevel is handled, so the saved data advances once per
        // server tick per dimension and client levels never create it.
        if (event.phase != TickEvent.Phase.END || !(event.level instanceof ServerLevel serverLevel)) {
            return;
        }

        BloomSavedData data = getData(serverLevel);
        // disable() returns true only when a bloom was running, so clients get a single inactive
        // packet rather than one on every tick while the feature is off.
        if (!FAConfig.POST_STORM_BLOOM_ENABLED.get()) {
            if (data.disable()) {
                syncDimension(serverLevel, false, 0L);
            }
            return;
        }

        data.tick(serverLevel);
    }

    @SubscribeEvent
    public static void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            syncPlayer(player);
        }
    }

    @SubscribeEvent
    public static void onPlayerChangedDimension(PlayerEvent.PlayerChangedDimensionEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            syncPlayer(player);
        }
    }

    @SubscribeEvent
    public static void onPlayerRespawn(PlayerEvent.PlayerRespawnEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            syncPlayer(player);
        }
    }

    public static float modifyProduction(IBeeHousing housing, float currentProduction) {
        if (!isEligible(housing)) {
            return currentProduction;
        }

        return currentProduction * FAConfig.POST_STORM_BLOOM_PRODUCTION_MULTIPLIER.get().floatValue();
    }

    public static float modifyMutation(
            IBeeHousing housing,
            IGenome genome,
            IGenome mate,
            IMutation<IBeeSpecies> mutation,
            float currentChance) {
        if (!isEligible(housing)) {
            return currentChance;
        }

        // The bonus is configured in percentage points. A bonus of 10 turns a 0.25 chance into
        // 0.35, and the result is capped at 1.0.
        return Math.min(1.0F, currentChance + FAConfig.POST_STORM_BLOOM_MUTATION_BONUS.get().floatValue() / 100.0F);
    }

    public static float modifyPollination(IBeeHousing housing, float currentPollination) {
        if (!isEligible(housing)) {
            return currentPollination;
        }

        return currentPollination * FAConfig.POST_STORM_BLOOM_POLLINATION_MULTIPLIER.get().floatValue();
    }

    public static Vec3i modifyTerritory(IBeeHousing housing, Vec3i currentTerritory) {
        if (!isEligible(housing)) {
            return currentTerritory;
        }

        double multiplier = FAConfig.POST_STORM_BLOOM_TERRITORY_MULTIPLIER.get();
        return new Vec3i(
                scaleTerritory(currentTerritory.m_123341_(), multiplier),
                scaleTerritory(currentTerritory.m_123342_(), multiplier),
                scaleTerritory(currentTerritory.m_123343_(), multiplier));
    }

    /**
     * The config flag is checked first, so a disabled feature reports inactive even while the
     * saved data still holds an unexpired activeUntil that the next level tick has not yet reset.
     */
    public static boolean isActive(Level level) {
        return FAConfig.POST_STORM_BLOOM_ENABLED.get()
                && level instanceof ServerLevel serverLevel
                && getData(serverLevel).isActive(serverLevel.m_46467_());
    }

    /**
     * Eligibility needs an active bloom in the housing's level. When greenhouses are disallowed,
     * housings that GreenhouseRainOverride protects are rejected, and when sky is required,
     * housings that cannot see the sky are rejected. Client-side levels always fail, because
     * isActive needs a ServerLevel.
     */
    public static boolean isEligible(IBeeHousing housing) {
        Level level = housing.getWorldObj();
        if (!isActive(level)) {
            return false;
        }

        if (!FAConfig.POST_STORM_BLOOM_ALLOW_GREENHOUSE.get()
                && GreenhouseRainOverride.shouldProtectHousing(housing)) {
            return false;
        }

        return !FAConfig.POST_STORM_BLOOM_REQUIRE_SKY.get() || housing.canBlockSeeTheSky();
    }

    private static BloomSavedData getData(ServerLevel level) {
        // Loads this dimension's data under DATA_NAME or creates an empty one, so each dimension
        // keeps its own bloom state.
        return level.m_8895_().m_164861_(BloomSavedData::load, BloomSavedData::new, DATA_NAME);
    }

    /**
     * Territory only grows: a size of zero or less, or a multiplier of 1 or less, returns the
     * input. For example, 9 with 1.5 gives ceil(13.5) = 14.
     */
    private static int scaleTerritory(int current, double multiplier) {
        if (current <= 0 || multiplier <= 1.0D) {
            return current;
        }

        return Math.max(current, (int) Math.ceil(current * multiplier));
    }

    private static void syncPlayer(ServerPlayer player) {
        ServerLevel level = player.m_284548_();
        BloomSavedData data = getData(level);
        // The remaining time is activeUntil minus the game time, clamped at 0. For example,
        // activeUntil 12000 at time 11800 sends active with 200 ticks left, and an expired or
        // cleared bloom sends inactive.
        long remainingTicks = FAConfig.POST_STORM_BLOOM_ENABLED.get()
                ? Math.max(0L, data.activeUntil - level.m_46467_())
                : 0L;
        FANetwork.sendToPlayer(player, createSyncPacket(level, remainingTicks > 0L, remainingTicks));
    }

    private static void syncDimension(ServerLevel level, boolean active, long remainingTicks) {
        FANetwork.sendToDimension(level, createSyncPacket(level, active, remainingTicks));
    }

    /**
     * Bundles the dimension id, the active flag and the remaining ticks with config values read at
     * send time: extra bee chance, buzz volume and interval, and the sky and greenhouse rules.
     */
    private static PostStormBloomSyncPacket createSyncPacket(ServerLevel level, boolean active, long remainingTicks) {
        return new PostStormBloomSyncPacket(
                level.m_46472_().m_135782_(),
                active,
                remainingTicks,
                FAConfig.POST_STORM_BLOOM_EXTRA_BEE_CHANCE.get().floatValue(),
                FAConfig.POST_STORM_BLOOM_BUZZ_VOLUME.get().floatValue(),
                FAConfig.POST_STORM_BLOOM_BUZZ_INTERVAL_TICKS.get(),
                FAConfig.POST_STORM_BLOOM_REQUIRE_SKY.get(),
                FAConfig.POST_STORM_BLOOM_ALLOW_GREENHOUSE.get());
    }

    private static long secondsToTicks(int seconds) {
        // Widening to long before multiplying keeps large second counts from overflowing int.
        return seconds * (long) TICKS_PER_SECOND;
    }

    private static void announceStart(ServerLevel level, Set<UUID> notifiedPlayers) {
        // The set is cleared before the announce check, so after any start only the players
        // reached by this message can get the end message.
        notifiedPlayers.clear();
        if (!FAConfig.POST_STORM_BLOOM_ANNOUNCE.get()) {
            return;
        }

        // Multipliers are shown as percent gains, so 1.25 becomes "25". The mutation bonus is
        // already in percent and is shown as it is.
        String productionPercent = formatNumber((FAConfig.POST_STORM_BLOOM_PRODUCTION_MULTIPLIER.get() - 1.0D) * 100.0D);
        String mutationBonus = formatNumber(FAConfig.POST_STORM_BLOOM_MUTATION_BONUS.get());
        String pollinationPercent = formatNumber((FAConfig.POST_STORM_BLOOM_POLLINATION_MULTIPLIER.get() - 1.0D) * 100.0D);
        String territoryPercent = formatNumber((FAConfig.POST_STORM_BLOOM_TERRITORY_MULTIPLIER.get() - 1.0D) * 100.0D);
        int duration = FAConfig.POST_STORM_BLOOM_DURATION_SECONDS.get();

        Component details = Component.m_237110_(
                "event.forestryadditions.post_storm_bloom.start.details",
                productionPercent,
                mutationBonus,
                pollinationPercent,
                territoryPercent,
                duration);

        // The detailed numbers sit in a hover tooltip on an aqua hint, so the chat text stays a
        // gold title line followed by a yellow summary.
        MutableComponent hoverHint = Component.m_237115_("event.forestryadditions.post_storm_bloom.start.hover_hint")
                .m_130938_(style -> style.m_131140_(ChatFormatting.AQUA)
                        .m_131162_(true)
                        .m_131144_(new HoverEvent(HoverEvent.Action.f_130831_, details)));

        MutableComponent message = Component.m_237115_("event.forestryadditions.post_storm_bloom.start.title")
                .m_130940_(ChatFormatting.GOLD)
                .m_7220_(Component.m_237113_("\n"))
                .m_7220_(Component.m_237115_("event.forestryadditions.post_storm_bloom.start.summary")
                        .m_130940_(ChatFormatting.YELLOW))
                .m_7220_(Component.m_237113_(" "))
                .m_7220_(hoverHint);

        level.m_6907_().forEach(player -> {
            player.m_213846_(message);
            notifiedPlayers.add(player.m_20148_());
        });
    }

    private static String formatNumber(double value) {
        // Rounds half-up to two decimals and drops trailing zeros, so 12.345 gives "12.35" and
        // 50.0 gives "50" rather than "5E+1", because toPlainString is used.
        return BigDecimal.valueOf(value)
                .setScale(2, RoundingMode.HALF_UP)
                .stripTrailingZeros()
                .toPlainString();
    }

    /**
     * The end message goes only to players still in this level who received the start message. If
     * announcements are off or nobody was notified, the set is only cleared.
     */
    private static void announceEnd(ServerLevel level, Set<UUID> notifiedPlayers) {
        if (!FAConfig.POST_STORM_BLOOM_ANNOUNCE.get() || notifiedPlayers.isEmpty()) {
            notifiedPlayers.clear();
            return;
        }

        Component message = Component.m_237115_("event.forestryadditions.post_storm_bloom.end");
        level.m_6907_().stream()
                .filter(player -> notifiedPlayers.contains(player.m_20148_()))
                .forEach(player -> player.m_213846_(message));
        notifiedPlayers.clear();
    }

    /**
     * Persisted per-dimension state: the weather seen on the previous tick, the current spell's
     * rain length and thunder, and the bloom end and cooldown end as game ticks, where 0 means
     * none.
     */
    private static final class BloomSavedData extends SavedData {

        private boolean weatherInitialized;
        private boolean wasRaining;
        private boolean hadThunder;
        private long rainTicks;
        private long activeUntil;
        private long cooldownUntil;
        /**
         * This set is not written by the save method, so it starts empty after a reload.
         */
        private final Set<UUID> notifiedPlayers = new HashSet<>();

        private static BloomSavedData load(CompoundTag tag) {
            BloomSavedData data = new BloomSavedData();
            data.weatherInitialized = tag.m_128471_("WeatherInitialized");
            data.wasRaining = tag.m_128471_("WasRaining");
            data.hadThunder = tag.m_128471_("HadThunder");
            data.rainTicks = tag.m_128454_("RainTicks");
            data.activeUntil = tag.m_128454_("ActiveUntil");
            data.cooldownUntil = tag.m_128454_("CooldownUntil");
            return data;
        }

        private void tick(ServerLevel level) {
            long gameTime = level.m_46467_();
            boolean raining = level.m_46471_();

            // On the first tick after creation or disable, the current weather becomes the
            // baseline. A spell already under way is counted from this tick, and thunder is seeded
            // only if it is raining.
            if (!weatherInitialized) {
                weatherInitialized = true;
                wasRaining = raining;
                hadThunder = raining && level.m_46470_();
                rainTicks = 0L;
                m_77762_();
            }

            // Expiry runs before the rain-edge check, so activeUntil is cleared first and a
            // tryStart later in the same tick can set a fresh value when the cooldown is zero.
            if (activeUntil > 0L && gameTime >= activeUntil) {
                activeUntil = 0L;
                syncDimension(level, false, 0L);
                announceEnd(level, notifiedPlayers);
                m_77762_();
            }

            // Each raining tick adds one and any thundering tick marks the spell. The first dry
            // tick after rain, while wasRaining is still true, tries to start a bloom and then
            // resets the spell counters whether it started or not.
            if (raining) {
                rainTicks++;
                hadThunder |= level.m_46470_();
            } else if (wasRaining) {
                tryStart(level, gameTime);
                rainTicks = 0L;
                hadThunder = false;
            }

            // wasRaining is updated last so that the edge check above still sees the previous
            // tick's weather.
            if (wasRaining != raining) {
                wasRaining = raining;
                m_77762_();
            } else if (raining && (rainTicks & 0xFF) == 0L) {
                // Persist the rain counter every 256 ticks while it keeps raining
                m_77762_();
            }
        }

        private void tryStart(ServerLevel level, long gameTime) {
            // For example, a minimum of 300 seconds requires 6000 counted rain ticks.
            long requiredRainTicks = secondsToTicks(FAConfig.POST_STORM_BLOOM_MIN_RAIN_SECONDS.get());
            boolean thunderRequirementMet = !FAConfig.POST_STORM_BLOOM_THUNDERSTORM_ONLY.get() || hadThunder;
            // cooldownUntil is the bloom end plus the cooldown. With a duration of 600 s and a
            // cooldown of 1200 s, the next bloom can start no sooner than 36000 ticks after this
            // one's start.
            if (rainTicks < requiredRainTicks || !thunderRequirementMet || gameTime < cooldownUntil) {
                return;
            }

            activeUntil = gameTime + secondsToTicks(FAConfig.POST_STORM_BLOOM_DURATION_SECONDS.get());
            cooldownUntil = activeUntil + secondsToTicks(FAConfig.POST_STORM_BLOOM_COOLDOWN_SECONDS.get());
            syncDimension(level, true, activeUntil - gameTime);
            announceStart(level, notifiedPlayers);
            m_77762_();
        }

        private boolean isActive(long gameTime) {
            return activeUntil > gameTime;
        }

        /**
         * The early false return when every field is already zero keeps a disabled feature from
         * marking the data for saving on every tick. The return value reports whether a bloom had
         * been running.
         */
        private boolean disable() {
            if (!weatherInitialized && !wasRaining && !hadThunder && rainTicks == 0L && activeUntil == 0L && cooldownUntil == 0L) {
                return false;
            }

            boolean wasActive = activeUntil > 0L;
            weatherInitialized = false;
            wasRaining = false;
            hadThunder = false;
            rainTicks = 0L;
            activeUntil = 0L;
            cooldownUntil = 0L;
            notifiedPlayers.clear();
            m_77762_();
            return wasActive;
        }

        @Override
        public CompoundTag m_7176_(CompoundTag tag) {
            tag.m_128379_("WeatherInitialized", weatherInitialized);
            tag.m_128379_("WasRaining", wasRaining);
            tag.m_128379_("HadThunder", hadThunder);
            tag.m_128356_("RainTicks", rainTicks);
            tag.m_128356_("ActiveUntil", activeUntil);
            tag.m_128356_("CooldownUntil", cooldownUntil);
            return tag;
        }
    }
}
