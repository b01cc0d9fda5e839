// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package mezz.jei.library;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import mezz.jei.api.gui.builder.ITooltipBuilder;

import net.minecraft.network.chat.Component;

/** Collects tooltip lines in order. */
public final class TooltipLines implements ITooltipBuilder {
    private final List<Component> lines = new ArrayList<>();

    @Override
    public void add(Component line) {
        lines.add(line);
    }

    @Override
    public void addAll(Collection<? extends Component> more) {
        lines.addAll(more);
    }

    public List<Component> getLines() {
        return lines;
    }
}
