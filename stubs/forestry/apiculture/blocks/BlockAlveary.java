// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package forestry.apiculture.blocks;

import forestry.apiculture.gui.GuiBeeHousing;
import forestry.apiculture.multiblock.TileAlveary;
import forestry.apiculture.multiblock.TileAlvearyHeater;
import forestry.apiculture.multiblock.TileAlvearyPlain;
import forestry.core.utils.NetworkUtil;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.StringRepresentable;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.network.NetworkHooks;

/**
 * The plain alveary block (or the alveary heater): its look ("type": an entrance on the top layer,
 * "state": on while the bees work) and its alveary block entity, which the level ticks. A click on
 * an assembled alveary's plain block opens the bee housing menu on its inventory.
 */
public class BlockAlveary extends Block implements EntityBlock {
    public static final EnumProperty<Type> TYPE = EnumProperty.m_61587_("type", Type.class);
    public static final EnumProperty<State> STATE = EnumProperty.m_61587_("state", State.class);

    private final boolean heater;

    public BlockAlveary(BlockBehaviour.Properties properties) {
        this(properties, false);
    }

    /** A plain alveary block, or (heater) the alveary heater. */
    public BlockAlveary(BlockBehaviour.Properties properties, boolean heater) {
        super(properties);
        this.heater = heater;
        m_49959_(m_49966_().m_61124_(TYPE, Type.NORMAL).m_61124_(STATE, State.OFF));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(TYPE, STATE);
    }

    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        // This stub builds only two block entities, a heater or a plain one, while Forestry's
        // alveary also has other block kinds, such as the fan, swarmer, hygroregulator, stabiliser
        // and sieve, each with its own block entity.
        return heater ? new TileAlvearyHeater(pos, state) : new TileAlvearyPlain(pos, state);
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        if (!(level.m_7702_(pos) instanceof TileAlvearyPlain tile) || !tile.getMultiblockLogic().getAlvearyController().isAssembled()) {
            return InteractionResult.PASS;
        }
        if (player instanceof ServerPlayer serverPlayer) {
            NetworkHooks.openScreen(serverPlayer, tile, buffer -> {
                buffer.m_130064_(pos);
                buffer.writeBoolean(false);
                NetworkUtil.writeEnum(buffer, GuiBeeHousing.Icon.APIARY);
            });
        }
        return InteractionResult.m_19078_(level.f_46443_);
    }

    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        return (tickLevel, pos, tickState, tile) -> ((TileAlveary) tile).tickAlveary();
    }

    public enum Type implements StringRepresentable {
        NORMAL, ENTRANCE, ENTRANCE_LEFT, ENTRANCE_RIGHT;

        @Override
        public String m_7912_() {
            return name().toLowerCase();
        }
    }

    public enum State implements StringRepresentable {
        ON, OFF;

        @Override
        public String m_7912_() {
            return name().toLowerCase();
        }
    }
}
