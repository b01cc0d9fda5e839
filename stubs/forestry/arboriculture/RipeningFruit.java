// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package forestry.arboriculture;

import forestry.api.arboriculture.genetics.IFruit;
import forestry.api.core.Product;
import forestry.api.genetics.IGenome;
import forestry.api.genetics.alleles.TreeChromosomes;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.LevelAccessor;

/** Fruit that ripens on the leaves over a number of stages, coloured from the first to the second colour. */
public class RipeningFruit implements IFruit {
    private final boolean dominant;
    private final int ripeningPeriod;
    private final ResourceLocation sprite;
    private final int ripeColor;
    private final int unripeColor;
    private final List<Product> products;

    public RipeningFruit(boolean dominant, int ripeningPeriod, ResourceLocation sprite, int ripeColor, int unripeColor, List<Product> products) {
        this.dominant = dominant;
        this.ripeningPeriod = ripeningPeriod;
        this.sprite = sprite;
        this.ripeColor = ripeColor;
        this.unripeColor = unripeColor;
        this.products = List.copyOf(products);
    }

    @Override
    public boolean isFruitLeaf() {
        return true;
    }

    /** The tree's yield allele is the chance. */
    @Override
    public float getFruitChance(IGenome genome, LevelAccessor level) {
        return genome.getActiveValue(TreeChromosomes.YIELD);
    }

    public boolean isDominant() {
        return dominant;
    }

    @Override
    public int getRipeningPeriod() {
        return ripeningPeriod;
    }

    public ResourceLocation getSprite() {
        return sprite;
    }

    public int getRipeColor() {
        return ripeColor;
    }

    public int getUnripeColor() {
        return unripeColor;
    }

    @Override
    public List<Product> getProducts() {
        return products;
    }
}
