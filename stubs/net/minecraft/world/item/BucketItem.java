// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package net.minecraft.world.item;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;

/**
 * A bucket of a fluid. Used, it pours the fluid's liquid block where the player looks: into the
 * block looked at when that one is replaceable, else next to its face; the player gets an empty
 * bucket back (a creative player keeps the full one).
 */
public class BucketItem extends Item {
    private final Supplier<? extends Fluid> fluidSupplier;

    public BucketItem(Supplier<? extends Fluid> fluidSupplier, Properties properties) {
        super(properties);
        this.fluidSupplier = fluidSupplier;
    }

    /** The fluid this bucket holds (Forge). */
    public Fluid getFluid() {
        return fluidSupplier.get();
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        BlockHitResult hit = m_41435_(level, player, ClipContext.Fluid.NONE);
        if (hit.m_6662_() == HitResult.Type.MISS) return InteractionResultHolder.m_19098_(stack);
        BlockPos pos = level.m_8055_(hit.m_82425_()).m_247087_() ? hit.m_82425_() : hit.m_82425_().m_121945_(hit.m_82434_());
        LiquidBlock liquid = LiquidBlock.of(getFluid());
        if (liquid == null || !level.m_8055_(pos).m_247087_() || !level.m_7731_(pos, liquid.m_49966_(), 11)) {
            return InteractionResultHolder.m_19100_(stack);
        }
        return InteractionResultHolder.m_19092_(player.m_7500_() ? stack : new ItemStack(Items.f_42446_), level.f_46443_);
    }
}
