// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package forestry.api.apiculture.genetics;

import forestry.api.genetics.ILifeStage;
import forestry.apiculture.items.ItemBeeGE;

import java.util.Locale;

import net.minecraft.world.item.Item;

public enum BeeLifeStage implements ILifeStage {
    DRONE, PRINCESS, QUEEN;

    private Item item;

    @Override
    public String m_7912_() {
        return name().toLowerCase(Locale.ROOT);
    }

    /** The bee item of this stage (created on first use). */
    @Override
    public Item getItemForm() {
        if (item == null) {
            item = new ItemBeeGE(this);
        }
        return item;
    }
}
