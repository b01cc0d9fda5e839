// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package mezz.jei.api.gui.inputs;

import com.mojang.blaze3d.platform.InputConstants;

public interface IJeiUserInput {
    InputConstants.Key getKey();

    boolean isSimulate();
}
