// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package forestry.api.apiculture;

import java.util.List;

import net.minecraft.core.BlockPos;

public interface IBeekeepingLogic {
    /** Checks the queen and conditions, updating the housing's errors; true when bees can work. */
    boolean canWork();

    /** One work step: ages the queen, gives products, and breeds when she dies. */
    void doWork();

    void clearCachedValues();

    int getBeeProgressPercent();

    boolean canDoBeeFX();

    void doBeeFX();

    List<BlockPos> getFlowerPositions();
}
