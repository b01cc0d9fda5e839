// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package mezz.jei.library;

import java.util.ArrayList;
import java.util.List;

import mezz.jei.api.gui.builder.IIngredientAcceptor;
import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.builder.IRecipeSlotBuilder;
import mezz.jei.api.gui.ingredient.IRecipeSlotRichTooltipCallback;
import mezz.jei.api.gui.ingredient.IRecipeSlotView;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.gui.inputs.IJeiInputHandler;
import mezz.jei.api.gui.widgets.IRecipeExtrasBuilder;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.RecipeIngredientRole;

import net.minecraft.world.item.ItemStack;

/**
 * Records what a category lays out for one recipe: visible slots, invisible ingredient groups and
 * input handlers. It is also the slots view and the (empty) focus group passed back to the category.
 */
public final class RecipeLayout implements IRecipeLayoutBuilder, IRecipeSlotsView, IRecipeExtrasBuilder, IFocusGroup {
    private final List<Slot> slots = new ArrayList<>();
    private final List<Slot> invisible = new ArrayList<>();
    private final List<IJeiInputHandler> inputHandlers = new ArrayList<>();

    @Override
    public IRecipeSlotBuilder addSlot(RecipeIngredientRole role, int x, int y) {
        // Slots are only recorded with their role and position; nothing is drawn, unlike JEI,
        // which renders each slot in the recipe view.
        Slot slot = new Slot(role, x, y, true);
        slots.add(slot);
        return slot;
    }

    @Override
    public IIngredientAcceptor<?> addInvisibleIngredients(RecipeIngredientRole role) {
        Slot slot = new Slot(role, 0, 0, false);
        invisible.add(slot);
        return slot;
    }

    @Override
    public void addInputHandler(IJeiInputHandler inputHandler) {
        inputHandlers.add(inputHandler);
    }

    public List<Slot> getSlots() {
        return slots;
    }

    public List<Slot> getInvisibleIngredients() {
        return invisible;
    }

    public List<IJeiInputHandler> getInputHandlers() {
        return inputHandlers;
    }

    /** All stacks, visible or not, with the given role. */
    public List<ItemStack> getItemStacks(RecipeIngredientRole role) {
        List<ItemStack> stacks = new ArrayList<>();
        for (List<Slot> group : List.of(slots, invisible)) {
            for (Slot slot : group) {
                if (slot.role == role) stacks.addAll(slot.stacks);
            }
        }
        return stacks;
    }

    public static final class Slot implements IRecipeSlotBuilder, IRecipeSlotView {
        private final RecipeIngredientRole role;
        private final int x;
        private final int y;
        private final boolean visible;
        private final List<ItemStack> stacks = new ArrayList<>();
        private final List<IRecipeSlotRichTooltipCallback> tooltipCallbacks = new ArrayList<>();

        Slot(RecipeIngredientRole role, int x, int y, boolean visible) {
            this.role = role;
            this.x = x;
            this.y = y;
            this.visible = visible;
        }

        @Override
        public IRecipeSlotBuilder addItemStack(ItemStack stack) {
            stacks.add(stack);
            return this;
        }

        @Override
        public IRecipeSlotBuilder addItemStacks(List<ItemStack> more) {
            stacks.addAll(more);
            return this;
        }

        @Override
        public IRecipeSlotBuilder addRichTooltipCallback(IRecipeSlotRichTooltipCallback callback) {
            tooltipCallbacks.add(callback);
            return this;
        }

        public RecipeIngredientRole getRole() {
            return role;
        }

        public int getX() {
            return x;
        }

        public int getY() {
            return y;
        }

        public boolean isVisible() {
            return visible;
        }

        public List<ItemStack> getItemStacks() {
            return stacks;
        }

        /** Runs the slot's tooltip callbacks and returns the lines they added. */
        public TooltipLines getTooltip() {
            // Only the callbacks' lines come back, in a fresh list on each call; JEI puts the
            // ingredient's own tooltip lines first, but none are added here.
            TooltipLines tooltip = new TooltipLines();
            for (IRecipeSlotRichTooltipCallback callback : tooltipCallbacks) {
                callback.onRichTooltip(this, tooltip);
            }
            return tooltip;
        }
    }
}
