// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package thaumcraft.world.crystal;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;

import thaumcraft.api.aspects.Aspect;

/** Crystal cluster block of one aspect. */
public class PrimalCrystalClusterBlock extends Block {
    private final Aspect aspect;

    public PrimalCrystalClusterBlock(Aspect aspect, BlockBehaviour.Properties properties) {
        super(properties);
        this.aspect = aspect;
    }

    public Aspect aspect() {
        return aspect;
    }
}
