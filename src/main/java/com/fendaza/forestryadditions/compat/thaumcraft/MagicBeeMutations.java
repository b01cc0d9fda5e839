/*
 * Registers the breeding mutations that produce the magic bees. basic gives each listed basic
 * species one parent pair and chance, starting from Forestry species and building on earlier basic
 * species. advanced does the same for the five MagicBeeSpecies, but it also attaches a
 * ResourceBelow condition naming a required block, and VOID needs night as well. ResourceBelow
 * zeroes the chance unless that block sits under the hive or under the formed magic hive
 * structure.
 */
package com.fendaza.forestryadditions.compat.thaumcraft;

import forestry.api.apiculture.ForestryBeeSpecies;
import forestry.api.climate.IClimateProvider;
import forestry.api.genetics.IGenome;
import forestry.api.genetics.IMutation;
import forestry.api.genetics.IMutationCondition;
import forestry.api.plugin.IMutationBuilder;
import forestry.api.plugin.IMutationsRegistration;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;

public final class MagicBeeMutations {
    private MagicBeeMutations() {
    }

    /**
     * A BasicMagicBeeSpecies constant with no case here falls through the switch and registers no
     * mutation.
     */
    static void basic(BasicMagicBeeSpecies bee, IMutationsRegistration mutations) {
        switch (bee) {
            case DEW -> {
                mutations.add(ForestryBeeSpecies.FOREST, ForestryBeeSpecies.MEADOWS, 0.12F);
            }
            case MOSS -> {
                mutations.add(BasicMagicBeeSpecies.DEW.id(), ForestryBeeSpecies.MARSHY, 0.10F);
            }
            case WAXWOOD -> {
                mutations.add(BasicMagicBeeSpecies.DEW.id(), ForestryBeeSpecies.COMMON, 0.10F);
            }
            case RESIN -> {
                mutations.add(BasicMagicBeeSpecies.WAXWOOD.id(), ForestryBeeSpecies.FOREST, 0.09F);
            }
            case CINNABAR -> {
                mutations.add(BasicMagicBeeSpecies.MOSS.id(), ForestryBeeSpecies.MODEST, 0.08F);
            }
            case BRASS -> {
                mutations.add(BasicMagicBeeSpecies.CINNABAR.id(), BasicMagicBeeSpecies.RESIN.id(), 0.07F);
            }
            case QUARTZ -> {
                mutations.add(BasicMagicBeeSpecies.CINNABAR.id(), ForestryBeeSpecies.WINTRY, 0.08F);
            }
            case SILVERBLOOM -> {
                mutations.add(BasicMagicBeeSpecies.QUARTZ.id(), BasicMagicBeeSpecies.DEW.id(), 0.07F);
            }
            case NITOR -> {
                mutations.add(BasicMagicBeeSpecies.BRASS.id(), BasicMagicBeeSpecies.QUARTZ.id(), 0.06F);
            }
            case TAINTED -> {
                mutations.add(BasicMagicBeeSpecies.NITOR.id(), BasicMagicBeeSpecies.MOSS.id(), 0.04F);
            }
        }
    }

    /**
     * The switch expression lists all five MagicBeeSpecies constants, so a new constant needs a
     * case here or the code will not compile. Each tier breeds from the previous tier and a basic
     * species, with chances falling from 0.12 for SPARK to 0.01 for VOID.
     */
    static void advanced(MagicBeeSpecies bee, IMutationsRegistration mutations) {
        record Definition(ResourceLocation first, ResourceLocation second, float chance, Block block) {}

        Definition recipe = switch (bee) {
            case SPARK -> new Definition(BasicMagicBeeSpecies.BRASS.id(), BasicMagicBeeSpecies.DEW.id(), 0.12F, FAThaumcraftCompat.MYSTICAL_SOIL.get());
            case AMBER -> new Definition(MagicBeeSpecies.SPARK.id(), BasicMagicBeeSpecies.RESIN.id(), 0.08F, ThaumcraftAccess.block("amber_block"));
            case THAUM -> new Definition(MagicBeeSpecies.AMBER.id(), BasicMagicBeeSpecies.BRASS.id(), 0.05F, ThaumcraftAccess.block("metal_thaumium"));
            case ETHEREAL -> new Definition(MagicBeeSpecies.THAUM.id(), BasicMagicBeeSpecies.SILVERBLOOM.id(), 0.03F, ThaumcraftAccess.block("log_silverwood"));
            case VOID -> new Definition(MagicBeeSpecies.ETHEREAL.id(), BasicMagicBeeSpecies.TAINTED.id(), 0.01F, ThaumcraftAccess.block("metal_void"));
        };
        // The returned builder is kept so that the condition, and for VOID the night requirement,
        // attach to this same mutation.
        IMutationBuilder mutation = mutations.add(recipe.first, recipe.second, recipe.chance);
        mutation.addMutationCondition(new ResourceBelow(recipe.block));
        if (bee == MagicBeeSpecies.VOID) {
            mutation.requireNight();
        }
    }

    /**
     * Returns the incoming chance unchanged when block is found at the resource position, and 0
     * otherwise.
     */
    public record ResourceBelow(Block block) implements IMutationCondition {
        @Override
        public float modifyChance(Level level, BlockPos hive, IMutation<?> mutation, IGenome result, IGenome parent,
                                  IClimateProvider climate, float chance) {
            // Hives without a MagicHiveBlockEntity are checked at the position hive.m_7495_()
            // gives.
            BlockPos resourcePos = hive.m_7495_();
            if (level.m_7702_(hive) instanceof MagicHiveBlockEntity magic) {
                // A magic hive that is unformed or fails revalidation gets no chance, whatever
                // block is present.
                if (!magic.isFormed() || !magic.validateStructure()) {
                    return 0.0F;
                }
                // For a magic hive, x and z come from the hive, but y is one below the structure
                // origin, or two below when the altar is formed. Example: origin y 64 with a
                // formed altar checks y 62.
                resourcePos = new BlockPos(hive.m_123341_(),
                    magic.structureOrigin().m_123342_() - (magic.altar().formed() ? 2 : 1), hive.m_123343_());
            }
            // Both the m_46805_ check and the block match must hold at resourcePos.
            return level.m_46805_(resourcePos) && level.m_8055_(resourcePos).m_60713_(block) ? chance : 0.0F;
        }

        @Override
        public Component getDescription() {
            return Component.m_237110_("jei.forestryadditions.magic_hive.required_resource", block.m_49954_());
        }
    }
}
