/*
 * Holds up to five hive frames in an alveary block and applies their combined effects to the bee
 * housing it belongs to. That housing is either a small alveary found through
 * HiveReducerBlockEntity.findController or the assembled alveary multiblock, and the small alveary
 * is checked first. In an assembled structure only the primary housing applies effects and wears
 * out frames, chosen as the lowest position by Y, then X, then Z, so one housing's frames take
 * effect per structure. The bee modifier turns the frames into a summed production multiplier and
 * summed mutation gains, each capped by a config value. The bee listener wears the frames out and
 * writes the results back into the slots, and the slots are saved under their own NBT key.
 */
package com.fendaza.forestryadditions.apiculture;

import com.fendaza.forestryadditions.apiculture.gui.AlvearyFrameHousingMenu;
import com.fendaza.forestryadditions.core.FAConfig;
import com.fendaza.forestryadditions.registry.FABlockEntities;

import forestry.api.apiculture.IBeeHousing;
import forestry.api.apiculture.IBeeListener;
import forestry.api.apiculture.IBeeModifier;
import forestry.api.apiculture.genetics.IBee;
import forestry.api.apiculture.genetics.IBeeSpecies;
import forestry.api.apiculture.hives.IHiveFrame;
import forestry.api.genetics.IGenome;
import forestry.api.genetics.IIndividual;
import forestry.api.genetics.IMutation;
import forestry.api.genetics.capability.IIndividualHandlerItem;
import forestry.api.multiblock.IAlvearyComponent;
import forestry.api.multiblock.IMultiblockComponent;
import forestry.apiculture.multiblock.MultiblockLogicAlveary;
import forestry.apiculture.multiblock.TileAlveary;
import forestry.core.inventory.IInventoryAdapter;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class AlvearyFrameHousingBlockEntity extends TileAlveary
        implements IAlvearyComponent.BeeModifier<MultiblockLogicAlveary>,
        IAlvearyComponent.BeeListener<MultiblockLogicAlveary> {
    /**
     * Key for the frame slots inside the block's saved tag, written next to whatever the parent
     * class saves.
     */
    private static final String NBT_INVENTORY = "FrameInventory";

    /**
     * The five frame slots that every multiplier, decay and wear calculation below reads; the
     * modifier and listener inner classes use this same instance.
     */
    private final AlvearyFrameInventory inventory = new AlvearyFrameInventory();
    private final IBeeModifier beeModifier = new FrameHousingBeeModifier();
    private final IBeeListener beeListener = new FrameHousingBeeListener();

    public AlvearyFrameHousingBlockEntity(BlockPos pos, BlockState state) {
        super(FABlockEntities.ALVEARY_FRAME_HOUSING.get(), "alveary.frame.housing", pos, state);
    }

    @Override
    public IInventoryAdapter getInternalInventory() {
        return inventory;
    }

    @Override
    public IBeeModifier getBeeModifier() {
        return beeModifier;
    }

    @Override
    public IBeeListener getBeeListener() {
        return beeListener;
    }

    @Override
    public AbstractContainerMenu m_7208_(int containerId, Inventory inventory, Player player) {
        return new AlvearyFrameHousingMenu(containerId, inventory, this);
    }

    @Override
    public Component m_5446_() {
        return Component.m_237115_("container.forestryadditions.alveary_frame_housing");
    }

    /**
     * When the multiblock is not assembled, each housing counts as primary. Otherwise the housing
     * with the smallest position among the controller's components wins; for example, housings at
     * (5,64,3) and (4,65,0) compare on Y first, 64 < 65, so the first one is primary.
     */
    public boolean isPrimaryFrameHousing() {
        HiveReducerBlockEntity smallAlveary = getSmallAlvearyController();
        if (smallAlveary != null) {
            return isPrimarySmallAlvearyFrameHousing(smallAlveary);
        }
        if (!getMultiblockLogic().getController().isAssembled()) {
            return true;
        }

        BlockPos best = null;
        for (IMultiblockComponent component : getMultiblockLogic().getController().getComponents()) {
            if (component instanceof AlvearyFrameHousingBlockEntity housing) {
                BlockPos pos = housing.m_58899_();
                if (best == null || comparePositions(pos, best) < 0) {
                    best = pos;
                }
            }
        }
        return f_58858_.equals(best);
    }

    // 0 = not assembled, 1 = primary frame housing, 2 = secondary frame housing
    public int getHousingStatus() {
        // A small alveary controller is treated as assembled, so this branch only gives 1 or 2.
        HiveReducerBlockEntity smallAlveary = getSmallAlvearyController();
        if (smallAlveary != null) {
            return isPrimarySmallAlvearyFrameHousing(smallAlveary) ? 1 : 2;
        }
        if (!getMultiblockLogic().getController().isAssembled()) {
            return 0;
        }
        // The assembled check is repeated inside isPrimaryFrameHousing, but here it is already
        // known to be true.
        return isPrimaryFrameHousing() ? 1 : 2;
    }

    /**
     * Null while the level is not set yet or when no small alveary controller covers this
     * position.
     */
    private HiveReducerBlockEntity getSmallAlvearyController() {
        return f_58857_ == null ? null : HiveReducerBlockEntity.findController(f_58857_, f_58858_);
    }

    /**
     * Scans the 27 positions of the cube centred on the controller. A housing only counts when
     * findController from its own position returns this same controller instance. With no level
     * this housing counts as primary.
     */
    private boolean isPrimarySmallAlvearyFrameHousing(HiveReducerBlockEntity controller) {
        if (f_58857_ == null) {
            return true;
        }
        BlockPos best = null;
        BlockPos controllerPos = controller.m_58899_();
        for (BlockPos checkPos : BlockPos.m_121940_(
                controllerPos.m_7918_(-1, -1, -1),
                controllerPos.m_7918_(1, 1, 1))) {
            BlockEntity blockEntity = f_58857_.m_7702_(checkPos);
            if (blockEntity instanceof AlvearyFrameHousingBlockEntity
                    && HiveReducerBlockEntity.findController(f_58857_, checkPos) == controller) {
                if (best == null || comparePositions(checkPos, best) < 0) {
                    // Copied with m_7949_ because the positions from the range iterator can be a
                    // reused mutable object, which later iterations would change.
                    best = checkPos.m_7949_();
                }
            }
        }
        return f_58858_.equals(best);
    }

    /**
     * The small alveary wins over the multiblock; null means there is nothing to apply frames to,
     * and frame wear then stops.
     */
    private IBeeHousing getEffectiveHousing() {
        HiveReducerBlockEntity smallAlveary = getSmallAlvearyController();
        if (smallAlveary != null) {
            return smallAlveary;
        }
        return getMultiblockLogic().getController().isAssembled() ? getMultiblockLogic().getController() : null;
    }

    /**
     * The raw value is a sum of per-frame multipliers, not a product; for example, two frames at
     * 2.0 give 4.0, which a configured max of 3 cuts to 3.0.
     */
    public float getProductionMultiplier() {
        return Math.min(getRawProductionMultiplier(), getMaxProductionMultiplier());
    }

    /**
     * A raw multiplier of 1.2 gives 20 percent. The value never goes below 0 and is capped at the
     * configured percentage.
     */
    public float getMutationBonusPercent() {
        float bonus = Math.max(0f, (getRawMutationMultiplier() - 1f) * 100f);
        return Math.min(bonus, getMaxMutationBonusPercent());
    }

    public float getMaxProductionMultiplier() {
        return FAConfig.ALVEARY_FRAME_MAX_PRODUCTION.get().floatValue();
    }

    public float getMaxMutationBonusPercent() {
        return FAConfig.ALVEARY_FRAME_MAX_MUTATION_BONUS.get().floatValue();
    }

    /**
     * Scaled by 100 and rounded so two decimals fit in an int; for example, 1.25 becomes 125.
     */
    public int getProductionScaled() {
        return Math.round(getProductionMultiplier() * 100f);
    }

    public int getMutationBonusScaled() {
        return Math.round(getMutationBonusPercent() * 100f);
    }

    public int getMaxProductionScaled() {
        return Math.round(getMaxProductionMultiplier() * 100f);
    }

    public int getMaxMutationBonusScaled() {
        return Math.round(getMaxMutationBonusPercent() * 100f);
    }

    /**
     * Probes each frame with a null genome and a speed of 1, clamps negative results to 0 and adds
     * them up. Empty slots give a neutral 1, but frames that all return 0 give 0.
     */
    private float getRawProductionMultiplier() {
        float total = 0f;
        int frames = 0;
        for (int slot = 0; slot < AlvearyFrameInventory.SLOT_COUNT; slot++) {
            ItemStack stack = inventory.m_8020_(slot);
            if (stack.m_41720_() instanceof IHiveFrame frame) {
                IBeeModifier modifier = frame.getBeeModifier(stack);
                total += Math.max(0f, modifier.modifyProductionSpeed(null, 1f));
                frames++;
            }
        }
        return frames == 0 ? 1f : total;
    }

    /**
     * Probes each frame against a base chance of 100 and sums only the increases; for example,
     * frames returning 120 and 90 add 20 and 0, giving 1.2.
     */
    private float getRawMutationMultiplier() {
        float baseChance = 100f;
        float bonus = 0f;
        for (int slot = 0; slot < AlvearyFrameInventory.SLOT_COUNT; slot++) {
            ItemStack stack = inventory.m_8020_(slot);
            if (stack.m_41720_() instanceof IHiveFrame frame) {
                float modified = frame.getBeeModifier(stack)
                        .modifyMutationChance(null, null, null, baseChance);
                bonus += Math.max(0f, modified - baseChance);
            }
        }
        return (baseChance + bonus) / baseChance;
    }

    /**
     * Null when there is no effective housing or the queen slot does not hold a bee individual.
     */
    private IBee getQueen() {
        IBeeHousing housing = getEffectiveHousing();
        if (housing == null) {
            return null;
        }
        ItemStack queen = housing.getBeeInventory().getQueen();
        IIndividual individual = IIndividualHandlerItem.getIndividual(queen);
        return individual instanceof IBee bee ? bee : null;
    }

    /**
     * Orders positions by Y, then X, then Z, which gives the primary-housing choice a tie-breaking
     * order that does not depend on iteration order.
     */
    private static int comparePositions(BlockPos first, BlockPos second) {
        if (first.m_123342_() != second.m_123342_()) {
            return Integer.compare(first.m_123342_(), second.m_123342_());
        }
        if (first.m_123341_() != second.m_123341_()) {
            return Integer.compare(first.m_123341_(), second.m_123341_());
        }
        return Integer.compare(first.m_123343_(), second.m_123343_());
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        // A tag without the key leaves the slots as they are.
        if (tag.m_128441_(NBT_INVENTORY)) {
            inventory.read(tag.m_128469_(NBT_INVENTORY));
        }
    }

    @Override
    public void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        tag.m_128365_(NBT_INVENTORY, inventory.write(new CompoundTag()));
    }

    /**
     * A housing that is not primary returns every input unchanged, so only the primary housing's
     * frames take effect.
     */
    private final class FrameHousingBeeModifier implements IBeeModifier {
        @Override
        public float modifyProductionSpeed(IGenome genome, float speed) {
            if (!isPrimaryFrameHousing()) {
                return speed;
            }
            return speed * getProductionMultiplier();
        }

        @Override
        public float modifyMutationChance(
                IGenome genome,
                IGenome mate,
                IMutation<IBeeSpecies> mutation,
                float currentChance) {
            if (!isPrimaryFrameHousing()) {
                return currentChance;
            }
            // Each frame is applied to the same incoming chance and only increases are summed. The
            // total gain is capped at the configured percentage points. For example, chance 0.10 with
            // frames returning 0.15 and 0.12 gives 0.17, and a max of 5 points limits it to 0.15.
            float bonus = 0f;
            for (int slot = 0; slot < AlvearyFrameInventory.SLOT_COUNT; slot++) {
                ItemStack stack = inventory.m_8020_(slot);
                if (stack.m_41720_() instanceof IHiveFrame frame) {
                    float modified = frame.getBeeModifier(stack)
                            .modifyMutationChance(genome, mate, mutation, currentChance);
                    bonus += Math.max(0f, modified - currentChance);
                }
            }
            return Math.min(currentChance + bonus, currentChance + getMaxMutationBonusPercent() / 100f);
        }

        /**
         * Unlike production and mutation, decay is chained, since each frame receives the previous
         * frame's output, and it has no cap.
         */
        @Override
        public float modifyGeneticDecay(IGenome genome, float decay) {
            if (!isPrimaryFrameHousing()) {
                return decay;
            }
            float modified = decay;
            for (int slot = 0; slot < AlvearyFrameInventory.SLOT_COUNT; slot++) {
                ItemStack stack = inventory.m_8020_(slot);
                if (stack.m_41720_() instanceof IHiveFrame frame) {
                    modified = frame.getBeeModifier(stack)
                            .modifyGeneticDecay(genome, modified);
                }
            }
            return modified;
        }
    }

    /**
     * Wear only happens in the primary housing while an effective housing exists. The queen may be
     * null and is passed to each frame as is.
     */
    private final class FrameHousingBeeListener implements IBeeListener {
        @Override
        public void wearOutEquipment(int amount) {
            if (!isPrimaryFrameHousing()) {
                return;
            }
            IBeeHousing housing = getEffectiveHousing();
            if (housing == null) {
                return;
            }
            IBee queen = getQueen();
            for (int slot = 0; slot < AlvearyFrameInventory.SLOT_COUNT; slot++) {
                ItemStack stack = inventory.m_8020_(slot);
                if (stack.m_41720_() instanceof IHiveFrame frame) {
                    ItemStack remaining = frame.frameUsed(housing, stack, queen, amount);
                    // Whatever frameUsed returns, including an empty stack, replaces the slot
                    // content, and the inventory's setItem limits it to one item.
                    inventory.m_6836_(slot, remaining);
                }
            }
            // Marks the block entity changed so the updated frame state gets saved.
            AlvearyFrameHousingBlockEntity.this.m_6596_();
        }
    }
}
