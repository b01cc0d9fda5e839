// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package forestry.lepidopterology.entities;

import forestry.api.lepidopterology.genetics.IButterfly;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.level.Level;

/**
 * A butterfly in a level: the individual it is and its mate goal. Each server tick an unmated
 * butterfly mates with another butterfly within MATE_RANGE blocks; then it rests at the first block
 * next to it where the goal can lay, and the goal runs there.
 */
public class EntityButterfly extends LivingEntity {
    public static final EntityType<EntityButterfly> TYPE =
            EntityType.Builder.<EntityButterfly>m_20704_(EntityButterfly::new, MobCategory.AMBIENT).m_20699_(0.5F, 0.25F).m_20712_("forestry:butterfly");

    private static final double MATE_RANGE = 4;

    @Nullable
    private IButterfly butterfly;
    @Nullable
    private AIButterflyMate mateGoal;

    public EntityButterfly(EntityType<EntityButterfly> type, Level level) {
        super(type, level);
    }

    public void setIndividual(IButterfly butterfly) {
        this.butterfly = butterfly;
        this.mateGoal = new AIButterflyMate(butterfly, m_9236_());
    }

    @Override
    public void m_8119_() {
        if (mateGoal == null || m_9236_().f_46443_) {
            return;
        }
        if (butterfly.getMate() == null) {
            m_9236_().m_6249_(this, m_20191_().m_82400_(MATE_RANGE), entity -> entity instanceof EntityButterfly other && other.butterfly != null)
                    .stream().findFirst().ifPresent(other -> butterfly.setMate(((EntityButterfly) other).butterfly.getGenome()));
        }
        BlockPos at = m_20183_();
        for (Direction direction : Direction.values()) {
            mateGoal.setRest(at.m_121945_(direction));
            if (mateGoal.canInteract()) {
                mateGoal.tick();
                return;
            }
        }
    }
}
