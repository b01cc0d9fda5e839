// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package forestry.api.multiblock;

import forestry.api.apiculture.IBeeListener;
import forestry.api.apiculture.IBeeModifier;

/** A block of an alveary; the logic type is the multiblock logic it belongs to. */
public interface IAlvearyComponent<T> extends IMultiblockComponent {
    T getMultiblockLogic();

    interface BeeModifier<T> extends IAlvearyComponent<T> {
        IBeeModifier getBeeModifier();
    }

    interface BeeListener<T> extends IAlvearyComponent<T> {
        IBeeListener getBeeListener();
    }
}
