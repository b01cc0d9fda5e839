package com.fendaza.forestryadditions.compat.thaumcraft;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;

import forestry.api.apiculture.ForestryBeeSpecies;
import forestry.api.apiculture.genetics.BeeLifeStage;
import forestry.apiculture.genetics.Bee;
import forestry.api.genetics.capability.IIndividualHandlerItem;
import forestry.core.utils.SpeciesUtil;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import org.junit.jupiter.api.Test;
import thaumcraft.research.KnowledgeStore;
import thaumcraft.research.PlayerKnowledge;
import thaumcraft.research.ResearchCatalog;
import thaumcraft.research.ResearchEntry;
import thaumcraft.research.ResearchNetwork;

/** Research evidence from magical offspring and the pages added to Thaumcraft's catalog. */
class MagicalResearchTest {
    private static final BlockPos ORIGIN = new BlockPos(8, 64, 8);

    /** A mated queen of the species; its princess is born the way Forestry makes one when a queen dies. */
    private static Bee queen(ResourceLocation species) {
        var stack = SpeciesUtil.BEE_TYPE.get().getSpecies(species).createStack(BeeLifeStage.PRINCESS);
        Bee queen = (Bee) IIndividualHandlerItem.getIndividual(stack);
        queen.setMate(queen.getGenome());
        return queen;
    }

    @Test
    void magicalOffspringIsEvidenceThatUnlocksTheCatalogPages() {
        ThaumcraftWorld.boot();
        // The mixin adds the six pages to Thaumcraft's catalog, 13 columns to the right, in the artifice tab.
        Map<String, ResearchEntry> catalog = ResearchCatalog.load();
        ResearchEntry breeding = catalog.get("forestryadditions:magical_breeding");
        assertEquals("research.forestryadditions.magical_breeding.title", breeding.title());
        assertEquals("ARTIFICE", breeding.category());
        assertEquals(List.of("forestryadditions:field_observations"), breeding.parents());
        assertEquals(14, breeding.column());
        assertEquals(6, catalog.keySet().stream().filter(key -> key.startsWith("forestryadditions:")).count());

        ServerLevel level = new ServerLevel();
        MagicHiveBlockEntity hive = ThaumcraftWorld.formedHive(level, ORIGIN, null);
        ServerPlayer near = ThaumcraftWorld.player(level, ORIGIN.m_7918_(10, 0, 0));
        ServerPlayer far = ThaumcraftWorld.player(level, ORIGIN.m_7918_(13, 0, 0));
        PlayerKnowledge knowledge = KnowledgeStore.get(near);
        knowledge.complete("UNLOCKARTIFICE");
        knowledge.complete("forestryadditions:field_observations");

        queen(BasicMagicBeeSpecies.DEW.id()).spawnPrincess(hive);
        String evidence = "forestryadditions:observations/magical_breeding";
        assertTrue(knowledge.isResearchKnown(evidence));
        assertFalse(KnowledgeStore.get(far).isResearchKnown(evidence));
        assertEquals("Observation recorded: Magical Breeding",
                near.clientMessages().get(0).getString());
        // The page whose parents are complete and whose evidence is known unlocks at once.
        assertTrue(knowledge.isResearchKnown("forestryadditions:magical_breeding"));
        // Pages whose evidence is missing stay locked.
        assertFalse(knowledge.isResearchKnown("forestryadditions:aspect_gardens"));

        // A second offspring is recorded silently.
        queen(BasicMagicBeeSpecies.DEW.id()).spawnPrincess(hive);
        assertEquals(1, near.clientMessages().size());

        // While the hive works, a witness wearing Thaumcraft's goggles observes it; one without them does not.
        ServerPlayer bare = ThaumcraftWorld.player(level, ORIGIN.m_7918_(0, 0, 5));
        near.m_8061_(EquipmentSlot.HEAD, ThaumcraftWorld.item("thaumcraft:goggles", 1));
        var dew = SpeciesUtil.BEE_TYPE.get().getSpecies(BasicMagicBeeSpecies.DEW.id());
        hive.inventory().setQueen(dew.createStack(BeeLifeStage.PRINCESS));
        hive.inventory().setDrone(dew.createStack(BeeLifeStage.DRONE));
        level.setDayTime(1000);
        ThaumcraftWorld.ticks(level, 200);
        assertEquals("Observation recorded: Field Observations", near.clientMessages().get(1).getString());
        assertFalse(KnowledgeStore.get(bare).isResearchKnown(MagicalResearch.Discovery.FIELD.evidence.toString()));
    }

    @Test
    void pagesNeedArtificeAndRefreshOnThePlayersOwnTicksWithOneSync() {
        ThaumcraftWorld.boot();
        ServerLevel level = new ServerLevel();
        MagicHiveBlockEntity hive = ThaumcraftWorld.formedHive(level, ORIGIN, null);
        ServerPlayer player = ThaumcraftWorld.player(level, ORIGIN);
        PlayerKnowledge knowledge = KnowledgeStore.get(player);
        // An ordinary Forestry bee's offspring is no evidence.
        queen(ForestryBeeSpecies.FOREST).spawnPrincess(hive);
        assertFalse(knowledge.isResearchKnown("forestryadditions:observations/magical_breeding"));

        // A full collector cycle with a garden, a rare roll, flux at the threshold and resonance records all five.
        MagicalResearch.collectorCycle(hive, true, new AspectGarden.Sample(AspectGarden.Kind.FIRE, 4, 30),
                new HiveResonance.Match(HiveResonance.Kind.BLOOM, ORIGIN, 2, HiveResonance.Status.ACTIVE), MagicalResearch.FLUX_THRESHOLD);
        for (MagicalResearch.Discovery discovery : List.of(MagicalResearch.Discovery.FIELD, MagicalResearch.Discovery.GARDEN,
                MagicalResearch.Discovery.RARE, MagicalResearch.Discovery.FLUX, MagicalResearch.Discovery.RESONANCE)) {
            assertTrue(knowledge.isResearchKnown(discovery.evidence.toString()), discovery.name);
        }
        // Without Artifice unlocked no page opens.
        assertFalse(knowledge.isResearchKnown("forestryadditions:field_observations"));

        knowledge.complete("UNLOCKARTIFICE");
        int syncs = ResearchNetwork.syncCount();
        // The player's own ticks refresh the pages every 100 ticks.
        ThaumcraftWorld.ticks(level, 99);
        assertFalse(knowledge.isResearchKnown("forestryadditions:field_observations"));
        level.tick();
        assertTrue(knowledge.isResearchKnown("forestryadditions:field_observations"));
        // Pages further down need their parents completed, not only known.
        assertFalse(knowledge.isResearchKnown("forestryadditions:aspect_gardens"));
        assertEquals(syncs + 1, ResearchNetwork.syncCount());
        ThaumcraftWorld.ticks(level, 100);
        assertEquals(syncs + 1, ResearchNetwork.syncCount());
    }

    @Test
    void catalogKeepsThaumcraftsOwnEntryOnAClash() {
        ThaumcraftWorld.boot();
        ResearchEntry own = new ResearchEntry("forestryadditions:hive_resonance", "own", "BASICS", List.of(), List.of(), false,
                0, 0, 0, 0, List.of(), List.of(), List.of(), List.of());
        Map<String, ResearchEntry> base = new java.util.LinkedHashMap<>(Map.of(own.key(), own));
        Map<String, ResearchEntry> merged = MagicResearchPages.appendTo(base);
        assertEquals(own, merged.get(own.key()));
        assertEquals(6, merged.size());
        assertEquals(1, base.size());
    }
}
