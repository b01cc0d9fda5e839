// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package forestry.farming.multiblock;

import forestry.core.multiblock.MultiblockControllerBase;

import net.minecraft.world.level.Level;

/** A farm: a 3x4x3 structure (sizes as the stand-in checks them). */
public class FarmController extends MultiblockControllerBase {
    public FarmController(Level level) {
        super(level);
    }

    @Override
    protected int getSizeX() {
        return 3;
    }

    @Override
    protected int getSizeY() {
        return 4;
    }

    @Override
    protected int getSizeZ() {
        return 3;
    }
}
