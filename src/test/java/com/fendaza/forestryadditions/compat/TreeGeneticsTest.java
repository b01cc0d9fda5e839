/*
 * Checks the mod's tree species against Forestry's genetics: that each definition registers a
 * species with its wood type, that the features grow the right logs and leaves, that orchard fruit
 * alleles, ripening and drops match, that Forestry's wood access returns the mod's blocks, and
 * that bee pollination between trees breeds mixed saplings. Most tests reach Forestry through
 * trees(), which boots the example host, then place a species' feature in a new plains ServerLevel
 * with fixed seeds (7 for the level, 3 for placement). The pollination test hands the world work
 * to Orchard, which plants tree pairs, runs bee cycles, rejoins the world and grafts the
 * pollinated leaves.
 */
package com.fendaza.forestryadditions.compat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import com.fendaza.forestryadditions.core.FARegistries;
import com.fendaza.forestryadditions.registry.CustomBlocks;
import com.mojang.authlib.GameProfile;

import forestry.api.IForestryApi;
import forestry.api.arboriculture.ForestryTreeSpecies;
import forestry.api.arboriculture.ITreeGenData;
import forestry.api.arboriculture.TreeManager;
import forestry.api.arboriculture.WoodBlockKind;
import forestry.api.arboriculture.genetics.ITreeSpecies;
import forestry.api.core.HumidityType;
import forestry.api.core.TemperatureType;
import forestry.api.genetics.IGenome;
import forestry.api.genetics.ISpecies;
import forestry.api.genetics.ISpeciesType;
import forestry.api.genetics.alleles.ForestryAlleles;
import forestry.api.genetics.alleles.TreeChromosomes;
import forestry.api.genetics.capability.IIndividualHandlerItem;
import forestry.arboriculture.RipeningFruit;
import forestry.arboriculture.features.ArboricultureBlocks;
import forestry.arboriculture.genetics.TreeSpecies;
import forestry.arboriculture.genetics.TreeSpeciesType;
import forestry.arboriculture.tiles.TileLeaves;
import host.ExampleHost;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;

/** Tree species, fruits, wood and the tree features. */
class TreeGeneticsTest {
    /**
     * Base of each placed tree; grow() scans a box around it and the aspen test measures the trunk
     * upward from it.
     */
    private static final BlockPos ROOT = new BlockPos(0, 64, 0);

    @SuppressWarnings("unchecked")
    private static ISpeciesType<ITreeSpecies, ?> trees() {
        // Each call boots the host before querying the genetic manager, so any test can call this
        // first without setup of its own.
        ExampleHost.boot();
        // The cast is unchecked, hence the suppression: the manager returns the type by its id,
        // and the tests rely on it holding ITreeSpecies.
        return (ISpeciesType<ITreeSpecies, ?>) IForestryApi.INSTANCE.getGeneticManager().getSpeciesType(TreeSpeciesType.ID);
    }

    private static TreeSpecies species(FATreeDefinition definition) {
        // Casts to the concrete TreeSpecies, which the tests need for createFeature, getWoodType,
        // the climate getters and rarity.
        return (TreeSpecies) trees().getSpecies(definition.speciesId());
    }

    /** Grows the species' tree through Forestry's feature API and counts the blocks placed around ROOT. */
    private static Map<Block, Integer> grow(FATreeDefinition definition) {
        ServerLevel level = new ServerLevel(7L, Biomes.f_48202_);
        TreeSpecies species = species(definition);
        // createIndividual gives the species' default individual, cast to ITreeGenData as
        // createFeature takes it; the RandomSource seeded with 3 is the same on each call.
        species.createFeature((ITreeGenData) species.createIndividual()).place(level, RandomSource.m_216335_(3L), ROOT);
        Map<Block, Integer> counts = new HashMap<>();
        // The box spans ROOT offset by (-16, -4, -16) to (16, 40, 16), so blocks a little below
        // and well above the base are included.
        for (BlockPos pos : BlockPos.m_121940_(ROOT.m_7918_(-16, -4, -16), ROOT.m_7918_(16, 40, 16))) {
            BlockState state = level.m_8055_(pos);
            // Positions whose state fails this check are not counted.
            if (!state.m_60795_()) {
                // merge puts 1 for a block seen first and adds 1 on each later hit, giving one
                // count per block kind.
                counts.merge(state.m_60734_(), 1, Integer::sum);
            }
        }
        return counts;
    }

    /** Whether the sapling's genome carries the tree species, active or not. */
    private static boolean carries(ItemStack sapling, FATreeDefinition definition) {
        // The individual is read from the sapling stack through Forestry's item handler.
        IGenome genome = IIndividualHandlerItem.getIndividual(sapling).getGenome();
        // A genome holds an active and an inactive species and an inherited species may sit in
        // either, so both are compared by id.
        return Stream.of(genome.getActiveSpecies(), genome.getInactiveSpecies()).anyMatch(species -> ((ISpecies<?>) species).id().equals(definition.speciesId()));
    }

    @Test
    void treeSpeciesAreRegisteredWithTheirWoodAndFeature() {
        // The ids of all tree species, including Forestry's own, so a missing registration of any
        // definition fails by name.
        Set<ResourceLocation> ids = trees().getAllSpecies().stream().map(ITreeSpecies::id).collect(Collectors.toSet());
        for (FATreeDefinition definition : FATreeDefinition.values()) {
            assertTrue(ids.contains(definition.speciesId()), definition.name());
            assertSame(definition.woodType(), species(definition).getWoodType(), definition.name());
        }
        // Pins the number of species in the mod's namespace at 13, checked apart from the
        // definitions loop above.
        assertEquals(13, ids.stream().filter(id -> id.m_135827_().equals("forestryadditions")).count());

        Map<Block, Integer> mango = grow(FATreeDefinition.MANGO);
        // The map is printed as the failure message, showing every block the feature did place.
        assertTrue(mango.getOrDefault(CustomBlocks.MANGO_LOG.get(), 0) > 0, mango.toString());
        // Orchard trees grow Forestry's genetic leaves, so their fruit can ripen on them.
        assertTrue(mango.getOrDefault(ArboricultureBlocks.LEAVES.block(), 0) > 0, mango.toString());
    }

    @Test
    void aGrownMangosLeavesKnowTheirTreeAndSomeBearFruit() {
        // Built here rather than through grow(), since this test needs the leaf positions and
        // their block entities.
        ServerLevel level = new ServerLevel(7L, Biomes.f_48202_);
        TreeSpecies mango = species(FATreeDefinition.MANGO);
        Set<BlockPos> placed = mango.createFeature((ITreeGenData) mango.createIndividual()).place(level, RandomSource.m_216335_(3L), ROOT).getLeaves();
        // Each leaf position is expected to hold a TileLeaves block entity; the cast fails
        // otherwise.
        List<TileLeaves> leaves = placed.stream().map(pos -> (TileLeaves) level.m_7702_(pos)).toList();
        assertTrue(leaves.stream().allMatch(leaf -> leaf.getTree().getSpecies() == mango));
        // The mango's fruit chance is 0.1 a leaf.
        long fruit = leaves.stream().filter(TileLeaves::hasFruit).count();
        // A 0.1 chance expects about a tenth of the leaves to bear fruit; the test accepts any
        // count above zero and below a quarter, e.g. 40 leaves give 40 / 4 = 10, so 1 to 9 fruit
        // pass.
        assertTrue(fruit > 0 && fruit < leaves.size() / 4, fruit + " of " + leaves.size());

        // Random ticks ripen the fruit (12 steps); a player breaking a ripe leaf gets the mango.
        TileLeaves leaf = leaves.stream().filter(TileLeaves::hasFruit).findFirst().orElseThrow();
        // Ticks the level until this leaf ripens, with 200000 ticks as a cap so a leaf that never
        // ripens ends the loop and fails below.
        for (int i = 0; i < 200000 && !leaf.isRipe(); i++) level.tick();
        assertTrue(leaf.isRipe());
        // A new player with a random profile breaks the ripe leaf.
        new ServerPlayer(level, new GameProfile(UUID.randomUUID(), "Picker")).destroyBlock(leaf.getCoordinates());
        // Only item entities are kept, and the list must be exactly one mango.
        assertEquals(List.of(FARegistries.MANGO.get()), level.entities().stream()
                .filter(entity -> entity instanceof ItemEntity).map(entity -> ((ItemEntity) entity).m_32055_().m_41720_()).toList());
    }

    @Test
    void everyFeatureGrowsItsOwnWood() {
        for (FATreeDefinition definition : FATreeDefinition.values()) {
            Map<Block, Integer> placed = grow(definition);
            // Each definition's feature must place its own log at least once.
            assertTrue(placed.getOrDefault(definition.log().get(), 0) > 0, definition.name() + " " + placed);
            for (FATreeDefinition other : FATreeDefinition.values()) {
                if (other != definition) {
                    // No other definition's log may appear, which catches a feature wired to the
                    // wrong wood.
                    assertEquals(0, placed.getOrDefault(other.log().get(), 0), definition.name() + " placed " + other.name());
                }
            }
        }
    }

    @Test
    void aspenUsesItsOwnPersistentLeavesAndAStraightTrunk() {
        ServerLevel level = new ServerLevel(7L, Biomes.f_48202_);
        TreeSpecies aspen = species(FATreeDefinition.ASPEN);
        aspen.createFeature((ITreeGenData) aspen.createIndividual()).place(level, RandomSource.m_216335_(3L), ROOT);
        int trunk = 0;
        // Counts log blocks straight up from ROOT, stopping at the first position without an aspen
        // log, so only the unbroken column is measured.
        while (level.m_8055_(ROOT.m_6630_(trunk)).m_60713_(CustomBlocks.ASPEN_LOG.get())) {
            trunk++;
        }
        // 10 + up to 3 blocks, girth 1.
        assertTrue(trunk >= 10 && trunk <= 13, "trunk " + trunk);
        // Reads the position trunk + 1 up from ROOT, one past the first non-log position.
        BlockState tip = level.m_8055_(ROOT.m_6630_(trunk + 1));
        assertSame(CustomBlocks.ASPEN_LEAVES.get(), tip.m_60734_());
        // The leaves there must have the boolean property f_54419_ set.
        assertTrue(tip.m_61143_(LeavesBlock.f_54419_));
        // A second, separate growth must place none of Forestry's genetic leaves, so the aspen
        // relies only on its own leaves.
        assertEquals(0, grow(FATreeDefinition.ASPEN).getOrDefault(ArboricultureBlocks.LEAVES.block(), 0));
    }

    @Test
    void fruitAllelesAndYieldsFollowTheOrchardSpecies() {
        // Each row holds the expected fruit item, ripening period and fruit chance; Object[] lets
        // the three types share one map.
        Map<FATreeDefinition, Object[]> expected = Map.of(
                FATreeDefinition.MANGO, new Object[] {FARegistries.MANGO.get(), 12, 0.1f},
                FATreeDefinition.QUINCE, new Object[] {FARegistries.QUINCE.get(), 10, 0.2f},
                FATreeDefinition.PEACH, new Object[] {FARegistries.PEACH.get(), 10, 0.2f});
        expected.forEach((definition, values) -> {
            var genome = species(definition).getDefaultGenome();
            // The cast assumes these orchard fruits are RipeningFruit.
            RipeningFruit fruit = (RipeningFruit) genome.getActiveValue(TreeChromosomes.FRUIT);
            assertNotNull(fruit, definition.name());
            assertEquals(values[0], fruit.getProducts().get(0).item(), definition.name());
            assertEquals(values[1], fruit.getRipeningPeriod(), definition.name());
            // The fruit chance is read with a null second argument and compared within 1e-6, as it
            // is a float.
            assertEquals((float) values[2], fruit.getFruitChance(genome, null), 1e-6, definition.name());
        });
        // Trees without fruit must hold Forestry's FRUIT_NONE allele itself, compared by identity.
        assertSame(ForestryAlleles.FRUIT_NONE, species(FATreeDefinition.LOVE_TREE).getDefaultGenome().getActiveAllele(TreeChromosomes.FRUIT));
        assertSame(ForestryAlleles.FRUIT_NONE, species(FATreeDefinition.SEIBA).getDefaultGenome().getActiveAllele(TreeChromosomes.FRUIT));
        TreeSpecies mango = species(FATreeDefinition.MANGO);
        // The mango's climate is checked here; the pollination test relies on it falling outside
        // the plains.
        assertEquals(TemperatureType.HOT, mango.getTemperature());
        assertEquals(HumidityType.DAMP, mango.getHumidity());
        assertEquals(0.0015f, mango.getRarity());
        assertEquals(0.0025f, species(FATreeDefinition.PEACH).getRarity());
    }

    @Test
    void pollinatedLeavesBreedSaplingsWithTheMutationsWhoseConditionsHoldThere() {
        // The orchard world uses seed 5, apart from the seed 7 levels of the other tests.
        Orchard orchard = new Orchard(5L);
        // Ipe is the donor for cherry vanilla at x 0; mahogany is the donor for jungle at x 16,
        // each with its own bee house.
        Set<BlockPos> cherry = orchard.plant(ForestryTreeSpecies.IPE, ForestryTreeSpecies.CHERRY_VANILLA, 0);
        Set<BlockPos> jungle = orchard.plant(ForestryTreeSpecies.MAHOGANY, ForestryTreeSpecies.JUNGLE, 16);
        // Sixty bee work cycles, each begun at day time 1000.
        orchard.cycles(60);
        // Leaves keep their tree and its mate through leaving and rejoining the world.
        orchard.rejoin();
        // Only leaves reported as pollinated are grafted; the drops are the entities added during
        // grafting.
        List<ItemStack> fromCherry = orchard.graft(orchard.pollinated(cherry));
        List<ItemStack> fromJungle = orchard.graft(orchard.pollinated(jungle));
        // Saplings of pollinated leaves are offspring of both trees, named by their species.
        Set<String> names = Stream.concat(fromCherry.stream(), fromJungle.stream()).map(stack -> stack.m_41786_().getString()).collect(Collectors.toSet());
        // Names from both orchards together must include saplings of all four parent species.
        assertTrue(names.containsAll(Set.of("Ipe Sapling", "Cherry Vanilla Sapling", "Mahogany Sapling", "Jungle Sapling")), names.toString());
        // The plains are of normal temperature and humidity: within the love tree's NORMAL to WARM,
        // outside the mango's WARM to HOT and DAMP.
        assertTrue(fromCherry.stream().anyMatch(sapling -> carries(sapling, FATreeDefinition.LOVE_TREE)));
        // noneMatch also passes on an empty list, so this check alone does not show that saplings
        // dropped; the names check above covers that.
        assertTrue(fromJungle.stream().noneMatch(sapling -> carries(sapling, FATreeDefinition.MANGO)));
    }

    @Test
    void woodBlocksAreHandedToForestry() {
        // Boots here because no species lookup through trees() runs before woodAccess is used.
        ExampleHost.boot();
        for (FATreeDefinition definition : FATreeDefinition.values()) {
            assertSame(definition.log().get(), block(definition, WoodBlockKind.LOG, false), definition.name());
            assertSame(definition.planks().get(), block(definition, WoodBlockKind.PLANKS, false), definition.name());
            assertSame(definition.leaves().get(), block(definition, WoodBlockKind.LEAVES, false), definition.name());
            // Kinds without a block of their own fall back to the log.
            assertSame(definition.log().get(), block(definition, WoodBlockKind.WOOD, false), definition.name());
            // The fireproof entries are the fireproof blocks.
            assertEquals("fireproof_" + definition.id() + "_log", ForgeRegistries.BLOCKS.getKey(block(definition, WoodBlockKind.LOG, true)).m_135815_());
            // The fireproof entries are checked only by the path of their registry key.
            assertEquals("fireproof_" + definition.id() + "_planks", ForgeRegistries.BLOCKS.getKey(block(definition, WoodBlockKind.PLANKS, true)).m_135815_());
            // The planks item Forestry gives for the wood type must be the one derived from the
            // mod's planks block.
            assertSame(definition.planks().get().m_5456_(), TreeManager.woodAccess.getItem(definition.woodType(), WoodBlockKind.PLANKS, false));
        }
    }

    private static Block block(FATreeDefinition definition, WoodBlockKind kind, boolean fireproof) {
        // Forestry answers with a BlockState, or null when it has none.
        BlockState state = TreeManager.woodAccess.getBlock(definition.woodType(), kind, fireproof);
        // Null stays null so assertSame reports the missing kind instead of throwing here.
        return state == null ? null : state.m_60734_();
    }
}
