// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package forestry.api.arboriculture.genetics;

import forestry.api.core.Product;
import forestry.api.genetics.IGenome;
import forestry.api.genetics.alleles.IRegistryAlleleValue;

import java.util.List;

import net.minecraft.world.level.LevelAccessor;

public interface IFruit extends IRegistryAlleleValue {
    /** Whether the fruit grows on leaves (and shows on them). */
    boolean isFruitLeaf();

    /** Chance that a leaf of this tree carries fruit. */
    float getFruitChance(IGenome genome, LevelAccessor level);

    /** How many ripening steps the fruit takes on the leaves. */
    int getRipeningPeriod();

    /** What ripe fruit gives when picked. */
    List<Product> getProducts();
}
