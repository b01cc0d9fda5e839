// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package mezz.jei.api.gui.drawable;

public interface IDrawable {
    int getWidth();

    int getHeight();
}
