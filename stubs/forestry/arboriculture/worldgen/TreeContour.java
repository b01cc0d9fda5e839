// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package forestry.arboriculture.worldgen;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;

/** The branch ends of a tree and the leaf positions placed around them. */
public class TreeContour {
    private final List<BlockPos> branchEnds;
    private final Set<BlockPos> leaves = new LinkedHashSet<>();

    public TreeContour(List<BlockPos> branchEnds) {
        this.branchEnds = new ArrayList<>(branchEnds);
    }

    public List<BlockPos> getBranchEnds() {
        return Collections.unmodifiableList(branchEnds);
    }

    public void addLeaf(BlockPos pos) {
        leaves.add(pos.m_7949_());
    }

    public Set<BlockPos> getLeaves() {
        return Collections.unmodifiableSet(leaves);
    }
}
