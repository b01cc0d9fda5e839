// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package forestry.lepidopterology.entities;

import forestry.api.lepidopterology.IButterflyNursery;
import forestry.api.lepidopterology.genetics.IButterfly;
import forestry.core.utils.GeneticsUtil;
import forestry.core.utils.TreeUtil;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

/** A mated butterfly resting at a block lays a caterpillar (its offspring) into the nursery there. */
public class AIButterflyMate {
    private final IButterfly butterfly;
    private final Level level;
    @Nullable
    private BlockPos rest;

    public AIButterflyMate(IButterfly butterfly, Level level) {
        this.butterfly = butterfly;
        this.level = level;
    }

    public void setRest(@Nullable BlockPos rest) {
        this.rest = rest;
    }

    /** Whether the butterfly can lay at its resting place. */
    public boolean canInteract() {
        return rest != null && butterfly.getMate() != null && GeneticsUtil.canNurse(butterfly, level, rest);
    }

    public void tick() {
        if (!canInteract()) {
            return;
        }
        IButterflyNursery nursery = TreeUtil.getOrCreateNursery(level, rest, false);
        if (nursery != null && nursery.canNurse(butterfly)) {
            IButterfly caterpillar = (IButterfly) butterfly.copyWithGenome(butterfly.getMate());
            nursery.setCaterpillar(caterpillar);
            butterfly.setMate(null);
        }
    }
}
