/*
 * Draws the aspect collector GUI from integer values that the menu exposes by index. Both the
 * garden and resonance tooltips are built from these values. Drawn elements are a cycle progress
 * bar, a 3x3 slot grid, and two indicator slots for the aspect garden and hive resonance, each
 * with a hover tooltip. Value 6 picks the garden kind, 8 the resonance kind, 0 the cycle
 * percentage and 20 the title. Error and climate ledgers are added only when the collector reports
 * a hive.
 */
package com.fendaza.forestryadditions.compat.thaumcraft.client;

import com.fendaza.forestryadditions.compat.thaumcraft.AspectCollectorMenu;
import com.fendaza.forestryadditions.compat.thaumcraft.AspectGarden;
import com.fendaza.forestryadditions.compat.thaumcraft.HiveResonance;
import com.fendaza.forestryadditions.compat.thaumcraft.MagicHiveBlockEntity;

import forestry.core.gui.GuiForestry;

import java.util.ArrayList;
import java.util.Locale;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import thaumcraft.api.aspects.Aspect;

public final class AspectCollectorScreen extends GuiForestry<AspectCollectorMenu> {
    public AspectCollectorScreen(AspectCollectorMenu menu, Inventory inventory, Component title) {
        super(MagicGuiStyle.FRAME, menu, inventory, title);
        // 228x228 is enough for MagicGuiStyle.panel, whose widest part ends at x+222 and tallest
        // at y+226.
        f_97726_ = 228;
        f_97727_ = 228;
    }

    @Override
    protected void addLedgers() {
        // The hive can be absent, in which case the collector gets no ledgers.
        MagicHiveBlockEntity hive = f_97732_.tile.hive();
        if (hive != null) {
            addErrorLedger(hive);
            addClimateLedger(hive);
        }
    }

    @Override
    protected void drawBackground(GuiGraphics g) {
        MagicGuiStyle.panel(g, f_97735_, f_97736_);
    }

    @Override
    protected void m_7286_(GuiGraphics g, float pt, int mx, int my) {
        super.m_7286_(g, pt, mx, my);
        int x = f_97735_;
        int y = f_97736_;
        // Slot backdrops use an 18-pixel pitch from (87,40), so the bottom-right one sits at
        // (123,76).
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 3; col++) {
                MagicGuiStyle.slot(g, x + 87 + col * 18, y + 40 + row * 18);
            }
        }
        // Value 0 is treated as a percentage; bar clamps it to 0..100.
        MagicGuiStyle.bar(g, x + 29, y + 108, 170, f_97732_.value(0));

        // The garden kind's icon id is looked up in the item registry and rendered in the upper
        // indicator slot; the lower slot always shows one fixed vanilla item.
        AspectGarden.Kind garden = AspectGarden.Kind.fromId(f_97732_.value(6));
        MagicGuiStyle.slot(g, x + 44, y + 48);
        MagicGuiStyle.slot(g, x + 44, y + 75);
        g.m_280480_(new ItemStack(BuiltInRegistries.f_257033_
                .m_7745_(new ResourceLocation(garden.icon))), x + 44, y + 48);
        g.m_280480_(new ItemStack(Items.f_151049_), x + 44, y + 75);

    }

    @Override
    protected void m_280003_(GuiGraphics g, int mx, int my) {
        // The title switches to the altar text only when value 20 is exactly 2.
        g.m_280653_(f_96547_, Component.m_237115_(f_97732_.value(20) == 2
                ? "gui.forestryadditions.collector.altar_gathering"
                : "gui.forestryadditions.collector.gathering"), 114, 25, 0xffd6c69e);
        g.m_280653_(f_96547_, Component.m_237110_(
                "gui.forestryadditions.collector.flux_generated",
                String.format(Locale.ROOT, "%.2f", f_97732_.generatedFlux())
        ), 114, 96, 0xffd6c69e);
        super.m_280003_(g, mx, my);
    }

    @Override
    public void m_88315_(GuiGraphics g, int mx, int my, float pt) {
        super.m_88315_(g, mx, my, pt);
        // Hover boxes are relative to the GUI origin; this one matches the 170x4 bar drawn at
        // (29,108).
        if (m_6774_(29, 108, 170, 4, mx, my)) {
            g.m_280557_(f_96547_, Component.m_237110_(
                    "gui.forestryadditions.collector.cycle_progress", Mth.m_14045_(f_97732_.value(0), 0, 100)), mx, my);
        }
        // The 18x18 box at (43,47) covers the garden slot backdrop, which is drawn one pixel up
        // and left of (44,48).
        if (m_6774_(43, 47, 18, 18, mx, my)) {
            AspectGarden.Kind garden = AspectGarden.Kind.fromId(f_97732_.value(6));
            var lines = new ArrayList<Component>();
            lines.add(Component.m_237110_("gui.forestryadditions.collector.garden",
                    Component.m_237115_("garden.forestryadditions." + garden.id)));
            // With no garden, the tooltip shows the requirement built from values 14 and 13;
            // otherwise it lists the active garden's plants, quality, bias and speed.
            if (garden == AspectGarden.Kind.NONE) {
                lines.add(Component.m_237110_("gui.forestryadditions.collector.garden_requirement",
                        f_97732_.value(14), f_97732_.value(13)));
                lines.add(Component.m_237115_("gui.forestryadditions.collector.garden_tie"));
                lines.add(Component.m_237115_("tooltip.forestryadditions.garden.flowering"));
            } else {
                lines.add(Component.m_237110_("gui.forestryadditions.collector.garden_plants", f_97732_.value(7)));
                lines.add(Component.m_237110_("gui.forestryadditions.collector.garden_quality",
                        String.format(Locale.ROOT, "%.1f", f_97732_.value(19) / 10.0D)));
                Aspect aspect = Aspect.getAspect(garden.aspect);
                // Falls back to the raw aspect id when the aspect lookup returns null.
                Component name = Component.m_237113_(aspect == null ? garden.aspect : aspect.getName());
                lines.add(Component.m_237110_("gui.forestryadditions.collector.garden_bias", f_97732_.value(9), name));
                lines.add(Component.m_237110_("gui.forestryadditions.collector.garden_speed",
                        f_97732_.value(18)));
                lines.add(Component.m_237115_("gui.forestryadditions.collector.garden_rare"));
            }
            lines.add(Component.m_237115_("tooltip.forestryadditions.garden.soil"));
            g.m_280666_(f_96547_, lines, mx, my);
        }
        if (m_6774_(43, 74, 18, 18, mx, my)) {
            HiveResonance.Kind kind = HiveResonance.Kind.fromId(f_97732_.value(8));
            var lines = new ArrayList<Component>();
            lines.add(Component.m_237110_("gui.forestryadditions.collector.resonance",
                    Component.m_237115_("resonance.forestryadditions." + kind.id)));
            if (kind == HiveResonance.Kind.NONE) {
                HiveResonance.Status status = HiveResonance.Status.fromId(f_97732_.value(16));
                // The status constant's name, lowercased, becomes the last part of the translation
                // key.
                lines.add(Component.m_237115_("resonance.forestryadditions.status."
                        + status.name().toLowerCase(Locale.ROOT)));
                lines.add(Component.m_237110_("gui.forestryadditions.collector.resonance_requirement",
                        f_97732_.value(15)));
                lines.add(Component.m_237115_("resonance.forestryadditions.chorus.rule"));
            } else {
                lines.add(Component.m_237110_("resonance.forestryadditions." + kind.id + ".pair",
                        f_97732_.value(17)));
                // The effect value's index depends on the kind: BLOOM and CHORUS read 10, ORDER
                // reads 11, and every other kind reads 12.
                int effect = f_97732_.value(kind == HiveResonance.Kind.BLOOM || kind == HiveResonance.Kind.CHORUS ? 10
                        : kind == HiveResonance.Kind.ORDER ? 11 : 12);
                lines.add(Component.m_237110_("resonance.forestryadditions." + kind.id + ".effect", effect));
                // Only BLOOM adds an extra explanatory line.
                if (kind == HiveResonance.Kind.BLOOM)
                    lines.add(Component.m_237115_("resonance.forestryadditions.bloom.meaning"));
                lines.add(Component.m_237115_("gui.forestryadditions.collector.resonance_no_stack"));
            }
            g.m_280666_(f_96547_, lines, mx, my);
        }
    }
}
