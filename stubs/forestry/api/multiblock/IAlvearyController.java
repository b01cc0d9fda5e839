// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package forestry.api.multiblock;

import forestry.api.apiculture.IBeeHousing;

import java.util.Collection;

public interface IAlvearyController extends IBeeHousing {
    boolean isAssembled();

    Collection<IMultiblockComponent> getComponents();
}
