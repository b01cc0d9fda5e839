// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package mezz.jei.api.recipe;

/** The ingredients the user is looking up (the mod only passes it through). */
public interface IFocusGroup {
}
