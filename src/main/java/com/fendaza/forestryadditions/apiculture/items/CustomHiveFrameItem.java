package com.fendaza.forestryadditions.apiculture.items;

import forestry.api.apiculture.IBeeHousing;
import forestry.api.apiculture.IBeeModifier;
import forestry.api.apiculture.genetics.IBee;
import forestry.api.apiculture.genetics.IBeeSpecies;
import forestry.api.apiculture.hives.IHiveFrame;
import forestry.api.genetics.IGenome;
import forestry.api.genetics.IMutation;

import java.math.BigDecimal;
import java.util.List;
import java.util.Locale;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

/**
 * Hive frame with fixed stats: a production multiplier, a genetic-decay multiplier and a mutation
 * multiplier. The modifier ignores the genomes and the mutation, so it also answers when a caller
 * passes null for them, as the alveary frame housing does when it sums its frames.
 */
public class CustomHiveFrameItem extends Item implements IHiveFrame {
    private final float production;
    private final float geneticDecay;
    private final float mutation;
    private final IBeeModifier modifier;

    /**
     * The mutation argument multiplies the chance: 1.0115 turns a chance of 10 into 10.115.
     */
    public CustomHiveFrameItem(int durability, float production, float geneticDecay, float mutation) {
        super(new Item.Properties().m_41503_(durability));
        this.production = production;
        this.geneticDecay = geneticDecay;
        this.mutation = mutation;
        this.modifier = new IBeeModifier() {
            @Override
            public float modifyGeneticDecay(IGenome genome, float decay) {
                return decay * CustomHiveFrameItem.this.geneticDecay;
            }

            @Override
            public float modifyProductionSpeed(IGenome genome, float currentSpeed) {
                return currentSpeed * CustomHiveFrameItem.this.production;
            }

            @Override
            public float modifyMutationChance(IGenome genome, IGenome mate,
                                              IMutation<IBeeSpecies> mutation, float chance) {
                return chance * CustomHiveFrameItem.this.mutation;
            }
        };
    }

    @Override
    public IBeeModifier getBeeModifier(ItemStack frame) {
        return modifier;
    }

    @Override
    public ItemStack frameUsed(IBeeHousing housing, ItemStack frame, IBee queen, int wear) {
        Level level = housing.getWorldObj();
        if (frame.m_41619_() || wear <= 0 || level == null || level.f_46443_) {
            return frame.m_41619_() ? ItemStack.f_41583_ : frame;
        }
        // A frame that breaks on this use empties its slot.
        if (frame.m_220157_(wear, level.f_46441_, null)) {
            return ItemStack.f_41583_;
        }
        return frame;
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.m_237110_("item.forestry.bee.modifier.production", number(production)));
        // Shown as the added percent: 1.0115 reads as 1.15.
        tooltip.add(Component.m_237110_("tooltip.forestryadditions.magic_frame.mutation",
                number((mutation - 1f) * 100f)));
        tooltip.add(Component.m_237110_("item.forestry.bee.modifier.genetic.decay", number(geneticDecay)));
        tooltip.add(Component.m_237110_("item.forestry.durability", stack.m_41776_() - stack.m_41773_()));
    }

    /**
     * Two decimals with a dot separator and no trailing zeros: 2.40 gives "2.4".
     */
    private static String number(float value) {
        return new BigDecimal(String.format(Locale.ROOT, "%.2f", value))
                .stripTrailingZeros()
                .toPlainString();
    }
}
