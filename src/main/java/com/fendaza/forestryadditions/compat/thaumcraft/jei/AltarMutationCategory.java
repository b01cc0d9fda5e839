/*
 * Shows one apiary altar mutation ritual in a recipe viewer page. setRecipe places eight offering
 * items in a ring around the hive catalyst, two parent bee slots and the result princess. draw
 * paints the ring, the vis and flux cost, the success chance and the timing line around those
 * slots. getTooltip explains those painted areas by checking the mouse position against the same
 * rectangles.
 */
package com.fendaza.forestryadditions.compat.thaumcraft.jei;

import com.fendaza.forestryadditions.compat.thaumcraft.ApiaryAltarRecipes;
import com.fendaza.forestryadditions.compat.thaumcraft.FAThaumcraftCompat;

import forestry.api.apiculture.genetics.BeeLifeStage;
import forestry.api.apiculture.genetics.IBeeSpecies;
import forestry.core.utils.SpeciesUtil;

import java.util.List;
import java.util.Locale;

import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.builder.ITooltipBuilder;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.category.IRecipeCategory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public final class AltarMutationCategory implements IRecipeCategory<ApiaryAltarRecipes.Ritual> {
    public static final RecipeType<ApiaryAltarRecipes.Ritual> TYPE = RecipeType.create(
            "forestryadditions", "apicultural_altar_mutation", ApiaryAltarRecipes.Ritual.class);
    /**
     * Top-left corners of the eight 16-pixel offering slots, in ring order around the hive slot at
     * (52, 65). Adding 8 to a pair gives that slot's centre, which draw uses to link neighbours.
     */
    private static final int[][] OFFERINGS = {
            {52, 28}, {78, 39}, {89, 65}, {78, 91}, {52, 102}, {26, 91}, {15, 65}, {26, 39}
    };

    private final IDrawable icon;

    public AltarMutationCategory(IDrawable icon) {
        this.icon = icon;
    }

    @Override
    public RecipeType<ApiaryAltarRecipes.Ritual> getRecipeType() {
        return TYPE;
    }

    @Override
    public Component getTitle() {
        return Component.m_237115_("jei.forestryadditions.altar.mutation");
    }

    @Override
    public IDrawable getIcon() {
        return icon;
    }

    @Override
    public int getWidth() {
        return 250;
    }

    @Override
    public int getHeight() {
        return 130;
    }

    /**
     * Unknown species ids become an empty stack rather than failing, so a ritual naming a missing
     * bee still lays out.
     */
    private static ItemStack bee(ResourceLocation id, BeeLifeStage stage) {
        IBeeSpecies species = SpeciesUtil.BEE_TYPE.get().getSpeciesSafe(id);
        return species == null ? ItemStack.f_41583_ : species.createStack(stage);
    }

    @Override
    public void setRecipe(
            IRecipeLayoutBuilder builder, ApiaryAltarRecipes.Ritual recipe, IFocusGroup focuses) {
        // Reads offerings 0 to 7 by index, so the ritual must carry at least eight offering ids.
        for (int i = 0; i < 8; i++) {
            builder.addInputSlot(OFFERINGS[i][0], OFFERINGS[i][1])
                    .addItemStack(new ItemStack(BuiltInRegistries.f_257033_.m_7745_(recipe.offerings().get(i))));
        }
        builder.addSlot(RecipeIngredientRole.CATALYST, 52, 65)
                .addItemStack(new ItemStack(FAThaumcraftCompat.MAGIC_HIVE_ITEM.get()))
                .addRichTooltipCallback((view, tooltip) ->
                        tooltip.add(Component.m_237115_("jei.forestryadditions.altar.any_order")));
        // The princess slot cycles first then second while the drone slot cycles second then
        // first. Showing matching entries together pairs first princess with second drone, then
        // second princess with first drone, so both crossings are shown.
        builder.addInputSlot(140, 40)
                .addItemStacks(List.of(
                        bee(recipe.first(), BeeLifeStage.PRINCESS), bee(recipe.second(), BeeLifeStage.PRINCESS)));
        builder.addInputSlot(206, 40)
                .addItemStacks(List.of(
                        bee(recipe.second(), BeeLifeStage.DRONE), bee(recipe.first(), BeeLifeStage.DRONE)));
        builder.addOutputSlot(173, 74).addItemStack(bee(recipe.result(), BeeLifeStage.PRINCESS));
    }

    /**
     * Two decimals in the root locale, then a trailing dot and zeros are stripped: 1.50 becomes
     * "1.5", 2.00 becomes "2", 0.25 stays "0.25".
     */
    private static String number(float number) {
        return String.format(Locale.ROOT, "%.2f", number).replaceAll("\\.?0+$", "");
    }

    @Override
    public void draw(ApiaryAltarRecipes.Ritual recipe, IRecipeSlotsView slots, GuiGraphics g, double mouseX, double mouseY) {
        AltarJeiArt.panel(g, getWidth(), getHeight());
        AltarJeiArt.text(g, getTitle(), 12, 10, 226, 0xFFE6D9B5);
        g.m_280315_(124, 29, 123, 0xFF63476C);
        // Each pass draws one ring edge to the next offering, wrapping 7 back to 0 through the
        // modulo. It also draws a spoke to (60, 73), the centre of the hive slot.
        for (int i = 0; i < 8; i++) {
            int[] a = OFFERINGS[i];
            int[] b = OFFERINGS[(i + 1) % 8];
            AltarJeiArt.line(g, a[0] + 8, a[1] + 8, b[0] + 8, b[1] + 8, 0xFF806344);
            AltarJeiArt.line(g, a[0] + 8, a[1] + 8, 60, 73, 0xFF503452);
        }
        AltarJeiArt.slot(g, 52, 65, true);
        for (int[] slot : OFFERINGS) AltarJeiArt.slot(g, slot[0], slot[1], false);
        AltarJeiArt.centered(g, Component.m_237115_("jei.forestryadditions.altar.parents"), 181, 29, 0xFFB5A2C5);
        AltarJeiArt.slot(g, 140, 40, false);
        AltarJeiArt.slot(g, 206, 40, false);
        AltarJeiArt.centered(g, Component.m_237113_("+"), 181, 45, 0xFFCBA86A);
        // The bar plus two diagonal strokes form a downward arrow from the parents to the output
        // slot at (173, 74).
        g.m_280509_(180, 60, 183, 68, 0xFFCBA86A);
        AltarJeiArt.line(g, 177, 65, 181, 69, 0xFFCBA86A);
        AltarJeiArt.line(g, 181, 69, 185, 65, 0xFFCBA86A);
        AltarJeiArt.slot(g, 173, 74, true);
        AltarJeiArt.text(g, Component.m_237110_("jei.forestryadditions.altar.vis", number(recipe.vis())), 132, 78, 38, 0xFFB5A2C5);
        AltarJeiArt.text(g, Component.m_237110_("jei.forestryadditions.altar.flux", number(recipe.flux())), 197, 78, 42, 0xFFB5A2C5);
        g.m_280024_(135, 97, 239, 112, 0xFF584031, 0xFF342233);
        g.m_280637_(135, 97, 104, 15, 0xFF947047);
        // Chance is stored as a fraction and shown as a percent, for example 0.125 becomes "12.5".
        AltarJeiArt.centered(g, Component.m_237110_("jei.forestryadditions.altar.chance", number(recipe.chance() * 100f)), 187, 101, 0xFFCBA86A);
        // Ticks become whole seconds by integer division, so 300 ticks shows 15 and 30 ticks shows
        // 1.
        AltarJeiArt.text(g, Component.m_237110_(recipe.nightOnly()
                ? "jei.forestryadditions.altar.night_short" : "jei.forestryadditions.altar.any_short",
                recipe.ticks() / 20), 135, 117, 108, 0xFFE6D9B5);
    }

    @Override
    public void getTooltip(
            ITooltipBuilder tooltip,
            ApiaryAltarRecipes.Ritual recipe,
            IRecipeSlotsView slots,
            double x,
            double y) {
        // These bounds match the chance box drawn above. The cost row (y 74 to 95) and timing row
        // (y from 115) have no right edge, because nothing lies past them.
        if (x >= 135 && x < 239 && y >= 97 && y < 112) {
            tooltip.add(Component.m_237110_("jei.forestryadditions.altar.chance", number(recipe.chance() * 100f)));
            tooltip.add(Component.m_237115_("jei.forestryadditions.altar.failure"));
            tooltip.add(Component.m_237115_("jei.forestryadditions.altar.consumption"));
        } else if (x >= 130 && y >= 74 && y < 95) {
            tooltip.add(Component.m_237110_("jei.forestryadditions.altar.cost", number(recipe.vis()), number(recipe.flux())));
        } else if (x >= 135 && y >= 115) {
            tooltip.add(Component.m_237115_("jei.forestryadditions.altar.pause"));
        }
    }
}
