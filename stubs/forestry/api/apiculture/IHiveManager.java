// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package forestry.api.apiculture;

import forestry.api.apiculture.hives.IHiveDrop;

import java.util.List;

import net.minecraft.resources.ResourceLocation;

public interface IHiveManager {
    IBeeModifier createBeeHousingModifier(IBeeHousing housing);

    /** The drops of the hive of this species (empty when none). */
    List<IHiveDrop> getDrops(ResourceLocation hiveSpecies);
}
