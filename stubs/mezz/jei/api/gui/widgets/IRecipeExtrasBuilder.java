// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package mezz.jei.api.gui.widgets;

import mezz.jei.api.gui.inputs.IJeiInputHandler;

public interface IRecipeExtrasBuilder {
    void addInputHandler(IJeiInputHandler inputHandler);
}
