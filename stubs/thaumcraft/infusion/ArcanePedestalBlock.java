// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package thaumcraft.infusion;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

/**
 * The arcane pedestal. A use puts the held stack on an empty pedestal, or takes the pedestal's
 * stack back into an empty hand.
 */
public class ArcanePedestalBlock extends BaseEntityBlock {
    private final Supplier<BlockEntityType<InfusionPedestalBlockEntity>> type;

    public ArcanePedestalBlock(BlockBehaviour.Properties properties, Supplier<BlockEntityType<InfusionPedestalBlockEntity>> type) {
        super(properties);
        this.type = type;
    }

    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return type.get().create(pos, state);
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand,
            BlockHitResult hit) {
        if (!(level.m_7702_(pos) instanceof InfusionPedestalBlockEntity pedestal)) return InteractionResult.PASS;
        ItemStack held = player.m_21120_(hand);
        ItemStack placed = pedestal.m_8020_(0);
        if (placed.m_41619_() == held.m_41619_()) return InteractionResult.PASS;
        pedestal.setItemFromInfusion(held);
        player.m_21008_(hand, placed);
        return InteractionResult.m_19078_(level.f_46443_);
    }
}
