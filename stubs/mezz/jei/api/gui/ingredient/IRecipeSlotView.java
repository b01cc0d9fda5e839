// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package mezz.jei.api.gui.ingredient;

/** One slot of a laid-out recipe (the mod only passes it through). */
public interface IRecipeSlotView {
}
