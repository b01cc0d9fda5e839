// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package mezz.jei.api.gui.ingredient;

/** The slots of one laid-out recipe (the mod only passes it through). */
public interface IRecipeSlotsView {
}
