/*
 * Forestry hive frames come in five kinds described by Kind, which holds each kind's durability,
 * production, mutation, vis and flux numbers. Each item keeps one IBeeModifier that scales
 * production, genetic decay and mutation chance by its kind. When Forestry reports wear, frameUsed
 * on the server first calls MagicFrameAura.recover for kinds that give vis, then damages the
 * stack. The tooltip shows the same kind values, formatted by number.
 */
package com.fendaza.forestryadditions.compat.thaumaturge;

import com.fendaza.forestryadditions.core.FAConfig;

import forestry.api.apiculture.IBeeHousing;
import forestry.api.apiculture.IBeeModifier;
import forestry.api.apiculture.genetics.IBee;
import forestry.api.apiculture.genetics.IBeeSpecies;
import forestry.api.apiculture.hives.IHiveFrame;
import forestry.api.core.genetics.IGenome;
import forestry.api.core.genetics.IMutation;

import java.math.BigDecimal;
import java.util.List;
import java.util.Locale;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;

public final class MagicFrameItem extends Item implements IHiveFrame {

    public final Kind kind;
    private final IBeeModifier modifier;

    public MagicFrameItem(Kind kind) {
        // Kind durability becomes max damage, which hurtAndBreak consumes and the tooltip reports.
        super(new Properties().durability(kind.durability));
        this.kind = kind;
        // Built once per item and returned for every stack, so it reads only the kind and holds no
        // per-stack state.
        this.modifier = new IBeeModifier() {
            @Override
            public float modifyGeneticDecay(IGenome genome, float current) {
                return current * MagicFrameItem.this.kind.geneticDecay();
            }

            @Override
            public float modifyProductionSpeed(IGenome genome, float current) {
                return current * MagicFrameItem.this.kind.production;
            }

            @Override
            public float modifyMutationChance(IGenome queen, IGenome drone,
                                              IMutation<IBeeSpecies> mutation, float current) {
                // mutationPercent is a percentage increase: VOID's 3.3 gives current × 1.033,
                // while GREATWOOD's 0 leaves the chance unchanged.
                return current * (1 + MagicFrameItem.this.kind.mutationPercent / 100f);
            }
        };
    }

    @Override
    public IBeeModifier getBeeModifier(ItemStack frame) {
        return this.modifier;
    }

    @Override
    public ItemStack frameUsed(IBeeHousing housing, ItemStack frame, IBee queen, int wear) {
        // Skips empty stacks, zero or negative wear, and non-server levels, so aura and damage
        // change only on the server.
        if (!frame.isEmpty()
                && wear > 0
                && housing.getLevel() instanceof ServerLevel level) {
            // AMBER has visFraction 0 and never touches the aura.
            if (this.kind.visFraction > 0) {
                MagicFrameAura.recover(level, housing.getBlockPos(), this.kind, frame);
            }
            // No entity is passed and the break callback does nothing. The stack shrinks to empty
            // once durability runs out.
            frame.hurtAndBreak(wear, level, null, item -> {});
        }
        // A used-up frame comes back as EMPTY rather than as the emptied stack.
        return frame.isEmpty() ? ItemStack.EMPTY : frame;
    }

    @Override
    public boolean isFoil(ItemStack stack) {
        return this.kind == Kind.VOID;
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltip,
                                TooltipFlag flag) {
        tooltip.add(Component.translatable(
                "item.forestry.bee.modifier.production",
                this.kind.production
        ));
        if (this.kind.mutationPercent > 0) {
            tooltip.add(Component.translatable(
                    "tooltip.forestryadditions.magic_frame.mutation",
                    number(this.kind.mutationPercent)
            ));
        }

        // Shown only for GREATWOOD and SILVERWOOD, the two kinds whose decay multiplier is below
        // 1.
        if (this.kind.geneticDecay() < 1) {
            tooltip.add(Component.translatable(
                    "item.forestry.bee.modifier.genetic.decay", this.kind.geneticDecay()));
        }
        tooltip.add(Component.translatable(
                "item.forestry.durability", stack.getMaxDamage() - stack.getDamageValue()));
        if (this.kind.visFraction > 0) {
            tooltip.add(Component.translatable(
                    "tooltip.forestryadditions.magic_frame.vis",
                    number(this.kind.visFraction * 100), number(this.kind.visCapPercent())
            ));
        }
        // Only VOID has a non-zero flux rate.
        if (this.kind.fluxPerMinute > 0) {
            tooltip.add(Component.translatable(
                    "tooltip.forestryadditions.magic_frame.flux",
                    number(this.kind.fluxPerMinute),
                    number(FAConfig.MAGIC_FLUX_PER_MINUTE.get().floatValue())
            ));
        }
    }

    /**
     * Rounds to two decimals in the ROOT locale, then drops trailing zeros. 2.15 stays "2.15", 3.0
     * becomes "3", and toPlainString keeps 100 as "100" instead of "1E+2".
     */
    private static String number(float value) {
        return new BigDecimal(String.format(Locale.ROOT, "%.2f", value))
                .stripTrailingZeros()
                .toPlainString();
    }

    public enum Kind {
        /**
         * Arguments in order: id, durability, production, mutationPercent, visFraction,
         * fluxPerMinute, color.
         */
        AMBER("amber_frame", 150, 3f, 1.8f, 0f, 0f, 0xFFC055),
        THAUM("thaum_frame", 900, 2.4f, 2.15f, 0.015f, 0f, 0xB88CE8),
        VOID("void_frame", 350, 4f, 3.3f, 0.04f, 0.05f, 0x9062C4),
        GREATWOOD("greatwood_frame", 100, 2.2f, 0f, 0.003f, 0f, 0x966C43),
        SILVERWOOD("silverwood_frame", 200, 2.45f, 0f, 0.01f, 0f, 0xC1DCF0);

        public final String id;
        public final int durability;
        public final float production;
        public final float mutationPercent;
        public final float visFraction;
        public final float fluxPerMinute;
        public final int color;

        Kind(String id, int durability, float production, float mutationPercent,
             float visFraction, float fluxPerMinute, int color) {
            this.id = id;
            this.durability = durability;
            this.production = production;
            this.mutationPercent = mutationPercent;
            this.visFraction = visFraction;
            this.fluxPerMinute = fluxPerMinute;
            this.color = color;
        }

        /**
         * Multiplier on genetic decay, below 1 only for the two wood kinds.
         */
        public float geneticDecay() {
            return switch (this) {
                case GREATWOOD -> 0.3f;
                case SILVERWOOD -> 0.25f;
                default -> 1f;
            };
        }

        /**
         * Percent of aura base each kind may add per window. AMBER falls to 0, but its zero
         * visFraction already keeps it out of recover.
         */
        public float visCapPercent() {
            return switch (this) {
                case THAUM -> FAConfig.THAUM_FRAME_VIS_CAP.get().floatValue();
                case VOID -> FAConfig.VOID_FRAME_VIS_CAP.get().floatValue();
                case GREATWOOD -> FAConfig.GREATWOOD_FRAME_VIS_CAP.get().floatValue();
                case SILVERWOOD -> FAConfig.SILVERWOOD_FRAME_VIS_CAP.get().floatValue();
                default -> 0;
            };
        }
    }
}
