// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package forestry.core.multiblock;

import forestry.api.multiblock.IMultiblockComponent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

/**
 * A multiblock made of the components handed to it. It is assembled when the components fill a
 * box of the size the subclass asks for; otherwise getLastValidationError says why not.
 */
public abstract class MultiblockControllerBase {
    protected final Level level;
    private final List<IMultiblockComponent> components = new ArrayList<>();
    @Nullable
    private String lastValidationError = "for.multiblock.error.notConnected";

    protected MultiblockControllerBase(Level level) {
        this.level = level;
    }

    protected abstract int getSizeX();

    protected abstract int getSizeY();

    protected abstract int getSizeZ();

    public Level getWorldObj() {
        return level;
    }

    public Collection<IMultiblockComponent> getComponents() {
        return Collections.unmodifiableList(components);
    }

    /** Replaces the components and checks the structure again. */
    public void setComponents(Collection<? extends IMultiblockComponent> parts) {
        components.clear();
        components.addAll(parts);
        validate();
    }

    public boolean isAssembled() {
        return lastValidationError == null;
    }

    /** The lowest corner of the components (or null when there are none). */
    @Nullable
    public BlockPos getReferenceCoord() {
        BlockPos min = null;
        for (IMultiblockComponent component : components) {
            BlockPos pos = component.getCoordinates();
            if (min == null) {
                min = pos;
            } else {
                min = new BlockPos(Math.min(min.m_123341_(), pos.m_123341_()), Math.min(min.m_123342_(), pos.m_123342_()), Math.min(min.m_123343_(), pos.m_123343_()));
            }
        }
        return min;
    }

    /** Null when assembled, else the translation key of what is wrong. */
    @Nullable
    public String getLastValidationError() {
        return lastValidationError;
    }

    private void validate() {
        BlockPos min = getReferenceCoord();
        if (min == null) {
            lastValidationError = "for.multiblock.error.notConnected";
            return;
        }
        int maxX = min.m_123341_();
        int maxY = min.m_123342_();
        int maxZ = min.m_123343_();
        for (IMultiblockComponent component : components) {
            BlockPos pos = component.getCoordinates();
            maxX = Math.max(maxX, pos.m_123341_());
            maxY = Math.max(maxY, pos.m_123342_());
            maxZ = Math.max(maxZ, pos.m_123343_());
        }
        boolean size = maxX - min.m_123341_() + 1 == getSizeX() && maxY - min.m_123342_() + 1 == getSizeY() && maxZ - min.m_123343_() + 1 == getSizeZ();
        if (!size) {
            lastValidationError = "for.multiblock.error.size";
        } else if (components.size() != getSizeX() * getSizeY() * getSizeZ()) {
            lastValidationError = "for.multiblock.error.missing";
        } else {
            lastValidationError = null;
        }
    }
}
