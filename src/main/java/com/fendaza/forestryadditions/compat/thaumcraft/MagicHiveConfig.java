/*
 * Builds a Forge config spec whose values all sit in the "magical_apiculture" section. The static
 * block defines each entry with its default and its bounds, then builds SPEC last, so every field
 * is assigned once the class initialises. Other code reads these values when it runs; for example,
 * MagicHiveBlockEntity uses PRODUCTION in its production modifier.
 */
package com.fendaza.forestryadditions.compat.thaumcraft;

import net.minecraftforge.common.ForgeConfigSpec;

public final class MagicHiveConfig {
    public static final ForgeConfigSpec SPEC;
    public static final ForgeConfigSpec.IntValue BASIC_SECONDS;
    public static final ForgeConfigSpec.IntValue ADVANCED_SECONDS;
    public static final ForgeConfigSpec.IntValue VOID_SECONDS;
    public static final ForgeConfigSpec.IntValue BURST_CYCLES;
    public static final ForgeConfigSpec.DoubleValue PASSIVE_FLUX;
    public static final ForgeConfigSpec.DoubleValue BURST_FLUX;
    public static final ForgeConfigSpec.DoubleValue VIS_COST;
    public static final ForgeConfigSpec.DoubleValue TAINTED_FLUX;
    public static final ForgeConfigSpec.DoubleValue PRODUCTION;
    public static final ForgeConfigSpec.IntValue GARDEN_RADIUS;
    public static final ForgeConfigSpec.IntValue GARDEN_PLANTS;
    public static final ForgeConfigSpec.IntValue GARDEN_BIAS;
    public static final ForgeConfigSpec.IntValue RESONANCE_RANGE;
    public static final ForgeConfigSpec.IntValue RESONANCE_SPEED;
    public static final ForgeConfigSpec.IntValue RESONANCE_VIS;
    public static final ForgeConfigSpec.IntValue RESONANCE_FLUX;

    private MagicHiveConfig() {
    }

    static {
        ForgeConfigSpec.Builder b = new ForgeConfigSpec.Builder();
        // push and pop bracket every entry, so all keys fall under one section, and the pop
        // happens before build.
        b.push("magical_apiculture");
        // The default times fall from basic (600) to advanced (300) to void (180), and every tier
        // has a floor of 20 and a cap of 72000.
        BASIC_SECONDS = b.defineInRange("basicCollectorSeconds", 600, 20, 72000);
        ADVANCED_SECONDS = b.defineInRange("advancedCollectorSeconds", 300, 20, 72000);
        VOID_SECONDS = b.defineInRange("voidCollectorSeconds", 180, 20, 72000);
        // With the default of 6, a burst comes after every sixth collector cycle; the minimum of 1
        // makes every cycle a burst.
        BURST_CYCLES = b.defineInRange("collectorCyclesPerFluxBurst", 6, 1, 1000);
        PASSIVE_FLUX = b.comment("Aura flux units emitted each second while a collector is actively gathering.")
                .defineInRange("collectorFluxPerSecond", 0.001, 0.0, 10.0);
        BURST_FLUX = b.defineInRange("collectorFluxPerBurst", 0.1, 0.0, 100.0);
        VIS_COST = b.defineInRange("collectorVisPerCrystal", 0.1, 0.0, 100.0);
        TAINTED_FLUX = b.comment("Shared per-chunk amount per 1200 ticks, regardless of queen count.")
                .defineInRange("taintedBeeFluxPerMinute", 0.02, 0.0, 10.0);
        // A multiplier of the hive's production speed: 1.15 turns a speed of 1.0 into 1.15, and
        // the floor of 0.1 keeps it positive.
        PRODUCTION = b.defineInRange("hiveProductionMultiplier", 1.15, 0.1, 10.0);
        GARDEN_RADIUS = b.comment("Horizontal flowerbed radius measured from the 2x2 hive boundary.")
                .defineInRange("aspectGardenRadius", 4, 1, 8);
        GARDEN_PLANTS = b.defineInRange("aspectGardenMinimumPlants", 4, 4, 32);
        GARDEN_BIAS = b.comment("Base flowerbed roll chance. Average plant quality adds up to 30 percentage points; Void's rare roll remains independent.")
                .defineInRange("aspectGardenBaseBiasPercent", 15, 0, 100);
        RESONANCE_RANGE = b.comment("Maximum gap between hive cubes on each axis. Alignment and exact spacing are not required.")
                .defineInRange("hiveResonanceRange", 3, 1, 12);
        // The saving percentages are capped at 75 for vis and 90 for flux, while the speed bonus
        // may reach 100.
        RESONANCE_SPEED = b.defineInRange("bloomResonanceSpeedPercent", 20, 0, 100);
        RESONANCE_VIS = b.defineInRange("orderResonanceVisSavingPercent", 25, 0, 75);
        RESONANCE_FLUX = b.defineInRange("purityResonancePassiveFluxSavingPercent", 50, 0, 90);
        b.pop();
        SPEC = b.build();
    }
}
