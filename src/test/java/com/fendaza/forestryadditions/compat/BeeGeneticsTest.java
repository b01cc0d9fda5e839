/*
 * Checks, with the host booted, that the mod's bee species are registered in Forestry's bee
 * species type, along with their authority, body colour, products, specialties, mutations, genome
 * traits and the extra drops added to Forestry's hives. Every lookup goes through bees(), which
 * boots the host first, so a test that only calls species() or parentsOf() still sees filled
 * registries. The byItem and parentsOf helpers reduce Forestry's objects to plain items and
 * strings so that the assertions can compare them with Map.of and Set.of.
 */
package com.fendaza.forestryadditions.compat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import com.fendaza.forestryadditions.compat.thaumcraft.BasicMagicBeeSpecies;
import com.fendaza.forestryadditions.core.FARegistries;

import forestry.api.IForestryApi;
import forestry.api.apiculture.ForestryBeeSpecies;
import forestry.api.apiculture.genetics.IBeeSpecies;
import forestry.api.apiculture.genetics.IBeeSpeciesType;
import forestry.api.apiculture.hives.IHiveDrop;
import forestry.api.genetics.IMutation;
import forestry.api.genetics.alleles.BeeChromosomes;
import forestry.apiculture.features.ApicultureItems;
import forestry.apiculture.genetics.BeeSpecies;
import forestry.apiculture.items.EnumHoneyComb;
import forestry.apiculture.items.EnumPollenCluster;
import forestry.core.features.CoreItems;
import forestry.core.utils.SpeciesUtil;
import host.ExampleHost;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fml.ModList;
import org.junit.jupiter.api.Test;

/** The mod's bee species, their products, mutations and the hive drops. */
class BeeGeneticsTest {
    /**
     * These ten ids are the set that must be registered, and the population the rain and cave test
     * filters, so a mod bee left out of this list escapes both checks.
     */
    private static final List<ResourceLocation> MOD_BEES = List.of(GeneticsRegistration.MAD, GeneticsRegistration.APPLE,
            GeneticsRegistration.CHERRY, GeneticsRegistration.BUMBLE_MEADOWS, GeneticsRegistration.BUMBLE_FOREST,
            GeneticsRegistration.BUMBLE_COMMON, GeneticsRegistration.BUMBLE_CULTIVATED, GeneticsRegistration.BUMBLE_NOBLE,
            GeneticsRegistration.BUMBLE_MAJESTIC, GeneticsRegistration.BUMBLE_IMPERIAL);

    private static IBeeSpeciesType bees() {
        ExampleHost.boot();
        return SpeciesUtil.BEE_TYPE.get();
    }

    /**
     * The cast to BeeSpecies exposes getProducts, getSpecialties, getAuthority, getBody and
     * hasGlint, and throws ClassCastException if the species is registered under another
     * implementation.
     */
    private static BeeSpecies species(ResourceLocation id) {
        return (BeeSpecies) bees().getSpecies(id);
    }

    /**
     * Keying by item drops stack counts and tags from the comparison; if two stacks share one
     * item, the later one in iteration order overwrites the earlier chance.
     */
    private static Map<Item, Float> byItem(Map<ItemStack, Float> stacks) {
        Map<Item, Float> map = new HashMap<>();
        stacks.forEach((stack, chance) -> map.put(stack.m_41720_(), chance));
        return map;
    }

    /** "first+second" for every mutation giving this species. */
    private static Set<String> parentsOf(ResourceLocation result) {
        return bees().getMutations().getAllMutations().stream()
                .filter(mutation -> mutation.getResult().id().equals(result))
                .map(mutation -> mutation.getFirstParent().id().m_135815_() + "+" + mutation.getSecondParent().id().m_135815_() + "@" + mutation.getChance())
                .collect(Collectors.toSet());
    }

    @Test
    void beeSpeciesAreListedByForestry() {
        ExampleHost.boot();
        // The species type itself must be known to the genetic manager, otherwise Forestry would
        // not list the bees at all.
        assertTrue(IForestryApi.INSTANCE.getGeneticManager().getSpeciesTypes().contains(SpeciesUtil.BEE_TYPE.get()));
        Set<ResourceLocation> ids = bees().getAllSpecies().stream().map(IBeeSpecies::id).collect(Collectors.toSet());
        assertTrue(ids.containsAll(MOD_BEES), ids.toString());
        assertEquals("Forestry Additions", species(GeneticsRegistration.MAD).getAuthority());
        // Body colour compared as a packed RGB int.
        assertEquals(0x705A59, species(GeneticsRegistration.MAD).getBody());
        assertEquals(Map.of(FARegistries.MAD_COMB.get(), 0.30f), byItem(species(GeneticsRegistration.MAD).getProducts()));
        // Thaumcraft is loaded in the host, so the plugin's thaumcraft branch adds the magic bees too.
        assertTrue(ModList.get().isLoaded("thaumcraft"));
        // Iterating the enum means every magic bee constant, including any new one, must turn up
        // among the registered ids.
        for (BasicMagicBeeSpecies magic : BasicMagicBeeSpecies.values()) {
            assertTrue(ids.contains(magic.id()), magic.id().toString());
        }
    }

    @Test
    void mutationsFollowTheBreedingChain() {
        assertEquals(Set.of("bee_industrious+bee_abyssal@0.07"), parentsOf(GeneticsRegistration.MAD));
        assertEquals(Set.of("bee_apple+bee_noble@0.06"), parentsOf(GeneticsRegistration.CHERRY));
        assertEquals(Set.of("bee_vanilla+bee_meadows@0.05"), parentsOf(GeneticsRegistration.BUMBLE_MEADOWS));
        // Common has two routes, one from each lower bumble tier, each paired with its matching
        // Forestry bee.
        assertEquals(Set.of("bee_bumble_forest+bee_forest@0.05", "bee_bumble_meadows+bee_meadows@0.05"),
                parentsOf(GeneticsRegistration.BUMBLE_COMMON));
        assertEquals(Set.of("bee_bumble_noble+bee_bumble_majestic@0.05"), parentsOf(GeneticsRegistration.BUMBLE_IMPERIAL));

        // Forestry finds the mod's mutation from the two parents in either order.
        List<IMutation<IBeeSpecies>> combos = bees().getMutations().getCombinations(
                bees().getSpecies(ForestryBeeSpecies.NOBLE), bees().getSpecies(GeneticsRegistration.APPLE));
        // The parents are passed as Noble then Apple, the reverse of the registered order, and
        // exactly one combination comes back, so no other mutation exists for this pair.
        assertEquals(List.of(GeneticsRegistration.CHERRY), combos.stream().map(m -> m.getResult().id()).toList());
    }

    @Test
    void bumbleTiersChangeProductsFromNobleOn() {
        // Comb and pollen variants are compared through their items, so each one is taken from a
        // stack of the wanted variant.
        Item stringy = ApicultureItems.BEE_COMBS.stack(EnumHoneyComb.STRINGY).m_41720_();
        Item dripping = ApicultureItems.BEE_COMBS.stack(EnumHoneyComb.DRIPPING).m_41720_();
        Item pollen = ApicultureItems.POLLEN_CLUSTER.stack(EnumPollenCluster.NORMAL).m_41720_();
        Item wax = CoreItems.BEESWAX.stack().m_41720_();

        BeeSpecies meadows = species(GeneticsRegistration.BUMBLE_MEADOWS);
        assertEquals(Map.of(stringy, 0.30f), byItem(meadows.getProducts()));
        assertEquals(Map.of(pollen, 0.025f, wax, 0.01f), byItem(meadows.getSpecialties()));

        BeeSpecies noble = species(GeneticsRegistration.BUMBLE_NOBLE);
        // From Noble on, the stringy comb gives way to the dripping comb, and the pollen specialty
        // drops out.
        assertEquals(Map.of(dripping, 0.31f), byItem(noble.getProducts()));
        assertEquals(Map.of(wax, 0.015f), byItem(noble.getSpecialties()));
        assertFalse(noble.hasGlint());

        BeeSpecies imperial = species(GeneticsRegistration.BUMBLE_IMPERIAL);
        assertEquals(Map.of(wax, 0.022f, ApicultureItems.ROYAL_JELLY.item(), 0.18f), byItem(imperial.getSpecialties()));
        assertTrue(imperial.hasGlint());
    }

    @Test
    void onlyMadAndImperialTolerateRainAndOnlyMadDwellsInCaves() {
        // The boolean chromosome values of each default genome select which species pass the
        // filter.
        Set<ResourceLocation> rain = MOD_BEES.stream()
                .filter(id -> species(id).getDefaultGenome().getActiveValue(BeeChromosomes.TOLERATES_RAIN)).collect(Collectors.toSet());
        Set<ResourceLocation> cave = MOD_BEES.stream()
                .filter(id -> species(id).getDefaultGenome().getActiveValue(BeeChromosomes.CAVE_DWELLING)).collect(Collectors.toSet());
        assertEquals(Set.of(GeneticsRegistration.MAD, GeneticsRegistration.BUMBLE_IMPERIAL), rain);
        assertEquals(Set.of(GeneticsRegistration.MAD), cave);
        // Apple and Cherry differ only in speed: slower (Apple) and normal (Cherry).
        assertTrue(species(GeneticsRegistration.APPLE).getDefaultGenome().getActiveValue(BeeChromosomes.SPEED)
                < species(GeneticsRegistration.CHERRY).getDefaultGenome().getActiveValue(BeeChromosomes.SPEED));
    }

    @Test
    void forestAndMeadowsHivesAlsoDropVanilla() {
        ExampleHost.boot();
        for (ResourceLocation hive : List.of(ForestryBeeSpecies.FOREST, ForestryBeeSpecies.MEADOWS)) {
            // Forestry's own drop, then the mod's.
            List<IHiveDrop> drops = IForestryApi.INSTANCE.getHiveManager().getDrops(hive);
            // Forestry's own drop comes first, so index 1 is the mod's added drop.
            assertEquals(2, drops.size(), hive.toString());
            // Queried with null arguments and a zero modifier, the added drop still reports a flat
            // 2% chance.
            assertEquals(0.02d, drops.get(1).getChance(null, null, 0), 1e-9);
            assertEquals(ForestryBeeSpecies.VANILLA, drops.get(1).createIndividual(null, null).getSpecies().id());
            assertEquals(List.of(), drops.get(1).getExtraItems(null, null, 0));
        }
        // The Noble hive has no drops registered at all, not even Forestry's own.
        assertEquals(List.of(), IForestryApi.INSTANCE.getHiveManager().getDrops(ForestryBeeSpecies.NOBLE));
    }
}
