/*
 * Bee-housing frame item with five kinds, each with fixed multipliers for production speed,
 * mutation chance and genetic decay, plus a durability and Vis and flux figures. The constructor
 * builds one bee modifier from the kind, and getBeeModifier hands it to the housing. frameUsed is
 * called with the wear to apply. For kinds that carry Vis it first triggers recovery through the
 * aura helper, then damages the stack. The tooltip shows the same values, formatted by number.
 */
package com.fendaza.forestryadditions.compat.thaumcraft;

import com.fendaza.forestryadditions.core.FAConfig;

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
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

public final class MagicFrameItem extends Item implements IHiveFrame {
    /**
     * Constructor order is id, durability, production multiplier, mutation boost in percent, Vis
     * fraction, flux per minute and colour. Only VOID has a nonzero flux value, and only AMBER has
     * a zero Vis fraction.
     */
    public enum Kind {
        AMBER("amber_frame", 150, 3f, 1.8f, 0f, 0f, 0xffc055),
        THAUM("thaum_frame", 900, 2.4f, 2.15f, 0.015f, 0f, 0xb88ce8),
        VOID("void_frame", 350, 4f, 3.3f, 0.04f, 0.05f, 0x9062c4),
        GREATWOOD("greatwood_frame", 100, 2.2f, 0f, 0.003f, 0f, 0x966c43),
        SILVERWOOD("silverwood_frame", 200, 2.45f, 0f, 0.01f, 0f, 0xc1dcf0);

        public final String id;
        public final int durability;
        public final float production;
        public final float mutationPercent;
        public final float visFraction;
        public final float fluxPerMinute;
        public final int color;

        Kind(String id, int durability, float production, float mutationPercent, float visFraction,
             float fluxPerMinute, int color) {
            this.id = id;
            this.durability = durability;
            this.production = production;
            this.mutationPercent = mutationPercent;
            this.visFraction = visFraction;
            this.fluxPerMinute = fluxPerMinute;
            this.color = color;
        }

        /**
         * Multiplier on the housing's genetic decay. The two wood frames reduce it (0.3 and 0.25),
         * and every other kind leaves it unchanged at 1.
         */
        public float geneticDecay() {
            return switch (this) {
                case GREATWOOD -> 0.3f;
                case SILVERWOOD -> 0.25f;
                default -> 1f;
            };
        }

        /**
         * Configured Vis cap percentage for this frame kind; 0 for kinds without one.
         */
        public float visCapPercent() {
            // Looked up from the config on every call rather than stored in the enum, so the value
            // follows the current configuration.
            return switch (this) {
                case VOID -> FAConfig.VOID_FRAME_VIS_CAP.get().floatValue();
                case THAUM -> FAConfig.THAUM_FRAME_VIS_CAP.get().floatValue();
                case GREATWOOD -> FAConfig.GREATWOOD_FRAME_VIS_CAP.get().floatValue();
                case SILVERWOOD -> FAConfig.SILVERWOOD_FRAME_VIS_CAP.get().floatValue();
                default -> 0f;
            };
        }
    }

    public final Kind kind;
    private final IBeeModifier modifier;

    public MagicFrameItem(Kind kind) {
        // The stack's maximum damage comes from the kind, so an AMBER frame takes 150 points of
        // wear and a THAUM frame 900.
        super(new Item.Properties().m_41503_(kind.durability));
        this.kind = kind;
        // Created once per item and shared by every stack of it, since getBeeModifier ignores the
        // stack it is given.
        this.modifier = new IBeeModifier() {
            @Override
            public float modifyGeneticDecay(IGenome genome, float decay) {
                return decay * kind.geneticDecay();
            }

            @Override
            public float modifyProductionSpeed(IGenome genome, float currentSpeed) {
                return currentSpeed * kind.production;
            }

            @Override
            public float modifyMutationChance(IGenome genome, IGenome mate,
                                              IMutation<IBeeSpecies> mutation, float chance) {
                // The percentage is a relative boost, not added points: THAUM's 2.15 turns a
                // chance of 10 into 10 * 1.0215 = 10.215.
                return chance * (1 + kind.mutationPercent / 100f);
            }
        };
    }

    @Override
    public IBeeModifier getBeeModifier(ItemStack frame) {
        return modifier;
    }

    @Override
    public ItemStack frameUsed(IBeeHousing housing, ItemStack frame, IBee queen, int wear) {
        // Nothing happens for an empty stack, non-positive wear or a client-side world. An empty
        // stack comes back as the shared empty stack, and anything else is returned unchanged.
        if (frame.m_41619_() || wear <= 0
                || !(housing.getWorldObj() instanceof ServerLevel level)) {
            return frame.m_41619_() ? ItemStack.f_41583_ : frame;
        }
        // Every kind except AMBER has a Vis fraction, so all the others pull Vis through the aura
        // helper before taking damage.
        if (kind.visFraction > 0f) {
            MagicFrameAura.recover(level, housing.getCoordinates(), kind, frame);
        }
        // Damage uses the level's random source and no player. A true result means the stack
        // broke, so the empty stack is returned in place of the frame.
        if (frame.m_220157_(wear, level.f_46441_, null)) {
            return ItemStack.f_41583_;
        }
        return frame;
    }

    @Override
    public boolean m_5812_(ItemStack stack) {
        // Only VOID frames render with the enchantment glint.
        return kind == Kind.VOID;
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level,
                        List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.m_237110_("item.forestry.bee.modifier.production", kind.production));
        if (kind.mutationPercent > 0f) {
            tooltip.add(Component.m_237110_("tooltip.forestryadditions.magic_frame.mutation",
                    number(kind.mutationPercent)));
        }
        if (kind.geneticDecay() < 1f) {
            tooltip.add(Component.m_237110_("item.forestry.bee.modifier.genetic.decay",
                    kind.geneticDecay()));
        }
        // Remaining uses, computed as maximum damage minus current damage.
        tooltip.add(Component.m_237110_("item.forestry.durability",
                stack.m_41776_() - stack.m_41773_()));
        // The Vis fraction is shown as a percentage (THAUM's 0.015 becomes 1.5), next to the
        // configured cap.
        if (kind.visFraction > 0f) {
            tooltip.add(Component.m_237110_("tooltip.forestryadditions.magic_frame.vis",
                    number(kind.visFraction * 100f),
                    number(kind.visCapPercent())));
        }
        if (kind.fluxPerMinute > 0f) {
            tooltip.add(Component.m_237110_("tooltip.forestryadditions.magic_frame.flux",
                    number(kind.fluxPerMinute),
                    number(FAConfig.MAGIC_FLUX_PER_MINUTE.get().floatValue())));
        }
    }

    /**
     * Rounds to two decimals in the root locale, so the separator is always a dot, then drops
     * trailing zeros. For example, 3f gives "3" and 2.15f gives "2.15", and toPlainString keeps
     * 100 from printing as 1E+2.
     */
    private static String number(float value) {
        return new BigDecimal(String.format(Locale.ROOT, "%.2f", value))
                .stripTrailingZeros()
                .toPlainString();
    }
}
