/*
 * Declares the flower species of genus cultiflora and the crosses that produce them. registerAll
 * calls the private flower helper once per species. That helper registers the id, sets genus and
 * authority, takes the escritoire colour from the primary colour and writes four alleles into the
 * genome. It then returns the builder so callers can chain glint and mutation settings. Five
 * species have no mutation recipe: the four dominant ones plus the non-dominant blue orchid. The
 * other five each name earlier species as parents, ending at nocturne, which has the smallest
 * chance and two conditions.
 */
package com.fendaza.forestryadditions.horticulture;

import forestry.apiimpl.plugin.MutationsRegistration;
import forestry.apiimpl.plugin.SpeciesRegistration;

import net.minecraft.network.chat.TextColor;
import net.minecraft.resources.ResourceLocation;

public final class FlowerSpeciesRegistration
        extends SpeciesRegistration<FlowerSpeciesBuilder, FlowerSpecies, FlowerSpeciesBuilder> {

    /**
     * Shared genus for every species registered through flower.
     */
    private static final String GENUS = "cultiflora";

    public FlowerSpeciesRegistration(FlowerSpeciesType type) {
        super(type);
    }

    /**
     * Builds a FlowerSpeciesBuilder from the id, genus, species name and mutations registration
     * passed in by the base class.
     */
    @Override
    protected FlowerSpeciesBuilder createSpeciesBuilder(ResourceLocation id, String genus, String species, MutationsRegistration mutations) {
        return new FlowerSpeciesBuilder(id, genus, species, mutations);
    }

    /**
     * After the id, each call gives the species name, dominance, primary and secondary colour,
     * fertility and resilience. Each mutation pairs two parent ids with a chance value and
     * attaches soil or weather conditions. For example, iris needs blue orchid and dandelion at
     * 0.08, with both acidic pH and wet soil.
     */
    public void registerAll() {
        flower(FlowerGenetics.CHAMOMILE, "chamomilla", true, FlowerColor.WHITE, FlowerColor.YELLOW, 3, 3);
        flower(FlowerGenetics.DANDELION, "taraxacum", true, FlowerColor.YELLOW, FlowerColor.CREAM, 4, 4);
        flower(FlowerGenetics.POPPY, "papaver", true, FlowerColor.RED, FlowerColor.BLACK, 3, 2);
        flower(FlowerGenetics.VIOLET, "viola", true, FlowerColor.VIOLET, FlowerColor.YELLOW, 2, 3);

        flower(FlowerGenetics.BLUE_ORCHID, "caerulea", false, FlowerColor.BLUE, FlowerColor.CYAN, 2, 2);
        // Lavender's parents, violet and chamomile, are both species without a recipe, and aurora
        // later uses lavender as a parent.
        flower(FlowerGenetics.LAVENDER, "lavandula", false, FlowerColor.VIOLET, FlowerColor.WHITE, 2, 4)
                .addMutations(m -> m.add(FlowerGenetics.VIOLET, FlowerGenetics.CHAMOMILE, 0.12f)
                        .addMutationCondition(FlowerMutationConditions.requiredMoisture(SoilMoisture.DRY)));
        flower(FlowerGenetics.PANSY, "tricolor", false, FlowerColor.VIOLET, FlowerColor.YELLOW, 3, 3)
                .addMutations(m -> m.add(FlowerGenetics.VIOLET, FlowerGenetics.DANDELION, 0.10f)
                        .addMutationCondition(FlowerMutationConditions.requiredPh(SoilPh.NEUTRAL)));
        flower(FlowerGenetics.IRIS, "iridaceae", false, FlowerColor.BLUE, FlowerColor.YELLOW, 2, 4)
                .addMutations(m -> m.add(FlowerGenetics.BLUE_ORCHID, FlowerGenetics.DANDELION, 0.08f)
                        .addMutationCondition(FlowerMutationConditions.requiredPh(SoilPh.ACIDIC))
                        .addMutationCondition(FlowerMutationConditions.requiredMoisture(SoilMoisture.WET)));
        flower(FlowerGenetics.AURORA, "aurora", false, FlowerColor.ORANGE, FlowerColor.PINK, 2, 4)
                .setGlint(true)
                .addMutations(m -> m.add(FlowerGenetics.POPPY, FlowerGenetics.LAVENDER, 0.04f)
                        .addMutationCondition(FlowerMutationConditions.requiredPh(SoilPh.ALKALINE)));
        // Nocturne's parents, iris and aurora, are both mutation results themselves; it has the
        // smallest chance, 0.02, and also requires a post-storm bloom condition.
        flower(FlowerGenetics.NOCTURNE, "nocturna", false, FlowerColor.BLACK, FlowerColor.CYAN, 1, 5)
                .setGlint(true)
                .addMutations(m -> m.add(FlowerGenetics.IRIS, FlowerGenetics.AURORA, 0.02f)
                        .addMutationCondition(FlowerMutationConditions.requiredPh(SoilPh.ACIDIC))
                        .addMutationCondition(FlowerMutationConditions.postStormBloom()));
    }

    /**
     * The fertility and resilience ints pass straight to FlowerGenetics.fertility and
     * FlowerGenetics.resilience, so any range limits are theirs to enforce.
     */
    private FlowerSpeciesBuilder flower(ResourceLocation id, String species, boolean dominant, FlowerColor primary,
                                        FlowerColor secondary, int fertility, int resilience) {
        return register(id, GENUS, species)
                .setDominant(dominant)
                .setAuthority("Forestry Additions")
                .setEscritoireColor(TextColor.m_131266_(primary.rgb()))
                .setGenome(genome -> {
                    genome.set(FlowerGenetics.PRIMARY_COLOR, FlowerGenetics.color(primary));
                    genome.set(FlowerGenetics.SECONDARY_COLOR, FlowerGenetics.color(secondary));
                    genome.set(FlowerGenetics.FERTILITY, FlowerGenetics.fertility(fertility));
                    genome.set(FlowerGenetics.RESILIENCE, FlowerGenetics.resilience(resilience));
                });
    }
}
