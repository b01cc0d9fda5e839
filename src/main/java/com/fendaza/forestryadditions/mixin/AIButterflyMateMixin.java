/*
 * Lets butterflies lay caterpillars on more blocks. The interaction check also accepts any
 * position where TreeUtil can create a nursery. The nursery lookup in tick is always told to
 * create a nursery. Both injections are needed for a position accepted only by the second check to
 * get a nursery.
 */
package com.fendaza.forestryadditions.mixin;

import forestry.api.lepidopterology.genetics.IButterfly;
import forestry.core.utils.GeneticsUtil;
import forestry.core.utils.TreeUtil;
import forestry.lepidopterology.entities.AIButterflyMate;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyArg;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(value = AIButterflyMate.class, remap = false)
public abstract class AIButterflyMateMixin {
    @Redirect(
            method = "canInteract",
            at = @At(
                    value = "INVOKE",
                    target = "Lforestry/core/utils/GeneticsUtil;canNurse(Lforestry/api/lepidopterology/genetics/IButterfly;Lnet/minecraft/world/level/Level;Lnet/minecraft/core/BlockPos;)Z",
                    remap = false
            ),
            remap = false
    )
    private boolean forestryadditions$allowRegisteredLeavesAsNurseries(IButterfly butterfly, Level level, BlockPos pos) {
        // Forestry's own check runs first, so the extra nursery test only runs when that check
        // fails.
        return GeneticsUtil.canNurse(butterfly, level, pos) || TreeUtil.canCreateNursery(level, pos);
    }

    @ModifyArg(
            method = {"tick", "m_8037_"},
            at = @At(
                    value = "INVOKE",
                    target = "Lforestry/core/utils/TreeUtil;getOrCreateNursery(Lnet/minecraft/world/level/LevelAccessor;Lnet/minecraft/core/BlockPos;Z)Lforestry/api/lepidopterology/IButterflyNursery;",
                    remap = false
            ),
            index = 2,
            remap = false
    )
    private boolean forestryadditions$createNurseryWhenLayingCaterpillar(boolean create) {
        // Index 2 is the boolean third parameter of getOrCreateNursery. Returning true replaces
        // whatever value the caller passed, at each matching call in the listed methods.
        return true;
    }
}
