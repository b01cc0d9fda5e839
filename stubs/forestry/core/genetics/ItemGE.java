// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package forestry.core.genetics;

import forestry.api.genetics.IIndividual;
import forestry.api.genetics.ILifeStage;
import forestry.api.genetics.ISpecies;
import forestry.api.genetics.ISpeciesType;
import forestry.api.genetics.capability.IIndividualHandlerItem;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

/** An item carrying an individual in one life stage. */
public abstract class ItemGE extends Item {
    protected final ILifeStage stage;

    protected ItemGE(Item.Properties properties, ILifeStage stage) {
        super(properties);
        this.stage = stage;
    }

    public ILifeStage getStage() {
        return stage;
    }

    protected abstract ISpecies<?> getSpecies(ItemStack stack);

    protected abstract ISpeciesType<?, ?> getType();

    /** getName: the item's own text around its species' name (item.forestry.bee_princess_ge: "%s Princess"). */
    @Override
    public Component m_7626_(ItemStack stack) {
        return Component.m_237110_(m_5671_(stack), getSpecies(stack).getDisplayName());
    }

    /** The species' tooltip for the individual the stack carries. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        IIndividual individual = IIndividualHandlerItem.getIndividual(stack);
        if (individual != null) {
            ((ISpecies) individual.getSpecies()).addTooltip(individual, tooltip);
        }
    }
}
