// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package net.minecraft.world.level;

import java.util.List;
import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.phys.AABB;

public interface LevelReader extends BlockAndTintGetter {
    boolean m_5776_();

    RegistryAccess m_9598_();

    Holder<Biome> m_204166_(BlockPos pos);

    /** Every position of a stand-in level is loaded. */
    default boolean m_46805_(BlockPos pos) {
        // In Minecraft the answer depends on whether the chunk holding pos is loaded; this stub
        // never asks.
        return true;
    }

    default boolean m_46859_(BlockPos pos) {
        return m_8055_(pos).m_60795_();
    }

    boolean m_45527_(BlockPos pos);

    int m_45517_(LightLayer layer, BlockPos pos);

    int m_46803_(BlockPos pos);

    List<? extends Player> m_6907_();

    List<Entity> m_6249_(Entity except, AABB box, Predicate<? super Entity> filter);

    Player m_45924_(double x, double y, double z, double maxDistance, boolean skipCreative);

    boolean m_45756_(Entity entity, AABB box);
}
