/*
 * Turns a non-queen Forestry bee held in the other hand into a copy whose genome carries each
 * chromosome's active allele on both sides, and uses up one stabilizer on success. m_7203_ runs a
 * chain of guards: the config switches, the specimen is a bee, it is not a queen, the stack holds
 * exactly one, the generation meets the configured minimum, and the genome is not already stable.
 * Each guard returns m_19100_, sending its message only when f_46443_ is false. Past the guards,
 * the f_46443_ side returns early, while the other side rolls the chance, builds the replacement
 * with makeStable and puts it in the specimen hand.
 */
package com.fendaza.forestryadditions.apiculture.items;

import com.fendaza.forestryadditions.core.FAConfig;

import forestry.api.apiculture.genetics.BeeLifeStage;
import forestry.api.apiculture.genetics.IBee;
import forestry.api.genetics.IGenome;
import forestry.api.genetics.IIndividual;
import forestry.api.genetics.alleles.IAllele;
import forestry.api.genetics.alleles.IChromosome;
import forestry.api.genetics.capability.IIndividualHandlerItem;

import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

public final class GeneticStabilizerItem extends Item {
    public GeneticStabilizerItem() {
        super(new Properties().m_41487_(16));
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stabilizer = player.m_21120_(hand);
        InteractionHand specimenHand = hand == InteractionHand.MAIN_HAND ? InteractionHand.OFF_HAND : InteractionHand.MAIN_HAND;
        ItemStack specimenStack = player.m_21120_(specimenHand);

        if (!FAConfig.POST_STORM_BREEDING_ENABLED.get() || !FAConfig.GENETIC_STABILIZER_ENABLED.get()) {
            return InteractionResultHolder.m_19100_(stabilizer);
        }

        // A null handler gives a null specimen, and instanceof fails on null. The next check
        // therefore rejects both "no handler" and "not a bee", and specimenHandler is non-null
        // after it.
        IIndividualHandlerItem specimenHandler = IIndividualHandlerItem.get(specimenStack);
        IIndividual specimen = specimenHandler == null ? null : specimenHandler.getIndividual();
        if (!(specimen instanceof IBee bee)) {
            if (!level.f_46443_) {
                player.m_5661_(Component.m_237115_("message.forestryadditions.stabilizer.need_bee").m_130940_(ChatFormatting.RED), true);
            }
            return InteractionResultHolder.m_19100_(stabilizer);
        }

        // Queens are rejected here. For any other stage, the same stage is reused when the
        // replacement stack is built.
        if (specimenHandler.getStage() == BeeLifeStage.QUEEN) {
            if (!level.f_46443_) {
                player.m_5661_(Component.m_237115_("message.forestryadditions.stabilizer.no_queen").m_130940_(ChatFormatting.RED), true);
            }
            return InteractionResultHolder.m_19100_(stabilizer);
        }

        // Only a count of exactly one passes, because the whole stack in that hand is swapped for
        // the replacement below.
        if (specimenStack.m_41613_() != 1) {
            if (!level.f_46443_) {
                player.m_5661_(Component.m_237115_("message.forestryadditions.stabilizer.single_bee").m_130940_(ChatFormatting.RED), true);
            }
            return InteractionResultHolder.m_19100_(stabilizer);
        }

        // With a configured minimum of 3, for example, a generation-2 bee is rejected and a
        // generation-3 bee passes.
        if (bee.getGeneration() < FAConfig.GENETIC_STABILIZER_MIN_GENERATION.get()) {
            if (!level.f_46443_) {
                player.m_5661_(Component.m_237110_(
                        "message.forestryadditions.stabilizer.generation",
                        FAConfig.GENETIC_STABILIZER_MIN_GENERATION.get()
                ).m_130940_(ChatFormatting.RED), true);
            }
            return InteractionResultHolder.m_19100_(stabilizer);
        }

        // A genome that is already stable would come out of makeStable unchanged, so it is
        // rejected before any roll.
        if (isStable(specimen.getGenome())) {
            if (!level.f_46443_) {
                player.m_5661_(Component.m_237115_("message.forestryadditions.stabilizer.already_stable").m_130940_(ChatFormatting.YELLOW), true);
            }
            return InteractionResultHolder.m_19100_(stabilizer);
        }

        // The f_46443_ side stops here without rolling, so the random draw and every stack change
        // happen only on the other side.
        if (level.f_46443_) {
            return InteractionResultHolder.m_19090_(stabilizer);
        }

        // A draw at or above the configured chance fails. For example, with a chance of 0.25, a
        // draw of 0.3 fails. A failure leaves both the bee and the stabilizer count untouched.
        if (level.f_46441_.m_188500_() >= FAConfig.GENETIC_STABILIZER_SUCCESS_CHANCE.get()) {
            player.m_5661_(Component.m_237115_("message.forestryadditions.stabilizer.failed").m_130940_(ChatFormatting.RED), true);
            return InteractionResultHolder.m_19096_(stabilizer);
        }

        IGenome stableGenome = makeStable(specimen.getGenome());
        IIndividual stableSpecimen = specimen.copyWithGenome(stableGenome);
        // The copy is analysed only if the original was, so the replacement keeps the analysed
        // status.
        if (specimen.isAnalyzed()) {
            stableSpecimen.analyze();
        }

        // The original stage is kept, so a drone stays a drone and a princess stays a princess.
        ItemStack replacement = stableSpecimen.createStack(specimenHandler.getStage());
        // A custom name on the original stack is carried over to the replacement.
        if (specimenStack.m_41788_()) {
            replacement.m_41714_(specimenStack.m_41786_());
        }

        player.m_21008_(specimenHand, replacement);
        // The stabilizer shrinks by one unless f_35937_ is set.
        if (!player.m_150110_().f_35937_) {
            stabilizer.m_41774_(1);
        }
        player.m_5661_(Component.m_237115_("message.forestryadditions.stabilizer.success").m_130940_(ChatFormatting.GREEN), true);
        return InteractionResultHolder.m_19096_(stabilizer);
    }

    // Copies the genome with every chromosome's active allele on both sides.
    private static IGenome makeStable(IGenome genome) {
        // Keys compare by reference, so each entry matches the chromosome instance that the
        // karyotype returned.
        Map<IChromosome<?>, IAllele> activeAlleles = new IdentityHashMap<>();
        for (IChromosome<?> chromosome : genome.getKaryotype().getChromosomes()) {
            activeAlleles.put(chromosome, genome.getActiveAllele(chromosome));
        }
        return genome.copyWith(activeAlleles);
    }

    /**
     * Returns false at the first chromosome whose active and inactive alleles are not equal by
     * equals. A karyotype with no chromosomes counts as stable.
     */
    public static boolean isStable(IGenome genome) {
        for (IChromosome<?> chromosome : genome.getKaryotype().getChromosomes()) {
            if (!genome.getActiveAllele(chromosome).equals(genome.getInactiveAllele(chromosome))) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        // The tooltip shows the configured minimum generation as its argument, so it changes with
        // the config.
        tooltip.add(Component.m_237110_(
                "item.forestryadditions.genetic_stabilizer.tooltip",
                FAConfig.GENETIC_STABILIZER_MIN_GENERATION.get()
        ).m_130940_(ChatFormatting.GRAY));
        tooltip.add(Component.m_237115_("item.forestryadditions.genetic_stabilizer.usage").m_130940_(ChatFormatting.DARK_GRAY));
    }
}
