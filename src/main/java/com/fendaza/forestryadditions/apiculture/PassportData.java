/*
 * Stores a snapshot of a bee or plant individual in an item's NBT under ROOT_TAG and reads it back
 * as text components. capture writes the species name as JSON, the species id, a type translation
 * key, generation, a stability flag and up to five gene name and value pairs. The readers parse
 * those JSON strings through componentFromJson. Because get returns an empty tag for an unfilled
 * item, the readers then give empty text or lists rather than failing.
 */
package com.fendaza.forestryadditions.apiculture;

import com.fendaza.forestryadditions.apiculture.items.GeneticStabilizerItem;

import forestry.api.apiculture.genetics.IBee;
import forestry.api.genetics.IGenome;
import forestry.api.genetics.IIndividual;
import forestry.api.genetics.alleles.BeeChromosomes;
import forestry.api.genetics.alleles.IAllele;
import forestry.api.genetics.alleles.IChromosome;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

public final class PassportData {
	public static final String ROOT_TAG = "CultivarPassport";
	/**
	 * Caps the gene list for non-bees; the bee path can add at most five fixed chromosomes anyway.
	 */
	private static final int MAX_GENES = 5;

	private PassportData() {
	}

	public static void capture(ItemStack passport, IIndividual individual) {
		CompoundTag data = new CompoundTag();
		// Stored as serialized JSON so translatable names keep their structure when read back.
		data.m_128359_("Species", Component.Serializer.m_130703_(individual.getSpecies().getDisplayName()));
		data.m_128359_("SpeciesId", individual.getSpecies().id().toString());
		data.m_128359_("Type", individual instanceof IBee
				? "passport.forestryadditions.type.bee"
				: "passport.forestryadditions.type.plant");
		// Non-bees always record generation 0.
		data.m_128405_("Generation", individual instanceof IBee bee ? bee.getGeneration() : 0);
		data.m_128379_("Stable", GeneticStabilizerItem.isStable(individual.getGenome()));

		ListTag genes = new ListTag();
		for (IChromosome<?> chromosome : selectMainChromosomes(individual.getGenome(), individual instanceof IBee)) {
			CompoundTag gene = new CompoundTag();
			gene.m_128359_("Name", Component.Serializer.m_130703_(chromosome.getChromosomeDisplayName()));
			// Only the active allele's display name is recorded, not the inactive one.
			gene.m_128359_("Value", Component.Serializer.m_130703_(getActiveDisplayName(individual.getGenome(), chromosome)));
			genes.add(gene);
		}

		data.m_128365_("Genes", genes);
		// Writing under ROOT_TAG replaces any earlier snapshot on the same item.
		passport.m_41784_().m_128365_(ROOT_TAG, data);
	}

	public static boolean isFilled(ItemStack stack) {
		// 10 is the compound tag type
		return stack.m_41782_() && stack.m_41783_().m_128425_(ROOT_TAG, 10);
	}

	public static CompoundTag get(ItemStack stack) {
		// For an unfilled stack, string reads on the empty tag give "", which componentFromJson
		// turns into empty text.
		return isFilled(stack) ? stack.m_41783_().m_128469_(ROOT_TAG) : new CompoundTag();
	}

	public static Component getLineName(ItemStack passport) {
		// A custom item name overrides the captured species name.
		if (passport.m_41788_())
			return passport.m_41786_().m_6881_();
		return componentFromJson(get(passport).m_128461_("Species"));
	}

	public static Component getSpecies(CompoundTag data) {
		return componentFromJson(data.m_128461_("Species"));
	}

	public static Component getGeneName(CompoundTag gene) {
		return componentFromJson(gene.m_128461_("Name"));
	}

	public static Component getGeneValue(CompoundTag gene) {
		return componentFromJson(gene.m_128461_("Value"));
	}

	public static ListTag getGenes(CompoundTag data) {
		// Only compound elements are read; a missing or differently typed Genes entry yields an
		// empty list.
		return data.m_128437_("Genes", 10);
	}

	public static Component componentFromJson(String json) {
		if (json == null || json.isEmpty())
			return Component.m_237119_();

		// If parsing yields null, the raw string is shown as literal text.
		Component component = Component.Serializer.m_130701_(json);
		return component == null ? Component.m_237113_(json) : component;
	}

	private static List<IChromosome<?>> selectMainChromosomes(IGenome genome, boolean bee) {
		List<IChromosome<?>> selected = new ArrayList<>(MAX_GENES);
		// Bees list speed, lifespan, fertility, pollination and territory in that order, skipping
		// any the genome lacks.
		if (bee) {
			addIfPresent(selected, genome, BeeChromosomes.SPEED);
			addIfPresent(selected, genome, BeeChromosomes.LIFESPAN);
			addIfPresent(selected, genome, BeeChromosomes.FERTILITY);
			addIfPresent(selected, genome, BeeChromosomes.POLLINATION);
			addIfPresent(selected, genome, BeeChromosomes.TERRITORY);
			return selected;
		}

		// Other individuals take karyotype chromosomes in order, skipping the species chromosome,
		// and keep the first five.
		IChromosome<?> species = genome.getKaryotype().getSpeciesChromosome();
		for (IChromosome<?> chromosome : genome.getKaryotype().getChromosomes()) {
			if (chromosome == species)
				continue;

			selected.add(chromosome);
			if (selected.size() >= MAX_GENES)
				break;
		}

		return selected;
	}

	private static void addIfPresent(List<IChromosome<?>> selected, IGenome genome, IChromosome<?> chromosome) {
		// Chromosomes not present in the genome are skipped, so the list can be shorter than five.
		if (genome.getChromosomes().containsKey(chromosome))
			selected.add(chromosome);
	}

	private static Component getActiveDisplayName(IGenome genome, IChromosome chromosome) {
		IAllele allele = genome.getActiveAllele(chromosome);
		return chromosome.getDisplayName(allele);
	}
}
