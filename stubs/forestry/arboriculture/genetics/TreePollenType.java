// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package forestry.arboriculture.genetics;

import forestry.api.arboriculture.genetics.ITree;
import forestry.api.arboriculture.genetics.TreeLifeStage;
import forestry.api.genetics.pollen.IPollen;
import forestry.api.genetics.pollen.IPollenType;
import forestry.arboriculture.tiles.TileLeaves;
import forestry.core.tiles.TileUtil;
import forestry.core.utils.SpeciesUtil;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.LevelAccessor;

/** Tree pollen: taken from genetic leaves that know their tree, given to leaves whose tree has no mate yet. */
public final class TreePollenType implements IPollenType<ITree> {
    public static final TreePollenType INSTANCE = new TreePollenType();

    private TreePollenType() {
    }

    @Override
    public ResourceLocation id() {
        return TreeSpeciesType.ID;
    }

    @Override
    public boolean canPollinate(LevelAccessor level, BlockPos pos, @Nullable Object pollinator) {
        TileLeaves leaves = TileUtil.getTile(level, pos, TileLeaves.class);
        return leaves != null && leaves.getTree() != null;
    }

    @Nullable
    @Override
    public IPollen<ITree> tryCollectPollen(LevelAccessor level, BlockPos pos, @Nullable Object pollinator) {
        return canPollinate(level, pos, pollinator) ? new TreePollen((ITree) TileUtil.getTile(level, pos, TileLeaves.class).getTree().copy()) : null;
    }

    @Override
    public boolean tryPollinate(LevelAccessor level, BlockPos pos, ITree pollen, @Nullable Object pollinator) {
        TileLeaves leaves = TileUtil.getTile(level, pos, TileLeaves.class);
        if (!canPollinate(level, pos, pollinator) || leaves.isPollinated()) {
            return false;
        }
        leaves.getTree().setMate(pollen.getGenome());
        return true;
    }

    @Override
    public IPollen<ITree> readNbt(Tag nbt) {
        return new TreePollen((ITree) SpeciesUtil.deserializeIndividual(nbt));
    }

    private record TreePollen(ITree getPollen) implements IPollen<ITree> {
        @Override
        public IPollenType<ITree> getType() {
            return INSTANCE;
        }

        @Override
        public Tag writeNbt() {
            return SpeciesUtil.serializeIndividual(getPollen);
        }

        @Override
        public ItemStack createStack() {
            return getPollen.createStack(TreeLifeStage.POLLEN);
        }
    }
}
