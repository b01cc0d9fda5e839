// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package forestry.apiculture.blocks;

import forestry.api.apiculture.genetics.IBee;
import forestry.apiculture.tiles.TileHive;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

/** The hive block of a bee species, holding its wild hive's block entity. */
public class BlockBeeHive extends Block implements EntityBlock {
    private final ResourceLocation speciesId;

    public BlockBeeHive(ResourceLocation speciesId, BlockBehaviour.Properties properties) {
        super(properties);
        this.speciesId = speciesId;
    }

    public ResourceLocation getSpeciesId() {
        return speciesId;
    }

    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new TileHive(pos, state);
    }

    /** Bees of hives in other dimensions would be adjusted here; the stand-in keeps the bee. */
    public IBee adjustForDimension(ServerLevel level, BlockPos pos, IBee bee) {
        return bee;
    }
}
