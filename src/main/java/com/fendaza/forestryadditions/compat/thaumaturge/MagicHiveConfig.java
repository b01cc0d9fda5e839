/*
 * Builds a NeoForge config spec that holds the magical apiculture tunables under one
 * "magical_apiculture" section. Each field is an int or double value with its own allowed range.
 * The static initializer builds the spec once, so every value handle exists before SPEC is
 * available.
 */
package com.fendaza.forestryadditions.compat.thaumaturge;

import net.neoforged.neoforge.common.ModConfigSpec;

public final class MagicHiveConfig {
    public static final ModConfigSpec SPEC;
    public static final ModConfigSpec.IntValue BASIC_SECONDS;
    public static final ModConfigSpec.IntValue ADVANCED_SECONDS;
    public static final ModConfigSpec.IntValue VOID_SECONDS;
    public static final ModConfigSpec.IntValue BURST_CYCLES;
    public static final ModConfigSpec.DoubleValue PASSIVE_FLUX;
    public static final ModConfigSpec.DoubleValue BURST_FLUX;
    public static final ModConfigSpec.DoubleValue VIS_COST;
    public static final ModConfigSpec.DoubleValue TAINTED_FLUX;
    public static final ModConfigSpec.DoubleValue PRODUCTION;

    static {
        // push and pop bracket every define call, so each key sits inside the section, as in
        // magical_apiculture.basicCollectorSeconds; a define placed after pop would fall outside
        // it.
        var b = new ModConfigSpec.Builder();
        b.push("magical_apiculture");
        // The last two arguments are the allowed minimum and maximum. By default the basic
        // collector has the longest interval (600), the advanced one 300 and the void one the
        // shortest (180).
        BASIC_SECONDS = b.defineInRange("basicCollectorSeconds", 600, 20, 72000);
        ADVANCED_SECONDS = b.defineInRange("advancedCollectorSeconds", 300, 20, 72000);
        VOID_SECONDS = b.defineInRange("voidCollectorSeconds", 180, 20, 72000);
        // The minimum of 1 keeps this count from being zero or negative.
        BURST_CYCLES = b.defineInRange("collectorCyclesPerFluxBurst", 6, 1, 1000);
        PASSIVE_FLUX = b.comment("Aura flux units emitted each second while a collector is actively gathering.")
                .defineInRange("collectorFluxPerSecond", 0.001D, 0D, 10D);
        BURST_FLUX = b.defineInRange("collectorFluxPerBurst", 0.1D, 0D, 100D);
        VIS_COST = b.defineInRange("collectorVisPerCrystal", 0.1D, 0D, 100D);
        TAINTED_FLUX = b.comment("Shared per-chunk amount per 1200 ticks, regardless of queen count.")
                .defineInRange("taintedBeeFluxPerMinute", 0.02D, 0D, 10D);
        PRODUCTION = b.defineInRange("hiveProductionMultiplier", 1.15D, 0.1D, 10D);
        b.pop();
        SPEC = b.build();
    }

    private MagicHiveConfig() {}
}
