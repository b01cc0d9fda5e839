/*
 * Tomato pollen item that pollinates crop-stick block entities when used on them. Use first
 * migrates the stack's genome. It then tries the crop's foreign-pollen path and, if that does not
 * apply, self-pollination of a mature, unpollinated, non-seedless tomato crop, passing along the
 * pollen's generation. Both paths change state only when f_46443_ is false and remove one pollen
 * on success unless the player has f_35937_ set. Rejections show a reason and return FAIL.
 */
package com.fendaza.forestryadditions.horticulture.crops;

import forestry.api.genetics.ISpecies;
import forestry.api.genetics.ISpeciesType;
import forestry.core.genetics.ItemGE;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public final class TomatoPollenItem extends ItemGE
{
    public TomatoPollenItem()
    {
        super(new Item.Properties().m_41487_(16), TomatoLifeStage.POLLEN);
    }

    @Override
    protected ISpecies<?> getSpecies(ItemStack stack)
    {
        TomatoIndividual individual = TomatoData.individual(stack);
        return individual == null
            ? TomatoData.species(TomatoData.cultivar(stack))
            : individual.getSpecies();
    }

    @Override
    protected ISpeciesType<?, ?> getType()
    {
        return TomatoGenetics.type();
    }

    @Override
    public Component m_7626_(ItemStack stack)
    {
        return Component.m_237110_(
            "item.forestryadditions.tomato_pollen.named",
            getSpecies(stack).getDisplayName()
        );
    }

    @Override
    public InteractionResult m_6225_(UseOnContext context)
    {
        ItemStack stack = context.m_43722_();
        // Migration runs before the individual is read, so tag-only legacy pollen gains one;
        // unlike the tick path, it runs without an f_46443_ check.
        TomatoData.ensureGenome(stack, TomatoLifeStage.POLLEN);
        TomatoIndividual pollen = TomatoData.individual(stack);
        // A stack without an individual, or a target that is not a CropSticksBlockEntity, returns
        // PASS so other handlers can act.
        if (pollen == null
            || !(context.m_43725_().m_7702_(context.m_8083_())
                instanceof CropSticksBlockEntity crop))
        {
            return InteractionResult.PASS;
        }

        // Foreign pollen is checked first, so a crop that accepts it never reaches the tomato
        // path.
        if (crop.canAcceptPollen(stack))
        {
            if (!context.m_43725_().f_46443_)
            {
                boolean success = crop.setForeignPollen(
                    stack,
                    context.m_43723_() == null ? null : context.m_43723_().m_36316_()
                );
                // One pollen is consumed only on success; a use without a player always consumes
                // on success.
                if (success
                    && (context.m_43723_() == null
                        || !context.m_43723_().m_150110_().f_35937_))
                {
                    stack.m_41774_(1);
                }
                return success ? InteractionResult.CONSUME : InteractionResult.FAIL;
            }
            // When f_46443_ is true, nothing changes and SUCCESS is returned.
            return InteractionResult.SUCCESS;
        }

        // Self-pollination needs a mature crop holding a tomato that is neither pollinated nor
        // seedless; the pollen's generation, -1 if untracked, goes to the crop.
        if (crop.isMature() && !crop.isPollinated() && !crop.isSeedless()
            && crop.getTomato() != null)
        {
            if (!context.m_43725_().f_46443_)
            {
                boolean success = crop.setTomatoPollen(
                    pollen,
                    TomatoData.generation(stack),
                    context.m_43723_() == null ? null : context.m_43723_().m_36316_()
                );
                if (success
                    && (context.m_43723_() == null
                        || !context.m_43723_().m_150110_().f_35937_))
                {
                    stack.m_41774_(1);
                }
                return success ? InteractionResult.CONSUME : InteractionResult.FAIL;
            }
            return InteractionResult.SUCCESS;
        }

        // The message is shown only when f_46443_ is true and a player exists. Reasons are checked
        // in order: seedless, then already pollinated, then invalid target, so an immature
        // unpollinated crop gets invalid_target.
        if (context.m_43725_().f_46443_ && context.m_43723_() != null)
        {
            String key = crop.isSeedless()
                ? "message.forestryadditions.vegetable_pollen.seedless"
                : crop.isPollinated()
                    ? "message.forestryadditions.vegetable_pollen.already_pollinated"
                    : "message.forestryadditions.vegetable_pollen.invalid_target";
            context.m_43723_().m_5661_(Component.m_237115_(key), true);
        }
        return InteractionResult.FAIL;
    }

    @Override
    public void m_6883_(
        ItemStack stack,
        Level level,
        Entity entity,
        int slot,
        boolean selected
    )
    {
        super.m_6883_(stack, level, entity, slot, selected);
        // Tick migration runs only when f_46443_ is false.
        if (!level.f_46443_)
        {
            TomatoData.ensureGenome(stack, TomatoLifeStage.POLLEN);
        }
    }

    @Override
    public void m_7373_(
        ItemStack stack,
        @Nullable Level level,
        List<Component> tooltip,
        TooltipFlag flag
    )
    {
        // The collect hint always comes first; the generation line follows only for tracked
        // pollen.
        tooltip.add(Component.m_237115_(
            "item.forestryadditions.vegetable_pollen.collect"
        ).m_130940_(ChatFormatting.GRAY));
        int generation = TomatoData.generation(stack);
        if (generation >= 0)
        {
            tooltip.add(Component.m_237110_(
                "tooltip.forestryadditions.vegetable.generation",
                TomatoData.generationName(generation)
            ).m_130940_(ChatFormatting.YELLOW));
        }
        super.m_7373_(stack, level, tooltip, flag);
    }
}
