// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package forestry.arboriculture.tiles;

import forestry.api.IForestryApi;
import forestry.api.arboriculture.genetics.IFruit;
import forestry.api.arboriculture.genetics.ITree;
import forestry.api.climate.IBiomeProvider;
import forestry.api.climate.IClimateProvider;
import forestry.api.core.HumidityType;
import forestry.api.core.Product;
import forestry.api.core.TemperatureType;
import forestry.api.genetics.alleles.TreeChromosomes;
import forestry.api.lepidopterology.IButterflyNursery;
import forestry.api.lepidopterology.genetics.IButterfly;
import forestry.arboriculture.genetics.Tree;
import forestry.core.genetics.mutations.Mutation;
import forestry.core.utils.SpeciesUtil;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Genetic leaves: the tree they belong to, whether they bear fruit and how ripe it is (all saved),
 * a caterpillar they nurse.
 */
public class TileLeaves extends BlockEntity implements IClimateProvider, IBiomeProvider, IButterflyNursery {
    @Nullable
    private ITree tree;
    private boolean fruit;
    /** Ripening steps the fruit has taken (one a random tick of the leaves). */
    private int ripeningTime;
    @Nullable
    private IButterfly caterpillar;

    public TileLeaves(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    public Level getWorldObj() {
        return f_58857_;
    }

    public BlockPos getCoordinates() {
        return f_58858_;
    }

    @Nullable
    public ITree getTree() {
        return tree;
    }

    public void setTree(ITree tree) {
        this.tree = tree;
        m_6596_();
    }

    /** Fruit grows only when the tree's fruit allele allows it. */
    public void setFruit(ITree tree, boolean hasFruit) {
        this.tree = tree;
        this.fruit = hasFruit;
        m_6596_();
    }

    public boolean hasFruit() {
        return fruit;
    }

    /** The fruit these leaves bear, from their tree's fruit allele, or null when they bear none. */
    @Nullable
    public IFruit getFruit() {
        return fruit && tree != null ? tree.getGenome().getActiveValue(TreeChromosomes.FRUIT) : null;
    }

    public boolean isRipe() {
        IFruit bearing = getFruit();
        return bearing != null && ripeningTime >= bearing.getRipeningPeriod();
    }

    /** A random tick of the leaves: their fruit ripens one step until it is ripe. */
    public void onRandomTick() {
        if (getFruit() != null && !isRipe()) {
            ripeningTime++;
            m_6596_();
        }
    }

    /** Picks ripe fruit: its products, each by its chance, and the fruit starts ripening again. Unripe fruit gives nothing. */
    public List<ItemStack> pickFruit(RandomSource random) {
        List<ItemStack> picked = new ArrayList<>();
        if (isRipe()) {
            for (Product product : getFruit().getProducts()) {
                if (random.m_188501_() < product.chance()) {
                    picked.add(product.createStack());
                }
            }
            ripeningTime = 0;
            m_6596_();
        }
        return picked;
    }

    /**
     * The sapling a broken leaf drops: at most one, with the chance of the tree's saplings allele
     * times the modifier (a grafter's). Pollinated leaves give offspring of the tree and its mate,
     * with the tree mutations rolled under their conditions here; others a copy of the tree.
     */
    public List<ITree> getSaplings(float modifier) {
        List<ITree> saplings = new ArrayList<>();
        if (tree == null) {
            return saplings;
        }
        if (f_58857_.f_46441_.m_188501_() < tree.getGenome().getActiveValue(TreeChromosomes.SAPLINGS) * modifier) {
            saplings.add(!isPollinated() ? (ITree) tree.copy() : SpeciesUtil.createOffspring(f_58857_.f_46441_, tree.getGenome(), tree.getMate(),
                    (first, second) -> SpeciesUtil.mutateSpecies(f_58857_, f_58858_, null, first, second, TreeChromosomes.SPECIES,
                            (mutation, level, pos, one, two, climate) -> Mutation.getChance(mutation, level, pos, one, two, this)),
                    Tree::new));
        }
        return saplings;
    }

    /** Pollinated leaves: the tree has a mate. */
    public boolean isPollinated() {
        return tree != null && tree.getMate() != null;
    }

    @Override
    public TemperatureType temperature() {
        return IForestryApi.INSTANCE.getClimateManager().getTemperature(getBiome());
    }

    @Override
    public HumidityType humidity() {
        return IForestryApi.INSTANCE.getClimateManager().getHumidity(getBiome());
    }

    @Override
    public Holder<Biome> getBiome() {
        return f_58857_.m_204166_(f_58858_);
    }

    @Nullable
    @Override
    public IButterfly getCaterpillar() {
        return caterpillar;
    }

    @Override
    public void setCaterpillar(@Nullable IButterfly caterpillar) {
        this.caterpillar = caterpillar;
    }

    @Override
    public boolean canNurse(IButterfly caterpillar) {
        return tree != null;
    }

    /** load: the tree with its mate, the fruit and its ripeness, as saveAdditional wrote them. */
    @Override
    public void m_142466_(CompoundTag tag) {
        tree = SpeciesUtil.deserializeIndividual(tag.m_128423_("Tree")) instanceof ITree saved ? saved : null;
        fruit = tag.m_128471_("Fruit");
        ripeningTime = tag.m_128451_("Ripening");
    }

    /** saveAdditional */
    @Override
    protected void m_183515_(CompoundTag tag) {
        Tag saved = SpeciesUtil.serializeIndividual(tree);
        if (saved != null) {
            tag.m_128365_("Tree", saved);
        }
        tag.m_128379_("Fruit", fruit);
        tag.m_128405_("Ripening", ripeningTime);
    }
}
