// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package forestry.core.utils;

import forestry.api.lepidopterology.IButterflyNursery;
import forestry.api.lepidopterology.genetics.IButterfly;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;

public final class GeneticsUtil {
    private GeneticsUtil() {
    }

    /** A translation key from a species type id and an id of that type: prefix.NAMESPACE.TYPE.PATH (species.forestry.bee.bee_forest). */
    public static String createTranslationKey(String prefix, ResourceLocation typeId, ResourceLocation id) {
        return prefix + "." + id.m_135827_() + "." + typeId.m_135815_() + "." + id.m_135815_();
    }

    /** True when the block entity at pos is a nursery without a caterpillar that can take this one. */
    public static boolean canNurse(IButterfly butterfly, Level level, BlockPos pos) {
        return level.m_7702_(pos) instanceof IButterflyNursery nursery && nursery.getCaterpillar() == null && nursery.canNurse(butterfly);
    }
}
