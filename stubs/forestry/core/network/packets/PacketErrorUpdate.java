// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package forestry.core.network.packets;

import forestry.api.core.ForestryError;
import forestry.api.core.IError;
import forestry.api.core.IErrorLogicSource;
import forestry.api.modules.IForestryPacketClient;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

/** The errors of a block entity at the moment the packet is made. */
public class PacketErrorUpdate implements IForestryPacketClient {
    private final BlockPos pos;
    private final List<IError> errors;

    public PacketErrorUpdate(BlockEntity tile, IErrorLogicSource source) {
        this.pos = tile.m_58899_();
        this.errors = List.copyOf(source.getErrorLogic().getErrors());
    }

    public BlockPos getPos() {
        return pos;
    }

    public List<IError> getErrors() {
        return errors;
    }

    @Override
    public void writeData(FriendlyByteBuf data) {
        data.m_130064_(pos);
        data.m_130130_(errors.size());
        for (IError error : errors) {
            data.m_130130_(error instanceof ForestryError forestryError ? forestryError.ordinal() : -1);
        }
    }

    /** The client's block entity at the position takes these errors. */
    @Override
    public void handle(Level level) {
        if (level.m_7702_(pos) instanceof IErrorLogicSource source) {
            source.getErrorLogic().clearErrors();
            errors.forEach(error -> source.getErrorLogic().setCondition(true, error));
        }
    }
}
