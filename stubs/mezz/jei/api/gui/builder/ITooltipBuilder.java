// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package mezz.jei.api.gui.builder;

import java.util.Collection;

import net.minecraft.network.chat.Component;

public interface ITooltipBuilder {
    void add(Component line);

    void addAll(Collection<? extends Component> lines);
}
