/*
 * Checks the tooltip lines added to Forestry hives, analyzed and unanalyzed cucumbers, storm
 * nectar, the garden greenhouse module item and the cultivar passport. Every check boots the
 * example host first, then reads an item stack's tooltip with a fixed flag and drops the name
 * line. The passport is filled by a real use, with a cucumber in the player's off hand. The storm
 * nectar test changes a shared config value and restores it in a finally block, so later tests
 * still see the default.
 */
package com.fendaza.forestryadditions.core;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.UUID;

import com.fendaza.forestryadditions.horticulture.crops.CucumberCultivar;
import com.fendaza.forestryadditions.horticulture.crops.CucumberData;
import com.fendaza.forestryadditions.horticulture.crops.CucumberLifeStage;
import com.mojang.authlib.GameProfile;

import forestry.api.genetics.IIndividual;
import forestry.api.ForestryConstants;
import host.ExampleHost;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import org.junit.jupiter.api.Test;

/** The hive, vegetable, storm reward and passport tooltips. */
class TooltipsTest {
    /**
     * An anonymous flag that overrides nothing, so every flag query uses the interface defaults.
     */
    private static final TooltipFlag FLAG = new TooltipFlag() { };

    /** Forestry's forest hive item, as Forestry registers it. */
    private static Item forestHive() {
        return BuiltInRegistries.f_257033_.m_7745_(ForestryConstants.forestry("beehive_forest"));
    }

    /** What the player sees below the name: the item's own lines, then those the tooltip event adds. */
    private static List<String> tooltip(ItemStack stack) {
        return stack.tooltipLines(null, FLAG).stream().skip(1).map(Component::getString).toList();
    }

    /**
     * The individual is analyzed before the stack is made, so the stack carries the analyzed
     * genome and its stat lines show.
     */
    private static ItemStack analyzedCucumber(CucumberCultivar cultivar) {
        IIndividual individual = CucumberData.species(cultivar).createIndividual();
        individual.analyze();
        return individual.createStack(CucumberLifeStage.FRUIT);
    }

    @Test
    void tooltipsShowTheirLines() {
        ExampleHost.boot();
        // The bumble line is the hive's only added line, and the name line is left untouched.
        assertEquals(List.of("2% chance to drop a Vanilla bee"), tooltip(new ItemStack(forestHive())));
        assertEquals("Forest Hive", new ItemStack(forestHive()).tooltipLines(null, FLAG).get(0).getString());
        // Masha: 25 degrees, wet, yield 3.
        assertEquals(List.of("Temperature: 25 °C",
                "Moisture: Wet", "Yield: 3"), tooltip(analyzedCucumber(CucumberCultivar.MASHA)));
        // The default storm nectar chance is 0.005.
        assertEquals(List.of("Found during a Post-Storm Bloom (0.5%)"), tooltip(new ItemStack(FARegistries.STORM_NECTAR.get())));
        // The garden module's item shows its block's two lines.
        assertEquals(List.of("Heats, cools and waters a polycarbonate garden greenhouse", "Bee houses, apiaries and alvearies inside take its climate"),
                tooltip(new ItemStack(FARegistries.GARDEN_GREENHOUSE_MODULE_ITEM.get())));

        // A passport used with a Diva cucumber in the other hand lists its line and genes.
        ServerLevel level = new ServerLevel();
        // A player made directly in the level, needed only to hold two stacks and use one.
        ServerPlayer player = new ServerPlayer(level, new GameProfile(UUID.randomUUID(), "Breeder"));
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(FARegistries.CULTIVAR_PASSPORT.get()));
        player.m_21008_(InteractionHand.OFF_HAND, analyzedCucumber(CucumberCultivar.DIVA));
        // Using the passport records the off-hand cucumber into the passport stack itself, and the
        // tooltip is then read from the main hand.
        player.useItem(InteractionHand.MAIN_HAND);
        // The analyzed Diva's passport writes generation as a bare 0, while the unanalyzed
        // cucumber below shows F0.
        assertEquals(List.of("Line: Diva", "Generation: 0", "Stable", "  Temperature: 30", "  Moisture: Wet", "  Yield: 5",
                "  Growth Speed: 125", "  Tolerance: 8"),
                tooltip(player.m_21120_(InteractionHand.MAIN_HAND)));
    }

    @Test
    void unanalyzedAndEmptyItemsHideTheirDetails() {
        ExampleHost.boot();
        // No stats before analysis: the generation line, then Forestry's unknown-genome line.
        assertEquals(List.of("Generation: F0", "Unknown genome"),
                tooltip(CucumberData.create(CucumberCultivar.MASHA, CucumberLifeStage.FRUIT, 0, 1)));
        // The empty passport shows its status and a hint on how to use it.
        assertEquals(List.of("Empty passport", "Use with a bee or plant in the other hand to record it"),
                tooltip(new ItemStack(FARegistries.CULTIVAR_PASSPORT.get())));
        // Other hives and items get no bumble line.
        assertEquals(List.of(), tooltip(new ItemStack(FARegistries.CHERRY_COMB.get())));
    }

    @Test
    void stormRewardChanceIsRoundedToTwoDecimalsWithoutTrailingZeros() {
        ExampleHost.boot();
        ItemStack nectar = new ItemStack(FARegistries.STORM_NECTAR.get());
        try {
            // 0.125 becomes 12.5: one decimal, because the trailing zero of 12.50 is dropped.
            FAConfig.STORM_NECTAR_DROP_CHANCE.set(0.125);
            assertEquals(List.of("Found during a Post-Storm Bloom (12.5%)"), tooltip(nectar));
            // 0.1 becomes 10%, with no decimal point at all.
            FAConfig.STORM_NECTAR_DROP_CHANCE.set(0.1);
            assertEquals(List.of("Found during a Post-Storm Bloom (10%)"), tooltip(nectar));
            // 0.333335 is 33.3335 percent, cut to two decimals as 33.33.
            FAConfig.STORM_NECTAR_DROP_CHANCE.set(0.333335);
            assertEquals(List.of("Found during a Post-Storm Bloom (33.33%)"), tooltip(nectar));
        } finally {
            // Restores the default so the 0.5% check in the other test does not depend on which
            // test runs first.
            FAConfig.STORM_NECTAR_DROP_CHANCE.set(0.005);
        }
    }
}
