// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package forestry.apiculture.blocks;

import forestry.api.apiculture.genetics.IBee;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;

/** The hive block of a bee species. */
public class BlockBeeHive extends Block {
    private final ResourceLocation speciesId;

    public BlockBeeHive(ResourceLocation speciesId, BlockBehaviour.Properties properties) {
        super(properties);
        this.speciesId = speciesId;
    }

    public ResourceLocation getSpeciesId() {
        return speciesId;
    }

    /** Bees of hives in other dimensions would be adjusted here; the stand-in keeps the bee. */
    public IBee adjustForDimension(ServerLevel level, BlockPos pos, IBee bee) {
        return bee;
    }
}
