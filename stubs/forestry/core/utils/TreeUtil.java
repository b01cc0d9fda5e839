// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package forestry.core.utils;

import forestry.api.IForestryApi;
import forestry.api.arboriculture.ITreeGenData;
import forestry.api.genetics.ISpecies;
import forestry.api.lepidopterology.IButterflyNursery;
import forestry.arboriculture.genetics.TreeSpeciesType;
import forestry.arboriculture.tiles.TileLeaves;
import forestry.arboriculture.worldgen.TreeBlockTypeLeaf;
import forestry.core.tiles.TileUtil;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraftforge.registries.ForgeRegistries;

public final class TreeUtil {
    private TreeUtil() {
    }

    /** Vanilla leaves can be turned into a nursery. */
    public static boolean canCreateNursery(Level level, BlockPos pos) {
        return level.m_8055_(pos).m_60734_() instanceof LeavesBlock;
    }

    /**
     * The nursery at pos. With create, plain leaves there become genetic leaves holding a tree of
     * their species ("ns:x_leaves" holds "ns:tree_x", vanilla leaves Forestry's "forestry:tree_x");
     * leaves of no known species stay as they are.
     */
    @Nullable
    public static IButterflyNursery getOrCreateNursery(LevelAccessor level, BlockPos pos, boolean create) {
        if (level.m_7702_(pos) instanceof IButterflyNursery nursery) {
            return nursery;
        }
        if (!create || !(level.m_8055_(pos).m_60734_() instanceof LeavesBlock leaves)) {
            return null;
        }
        ResourceLocation id = ForgeRegistries.BLOCKS.getKey(leaves);
        String namespace = id == null || id.m_135827_().equals("minecraft") ? "forestry" : id.m_135827_();
        ISpecies<?> species = id == null ? null : IForestryApi.INSTANCE.getGeneticManager().getSpeciesType(TreeSpeciesType.ID)
                .getSpeciesSafe(new ResourceLocation(namespace, "tree_" + id.m_135815_().replace("_leaves", "")));
        if (species == null || !new TreeBlockTypeLeaf((ITreeGenData) species.createIndividual()).setBlock(level, pos)) {
            return null;
        }
        return TileUtil.getTile(level, pos, TileLeaves.class);
    }
}
