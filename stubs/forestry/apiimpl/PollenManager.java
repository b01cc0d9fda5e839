// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package forestry.apiimpl;

import forestry.api.genetics.pollen.IPollen;
import forestry.api.genetics.pollen.IPollenManager;
import forestry.api.genetics.pollen.IPollenType;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.LevelAccessor;

public class PollenManager implements IPollenManager {
    private final Map<ResourceLocation, IPollenType<?>> types = new LinkedHashMap<>();

    public void register(IPollenType<?> type) {
        types.put(type.id(), type);
    }

    public Collection<IPollenType<?>> getPollenTypes() {
        return Collections.unmodifiableCollection(types.values());
    }

    @Nullable
    @Override
    public IPollen<?> getPollen(LevelAccessor level, BlockPos pos, @Nullable Object pollinator) {
        for (IPollenType<?> type : types.values()) {
            if (type.canPollinate(level, pos, pollinator)) {
                IPollen<?> pollen = type.tryCollectPollen(level, pos, pollinator);
                if (pollen != null) {
                    return pollen;
                }
            }
        }
        return null;
    }
}
