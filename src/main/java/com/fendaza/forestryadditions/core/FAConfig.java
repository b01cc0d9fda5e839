/*
 * Declares every tunable setting of the mod as a Forge config value and assembles them all into
 * one ForgeConfigSpec. The static initializer walks a single Builder through six named sections in
 * turn. Within a section, push opens it, each comment call labels the next define, and each define
 * records a key, a default and bounds, then returns the handle that is stored in a public static
 * field. Pop closes the section. SPEC is built only after every field is assigned, so the finished
 * spec holds every entry, and other code reads the settings through these static handles.
 */
package com.fendaza.forestryadditions.core;

import net.minecraftforge.common.ForgeConfigSpec;

/**
 * Final, with a private constructor, so it only holds static handles and can be neither
 * instantiated nor subclassed.
 */
public final class FAConfig
{
    /**
     * Built last in the static block from the same Builder that produced every handle below, so
     * each handle reads its value from the config loaded for this spec.
     */
    public static final ForgeConfigSpec SPEC;

    /**
     * The handles are blank finals assigned in the static block rather than at their declaration,
     * and Java requires each one to be assigned exactly once there. A field added without a
     * matching define will not compile.
     */
    public static final ForgeConfigSpec.DoubleValue ALVEARY_FRAME_MAX_PRODUCTION;
    public static final ForgeConfigSpec.DoubleValue ALVEARY_FRAME_MAX_MUTATION_BONUS;
    public static final ForgeConfigSpec.IntValue GREENHOUSE_MIN_GLASS;
    public static final ForgeConfigSpec.IntValue GREENHOUSE_MIN_ROOF_GLASS;
    public static final ForgeConfigSpec.ConfigValue<String> GREENHOUSE_TEMPERATURE;
    public static final ForgeConfigSpec.ConfigValue<String> GREENHOUSE_HUMIDITY;
    public static final ForgeConfigSpec.IntValue GREENHOUSE_ENERGY_PER_TICK;

    /**
     * Count and capacity together set how much energy one greenhouse can combine. At the defaults,
     * 6 blocks × 80000 RF = 480000 RF, which is 24000 ticks of the default 20 RF/t controller
     * draw.
     */
    public static final ForgeConfigSpec.IntValue GREENHOUSE_POWER_BLOCK_LIMIT;
    public static final ForgeConfigSpec.IntValue GREENHOUSE_POWER_BLOCK_CAPACITY;
    public static final ForgeConfigSpec.IntValue GARDEN_GREENHOUSE_IDLE_ENERGY_PER_TICK;
    public static final ForgeConfigSpec.IntValue GARDEN_GREENHOUSE_ENERGY_PER_HIVE;
    public static final ForgeConfigSpec.DoubleValue GARDEN_GREENHOUSE_POLLINATION_BONUS_PERCENT;

    /**
     * Bloom timings mix units: duration, minimum rain and cooldown are in seconds, while the buzz
     * interval is in ticks.
     */
    public static final ForgeConfigSpec.BooleanValue POST_STORM_BLOOM_ENABLED;
    public static final ForgeConfigSpec.IntValue POST_STORM_BLOOM_DURATION_SECONDS;
    public static final ForgeConfigSpec.IntValue POST_STORM_BLOOM_MIN_RAIN_SECONDS;
    public static final ForgeConfigSpec.IntValue POST_STORM_BLOOM_COOLDOWN_SECONDS;
    public static final ForgeConfigSpec.DoubleValue POST_STORM_BLOOM_PRODUCTION_MULTIPLIER;
    public static final ForgeConfigSpec.DoubleValue POST_STORM_BLOOM_MUTATION_BONUS;
    public static final ForgeConfigSpec.DoubleValue POST_STORM_BLOOM_POLLINATION_MULTIPLIER;
    public static final ForgeConfigSpec.DoubleValue POST_STORM_BLOOM_TERRITORY_MULTIPLIER;
    public static final ForgeConfigSpec.DoubleValue POST_STORM_BLOOM_EXTRA_BEE_CHANCE;
    public static final ForgeConfigSpec.DoubleValue POST_STORM_BLOOM_BUZZ_VOLUME;
    public static final ForgeConfigSpec.IntValue POST_STORM_BLOOM_BUZZ_INTERVAL_TICKS;

    public static final ForgeConfigSpec.BooleanValue POST_STORM_BLOOM_THUNDERSTORM_ONLY;
    public static final ForgeConfigSpec.BooleanValue POST_STORM_BLOOM_REQUIRE_SKY;
    public static final ForgeConfigSpec.BooleanValue POST_STORM_BLOOM_ALLOW_GREENHOUSE;
    public static final ForgeConfigSpec.BooleanValue POST_STORM_BLOOM_ANNOUNCE;

    public static final ForgeConfigSpec.BooleanValue POST_STORM_BREEDING_ENABLED;
    public static final ForgeConfigSpec.DoubleValue STORM_NECTAR_DROP_CHANCE;
    public static final ForgeConfigSpec.DoubleValue ENHANCED_POLLEN_DROP_CHANCE;
    public static final ForgeConfigSpec.IntValue ENHANCED_POLLEN_CHARGE_SECONDS;
    public static final ForgeConfigSpec.DoubleValue ENHANCED_POLLEN_MUTATION_BONUS;
    public static final ForgeConfigSpec.DoubleValue ENHANCED_POLLEN_PRODUCTION_MULTIPLIER;
    public static final ForgeConfigSpec.IntValue ENHANCED_POLLEN_ALVEARY_SEARCH_RADIUS;
    public static final ForgeConfigSpec.BooleanValue GENETIC_STABILIZER_ENABLED;
    public static final ForgeConfigSpec.DoubleValue GENETIC_STABILIZER_SUCCESS_CHANCE;
    public static final ForgeConfigSpec.IntValue GENETIC_STABILIZER_MIN_GENERATION;
    public static final ForgeConfigSpec.BooleanValue CULTIVAR_PASSPORT_ENABLED;
    public static final ForgeConfigSpec.DoubleValue BREEDER_MARKER_LABEL_RANGE;
    public static final ForgeConfigSpec.BooleanValue BREEDER_MARKER_REQUIRE_LOOK;

    /**
     * The omen's two tick fields, for the check interval and the buzz interval, both have a lower
     * bound of 10 ticks.
     */
    public static final ForgeConfigSpec.BooleanValue MUTATION_OMEN_ENABLED;
    public static final ForgeConfigSpec.DoubleValue MUTATION_OMEN_MAX_BASE_CHANCE_PERCENT;
    public static final ForgeConfigSpec.IntValue MUTATION_OMEN_CHECK_INTERVAL_TICKS;
    public static final ForgeConfigSpec.BooleanValue MUTATION_OMEN_SHOW_CHANCE;
    public static final ForgeConfigSpec.DoubleValue MUTATION_OMEN_LOOK_RADIUS;
    public static final ForgeConfigSpec.DoubleValue MUTATION_OMEN_PARTICLE_CHANCE;
    public static final ForgeConfigSpec.IntValue MUTATION_OMEN_PARTICLE_COLOR;
    public static final ForgeConfigSpec.DoubleValue MUTATION_OMEN_BUZZ_VOLUME;
    public static final ForgeConfigSpec.IntValue MUTATION_OMEN_BUZZ_INTERVAL_TICKS;
    public static final ForgeConfigSpec.DoubleValue MUTATION_OMEN_BUZZ_PITCH;


    public static final ForgeConfigSpec.BooleanValue HORTICULTURE_ENABLED;
    public static final ForgeConfigSpec.IntValue HORTICULTURE_GROWTH_SECONDS;
    public static final ForgeConfigSpec.IntValue HORTICULTURE_SOIL_UPDATE_TICKS;
    public static final ForgeConfigSpec.DoubleValue HORTICULTURE_BEE_POLLINATION_CHANCE;
    public static final ForgeConfigSpec.IntValue HORTICULTURE_MAX_POLLINATION_RADIUS;
    public static final ForgeConfigSpec.DoubleValue HORTICULTURE_GREENHOUSE_GROWTH_MULTIPLIER;
    public static final ForgeConfigSpec.DoubleValue HORTICULTURE_BASIC_SOIL_GROWTH_MULTIPLIER;
    public static final ForgeConfigSpec.DoubleValue HORTICULTURE_LOAM_GROWTH_MULTIPLIER;
    public static final ForgeConfigSpec.DoubleValue HORTICULTURE_FLOWERBED_GROWTH_MULTIPLIER;
    public static final ForgeConfigSpec.DoubleValue HORTICULTURE_BASIC_SOIL_POLLINATION_MULTIPLIER;
    public static final ForgeConfigSpec.DoubleValue HORTICULTURE_LOAM_POLLINATION_MULTIPLIER;
    public static final ForgeConfigSpec.DoubleValue HORTICULTURE_FLOWERBED_POLLINATION_MULTIPLIER;
    public static final ForgeConfigSpec.IntValue HORTICULTURE_MANUAL_POLLINATION_RADIUS;
    public static final ForgeConfigSpec.IntValue BERRY_RIPEN_STAGE_SECONDS;
    public static final ForgeConfigSpec.DoubleValue BERRY_HYBRID_SAPLING_CHANCE;
    /**
     * The vis caps are percentages of natural chunk aura per minute. The two flux-per-minute
     * fields are in aura units, while MAGIC_FLUX_MIN_PERCENT is a percentage.
     */
    public static final ForgeConfigSpec.DoubleValue THAUM_FRAME_VIS_CAP;
    public static final ForgeConfigSpec.DoubleValue VOID_FRAME_VIS_CAP;
    public static final ForgeConfigSpec.DoubleValue GREATWOOD_FRAME_VIS_CAP;
    public static final ForgeConfigSpec.DoubleValue SILVERWOOD_FRAME_VIS_CAP;
    public static final ForgeConfigSpec.DoubleValue MAGIC_FRAME_TOTAL_VIS_CAP;
    public static final ForgeConfigSpec.DoubleValue MAGIC_FLUX_PER_MINUTE;
    public static final ForgeConfigSpec.DoubleValue MAGIC_FLUX_MIN_PERCENT;
    public static final ForgeConfigSpec.DoubleValue VOID_BEE_FLUX_PER_MINUTE;

    static
    {
        // One Builder collects every section. Its push/pop stack must be balanced before build,
        // because an unmatched push would nest every later section inside the one still open.
        final ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();

        // Each pushed section becomes a nested table in the config file, so the keys that follow
        // are stored under magic_frames.
        builder.push("magic_frames");

        // Builder.comment sets the comment for the next define only. This text therefore appears
        // on thaumVisPercentPerMinute, and the three caps after it have no comment of their own.
        builder.comment("Vis restored per 1200 ticks, as a percentage of natural chunk aura. All apiaries share these limits.");

        // defineInRange records the default and inclusive bounds. The spec treats a stored value
        // outside [0, 100] as invalid, so readers can rely on the value lying in that range.
        THAUM_FRAME_VIS_CAP = builder.defineInRange("thaumVisPercentPerMinute", 15.0D, 0.0D, 100.0D);

        VOID_FRAME_VIS_CAP = builder.defineInRange("voidVisPercentPerMinute", 32.0D, 0.0D, 100.0D);

        GREATWOOD_FRAME_VIS_CAP = builder.defineInRange("greatwoodVisPercentPerMinute", 5.0D, 0.0D, 100.0D);

        SILVERWOOD_FRAME_VIS_CAP = builder.defineInRange("silverwoodVisPercentPerMinute", 9.0D, 0.0D, 100.0D);

        // The default total of 32 equals the void cap, so void frames alone can reach it. Thaum 15
        // + silverwood 9 + greatwood 5 = 29, which stays under it.
        MAGIC_FRAME_TOTAL_VIS_CAP = builder.comment("Combined cap even when different frame types share a chunk.").defineInRange("totalVisPercentPerMinute", 32.0D, 0.0D, 100.0D);

        MAGIC_FLUX_PER_MINUTE = builder.comment("Shared maximum flux removed by frames AND Purification bees per chunk per minute, in aura units.").defineInRange("fluxRemovalPerMinute", 0.1D, 0.0D, 100.0D);

        // At its default of 0.01 this is a tenth of the shared 0.1 flux cap, and its upper bound
        // is 10 rather than 100.
        VOID_BEE_FLUX_PER_MINUTE = builder.defineInRange("purificationFluxPerMinute", 0.01D, 0.0D, 10.0D);

        MAGIC_FLUX_MIN_PERCENT = builder.comment("Absolute residual flux floor as percent of natural aura; historical pollution also imposes a higher floor. Peak 20/50/100 percent leaves 5/25/60 percent.").defineInRange("minimumResidualFluxPercent", 5.0D, 0.0D, 100.0D);

        // Closes magic_frames. Every push in this block is matched by a pop before the next
        // section opens.
        builder.pop();

        builder.push("alveary_frame_housing");

        // With a lower bound of 1.0, this cap can never be configured below the base rate. The
        // default allows up to a ninefold multiplier.
        ALVEARY_FRAME_MAX_PRODUCTION = builder
            .comment("Maximum production multiplier applied by the Alveary Frame Housing block.")
            .defineInRange("maxProductionMultiplier", 9.00D, 1.00D, 64.00D);

        // The value is in percentage points, so at the default a 5% base chance can rise by at
        // most 15 points, to 20%.
        ALVEARY_FRAME_MAX_MUTATION_BONUS = builder
            .comment("Maximum additional absolute mutation chance from Alveary Frame Housing frames, in percentage points.")
            .defineInRange("maxMutationBonus", 15.00D, 0.00D, 100.00D);

        builder.pop();


        builder.push("greenhouse");

        // Both glass counts have a lower bound of 1, so neither can be configured to zero. The
        // roof count is kept separate from the overall count.
        GREENHOUSE_MIN_GLASS = builder
            .comment("Minimum glass or glass panes required nearby for the greenhouse to be active.")
            .defineInRange("minGlass", 20, 1, 512);

        GREENHOUSE_MIN_ROOF_GLASS = builder
            .comment("Minimum glass or glass panes required in the upper roof scan area.")
            .defineInRange("minRoofGlass", 6, 1, 256);

        // A plain define with a String default only checks that the stored value is a string. The
        // names listed in the comment are not enforced by the spec, and the same holds for
        // humidity.
        GREENHOUSE_TEMPERATURE = builder
            .comment("Forced Forestry temperature inside an active greenhouse: ICY, COLD, NORMAL, WARM, HOT, HELLISH.")
            .define("temperature", "WARM");

        GREENHOUSE_HUMIDITY = builder
            .comment("Base Forestry humidity inside an active greenhouse: ARID, NORMAL, DAMP.")
            .define("humidity", "NORMAL");

        // The default of 20 RF per tick is 400 RF per second at 20 ticks per second. The lower
        // bound of 1 means the controller cost cannot be set to zero.
        GREENHOUSE_ENERGY_PER_TICK = builder
            .comment("RF consumed by an active Greenhouse Controller every tick.")
            .defineInRange("energyPerTick", 20, 1, 10000);

        GREENHOUSE_POWER_BLOCK_LIMIT = builder.comment("Maximum number of Greenhouse Power Blocks whose energy is combined by one greenhouse.").defineInRange("powerBlockLimit", 6, 1, 64);

        // Bounded to 10_000_000, which stays well inside the int range that IntValue returns.
        GREENHOUSE_POWER_BLOCK_CAPACITY = builder.comment("Energy capacity in RF of one Greenhouse Power Block. Applied when the world is loaded.").defineInRange("powerBlockCapacity", 80000, 1, 10_000_000);

        // Unlike energyPerTick, both garden costs can be 0. At the defaults, a garden with three
        // hives draws 2 + 3 × 2 = 8 RF/t before modules.
        GARDEN_GREENHOUSE_IDLE_ENERGY_PER_TICK = builder.comment("Base RF/t consumed by an active polycarbonate garden greenhouse before modules and hives.").defineInRange("gardenIdleEnergyPerTick", 2, 0, 10000);

        GARDEN_GREENHOUSE_ENERGY_PER_HIVE = builder.comment("Additional RF/t consumed for each bee house, apiary, or assembled alveary inside a garden greenhouse.").defineInRange("gardenEnergyPerHive", 2, 0, 10000);

        // Unlike the bloom multipliers, which are factors such as 1.05, this is a percent. 25.0
        // therefore corresponds to a factor of 1.25.
        GARDEN_GREENHOUSE_POLLINATION_BONUS_PERCENT = builder.comment("Bee pollination speed bonus inside an active polycarbonate garden greenhouse, in percent. Set to 0 to disable it.").defineInRange("gardenPollinationBonusPercent", 25.00D, 0.00D, 1000.00D);

        builder.pop();


        // The keys enabled, buzzVolume and buzzIntervalTicks recur in other sections. Push keeps
        // their paths distinct, for example post_storm_bloom.enabled versus horticulture.enabled.
        builder.push("post_storm_bloom");

        POST_STORM_BLOOM_ENABLED = builder
            .comment("Enables the Post-Storm Bloom event after sufficiently long rain ends.")
            .define("enabled", true);

        // The default of 300 seconds is five minutes, or 6000 ticks at 20 ticks per second. The
        // upper bound of 86400 seconds is one day.
        POST_STORM_BLOOM_DURATION_SECONDS = builder
            .comment("Duration of the Post-Storm Bloom event in real-time seconds while the server is ticking.")
            .defineInRange("durationSeconds", 300, 1, 86400);

        // Unlike the duration, this may be 0. The default of 60 seconds is 1200 ticks.
        POST_STORM_BLOOM_MIN_RAIN_SECONDS = builder
            .comment("Minimum continuous rain duration in seconds required to trigger the event.")
            .defineInRange("minimumRainSeconds", 60, 0, 86400);

        // The default of 1200 seconds is twenty minutes. The upper bound of 604800 seconds is
        // seven days.
        POST_STORM_BLOOM_COOLDOWN_SECONDS = builder
            .comment("Cooldown in seconds after the event ends before another event may start.")
            .defineInRange("cooldownSeconds", 1200, 0, 604800);

        // The lower bound of 1.0 means this factor, like the bloom's pollination and territory
        // factors, cannot be set below 1.
        POST_STORM_BLOOM_PRODUCTION_MULTIPLIER = builder
            .comment("Production speed multiplier for eligible bee housings during the event. 1.25 means +25%.")
            .defineInRange("productionMultiplier", 1.25D, 1.0D, 64.0D);

        POST_STORM_BLOOM_MUTATION_BONUS = builder
            .comment("Absolute mutation chance added during the event, in percentage points. 3.0 changes 7% to 10%.")
            .defineInRange("mutationBonus", 3.0D, 0.0D, 100.0D);

        POST_STORM_BLOOM_POLLINATION_MULTIPLIER = builder
            .comment("Pollination multiplier during the event. 1.05 means +5%.")
            .defineInRange("pollinationMultiplier", 1.05D, 1.0D, 64.0D);

        // Worked example of the rounding described: a territory of 9 blocks × 1.05 = 9.45, which
        // rounds up to 10.
        POST_STORM_BLOOM_TERRITORY_MULTIPLIER = builder
            .comment("Bee territory multiplier during the event. Values are rounded up because territory uses whole blocks.")
            .defineInRange("territoryMultiplier", 1.05D, 1.0D, 16.0D);

        // At 0.35, an extra particle appears on average about once every 2.9 cycles (1 / 0.35).
        POST_STORM_BLOOM_EXTRA_BEE_CHANCE = builder
            .comment("Chance from 0.0 to 1.0 to spawn one additional bee particle during each normal bee FX cycle.")
            .defineInRange("extraBeeParticleChance", 0.35D, 0.0D, 1.0D);

        POST_STORM_BLOOM_BUZZ_VOLUME = builder
            .comment("Volume of the additional ambient bee buzz. Set to 0.0 to disable the sound effect.")
            .defineInRange("buzzVolume", 0.15D, 0.0D, 4.0D);

        // The default of 100 ticks is five seconds. The lower bound of 10 ticks is half a second.
        POST_STORM_BLOOM_BUZZ_INTERVAL_TICKS = builder
            .comment("Delay between ambient buzz sounds at each active housing, in ticks. 20 ticks equal one second.")
            .defineInRange("buzzIntervalTicks", 100, 10, 12000);

        POST_STORM_BLOOM_THUNDERSTORM_ONLY = builder
            .comment("When enabled, the rain must include thunder before it can trigger the event.")
            .define("thunderstormOnly", false);

        POST_STORM_BLOOM_REQUIRE_SKY = builder
            .comment("When enabled, only bee housings with Forestry sky access receive the production bonus.")
            .define("requireSkyAccess", true);

        // Defaults to false, so housings inside an active greenhouse are left out of the bloom
        // bonus unless this is enabled.
        POST_STORM_BLOOM_ALLOW_GREENHOUSE = builder
            .comment("Allows bee housings protected by an active Forestry Additions greenhouse to receive the bonus.")
            .define("allowInsideGreenhouse", false);

        POST_STORM_BLOOM_ANNOUNCE = builder
            .comment("Sends translated start and end messages to players in the affected dimension.")
            .define("announceEvent", true);

        builder.pop();


        builder.push("post_storm_breeding");

        // This one switch covers the storm nectar, enhanced pollen, genetic stabilizer, passport
        // and marker settings in this section.
        POST_STORM_BREEDING_ENABLED = builder
            .comment("Enables storm nectar, enhanced pollen, genetic stabilization, passports, and breeder markers.")
            .define("enabled", true);

        // At the defaults, nectar drops on average once per 200 cycles (0.005) and pollen once per
        // 1000 cycles (0.001).
        STORM_NECTAR_DROP_CHANCE = builder
            .comment("Chance per bee production cycle to obtain Storm Nectar from an eligible housing during Post-Storm Bloom.")
            .defineInRange("stormNectarDropChance", 0.0050D, 0.0D, 1.0D);

        ENHANCED_POLLEN_DROP_CHANCE = builder
            .comment("Chance per bee production cycle to obtain Enhanced Pollen from an eligible housing during Post-Storm Bloom.")
            .defineInRange("enhancedPollenDropChance", 0.0010D, 0.0D, 1.0D);

        // The default of 600 seconds is ten minutes, or 12000 ticks.
        ENHANCED_POLLEN_CHARGE_SECONDS = builder
            .comment("How long Enhanced Pollen charges a bee housing, in seconds.")
            .defineInRange("enhancedPollenChargeSeconds", 600, 1, 86400);

        // Like the bloom bonus, this is added in percentage points rather than multiplied: at the
        // default, 7% becomes 9%.
        ENHANCED_POLLEN_MUTATION_BONUS = builder
            .comment("Absolute mutation chance added by a housing charged with Enhanced Pollen, in percentage points.")
            .defineInRange("enhancedPollenMutationBonus", 2.0D, 0.0D, 100.0D);

        ENHANCED_POLLEN_PRODUCTION_MULTIPLIER = builder
            .comment("Production multiplier for a housing charged with Enhanced Pollen. 1.10 means +10%.")
            .defineInRange("enhancedPollenProductionMultiplier", 1.10D, 1.0D, 64.0D);

        ENHANCED_POLLEN_ALVEARY_SEARCH_RADIUS = builder
            .comment("Block radius used to recognize a charged part of the same alveary.")
            .defineInRange("alvearySearchRadius", 5, 0, 16);

        GENETIC_STABILIZER_ENABLED = builder
            .comment("Allows the Genetic Stabilizer to make all active bee alleles homozygous.")
            .define("geneticStabilizerEnabled", true);

        // The default of 1.0 is the highest allowed chance. A value of 0.25 would mean about one
        // success in four attempts, and per its comment the item is kept on the other attempts.
        GENETIC_STABILIZER_SUCCESS_CHANCE = builder
            .comment("Chance that a Genetic Stabilizer successfully fixes the active genome. The item is consumed only on success.")
            .defineInRange("geneticStabilizerSuccessChance", 1.0D, 0.0D, 1.0D);

        // The lower bound of 0 allows the generation requirement to be dropped entirely.
        GENETIC_STABILIZER_MIN_GENERATION = builder
            .comment("Minimum Forestry bee generation accepted by the Genetic Stabilizer. Generation 1 prevents stabilizing freshly spawned stock.")
            .defineInRange("geneticStabilizerMinGeneration", 1, 0, 10000);

        CULTIVAR_PASSPORT_ENABLED = builder
            .comment("Enables recording Forestry individuals into Cultivar Passports and copying passports to Breeder Markers.")
            .define("cultivarPassportEnabled", true);

        // Measured in blocks, from 1 to 64. The look requirement below further narrows when a
        // label is shown.
        BREEDER_MARKER_LABEL_RANGE = builder
            .comment("Maximum distance in blocks at which a filled Breeder Marker label is rendered.")
            .defineInRange("breederMarkerLabelRange", 12.0D, 1.0D, 64.0D);

        BREEDER_MARKER_REQUIRE_LOOK = builder
            .comment("When enabled, a marker label is visible only while the player is looking at that marker.")
            .define("breederMarkerRequireLook", true);

        builder.pop();


        builder.push("mutation_omen");

        MUTATION_OMEN_ENABLED = builder
            .comment("Enables visual, sound, and hover signs when a housing currently meets the conditions for a rare bee mutation.")
            .define("enabled", true);

        // Compared with a mutation's intrinsic chance in percent: with the default of 10, a 5%
        // mutation qualifies, a 10% one qualifies because the test is "at or below", and a 12% one
        // does not.
        MUTATION_OMEN_MAX_BASE_CHANCE_PERCENT = builder
            .comment("Mutations with an intrinsic chance at or below this percentage are considered rare enough to produce an omen.")
            .defineInRange("maximumBaseChancePercent", 10.0D, 0.0D, 100.0D);

        // The default of 40 ticks is one check every two seconds. The lower bound of 10 ticks
        // keeps checks at most two per second.
        MUTATION_OMEN_CHECK_INTERVAL_TICKS = builder
            .comment("How often each housing checks its queen and current mutation conditions. 20 ticks equal one second.")
            .defineInRange("checkIntervalTicks", 40, 10, 12000);

        MUTATION_OMEN_SHOW_CHANCE = builder
            .comment("Shows the currently calculated mutation chance in the hover message. The possible result remains hidden.")
            .define("showCalculatedChance", false);

        // The lower bound of 0.5 keeps the radius positive, so some looked-at distance always
        // qualifies.
        MUTATION_OMEN_LOOK_RADIUS = builder
            .comment("How close the looked-at block must be to the housing omen. A small radius lets every block of an alveary show the message.")
            .defineInRange("lookRadius", 4.0D, 0.5D, 16.0D);

        // At 0.35 per client tick, about 0.35 × 20 = 7 particles are emitted per second on
        // average.
        MUTATION_OMEN_PARTICLE_CHANCE = builder
            .comment("Chance per client tick to emit a colored omen particle. Set to 0.0 to disable particles.")
            .defineInRange("particleChancePerTick", 0.35D, 0.0D, 1.0D);

        // Bounded to 0 through 0xFFFFFF, so only the 24 RGB bits can be set and no alpha byte is
        // stored.
        MUTATION_OMEN_PARTICLE_COLOR = builder
            .comment("RGB color of omen particles as a decimal value (default 12088831 = #B875FF).")
            .defineInRange("particleRgb", 0xB875FF, 0, 0xFFFFFF);

        MUTATION_OMEN_BUZZ_VOLUME = builder
            .comment("Volume of the deeper bee buzz. Set to 0.0 to disable this sound.")
            .defineInRange("buzzVolume", 0.18D, 0.0D, 4.0D);

        // The default of 80 ticks is four seconds, a little shorter than the bloom buzz's 100
        // ticks.
        MUTATION_OMEN_BUZZ_INTERVAL_TICKS = builder
            .comment("Delay between deeper buzz sounds at an affected housing.")
            .defineInRange("buzzIntervalTicks", 80, 10, 12000);

        // The allowed pitch range is 0.10 to 2.0.
        MUTATION_OMEN_BUZZ_PITCH = builder
            .comment("Pitch of the omen buzz. Values below 1.0 make it sound deeper.")
            .defineInRange("buzzPitch", 0.65D, 0.10D, 2.0D);

        builder.pop();


        builder.push("horticulture");

        HORTICULTURE_ENABLED = builder
            .comment("Enables genetic flowers, flower beds, growth, and bee-driven cross-pollination.")
            .define("enabled", true);

        // Three stages of 90 seconds give 270 seconds of base growth time before any soil or
        // greenhouse multiplier.
        HORTICULTURE_GROWTH_SECONDS = builder
            .comment("Base seconds required for one of the three flower growth stages.")
            .defineInRange("growthStageSeconds", 90, 1, 86400);

        // The default of 1200 ticks is one minute. The lower bound of 20 ticks is one second.
        HORTICULTURE_SOIL_UPDATE_TICKS = builder
            .comment("Ticks between automatic soil moisture updates from rain, sky exposure, or a greenhouse.")
            .defineInRange("soilUpdateTicks", 1200, 20, 72000);

        // Soil pollination multipliers scale this chance. On flowerbed soil at the defaults, 0.20
        // × 1.35 = 0.27.
        HORTICULTURE_BEE_POLLINATION_CHANCE = builder
            .comment("Chance per Forestry bee flower cycle to cross two mature flowers into an empty nearby bed.")
            .defineInRange("beePollinationChance", 0.20D, 0.0D, 1.0D);

        // The bound runs from 2 to 64 blocks and caps whatever territory radius a bee provides.
        HORTICULTURE_MAX_POLLINATION_RADIUS = builder
            .comment("Safety cap for the bee territory radius used to search loaded flower beds.")
            .defineInRange("maxPollinationRadius", 16, 2, 64);

        HORTICULTURE_GREENHOUSE_GROWTH_MULTIPLIER = builder
            .comment("Growth speed multiplier for flower beds inside an active greenhouse.")
            .defineInRange("greenhouseGrowthMultiplier", 1.25D, 1.0D, 16.0D);

        // Growth multipliers have a lower bound of 0.05, so growth cannot be configured to stop
        // entirely. The pollination multipliers below can be set to 0.0.
        HORTICULTURE_BASIC_SOIL_GROWTH_MULTIPLIER = builder
            .comment("Flower growth multiplier on basic soil made with a trowel.")
            .defineInRange("basicSoilGrowthMultiplier", 0.80D, 0.05D, 16.0D);

        HORTICULTURE_LOAM_GROWTH_MULTIPLIER = builder
            .comment("Flower growth multiplier on loam-quality soils.")
            .defineInRange("loamGrowthMultiplier", 1.00D, 0.05D, 16.0D);

        HORTICULTURE_FLOWERBED_GROWTH_MULTIPLIER = builder
            .comment("Flower growth multiplier on rich flowerbed soil.")
            .defineInRange("flowerbedGrowthMultiplier", 1.25D, 0.05D, 16.0D);

        // A value of 0.0 is allowed here, which zeroes the cross-pollination chance for flowers on
        // basic soil.
        HORTICULTURE_BASIC_SOIL_POLLINATION_MULTIPLIER = builder
            .comment("Bee cross-pollination chance multiplier for flowers on basic soil.")
            .defineInRange("basicSoilPollinationMultiplier", 0.75D, 0.0D, 16.0D);

        HORTICULTURE_LOAM_POLLINATION_MULTIPLIER = builder
            .comment("Bee cross-pollination chance multiplier for flowers on loam-quality soil.")
            .defineInRange("loamPollinationMultiplier", 1.0D, 0.0D, 16.0D);

        HORTICULTURE_FLOWERBED_POLLINATION_MULTIPLIER = builder
            .comment("Bee cross-pollination chance multiplier for flowers on rich flowerbed soil.")
            .defineInRange("flowerbedPollinationMultiplier", 1.35D, 0.0D, 16.0D);

        // Ranges from 1 to 16 blocks, separate from the bee search radius capped by
        // maxPollinationRadius.
        HORTICULTURE_MANUAL_POLLINATION_RADIUS = builder
            .comment("Radius around a manually pollinated flower used to find empty botanical soil for its offspring.")
            .defineInRange("manualPollinationRadius", 4, 1, 16);

        // Three stages of 120 seconds give 360 seconds of base ripening time.
        BERRY_RIPEN_STAGE_SECONDS = builder
            .comment("Base seconds for one of the three berry ripening stages.")
            .defineInRange("berryRipenStageSeconds", 120, 1, 86400);

        // The default of 1.0 is the maximum chance this setting allows.
        BERRY_HYBRID_SAPLING_CHANCE = builder
            .comment("Chance that a pollinated berry tree produces one hybrid sapling on harvest.")
            .defineInRange("berryHybridSaplingChance", 1.0D, 0.0D, 1.0D);

        builder.pop();

        // Called once, after the final pop has closed every section. The resulting spec describes
        // every key, default and bound defined above.
        SPEC = builder.build();
    }

    /**
     * Private, so no instance of this holder class can be created.
     */
    private FAConfig()
    {
    }
}
