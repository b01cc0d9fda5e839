// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package forestry.api.arboriculture.genetics;

import forestry.api.genetics.ILifeStage;
import forestry.arboriculture.items.ItemGermlingGE;

import java.util.Locale;

import net.minecraft.world.item.Item;

public enum TreeLifeStage implements ILifeStage {
    SAPLING, POLLEN;

    private Item item;

    @Override
    public String m_7912_() {
        return name().toLowerCase(Locale.ROOT);
    }

    /** The sapling or pollen item of the stage (created on first use). */
    @Override
    public Item getItemForm() {
        if (item == null) {
            item = new ItemGermlingGE(this);
        }
        return item;
    }
}
