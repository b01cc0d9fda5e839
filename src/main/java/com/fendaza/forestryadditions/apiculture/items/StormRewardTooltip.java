/*
 * Formats a reward chance given as a fraction into one grey tooltip line that shows the percentage
 * in yellow brackets.
 */
package com.fendaza.forestryadditions.apiculture.items;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;

final class StormRewardTooltip {
    private StormRewardTooltip() {
    }

    static void add(List<Component> tooltip, double chance) {
        // The value is scaled by 100, rounded half-up to two places and stripped of trailing
        // zeros. So 0.125 becomes "12.5", 0.00333 becomes "0.33", and 0.5 becomes "50", because
        // toPlainString avoids "5E+1".
        String percent = BigDecimal.valueOf(chance * 100.0D)
                .setScale(2, RoundingMode.HALF_UP)
                .stripTrailingZeros()
                .toPlainString();
        Component highlightedChance = Component.m_237113_("(" + percent + "%)")
                .m_130940_(ChatFormatting.YELLOW);
        tooltip.add(Component.m_237110_(
                        "item.forestryadditions.post_storm_reward.tooltip",
                        highlightedChance)
                .m_130940_(ChatFormatting.GRAY));
    }
}
