/*
 * Reads and writes tomato metadata on item stacks (cultivar id, F-generation and a genome version
 * number) and builds stacks from cultivars, species or individuals. Readers check the stack's tag
 * first and fall back to the Forestry individual carried by the stack. Every create path funnels
 * through apply, which is the single writer. ensureGenome compares the stored version with
 * CURRENT_GENOME_VERSION. It then either restamps the tag from the existing individual or replaces
 * the tag with one from a freshly created stack of the same cultivar, generation and count. A
 * generation of -1 means untracked throughout.
 */
package com.fendaza.forestryadditions.horticulture.crops;

import forestry.api.genetics.IIndividual;
import forestry.api.genetics.ILifeStage;
import forestry.api.genetics.capability.IIndividualHandlerItem;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraft.world.item.ItemStack;

/**
 * Tomato metadata stored on item stacks: cultivar, generation and genome version.
 *
 * <p>Stacks without a current genome are migrated by {@link #ensureGenome}.</p>
 */
public final class TomatoData
{
    /**
     * Sentinel returned by generation when the tag holds no generation key; apply treats any
     * negative value as a request to remove the stored generation.
     */
    public static final int UNKNOWN_GENERATION = -1;
    private static final String CULTIVAR = "TomatoCultivar";
    private static final String GENERATION = "TomatoGeneration";
    private static final String GENOME_VERSION = "TomatoGenomeVersion";
    /**
     * Stacks whose stored version is below this go through ensureGenome's rebuild or restamp, so
     * raising it pushes older stacks through migration on their next check.
     */
    private static final int CURRENT_GENOME_VERSION = 1;

    private TomatoData()
    {
    }

    /**
     * Never returns null: a stack with no readable cultivar counts as YELLOW_PEAR, which
     * TomatoItem also uses to pick food values.
     */
    public static TomatoCultivar cultivar(ItemStack stack)
    {
        TomatoCultivar cultivar = cultivarIfPresent(stack);
        return cultivar == null ? TomatoCultivar.YELLOW_PEAR : cultivar;
    }

    /**
     * Prefers the explicit cultivar string, then derives the cultivar from the genome's species
     * id; a stack with no tag at all yields null without consulting the genome.
     */
    @Nullable
    public static TomatoCultivar cultivarIfPresent(ItemStack stack)
    {
        CompoundTag tag = stack.m_41783_();
        if (tag == null)
        {
            return null;
        }
        if (tag != null && tag.m_128441_(CULTIVAR))
        {
            return TomatoCultivar.byId(tag.m_128461_(CULTIVAR));
        }
        TomatoIndividual individual = individual(stack);
        return individual == null ? null : TomatoCultivar.fromSpecies(individual.getSpecies().id());
    }

    /**
     * Stored values are kept within 0 to 999, so 1500 reads as 999 and -4 as 0; UNKNOWN_GENERATION
     * comes only from an absent key.
     */
    public static int generation(ItemStack stack)
    {
        CompoundTag tag = stack.m_41783_();
        return tag != null && tag.m_128441_(GENERATION)
            ? Mth.m_14045_(tag.m_128451_(GENERATION), 0, 999)
            : UNKNOWN_GENERATION;
    }

    /**
     * Mutates and returns the same stack. Cultivar and version are always written. A non-negative
     * generation is stored within 0 to 999, while a negative one removes any existing key, so
     * passing -1 for an F3 stack leaves it untracked.
     */
    public static ItemStack apply(ItemStack stack, TomatoCultivar cultivar, int generation)
    {
        stack.m_41784_().m_128359_(CULTIVAR, cultivar.id());
        stack.m_41784_().m_128405_(GENOME_VERSION, CURRENT_GENOME_VERSION);
        if (generation >= 0)
        {
            stack.m_41784_().m_128405_(GENERATION, Mth.m_14045_(generation, 0, 999));
        }
        else if (stack.m_41782_())
        {
            stack.m_41783_().m_128473_(GENERATION);
        }
        return stack;
    }

    public static ItemStack create(TomatoCultivar cultivar, ILifeStage stage, int generation, int count)
    {
        return createStack(species(cultivar), stage, generation, count);
    }

    public static ItemStack createStack(TomatoSpecies species, ILifeStage stage, int generation, int count)
    {
        ItemStack stack = species.createStack(stage);
        stack.m_41764_(count);
        return apply(stack, TomatoCultivar.fromSpecies(species.id()), generation);
    }

    public static ItemStack createStack(TomatoIndividual individual, ILifeStage stage, int generation, int count)
    {
        ItemStack stack = individual.copy().createStack(stage);
        stack.m_41764_(count);
        return apply(stack, TomatoCultivar.fromSpecies(individual.getSpecies().id()), generation);
    }

    /**
     * Linear search over the registered species for the cultivar's species id; an unmatched id
     * falls back to the type's default species instead of failing.
     */
    public static TomatoSpecies species(TomatoCultivar cultivar)
    {
        for (TomatoSpecies species : TomatoGenetics.type().getAllSpecies())
        {
            if (species.id().equals(cultivar.speciesId()))
            {
                return species;
            }
        }
        return TomatoGenetics.type().getDefaultSpecies();
    }

    /**
     * Null both when the stack carries no individual and when it carries one that is not a
     * TomatoIndividual.
     */
    @Nullable
    public static TomatoIndividual individual(ItemStack stack)
    {
        IIndividual value = IIndividualHandlerItem.getIndividual(stack);
        return value instanceof TomatoIndividual tomato ? tomato : null;
    }

    /**
     * Three outcomes. A current version together with an individual returns at once. An individual
     * without the legacy cultivar key is restamped in place, keeping its generation. Anything
     * else, including a tagless stack, takes the tag of a new stack built from cultivar(stack),
     * which defaults to YELLOW_PEAR.
     */
    public static void ensureGenome(ItemStack stack, ILifeStage stage)
    {
        CompoundTag oldTag = stack.m_41783_();
        boolean current = oldTag != null
            && oldTag.m_128451_(GENOME_VERSION) >= CURRENT_GENOME_VERSION;
        TomatoIndividual oldIndividual = individual(stack);
        if (current && oldIndividual != null)
        {
            return;
        }

        boolean legacy = oldTag != null && oldTag.m_128441_(CULTIVAR);
        if (!legacy && oldIndividual != null && stack.m_41782_())
        {
            apply(
                stack,
                TomatoCultivar.fromSpecies(oldIndividual.getSpecies().id()),
                generation(stack)
            );
            return;
        }
        // Cultivar and generation are read before the tag is replaced, because both come from the
        // old tag.
        TomatoCultivar oldCultivar = cultivar(stack);
        int oldGeneration = generation(stack);
        ItemStack migrated = create(oldCultivar, stage, oldGeneration, stack.m_41613_());
        // Only the tag moves across, so the caller's stack object stays the same while gaining the
        // new genome data.
        stack.m_41751_(migrated.m_41782_() ? migrated.m_41783_().m_6426_() : null);
    }

    /**
     * Negative generations show the untracked translation; others render literally, so 2 becomes
     * F2.
     */
    public static Component generationName(int generation)
    {
        return generation < 0
            ? Component.m_237115_("generation.forestryadditions.tomato.untracked")
            : Component.m_237113_("F" + generation);
    }

    /**
     * Untracked parents count as generation 0, so the child is one past the higher parent: F2
     * crossed with untracked gives 3, and two untracked parents give 1.
     */
    public static int offspringGeneration(ItemStack first, ItemStack second)
    {
        return Math.max(Math.max(0, generation(first)), Math.max(0, generation(second))) + 1;
    }
}
