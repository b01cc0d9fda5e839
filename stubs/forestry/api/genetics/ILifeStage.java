// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package forestry.api.genetics;

import net.minecraft.util.StringRepresentable;
import net.minecraft.world.item.Item;

public interface ILifeStage extends StringRepresentable {
    String m_7912_();

    Item getItemForm();
}
