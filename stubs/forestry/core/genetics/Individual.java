// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package forestry.core.genetics;

import com.mojang.datafixers.Products;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import forestry.api.genetics.IGenome;
import forestry.api.genetics.IIndividual;
import forestry.api.genetics.ILifeStage;
import forestry.api.genetics.ISpecies;
import forestry.api.genetics.ISpeciesType;
import forestry.core.utils.SpeciesUtil;

import java.util.Optional;

import javax.annotation.Nullable;

import net.minecraft.world.item.ItemStack;

/** An individual: its genome, the genome of its mate (if mated) and whether it was analyzed. */
public abstract class Individual<S extends ISpecies<I>, I extends IIndividual, T extends ISpeciesType<S, I>> implements IIndividual {
    protected final IGenome genome;
    @Nullable
    protected IGenome mate;
    protected boolean analyzed;

    protected Individual(IGenome genome) {
        this(genome, Optional.empty(), false);
    }

    protected Individual(IGenome genome, Optional<IGenome> mate, boolean analyzed) {
        this.genome = genome;
        this.mate = mate.orElse(null);
        this.analyzed = analyzed;
    }

    /** The genome, mate and analyzed fields for a record codec of an individual type. */
    public static <I extends IIndividual> Products.P3<RecordCodecBuilder.Mu<I>, IGenome, Optional<IGenome>, Boolean> fields(RecordCodecBuilder.Instance<I> instance, Codec<IGenome> genomeCodec) {
        return instance.group(
                genomeCodec.fieldOf("genome").forGetter(IIndividual::getGenome),
                genomeCodec.optionalFieldOf("mate").forGetter(individual -> Optional.ofNullable(individual.getMate())),
                Codec.BOOL.fieldOf("analyzed").forGetter(IIndividual::isAnalyzed));
    }

    @Override
    public IGenome getGenome() {
        return genome;
    }

    @Override
    public S getSpecies() {
        return genome.getActiveSpecies();
    }

    @SuppressWarnings("unchecked")
    @Override
    public T getType() {
        return (T) getSpecies().getType();
    }

    @Nullable
    @Override
    public IGenome getMate() {
        return mate;
    }

    @Override
    public void setMate(@Nullable IGenome mate) {
        this.mate = mate;
    }

    @Override
    public boolean isAnalyzed() {
        return analyzed;
    }

    @Override
    public boolean analyze() {
        if (analyzed) {
            return false;
        }
        analyzed = true;
        return true;
    }

    @Override
    public I copy() {
        I copy = getSpecies().createIndividual(genome);
        copy.setMate(mate);
        if (analyzed) {
            copy.analyze();
        }
        return copy;
    }

    @Override
    public I copyWithGenome(IGenome newGenome) {
        I copy = newGenome.<S>getActiveSpecies().createIndividual(newGenome);
        copy.setMate(mate);
        if (analyzed) {
            copy.analyze();
        }
        return copy;
    }

    @Override
    public ItemStack createStack(ILifeStage stage) {
        ItemStack stack = new ItemStack(stage.getItemForm());
        saveToStack(stack);
        return stack;
    }

    @Override
    public void saveToStack(ItemStack stack) {
        SpeciesUtil.writeToStack(stack, SpeciesUtil.serializeIndividual(this));
    }
}
