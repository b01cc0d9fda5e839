// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package forestry.apiimpl;

import forestry.api.apiculture.IBeeHousing;
import forestry.api.apiculture.IBeeModifier;
import forestry.api.apiculture.IHiveManager;
import forestry.api.apiculture.hives.IHiveDrop;
import forestry.apiculture.BeeHousingModifier;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class HiveManager implements IHiveManager {
    private final Map<ResourceLocation, List<IHiveDrop>> drops = new HashMap<>();

    public void addDrop(ResourceLocation hiveSpecies, IHiveDrop drop) {
        drops.computeIfAbsent(hiveSpecies, id -> new ArrayList<>()).add(drop);
    }

    @Override
    public IBeeModifier createBeeHousingModifier(IBeeHousing housing) {
        return new BeeHousingModifier(housing);
    }

    @Override
    public List<IHiveDrop> getDrops(ResourceLocation hiveSpecies) {
        return List.copyOf(drops.getOrDefault(hiveSpecies, List.of()));
    }
}
