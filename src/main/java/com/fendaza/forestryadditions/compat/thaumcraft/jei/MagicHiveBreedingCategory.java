/*
 * Shows Forestry bee mutations as JEI recipes for the magic hive, skipping secret mutations and
 * any whose result is not associated with the magic bee species. recipes() wraps each matching
 * mutation from the bee type's mutation registry in a Breeding record. setRecipe places the
 * ingredient slots. draw paints the slot frames, arrows, chance and condition text at the same
 * coordinates, so moving a slot means editing both methods. getTooltip adds condition details over
 * the lower text area.
 */
package com.fendaza.forestryadditions.compat.thaumcraft.jei;

import com.fendaza.forestryadditions.compat.thaumcraft.BasicMagicBeeSpecies;
import com.fendaza.forestryadditions.compat.thaumcraft.FAThaumcraftCompat;
import com.fendaza.forestryadditions.compat.thaumcraft.MagicBeeMutations;

import forestry.api.apiculture.genetics.BeeLifeStage;
import forestry.api.genetics.IMutation;
import forestry.api.genetics.IMutationCondition;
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

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

public final class MagicHiveBreedingCategory implements IRecipeCategory<MagicHiveBreedingCategory.Breeding> {
    public record Breeding(IMutation<?> mutation) {
    }
    public static final RecipeType<Breeding> TYPE = RecipeType.create("forestryadditions", "magic_hive_breeding", Breeding.class);
    private final IDrawable icon;

    public MagicHiveBreedingCategory(IDrawable icon) {
        this.icon = icon;
    }

    /**
     * Reads the registry each time it is called and returns a list built from the stream.
     */
    public static List<Breeding> recipes() {
        return SpeciesUtil.BEE_TYPE.get().getMutations().getAllMutations().stream()
                .filter(mutation -> !mutation.isSecret() && BasicMagicBeeSpecies.isAssociated(mutation.getResult().id()))
                .map(Breeding::new).toList();
    }

    @Override public RecipeType<Breeding> getRecipeType() { return TYPE; }
    @Override public Component getTitle() { return Component.m_237115_("jei.forestryadditions.magic_hive.breeding"); }
    @Override public IDrawable getIcon() { return icon; }
    @Override public int getWidth() { return 250; }
    @Override public int getHeight() { return 130; }

    @Override
    public void setRecipe(IRecipeLayoutBuilder builder, Breeding recipe, IFocusGroup focuses) {
        var mutation = recipe.mutation();
        // The princess slot lists the first parent then the second, and the drone slot lists them
        // in reverse, so that when the displayed stacks cycle together each princess sits beside
        // the other parent's drone.
        builder.addInputSlot(24, 41).addItemStacks(List.of(
                mutation.getFirstParent().createStack(BeeLifeStage.PRINCESS),
                mutation.getSecondParent().createStack(BeeLifeStage.PRINCESS)));
        builder.addInputSlot(77, 41).addItemStacks(List.of(
                mutation.getSecondParent().createStack(BeeLifeStage.DRONE),
                mutation.getFirstParent().createStack(BeeLifeStage.DRONE)));
        builder.addOutputSlot(199, 41).addItemStack(mutation.getResult().createStack(BeeLifeStage.PRINCESS));
        builder.addSlot(RecipeIngredientRole.CATALYST, 137, 41)
                .addItemStack(new ItemStack(FAThaumcraftCompat.MAGIC_HIVE_ITEM.get()))
                .addRichTooltipCallback((view, tooltip) -> tooltip.add(Component.m_237115_("jei.forestryadditions.magic_hive.lifecycle")));
        // Hidden ingredients for every life stage let a lookup on any stage of a parent or the
        // result find this recipe without adding visible slots.
        for (var stage : mutation.getType().getLifeStages()) {
            builder.addInvisibleIngredients(RecipeIngredientRole.INPUT).addItemStack(mutation.getFirstParent().createStack(stage));
            builder.addInvisibleIngredients(RecipeIngredientRole.INPUT).addItemStack(mutation.getSecondParent().createStack(stage));
            builder.addInvisibleIngredients(RecipeIngredientRole.OUTPUT).addItemStack(mutation.getResult().createStack(stage));
        }
        // Only ResourceBelow conditions yield a slot; with none, the slot at 221,84 is never
        // created and draw leaves the resource_short line out.
        var resources = mutation.getConditions().stream()
                .filter(MagicBeeMutations.ResourceBelow.class::isInstance)
                .map(MagicBeeMutations.ResourceBelow.class::cast)
                .map(condition -> new ItemStack(condition.block())).toList();
        if (!resources.isEmpty()) {
            builder.addSlot(RecipeIngredientRole.CATALYST, 221, 84).addItemStacks(resources)
                    .addRichTooltipCallback((view, tooltip) -> tooltip.add(Component.m_237115_("jei.forestryadditions.magic_hive.resource")));
        }
    }

    @Override
    public void draw(Breeding recipe, IRecipeSlotsView slots, GuiGraphics graphics, double mouseX, double mouseY) {
        AltarJeiArt.panel(graphics, getWidth(), getHeight());
        AltarJeiArt.text(graphics, getTitle(), 12, 10, 226, 0xFFE6D9B5);
        for (var x : new int[]{24, 77, 137}) {
            AltarJeiArt.slot(graphics, x, 41, false);
        }
        AltarJeiArt.slot(graphics, 199, 41, true);
        AltarJeiArt.centered(graphics, Component.m_237113_("+"), 60, 46, 0xFFCBA86A);
        AltarJeiArt.centered(graphics, Component.m_237113_("→"), 117, 46, 0xFFCBA86A);
        AltarJeiArt.centered(graphics, Component.m_237113_("→"), 180, 46, 0xFFCBA86A);
        // Converts the fraction to a percent and trims trailing zeros: 0.15 gives "15.00" then
        // "15", 0.125 gives "12.50" then "12.5", and 0 gives "0".
        var chance = String.format(Locale.ROOT, "%.2f", recipe.mutation().getChance() * 100.0f).replaceAll("\\.?0+$", "");
        AltarJeiArt.centered(graphics, Component.m_237110_("jei.forestryadditions.altar.chance", chance), 125, 67, 0xFFCBA86A);
        var font = Minecraft.m_91087_().f_91062_;
        // Condition text starts at y 83 and advances 10 per wrapped line.
        int y = 83;
        List<IMutationCondition> conditions = recipe.mutation().getConditions();
        // When a resource condition exists, y 103 is reserved for the resource_short line, so
        // condition text is capped one line earlier.
        boolean resource = conditions.stream().anyMatch(MagicBeeMutations.ResourceBelow.class::isInstance);
        if (conditions.isEmpty()) {
            AltarJeiArt.text(graphics, Component.m_237115_("jei.forestryadditions.magic_hive.no_conditions"), 12, y, 222, 0xFFB5A2C5);
        } else {
            for (var condition : conditions) {
                var label = condition.getDescription();
                // A ResourceBelow condition is shown with its block's name instead of the
                // condition's own description.
                if (condition instanceof MagicBeeMutations.ResourceBelow required) {
                    label = Component.m_237110_("jei.forestryadditions.magic_hive.required_resource", required.block().m_49954_());
                }
                for (var line : font.m_92923_(label, 202)) {
                    // With a resource condition only lines at y 83 and 93 are drawn, otherwise
                    // also 103. The break leaves only the inner loop, so each later condition
                    // stops at its first line.
                    if (y > (resource ? 93 : 103)) break;
                    graphics.m_280649_(font, line, 12, y, 0xFFB5A2C5, false);
                    y += 10;
                }
            }
        }
        if (resource) {
            AltarJeiArt.text(graphics, Component.m_237115_("jei.forestryadditions.magic_hive.resource_short"), 12, 103, 226, 0xFFCBA86A);
        }
        // Fixed at y 116, below the condition area, regardless of how many lines were drawn.
        graphics.m_280614_(font, Component.m_237115_("jei.forestryadditions.magic_hive.offspring"), 12, 116, 0xFFE6D9B5, false);
    }

    @Override
    public void getTooltip(ITooltipBuilder tooltip, Breeding recipe, IRecipeSlotsView slots, double mouseX, double mouseY) {
        // 78 is just above where condition text starts, so these tooltips appear only over the
        // lower text area and not over the slot row.
        if (mouseY >= 78.0D) {
            tooltip.addAll(recipe.mutation().getSpecialConditions());
            tooltip.add(Component.m_237115_("jei.forestryadditions.magic_hive.lifecycle"));
            if (recipe.mutation().getConditions().stream().anyMatch(MagicBeeMutations.ResourceBelow.class::isInstance)) {
                tooltip.add(Component.m_237115_("jei.forestryadditions.magic_hive.resource"));
            }
        }
    }
}
