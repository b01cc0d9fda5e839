// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package forestry.api.lepidopterology.genetics;

import forestry.api.genetics.ILifeStage;

import java.util.Locale;

import net.minecraft.world.item.Item;

public enum ButterflyLifeStage implements ILifeStage {
    BUTTERFLY, CATERPILLAR;

    private Item item;

    @Override
    public String m_7912_() {
        return name().toLowerCase(Locale.ROOT);
    }

    /** A plain item standing for the stage (created on first use). */
    @Override
    public Item getItemForm() {
        if (item == null) {
            item = new Item(new Item.Properties());
        }
        return item;
    }
}
