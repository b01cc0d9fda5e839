// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package forestry.arboriculture.tiles;

import forestry.api.IForestryApi;
import forestry.api.arboriculture.genetics.ITree;
import forestry.api.climate.IBiomeProvider;
import forestry.api.climate.IClimateProvider;
import forestry.api.core.HumidityType;
import forestry.api.core.TemperatureType;
import forestry.api.lepidopterology.IButterflyNursery;
import forestry.api.lepidopterology.genetics.IButterfly;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

/** Genetic leaves: the tree they belong to, whether they bear fruit, a caterpillar they nurse. */
public class TileLeaves extends BlockEntity implements IClimateProvider, IBiomeProvider, IButterflyNursery {
    @Nullable
    private ITree tree;
    private boolean fruit;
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
}
