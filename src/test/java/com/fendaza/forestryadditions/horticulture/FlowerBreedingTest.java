/*
 * Checks flower breeding by hand pollen and by bee housings, mutation recipes loaded from data,
 * and the bonus that mature beds give nearby bee houses. matureBed boots a level with a fixed
 * seed, builds a greenhouse, plants the given flower and bone-meals it three times to age 3.
 * Unless its soil argument is null, it also lays a 9x9 nursery field of soil around the bed.
 * pollinate uses a pollen stack on BED. offspring scans one layer for flower bed block entities
 * that are not in parents and reports each one's active and inactive species. The level, player
 * and parents fields are shared, so matureBed must run first, and any further parent bed must be
 * added to parents before offspring is read.
 */
package com.fendaza.forestryadditions.horticulture;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import com.fendaza.forestryadditions.core.FAConfig;
import com.fendaza.forestryadditions.registry.CustomBlocks;
import com.mojang.authlib.GameProfile;

import forestry.api.IForestryApi;
import forestry.api.apiculture.ForestryBeeSpecies;
import forestry.api.apiculture.IBeeHousing;
import forestry.api.apiculture.IBeeModifier;
import forestry.api.apiculture.genetics.BeeLifeStage;
import forestry.api.apiculture.genetics.IBee;
import forestry.api.genetics.IGenome;
import forestry.api.genetics.alleles.BeeChromosomes;
import forestry.apiculture.BeekeepingLogic;
import forestry.core.utils.SpeciesUtil;
import host.ExampleHost;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Vec3i;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkHooks;
import org.junit.jupiter.api.Test;

/** Pollen on a mature flower bed breeds offspring beds nearby, with the flower_mutation recipes. */
class FlowerBreedingTest {
    private static final BlockPos CONTROLLER = new BlockPos(0, 64, 0);
    private static final BlockPos BED = SmallGreenhouse.inside(CONTROLLER);

    private ServerLevel level;
    private ServerPlayer player;
    /**
     * Holds the positions of mature parent beds, which offspring skips so that only bred beds are
     * counted; lookups rely on BlockPos equality, so freshly built positions with the same
     * coordinates match.
     */
    private final Set<BlockPos> parents = new HashSet<>();

    /**
     * Builds ids in the forestryadditions namespace; it is used to compare recipe ids.
     */
    private static ResourceLocation id(String path) {
        return new ResourceLocation("forestryadditions", path);
    }

    /** A mature bed of the flower item's species inside a greenhouse, with a nursery field of soil around. */
    private void matureBed(ItemStack flower, Supplier<Block> nurserySoil) {
        ExampleHost.boot();
        // Fixed seed: mutation rolls and nursery picks come from the level's random.
        level = new ServerLevel(3L, Biomes.f_48202_);
        player = new ServerPlayer(level, new GameProfile(UUID.randomUUID(), "breeder"));
        SmallGreenhouse.build(level, CONTROLLER, CustomBlocks.GARDEN_SOIL.get());
        level.tick();
        // Plants by clicking the soil position derived from BED; the three bone meal clicks that
        // follow add one stage each, up to age 3.
        click(BED.m_7495_(), flower);
        for (int i = 0; i < 3; i++) click(BED, new ItemStack(Items.f_42499_));
        assertEquals(3, level.m_8055_(BED).m_61143_(FlowerBedBlock.AGE));
        parents.add(BED);
        // With null there is no nursery field, so the only soil is the one under the parent.
        if (nurserySoil == null) return;
        // The loop covers x -4..4 and z -3..5 at y 64, which is 9 x 9 cells; only cells where
        // m_60795_ holds get nursery soil, and every other cell keeps its block.
        for (int x = -4; x <= 4; x++) {
            for (int z = -3; z <= 5; z++) {
                BlockPos soil = new BlockPos(x, 64, z);
                if (level.m_8055_(soil).m_60795_()) level.m_7731_(soil, nurserySoil.get().m_49966_(), 3);
            }
        }
    }

    private void click(BlockPos pos, ItemStack held) {
        player.m_21008_(InteractionHand.MAIN_HAND, held);
        player.useItemOn(InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.m_82512_(pos), Direction.UP, pos, false));
    }

    /**
     * Always targets BED and returns the result, so tests can tell a CONSUME from a FAIL.
     */
    private InteractionResult pollinate(ItemStack pollen) {
        player.m_21008_(InteractionHand.MAIN_HAND, pollen);
        return player.useItemOn(InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.m_82512_(BED), Direction.UP, BED, false));
    }

    /** Species (active, then inactive) of every offspring bed in the nursery field. */
    private List<List<ResourceLocation>> offspring() {
        List<List<ResourceLocation>> result = new ArrayList<>();
        // The x range runs to 8 so the scan also covers the second greenhouse that the bee test
        // builds 4 blocks along x.
        for (BlockPos pos : BlockPos.m_121940_(new BlockPos(-4, 65, -3), new BlockPos(8, 65, 5))) {
            if (parents.contains(pos) || !(level.m_7702_(pos) instanceof FlowerBedBlockEntity bed)) continue;
            // Every bred bed must start at age 0; asserting it here makes each call to offspring
            // check that too.
            assertEquals(0, level.m_8055_(pos).m_61143_(FlowerBedBlock.AGE));
            IGenome genome = bed.getFlower().getGenome();
            // Each entry is ordered active then inactive, and the tests rely on index 0 being the
            // active allele.
            result.add(List.of(genome.getActiveAllele(FlowerGenetics.SPECIES).value().id(),
                    genome.getInactiveAllele(FlowerGenetics.SPECIES).value().id()));
        }
        return result;
    }

    @Test
    void handPollenBreedsOffspringAndTheRecipeMutatesToPansy() {
        matureBed(new ItemStack(Items.f_41942_), CustomBlocks.GARDEN_SOIL);
        ItemStack pollen = FlowerGenetics.type().createStack(FlowerGenetics.DANDELION, FlowerLifeStage.POLLEN);
        pollen.m_41764_(16);
        // Each of the 16 clicks uses one pollen and breeds one bed, which the count of 16 children
        // below confirms.
        for (int i = 0; i < 16; i++) assertEquals(InteractionResult.CONSUME, pollinate(pollen));
        assertEquals(0, pollen.m_41613_());

        List<List<ResourceLocation>> children = offspring();
        assertEquals(16, children.size());
        // Flattening both alleles of every child gives the set of all species that appeared.
        Set<ResourceLocation> seen = children.stream().flatMap(List::stream).collect(Collectors.toSet());
        // Violet x dandelion on neutral soil: the pansy recipe (0.10 per parent) lands at least once.
        assertEquals(Set.of(FlowerGenetics.VIOLET, FlowerGenetics.DANDELION, FlowerGenetics.PANSY), seen);
        // Pansy is registered recessive: beside a dominant parent's allele it stays inactive.
        assertTrue(children.stream().noneMatch(child -> child.get(0).equals(FlowerGenetics.PANSY) && !child.get(1).equals(FlowerGenetics.PANSY)));
    }

    @Test
    void beesCrossMatureBedsWhenTheyFlowerAndCarryPollenBetweenThem() {
        matureBed(new ItemStack(Items.f_41942_), CustomBlocks.GARDEN_SOIL);
        // A second greenhouse with a mature dandelion next to the first one.
        BlockPos second = CONTROLLER.m_7918_(4, 0, 0);
        SmallGreenhouse.build(level, second, CustomBlocks.GARDEN_SOIL.get());
        level.tick();
        BlockPos secondBed = SmallGreenhouse.inside(second);
        click(secondBed.m_7495_(), new ItemStack(Items.f_41939_));
        for (int i = 0; i < 3; i++) click(secondBed, new ItemStack(Items.f_42499_));
        assertEquals(3, level.m_8055_(secondBed).m_61143_(FlowerBedBlock.AGE));
        parents.add(secondBed);
        // Mature beds stay mature; the greenhouses are not needed any more.
        level.m_7471_(CONTROLLER, false);
        level.m_7471_(second, false);

        BlockPos housePos = new BlockPos(2, 66, -2);
        level.m_7731_(housePos, CustomBlocks.UPGRADED_BEE_HOUSE.get().m_49966_(), 3);
        IBee queen = SpeciesUtil.BEE_TYPE.get().getSpecies(ForestryBeeSpecies.MEADOWS).createIndividual();
        // Mating the queen with her own genome gives her a mate without a second bee.
        queen.setMate(queen.getGenome());
        // With the queen in hand the player opens the house and shift-clicks her in (hotbar slot 0 is menu slot 27).
        click(housePos, queen.createStack(BeeLifeStage.QUEEN));
        NetworkHooks.lastOpened().menu().m_7648_(player, 27);
        // The queen must now sit in the house's bee inventory, still at the QUEEN life stage.
        assertEquals(BeeLifeStage.QUEEN, SpeciesUtil.BEE_TYPE.get().getLifeStage(((IBeeHousing) level.m_7702_(housePos)).getBeeInventory().getQueen()));

        // No player. Each work cycle the queen's flowering step may cross two mature beds: at a
        // chance of 1 the first cycle breeds, before the bees carry any pollen. At 0 only Forestry's
        // pollen types breed: taken from one bed, given to the other on a later cycle.
        double chance = FAConfig.HORTICULTURE_BEE_POLLINATION_CHANCE.get();
        int ticks = 0;
        try {
            // At chance 1 the first work cycle must produce exactly one offspring.
            FAConfig.HORTICULTURE_BEE_POLLINATION_CHANCE.set(1.0D);
            for (int i = 0; i < BeekeepingLogic.WORK_CYCLE; i++) level.tick();
            assertEquals(1, offspring().size());
            FAConfig.HORTICULTURE_BEE_POLLINATION_CHANCE.set(0.0D);
            // The loop is capped at 60 work cycles, so a failure ends with the assertion below
            // instead of hanging; ticks is counted for its message.
            while (offspring().size() < 2 && ticks < 60 * BeekeepingLogic.WORK_CYCLE) {
                level.tick();
                ticks++;
            }
        } finally {
            FAConfig.HORTICULTURE_BEE_POLLINATION_CHANCE.set(chance);
        }
        List<List<ResourceLocation>> children = offspring();
        assertEquals(2, children.size(), "two offspring after " + ticks + " more ticks");
        for (List<ResourceLocation> child : children) {
            // Each child's two alleles come only from the two parents or their pansy mutation.
            assertTrue(Set.of(FlowerGenetics.VIOLET, FlowerGenetics.DANDELION, FlowerGenetics.PANSY).containsAll(child));
        }
    }

    @Test
    void theRecipeNeedsItsSoilPh() {
        // Same cross as the hand pollen test, but the nursery soil is alkaline.
        matureBed(new ItemStack(Items.f_41942_), CustomBlocks.ALKALINE_BOTANY_SOIL);
        ItemStack pollen = FlowerGenetics.type().createStack(FlowerGenetics.DANDELION, FlowerLifeStage.POLLEN);
        pollen.m_41764_(16);
        for (int i = 0; i < 16; i++) pollinate(pollen);
        Set<ResourceLocation> seen = offspring().stream().flatMap(List::stream).collect(Collectors.toSet());
        // Without pansy, the recipe did not fire on this soil.
        assertEquals(Set.of(FlowerGenetics.VIOLET, FlowerGenetics.DANDELION), seen);
    }

    @Test
    void pollenFailsOnAnImmatureBedOrWithoutANursery() {
        matureBed(new ItemStack(Items.f_41942_), null);
        ItemStack pollen = FlowerGenetics.type().createStack(FlowerGenetics.DANDELION, FlowerLifeStage.POLLEN);
        pollen.m_41764_(2);
        // The only soil is under the parent itself: there is no nursery.
        assertEquals(InteractionResult.FAIL, pollinate(pollen));
        assertEquals(2, pollen.m_41613_());
        assertEquals("The pollen did not take",
                player.clientMessages().get(player.clientMessages().size() - 1).getString());

        // With a nursery but an immature bed (harvested back to stage 1) it fails too.
        click(BED, ItemStack.f_41583_);
        assertEquals(1, level.m_8055_(BED).m_61143_(FlowerBedBlock.AGE));
        // A single garden soil block is enough of a nursery; the click still fails because of the
        // bed's age.
        level.m_7731_(new BlockPos(2, 64, 1), CustomBlocks.GARDEN_SOIL.get().m_49966_(), 3);
        assertEquals(InteractionResult.FAIL, pollinate(pollen));
        assertEquals(2, pollen.m_41613_());
        assertEquals(List.of(), offspring());
    }

    @Test
    void mutationRecipesAreLoadedFromData() {
        ExampleHost.boot();
        // Recipes are keyed by result; Collectors.toMap throws IllegalStateException on a
        // duplicate key, so two recipes with the same result fail here.
        Map<ResourceLocation, FlowerMutationRecipe> recipes = new ServerLevel().m_7465_()
                .m_44013_(HorticultureRecipes.FLOWER_MUTATION_TYPE.get()).stream()
                .collect(Collectors.toMap(FlowerMutationRecipe::result, recipe -> recipe));
        // Exactly these five results are expected, no more and no fewer.
        assertEquals(Set.of(FlowerGenetics.LAVENDER, FlowerGenetics.PANSY, FlowerGenetics.IRIS, FlowerGenetics.AURORA,
                FlowerGenetics.NOCTURNE), recipes.keySet());
        FlowerMutationRecipe iris = recipes.get(FlowerGenetics.IRIS);
        assertEquals(id("flower_mutation/iris"), iris.m_6423_());
        // Float equality is exact here, so the data value must parse to exactly 0.08f.
        assertEquals(0.08f, iris.chance());
        assertEquals(SoilPh.ACIDIC, iris.requiredPh());
        assertEquals(SoilMoisture.WET, iris.requiredMoisture());
        assertTrue(iris.matchesParents(FlowerGenetics.DANDELION, FlowerGenetics.BLUE_ORCHID));
        FlowerMutationRecipe nocturne = recipes.get(FlowerGenetics.NOCTURNE);
        assertTrue(nocturne.requiresPostStorm());
        assertNull(nocturne.requiredMoisture());
        // Each recipe matches the Forestry mutation of the same parents and result.
        for (FlowerMutationRecipe recipe : recipes.values()) {
            // The recipe id is the failure message, which shows which recipe has no Forestry
            // mutation.
            assertNotNull(recipe.nativeMutation(), recipe.m_6423_().toString());
            assertEquals(recipe.chance(), recipe.nativeMutation().getChance());
        }
    }

    @Test
    void matureFlowerBedsNearAHousingRaiseItsModifiers() {
        // A nocturne bed with no nursery, because only the housing bonus is measured.
        matureBed(FlowerGenetics.type().createStack(FlowerGenetics.NOCTURNE, FlowerLifeStage.SPECIMEN), null);
        BlockPos housePos = new BlockPos(8, 64, 1);
        level.m_7731_(housePos, CustomBlocks.UPGRADED_BEE_HOUSE.get().m_49966_(), 3);
        IBeeHousing house = (IBeeHousing) level.m_7702_(housePos);
        IBeeModifier modifier = IForestryApi.INSTANCE.getHiveManager().createBeeHousingModifier(house);
        IGenome genome = SpeciesUtil.BEE_TYPE.get().getDefaultSpecies().getDefaultGenome();

        // A nocturne (last of the ten) gives full strength: production x1.25, pollination x1.5,
        // territory x1.2 per axis. The house's own modifier is measured without the bed.
        float production = modifier.modifyProductionSpeed(genome, 1.0F);
        float pollination = modifier.modifyPollination(genome, 1.0F);
        Vec3i territory = modifier.modifyTerritory(genome, genome.getActiveValue(BeeChromosomes.TERRITORY));

        // The house at x 9 serves as the baseline, being the one the comment above says is
        // measured without the bed.
        BlockPos farPos = new BlockPos(9, 64, 1);
        level.m_7731_(farPos, CustomBlocks.UPGRADED_BEE_HOUSE.get().m_49966_(), 3);
        IBeeModifier far = IForestryApi.INSTANCE.getHiveManager().createBeeHousingModifier((IBeeHousing) level.m_7702_(farPos));
        // The tolerance of 1e-5 absorbs float rounding in the multiplied values.
        assertEquals(far.modifyProductionSpeed(genome, 1.0F) * 1.25F, production, 1e-5);
        assertEquals(far.modifyPollination(genome, 1.0F) * 1.5F, pollination, 1e-5);
        Vec3i plain = far.modifyTerritory(genome, genome.getActiveValue(BeeChromosomes.TERRITORY));
        // Each axis is rounded separately: for example, 9 x 1.2 = 10.8 rounds to 11.
        assertEquals(new Vec3i(Math.round(plain.m_123341_() * 1.2F), Math.round(plain.m_123342_() * 1.2F),
                Math.round(plain.m_123343_() * 1.2F)), territory);
    }
}
