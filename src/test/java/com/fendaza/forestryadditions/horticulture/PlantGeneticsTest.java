/*
 * Checks that the mod's plant genetics are registered with Forestry once ExampleHost.boot() has
 * run. It covers the species types and their species counts, and the five plant pollen types in
 * order. It also covers the client analyzer plugin for each type and the one-to-one link between
 * garden cultivars and species. The remaining checks are the cucumber mutation table with its
 * seedless and fertility alleles, and the client bee, sapling and leaf registrations. Each test
 * boots the host first and then reads shared registry state through IForestryApi.INSTANCE and
 * PluginManager.getClientRegistration().
 */
package com.fendaza.forestryadditions.horticulture;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import com.fendaza.forestryadditions.compat.FATreeDefinition;
import com.fendaza.forestryadditions.compat.GeneticsRegistration;
import com.fendaza.forestryadditions.horticulture.berries.BerryAnalyzerPlugin;
import com.fendaza.forestryadditions.horticulture.berries.BerryPollenType;
import com.fendaza.forestryadditions.horticulture.crops.CucumberAnalyzerPlugin;
import com.fendaza.forestryadditions.horticulture.crops.CucumberGenetics;
import com.fendaza.forestryadditions.horticulture.crops.CucumberPollenType;
import com.fendaza.forestryadditions.horticulture.crops.CucumberSpecies;
import com.fendaza.forestryadditions.horticulture.crops.GardenCropAnalyzerPlugin;
import com.fendaza.forestryadditions.horticulture.crops.GardenCropCultivar;
import com.fendaza.forestryadditions.horticulture.crops.GardenCropData;
import com.fendaza.forestryadditions.horticulture.crops.GardenCropPollenType;
import com.fendaza.forestryadditions.horticulture.crops.TomatoAnalyzerPlugin;
import com.fendaza.forestryadditions.horticulture.crops.TomatoPollenType;
import com.fendaza.forestryadditions.horticulture.crops.VegetableGenetics;

import forestry.api.IForestryApi;
import forestry.api.apiculture.genetics.BeeLifeStage;
import forestry.api.genetics.IMutation;
import forestry.api.genetics.ISpeciesType;
import forestry.api.genetics.pollen.IPollenType;
import forestry.apiimpl.PollenManager;
import forestry.apiimpl.plugin.ClientRegistration;
import forestry.apiimpl.plugin.PluginManager;
import host.ExampleHost;
import net.minecraft.resources.ResourceLocation;
import org.junit.jupiter.api.Test;

/** The plant species types, their pollen types and client analyzer plugins. */
class PlantGeneticsTest {
    /**
     * Every id the tests compare against is built here in the forestryadditions namespace, so a
     * misspelt path fails as an inequality rather than a lookup error.
     */
    private static ResourceLocation id(String path) {
        return new ResourceLocation("forestryadditions", path);
    }

    @Test
    void plantTypesPollenAndAnalyzersAreRegistered() {
        ExampleHost.boot();
        // Map equality ignores order, so the comparison against Map.of holds whatever order the
        // types are registered in. The key set is reused below to check that the pollen ids cover
        // exactly these types.
        Map<ResourceLocation, Integer> species = new LinkedHashMap<>();
        for (ISpeciesType<?, ?> type : IForestryApi.INSTANCE.getGeneticManager().getSpeciesTypes()) {
            // Species types from other mods are skipped by comparing part of each type's id with
            // the mod's name. Only the mod's own types enter the map, which lets the five-entry
            // Map.of match exactly.
            if (type.id().m_135827_().equals("forestryadditions")) {
                species.put(type.id(), type.getAllSpecies().size());
            }
        }
        // Cucumbers are the "vegetable" type; one cultivar/species per enum constant.
        assertEquals(Map.of(id("flower"), 10, id("vegetable"), 5, id("tomato"), 5, id("garden_crop"), 15, id("berry"), 8), species);

        // After Forestry's own tree pollen.
        List<IPollenType<?>> pollen = List.copyOf(((PollenManager) IForestryApi.INSTANCE.getPollenManager()).getPollenTypes()).subList(1, 6);
        // subList(1, 6) takes exactly five entries and List equality checks their order. An extra
        // plant pollen type registered before garden crops, or a reordering, fails here.
        assertEquals(List.of(FlowerPollenType.INSTANCE, BerryPollenType.INSTANCE, CucumberPollenType.INSTANCE,
                TomatoPollenType.INSTANCE, GardenCropPollenType.INSTANCE), pollen);
        // Each pollen type answers to the id of its species type.
        assertEquals(species.keySet(), pollen.stream().map(type -> type.id()).collect(Collectors.toSet()));

        // The client registration is read straight after boot. The analyzer plugins are keyed by
        // the same type ids as the species map, so vegetable maps to the cucumber plugin.
        ClientRegistration client = PluginManager.getClientRegistration();
        assertInstanceOf(FlowerAnalyzerPlugin.class, client.analyzerPlugins.get(id("flower")));
        assertInstanceOf(BerryAnalyzerPlugin.class, client.analyzerPlugins.get(id("berry")));
        assertInstanceOf(CucumberAnalyzerPlugin.class, client.analyzerPlugins.get(id("vegetable")));
        assertInstanceOf(TomatoAnalyzerPlugin.class, client.analyzerPlugins.get(id("tomato")));
        assertInstanceOf(GardenCropAnalyzerPlugin.class, client.analyzerPlugins.get(id("garden_crop")));
    }

    /**
     * The test walks every GardenCropCultivar constant, so adding a constant without a matching
     * species fails here rather than at runtime.
     */
    @Test
    void everyGardenCultivarHasItsOwnSpecies() {
        ExampleHost.boot();
        // A cultivar without a matching species would silently fall back to the default species.
        for (GardenCropCultivar cultivar : GardenCropCultivar.values()) {
            // The species looked up for a cultivar must carry the cultivar's own speciesId, and
            // the cultivar name is the failure message.
            assertEquals(cultivar.speciesId(), GardenCropData.species(cultivar).id(), cultivar.name());
            // This is the reverse lookup. Going from species id back to a cultivar must return the
            // same enum constant, so the mapping is a bijection over all constants.
            assertSame(cultivar, GardenCropCultivar.fromSpecies(GardenCropData.species(cultivar).id()));
        }
    }

    @Test
    void cucumberMutationsAndSeedlessCultivars() {
        ExampleHost.boot();
        var type = CucumberGenetics.type();
        // The type's default species must be Othello.
        assertEquals(CucumberGenetics.OTHELLO, type.getDefaultSpecies().id());
        List<IMutation<CucumberSpecies>> fromOthelloAndMasha = type.getMutations()
                .getCombinations(type.getSpecies(CucumberGenetics.MASHA), type.getSpecies(CucumberGenetics.OTHELLO));
        // Collectors.toMap throws IllegalStateException on a duplicate key, so two mutations with
        // the same result species would fail the test here.
        Map<ResourceLocation, IMutation<CucumberSpecies>> byResult = fromOthelloAndMasha.stream()
                .collect(Collectors.toMap(m -> m.getResult().id(), m -> m));
        // Exactly two results come from this pair: Ukhazher and Parisian gherkin.
        assertEquals(Set.of(CucumberGenetics.UKHAZHER, CucumberGenetics.PARISIAN_GHERKIN), byResult.keySet());
        // The float is compared exactly, so the registered chance must be the literal 0.10f.
        assertEquals(0.10f, byResult.get(CucumberGenetics.UKHAZHER).getChance());
        // The gherkin mutation carries no conditions, while the Ukhazher mutation carries exactly
        // one.
        assertEquals(List.of(), byResult.get(CucumberGenetics.PARISIAN_GHERKIN).getConditions());
        assertEquals(1, byResult.get(CucumberGenetics.UKHAZHER).getConditions().size());

        // The test collects every cucumber species whose default genome has the SEEDLESS allele
        // active at value 1.
        Set<ResourceLocation> seedless = type.getAllSpecies().stream()
                .filter(s -> s.getDefaultGenome().getActiveValue(VegetableGenetics.SEEDLESS) == 1)
                .map(CucumberSpecies::id).collect(Collectors.toSet());
        // Only Ukhazher and Diva are seedless. Any other species with that allele value, or either
        // of these without it, fails the test.
        assertEquals(Set.of(CucumberGenetics.UKHAZHER, CucumberGenetics.DIVA), seedless);
        // Masha's default genome must have fertility 3.
        assertEquals(3, type.getSpecies(CucumberGenetics.MASHA).getDefaultGenome().getActiveValue(VegetableGenetics.FERTILITY));
    }

    @Test
    void clientRegistrationCoversBumblesAndTreeSaplings() {
        ExampleHost.boot();
        ClientRegistration client = PluginManager.getClientRegistration();
        // Bee models are looked up per life stage for the imperial bumble. The princess uses
        // Forestry's shared princess model and there are three stage entries in all.
        Map<?, ResourceLocation> imperial = client.beeModels.get(GeneticsRegistration.BUMBLE_IMPERIAL);
        assertEquals(new ResourceLocation("forestry", "item/bee_princess_cube"), imperial.get(BeeLifeStage.PRINCESS));
        assertEquals(3, imperial.size());
        // The test counts the model keys that belong to the mod and start with bee_bumble_.
        // Exactly seven bumble species must have models.
        assertEquals(7, client.beeModels.keySet().stream().filter(k -> k.m_135827_().equals("forestryadditions")
                && k.m_135815_().startsWith("bee_bumble_")).count());
        // The MAD species must have no bee model entry at all.
        assertFalse(client.beeModels.containsKey(GeneticsRegistration.MAD));

        // For every tree definition, the sapling models are the block model then the item model,
        // in that order, both named after the definition's id plus _sapling.
        for (FATreeDefinition definition : FATreeDefinition.values()) {
            assertEquals(List.of(id("block/" + definition.id() + "_sapling"), id("item/" + definition.id() + "_sapling")),
                    client.saplingModels.get(definition.speciesId()));
            // The leaf sprite registered under each tree species has an id equal to the
            // definition's own id.
            assertEquals(id(definition.id()), client.leafSprites.get(definition.speciesId()).id());
        }
        // One shared no-tint for every tree species.
        assertNotNull(client.leafTints.get(FATreeDefinition.SEIBA.speciesId()));
        // assertSame checks identity rather than equality, so every tree species must share a
        // single tint instance.
        assertSame(client.leafTints.get(FATreeDefinition.SEIBA.speciesId()), client.leafTints.get(FATreeDefinition.MANGO.speciesId()));
    }
}
