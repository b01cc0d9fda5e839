// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package net.minecraft.world.level.block;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Supplier;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.FlowingFluid;
import net.minecraft.world.level.material.Fluid;
import org.jetbrains.annotations.Nullable;

public class LiquidBlock extends Block {
    private static final List<LiquidBlock> ALL = new CopyOnWriteArrayList<>();

    private final Supplier<? extends FlowingFluid> fluid;

    public LiquidBlock(Supplier<? extends FlowingFluid> fluid, BlockBehaviour.Properties properties) {
        super(properties);
        this.fluid = fluid;
        ALL.add(this);
    }

    public FlowingFluid getFluid() {
        return fluid.get();
    }

    /** For the host: the block a fluid stands in the level as (a bucket pours it), or null. */
    @Nullable
    public static LiquidBlock of(Fluid fluid) {
        for (LiquidBlock block : ALL) if (block.getFluid() == fluid) return block;
        return null;
    }
}
