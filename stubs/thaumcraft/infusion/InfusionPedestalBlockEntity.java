// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package thaumcraft.infusion;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

/** Pedestal holding one item in slot 0. */
public class InfusionPedestalBlockEntity extends BlockEntity {
    private ItemStack item = ItemStack.f_41583_;

    public InfusionPedestalBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    public ItemStack m_8020_(int slot) {
        return slot == 0 ? item : ItemStack.f_41583_;
    }

    public void setItemFromInfusion(ItemStack stack) {
        item = stack;
    }
}
