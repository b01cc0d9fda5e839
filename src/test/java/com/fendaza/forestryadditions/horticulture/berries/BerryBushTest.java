/*
 * Drives a simulated server level to test berry plants from planting to grafting. setUp builds a
 * SmallGreenhouse with garden soil, and a test player places saplings by using item stacks on
 * blocks. The level is then ticked to check growth timing, leaf ripening, harvest, pollination,
 * grafting and removing one bush without harming its neighbour. Two tests check that saplings
 * refuse wrong soil, pH or a place outside the greenhouse, and one checks that the wild cranberry
 * feature places a grown bush. The level and player fields are replaced on every setUp, and
 * grownTree calls setUp itself, so each call starts from a fresh world.
 */
package com.fendaza.forestryadditions.horticulture.berries;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import com.fendaza.forestryadditions.compat.thaumcraft.FAThaumcraftCompat;
import com.fendaza.forestryadditions.core.FARegistries;
import com.fendaza.forestryadditions.horticulture.BotanySoilBlock;
import com.fendaza.forestryadditions.horticulture.SoilMoisture;
import com.fendaza.forestryadditions.horticulture.SmallGreenhouse;
import com.fendaza.forestryadditions.registry.CustomBlocks;
import com.fendaza.forestryadditions.registry.FAFeatures;
import com.mojang.authlib.GameProfile;

import forestry.api.genetics.capability.IIndividualHandlerItem;
import host.ExampleHost;
import net.minecraft.core.BlockPos;
import net.minecraft.server.ReloadableServerResources;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

/** Berry saplings planted in a greenhouse grow into bushes that ripen, are harvested, pollinated and grafted. */
class BerryBushTest {
    /**
     * The greenhouse controller, with the box built behind it at increasing z.
     */
    private static final BlockPos CONTROLLER = new BlockPos(0, 64, 0);
    /**
     * Worked position: the box runs z 0 to 6 and y 64 to 69 from the controller. The cell under
     * ROOT, at (0, 64, 3), is therefore an inner floor cell of garden soil. ROOT itself is the
     * first interior layer, with interior layers reaching up to y 68.
     */
    private static final BlockPos ROOT = new BlockPos(0, 65, 3);

    /**
     * Both fields are reassigned by setUp and by the feature test, so no world state carries over
     * between tests.
     */
    private ServerLevel level;
    private ServerPlayer player;

    /**
     * With half 3 the box spans x -3 to 3, leaving interior columns -2 to 2 around ROOT.
     */
    private void setUp() {
        setUp(3);
    }

    /** A greenhouse 2 * half + 1 wide, 7 deep, 6 tall: room for trunks and canopies up to three layers. */
    private void setUp(int half) {
        ExampleHost.boot();
        level = new ServerLevel(5L, Biomes.f_48202_);
        player = new ServerPlayer(level, new GameProfile(UUID.randomUUID(), "grower"));
        SmallGreenhouse.build(level, CONTROLLER, half, 7, 6, CustomBlocks.GARDEN_SOIL.get());
        level.tick();
    }

    /**
     * The given stack is put into the main hand and used there, so the same object is changed in
     * place. Tests read counts back from the stack they passed in.
     */
    private InteractionResult use(ItemStack held, BlockPos pos, Direction face) {
        player.m_21008_(InteractionHand.MAIN_HAND, held);
        return player.useItemOn(InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.m_82512_(pos), face, pos, false));
    }

    /**
     * Clicks always hit the top face of the target block.
     */
    private InteractionResult click(BlockPos pos, ItemStack held) {
        return use(held, pos, Direction.UP);
    }

    /**
     * The tool is put into the main hand before destroying, so the drops depend on what is held.
     */
    private void breakWith(BlockPos pos, ItemStack tool) {
        player.m_21008_(InteractionHand.MAIN_HAND, tool);
        player.destroyBlock(pos);
    }

    private List<BlockPos> leaves() {
        return leaves(ROOT);
    }

    /**
     * Worked size: the scan covers 7 by 3 by 7, or 147 cells, starting one block above the root.
     * The berry leaf positions are returned in scan order, and tests use element 0 as an arbitrary
     * leaf.
     */
    private List<BlockPos> leaves(BlockPos root) {
        List<BlockPos> leaves = new ArrayList<>();
        for (BlockPos pos : BlockPos.m_121940_(root.m_7918_(-3, 1, -3), root.m_7918_(3, 3, 3))) {
            if (level.m_8055_(pos).m_60713_(CustomBlocks.BERRY_LEAVES.get())) leaves.add(pos.m_7949_());
        }
        return leaves;
    }

    /**
     * If the block entity at ROOT is not a berry tree, the cast throws ClassCastException.
     */
    private BerryTreeBlockEntity root() {
        return (BerryTreeBlockEntity) level.m_7702_(ROOT);
    }

    /**
     * The species id is read from the individual stored on the stack, so it reflects the genome
     * rather than the item.
     */
    private static ResourceLocation species(ItemStack stack) {
        return IIndividualHandlerItem.getIndividual(stack).getSpecies().id();
    }

    @Test
    void saplingGrowsRipensIsHarvestedAndGrafted() {
        setUp();
        ItemStack sapling = BerryGenetics.type().getSpecies(BerryGenetics.RASPBERRY).createStack(BerryLifeStage.SAPLING);
        // Use targets the soil below ROOT with the top face, and the sapling ends up at ROOT. The
        // single-item stack is emptied by planting.
        assertEquals(InteractionResult.CONSUME, use(sapling, ROOT.m_7495_(), Direction.UP));
        assertEquals(0, sapling.m_41613_());
        assertFalse(level.m_8055_(ROOT).m_61143_(BerryTrunkBlock.MATURE));

        // Raspberry on neutral garden soil in a normal greenhouse: speed 1.0 x 0.8 x 1.25, so the
        // sapling stage takes 120 s = 2400 ticks.
        for (int i = 0; i < 2399; i++) level.tick();
        // The boundary is exact. After 2399 ticks the sapling is not mature and the 2400th tick
        // matures it, since the speed factors multiply to exactly 1.0.
        assertFalse(root().isMature());
        level.tick();
        assertTrue(root().isMature());
        // Maturing adds a trunk block above the root, and the canopy scan must find more than ten
        // leaves.
        assertTrue(level.m_8055_(ROOT.m_7494_()).m_60713_(CustomBlocks.BERRY_TRUNK.get()));
        List<BlockPos> leaves = leaves();
        assertTrue(leaves.size() > 10, leaves.toString());
        // Bone meal on a leaf ripens it a step.
        ItemStack boneMeal = new ItemStack(Items.f_42499_, 2);
        // The age is read before the click so the increase can be checked as a difference. The
        // bone meal stack is expected to drop from 2 to 1.
        int age = level.m_8055_(leaves.get(0)).m_61143_(BerryLeavesBlock.AGE);
        assertEquals(InteractionResult.CONSUME, click(leaves.get(0), boneMeal));
        assertEquals(List.of(age + 1, 1), List.of(level.m_8055_(leaves.get(0)).m_61143_(BerryLeavesBlock.AGE), boneMeal.m_41613_()));

        BlockPos ripe = null;
        // Ticking goes on for up to 8000 ticks and stops at the first leaf whose AGE reaches 3,
        // which the test treats as ripe.
        for (int i = 0; i < 8000 && ripe == null; i++) {
            level.tick();
            ripe = leaves.stream().filter(pos -> level.m_8055_(pos).m_61143_(BerryLeavesBlock.AGE) == 3).findFirst().orElse(null);
        }
        // An empty hand harvests the ripe leaf, and the fruit ends up in the main hand.
        assertEquals(InteractionResult.CONSUME, click(ripe, ItemStack.f_41583_));
        ItemStack fruit = player.m_21120_(InteractionHand.MAIN_HAND);
        assertEquals(FARegistries.RASPBERRY.get(), fruit.m_41720_());
        // Harvesting resets the leaf's age to 0, while the leaf itself stays in place for
        // pollination.
        assertEquals(0, level.m_8055_(ripe).m_61143_(BerryLeavesBlock.AGE));

        ItemStack pollen = BerryGenetics.type().getSpecies(BerryGenetics.BILBERRY).createStack(BerryLifeStage.POLLEN);
        // The pollen stack is set to 2, so the check of 1 afterwards shows exactly one was used.
        pollen.m_41764_(2);
        assertEquals(InteractionResult.CONSUME, use(pollen, ripe, Direction.UP));
        assertEquals(1, pollen.m_41613_());
        assertTrue(level.m_8055_(ripe).m_61143_(BerryLeavesBlock.POLLINATED));

        // Breaking the pollinated leaf with the improved grafter must leave exactly one entity in
        // the level, the dropped graft.
        breakWith(ripe, new ItemStack(FARegistries.IMPROVED_GRAFTER_ITEM.get()));
        List<Entity> drops = level.entities();
        assertEquals(1, drops.size(), drops.toString());
        ItemStack graft = ((ItemEntity) drops.get(0)).m_32055_();
        assertEquals(FARegistries.BERRY_SAPLING.get(), graft.m_41720_());
        // Raspberry fertility 2; a cross of raspberry and bilberry (or their blackberry mutation).
        assertEquals(2, graft.m_41613_());
        // The graft may be either parent or their blackberry mutation, so only membership in the
        // set is checked. Grafting also clears the leaf's pollinated mark.
        assertTrue(Set.of(BerryGenetics.RASPBERRY, BerryGenetics.BILBERRY, BerryGenetics.BLACKBERRY).contains(species(graft)));
        assertFalse(root().isPollinated(ripe));
    }

    /** Plants a sapling of the species at ROOT and grows it with bone meal on the trunk. */
    private void grownTree(ResourceLocation species) {
        setUp();
        use(BerryGenetics.type().getSpecies(species).createStack(BerryLifeStage.SAPLING), ROOT.m_7495_(), Direction.UP);
        ItemStack boneMeal = new ItemStack(Items.f_42499_, 3);
        // Inside the greenhouse a single bone meal on the trunk matures the sapling at once,
        // taking the stack from 3 to 2.
        assertEquals(InteractionResult.CONSUME, click(ROOT, boneMeal));
        assertEquals(2, boneMeal.m_41613_());
        assertTrue(root().isMature());
    }

    @Test
    void breakingARootRemovesItsOwnTrunkAndLeavesOnly() {
        // Worked layout: half 6 makes the box 13 wide. The roots at x -2 and x +1 are three apart,
        // so their canopies, each reaching three blocks out, overlap.
        setUp(6);
        BlockPos left = ROOT.m_7918_(-2, 0, 0);
        BlockPos right = ROOT.m_7918_(1, 0, 0);
        for (BlockPos root : List.of(left, right)) {
            use(BerryGenetics.type().getSpecies(BerryGenetics.RASPBERRY).createStack(BerryLifeStage.SAPLING), root.m_7495_(), Direction.UP);
            click(root, new ItemStack(Items.f_42499_));
        }
        // The canopies touch; each part belongs to its nearest root.
        List<BlockPos> parts = new ArrayList<>();
        // The scan covers x -5 to 4 and up to five layers above the roots, so it catches both
        // trunks and both canopies.
        for (BlockPos pos : BlockPos.m_121940_(left.m_7918_(-3, 1, -3), right.m_7918_(3, 5, 3))) {
            BlockState state = level.m_8055_(pos);
            if (state.m_60713_(CustomBlocks.BERRY_LEAVES.get()) || state.m_60713_(CustomBlocks.BERRY_TRUNK.get())) parts.add(pos.m_7949_());
        }
        // Parts are assigned to the left bush by asking findRoot for their root. Both sides must
        // hold more than ten parts, so the test cannot pass with an empty side.
        List<BlockPos> own = parts.stream().filter(pos -> BerryTreeHelper.findRoot(level, pos).m_58899_().equals(left)).toList();
        assertTrue(own.size() > 10 && parts.size() > own.size() + 10, own.size() + " of " + parts.size());

        // Breaking the root with an empty hand must clear every part that findRoot gave to the
        // left bush and none of the neighbour's.
        breakWith(left, ItemStack.f_41583_);
        assertTrue(own.stream().allMatch(pos -> level.m_8055_(pos).m_60795_()), "the broken bush's canopy is gone");
        assertTrue(parts.stream().filter(pos -> !own.contains(pos)).allMatch(pos -> !level.m_8055_(pos).m_60795_()), "the neighbour keeps its own");
    }

    @Test
    void saplingsNeedPlantSoilAndGrowOnlyWithMatchingPhInAGreenhouse() {
        setUp();
        ItemStack sapling = BerryGenetics.type().getSpecies(BerryGenetics.BILBERRY).createStack(BerryLifeStage.SAPLING);
        // Mystical soil outside the greenhouse answers the use itself, so CONSUME is returned yet
        // no sapling is spent.
        level.m_7731_(new BlockPos(10, 64, 10), FAThaumcraftCompat.MYSTICAL_SOIL.get().m_49966_(), 3);
        // Mystical soil answers the click itself: crystals only.
        assertEquals(InteractionResult.CONSUME, use(sapling, new BlockPos(10, 64, 10), Direction.UP));
        level.m_7731_(new BlockPos(12, 64, 10), Blocks.f_50069_.m_49966_(), 3);
        // Stone refuses with FAIL, and the stack still holds its one sapling after both attempts.
        assertEquals(InteractionResult.FAIL, use(sapling, new BlockPos(12, 64, 10), Direction.UP));
        assertEquals(1, sapling.m_41613_());

        // Bilberry wants acidic soil: on neutral garden soil it does not grow at all.
        assertEquals(InteractionResult.CONSUME, use(sapling, ROOT.m_7495_(), Direction.UP));
        // 2500 ticks is more than the 2400 a raspberry needs on this soil, yet the bilberry stays
        // immature because the pH does not match.
        for (int i = 0; i < 2500; i++) level.tick();
        assertFalse(root().isMature());

        // Outside a greenhouse bone meal does nothing and is kept.
        BlockPos outside = new BlockPos(20, 65, 20);
        level.m_7731_(outside.m_7495_(), CustomBlocks.ACIDIC_BOTANY_SOIL.get().m_49966_(), 3);
        use(BerryGenetics.type().getSpecies(BerryGenetics.BILBERRY).createStack(BerryLifeStage.SAPLING), outside.m_7495_(), Direction.UP);
        ItemStack boneMeal = new ItemStack(Items.f_42499_, 3);
        // The click reports CONSUME while the bone meal count stays at 3 and the trunk stays
        // immature. The player receives the greenhouse message as its latest system message.
        assertEquals(InteractionResult.CONSUME, click(outside, boneMeal));
        assertEquals(3, boneMeal.m_41613_());
        assertFalse(level.m_8055_(outside).m_61143_(BerryTrunkBlock.MATURE));
        assertEquals("This plant only grows inside a greenhouse",
                player.systemMessages().get(player.systemMessages().size() - 1).getString());
    }

    @Test
    void pollenOnlyOnUnpollinatedLeavesOfAMatureTree() {
        setUp();
        use(BerryGenetics.type().getSpecies(BerryGenetics.RASPBERRY).createStack(BerryLifeStage.SAPLING), ROOT.m_7495_(), Direction.UP);
        ItemStack pollen = BerryGenetics.type().getSpecies(BerryGenetics.CRANBERRY).createStack(BerryLifeStage.POLLEN);
        pollen.m_41764_(3);
        // A sapling has no leaves to take pollen.
        assertEquals(InteractionResult.FAIL, use(pollen, ROOT, Direction.UP));
        click(ROOT, new ItemStack(Items.f_42499_));
        BlockPos leaf = leaves().get(0);
        assertEquals(InteractionResult.FAIL, use(pollen, ROOT, Direction.UP), "the trunk is no leaf");
        assertEquals(InteractionResult.CONSUME, use(pollen, leaf, Direction.UP));
        assertEquals(InteractionResult.FAIL, use(pollen, leaf, Direction.UP));
        assertEquals(2, pollen.m_41613_());
        assertTrue(root().isPollinated(leaf));
    }

    @Test
    void graftingWithoutPollenGivesTheParentUnlessSelfPollinating() {
        // Blueberry (fertility 2) does not self-pollinate: an unpollinated leaf gives back one of
        // its own saplings.
        grownTree(BerryGenetics.BLUEBERRY);
        // An unpollinated blueberry leaf grafted gives one sapling of its own species.
        breakWith(leaves().get(0), new ItemStack(FARegistries.IMPROVED_GRAFTER_ITEM.get()));
        ItemStack graft = ((ItemEntity) level.entities().get(0)).m_32055_();
        assertEquals(1, graft.m_41613_());
        assertEquals(BerryGenetics.BLUEBERRY, species(graft));
        // Any other tool cuts nothing.
        breakWith(leaves().get(0), new ItemStack(Items.f_42499_));
        assertEquals(1, level.entities().size());

        // Raspberry self-pollinates: its own pollen gives a full set of saplings (fertility 2).
        grownTree(BerryGenetics.RASPBERRY);
        breakWith(leaves().get(0), new ItemStack(FARegistries.IMPROVED_GRAFTER_ITEM.get()));
        graft = ((ItemEntity) level.entities().get(0)).m_32055_();
        assertEquals(2, graft.m_41613_());
        assertEquals(BerryGenetics.RASPBERRY, species(graft));
    }

    @Test
    void wildCranberryFeaturePlacesAGrownBushOnWetAcidicSoil() {
        // No greenhouse is built here, so the feature must place its own soil and grown bush.
        ExampleHost.boot();
        level = new ServerLevel(5L, Biomes.f_48202_);
        BlockPos ground = new BlockPos(0, 63, 0);
        level.m_7731_(ground, Blocks.f_50069_.m_49966_(), 3);
        Feature<?> feature = FAFeatures.WILD_CRANBERRY.get();
        // The mod's data adds the four wild berries to the overworld's vegetation.
        assertEquals(Set.of(FAFeatures.WILD_BILBERRY.get(), feature, FAFeatures.WILD_RASPBERRY.get(), FAFeatures.WILD_STRAWBERRY.get()),
                Set.copyOf(ReloadableServerResources.addedFeatures("#minecraft:is_overworld", "vegetal_decoration")));
        // With stone under the origin, placement returns false. On dirt it succeeds and turns the
        // ground into wet acidic botany soil.
        assertFalse(place(feature, ground.m_7494_()), "stone is no dirt");
        level.m_7731_(ground, Blocks.f_50493_.m_49966_(), 3);
        assertTrue(place(feature, ground.m_7494_()));

        BlockState soil = level.m_8055_(ground);
        assertEquals(CustomBlocks.ACIDIC_BOTANY_SOIL.get(), soil.m_60734_());
        assertEquals(SoilMoisture.WET, soil.m_61143_(BotanySoilBlock.MOISTURE));
        // The root block entity sits on the origin above the ground. Its stored specimen must be a
        // cranberry, and the trunk above it must carry the cranberry variant.
        BerryTreeBlockEntity root = (BerryTreeBlockEntity) level.m_7702_(ground.m_7494_());
        assertTrue(root.isMature());
        assertEquals(BerryGenetics.CRANBERRY, species(root.getSpecimenCopy()));
        assertEquals(BerryVariant.CRANBERRY, level.m_8055_(ground.m_6630_(2)).m_61143_(BerryTrunkBlock.VARIANT));
        assertFalse(leaves(ground.m_7494_()).isEmpty());
    }

    @SuppressWarnings("unchecked")
    private boolean place(Feature<?> feature, BlockPos origin) {
        // The unchecked cast lets the feature run with an empty configuration and a fixed-seed
        // random source. The feature's own success flag is returned.
        return ((Feature<NoneFeatureConfiguration>) feature).m_142674_(
                new FeaturePlaceContext<>(level, RandomSource.m_216335_(9L), origin, new NoneFeatureConfiguration()));
    }
}
