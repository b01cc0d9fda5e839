/*
 * Reads and writes cucumber metadata on item stacks: a cultivar ID, a breeding generation and a
 * genome version number, each under a fixed tag key. Cultivar lookup prefers the stored key and
 * otherwise falls back to the Forestry individual attached to the stack. The create methods build
 * a stack for a species in a given life stage, set its count, then stamp it through apply.
 * ensureGenome rebuilds a stack whose version is older than CURRENT_GENOME_VERSION or that has no
 * individual, and offspringGeneration derives a child's generation from two parents.
 */
package com.fendaza.forestryadditions.horticulture.crops;

import forestry.api.genetics.ILifeStage;
import forestry.api.genetics.capability.IIndividualHandlerItem;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraft.world.item.ItemStack;

/**
 * Versioned stack metadata and genome access for cucumbers.
 */
public final class CucumberData {
    /**
     * Sentinel for a stack with no generation key. apply removes the key instead of storing a
     * negative value, and generationName shows the sentinel as untracked.
     */
    public static final int UNKNOWN_GENERATION = -1;
    private static final String CULTIVAR = "CucumberCultivar";
    private static final String GENERATION = "CucumberGeneration";
    private static final String GENOME_VERSION = "CucumberGenomeVersion";
    /**
     * Raising this makes ensureGenome rebuild every stack stamped with a lower version.
     */
    private static final int CURRENT_GENOME_VERSION = 1;

    private CucumberData() {
    }

    public static CucumberCultivar cultivar(ItemStack stack) {
        var cultivar = cultivarIfPresent(stack);
        // Falls back to OTHELLO, the karyotype's default species in CucumberGenetics, so callers
        // never get null.
        return cultivar == null ? CucumberCultivar.OTHELLO : cultivar;
    }

    public static @Nullable CucumberCultivar cultivarIfPresent(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        // A stack with no tag returns null here without consulting any attached individual.
        if (tag == null) return null;
        // An explicit cultivar key takes priority over the genome's species.
        if (tag != null && tag.m_128441_(CULTIVAR)) return CucumberCultivar.byId(tag.m_128461_(CULTIVAR));
        var individual = individual(stack);
        return individual == null ? null : CucumberCultivar.fromSpecies(individual.getSpecies().id());
    }

    public static int generation(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        // A missing key yields UNKNOWN_GENERATION. A stored value passes through Mth.m_14045_ with
        // the bounds 0 and 999.
        return tag != null && tag.m_128441_(GENERATION) ? Mth.m_14045_(tag.m_128451_(GENERATION), 0, 999) : UNKNOWN_GENERATION;
    }

    public static ItemStack apply(ItemStack stack, CucumberCultivar cultivar, int generation) {
        stack.m_41784_().m_128359_(CULTIVAR, cultivar.id());
        stack.m_41784_().m_128405_(GENOME_VERSION, CURRENT_GENOME_VERSION);
        // Only non-negative generations are stored. A negative one removes any stored key, so the
        // stack reads back as UNKNOWN_GENERATION. For example, apply(stack, DIVA, 1200) stores the
        // result of Mth.m_14045_ with the bounds 0 and 999.
        if (generation >= 0) {
            stack.m_41784_().m_128405_(GENERATION, Mth.m_14045_(generation, 0, 999));
        } else if (stack.m_41782_()) {
            stack.m_41783_().m_128473_(GENERATION);
        }
        return stack;
    }

    public static ItemStack create(CucumberCultivar cultivar, ILifeStage stage, int generation, int count) {
        var species = species(cultivar);
        return createStack(species, stage, generation, count);
    }

    public static ItemStack createStack(CucumberSpecies species, ILifeStage stage, int generation, int count) {
        var stack = species.createStack(stage);
        stack.m_41764_(count);
        // The cultivar is derived back from the species ID, so the stamped key agrees with the
        // genome.
        return apply(stack, CucumberCultivar.fromSpecies(species.id()), generation);
    }

    public static ItemStack createStack(CucumberIndividual individual, ILifeStage stage, int generation, int count) {
        // Builds the stack from individual.copy() rather than from the caller's instance.
        var stack = individual.copy().createStack(stage);
        stack.m_41764_(count);
        return apply(stack, CucumberCultivar.fromSpecies(individual.getSpecies().id()), generation);
    }

    public static CucumberSpecies species(CucumberCultivar cultivar) {
        // Scans every registered species in turn. An unmatched cultivar falls back to the type's
        // default species instead of failing.
        for (var species : CucumberGenetics.type().getAllSpecies()) {
            if (species.id().equals(cultivar.speciesId())) return species;
        }
        return CucumberGenetics.type().getDefaultSpecies();
    }

    public static @Nullable CucumberIndividual individual(ItemStack stack) {
        // Returns null when the stack carries no individual or carries one of another species
        // type.
        return IIndividualHandlerItem.getIndividual(stack) instanceof CucumberIndividual individual ? individual : null;
    }

    public static void ensureGenome(ItemStack stack, ILifeStage stage) {
        CompoundTag oldTag = stack.m_41783_();
        // A stack counts as current only when its version is at least CURRENT_GENOME_VERSION and
        // an individual is attached; in that case it is left untouched.
        boolean current = oldTag != null && oldTag.m_128451_(GENOME_VERSION) >= CURRENT_GENOME_VERSION;
        var oldIndividual = individual(stack);
        if (current && oldIndividual != null) return;

        boolean legacy = oldTag != null && oldTag.m_128441_(CULTIVAR);
        // A stack with an individual but no cultivar key only needs its metadata stamped, and it
        // keeps its existing genome.
        if (!legacy && oldIndividual != null && stack.m_41782_()) {
            apply(stack, CucumberCultivar.fromSpecies(oldIndividual.getSpecies().id()), generation(stack));
            return;
        }

        // Otherwise the cultivar key (or OTHELLO) and the generation seed a fresh stack of the
        // same count, so the new genome comes from species(cultivar) alone.
        var oldCultivar = cultivar(stack);
        int oldGeneration = generation(stack);
        var migrated = create(oldCultivar, stage, oldGeneration, stack.m_41613_());
        // Only the tag moves across; the stack's item and count stay as they were.
        stack.m_41751_(migrated.m_41782_() ? migrated.m_41783_().m_6426_() : null);
    }

    public static Component generationName(ItemStack stack) {
        return generationName(generation(stack));
    }

    public static Component generationName(int generation) {
        // A negative generation shows a translated untracked label. Any other value prints as F
        // followed by the number, so 3 gives F3.
        return generation < 0
                ? Component.m_237115_("generation.forestryadditions.cucumber.untracked")
                : Component.m_237113_("F" + generation);
    }

    /**
     * An unknown parent generation counts as 0, so two untracked parents give 1, and parents at 2
     * and 5 give 6.
     */
    public static int offspringGeneration(ItemStack first, ItemStack second) {
        int firstGeneration = Math.max(0, generation(first));
        int secondGeneration = Math.max(0, generation(second));
        return Math.max(firstGeneration, secondGeneration) + 1;
    }
}
