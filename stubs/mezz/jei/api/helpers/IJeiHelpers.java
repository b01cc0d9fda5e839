// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package mezz.jei.api.helpers;

public interface IJeiHelpers {
    IGuiHelper getGuiHelper();
}
