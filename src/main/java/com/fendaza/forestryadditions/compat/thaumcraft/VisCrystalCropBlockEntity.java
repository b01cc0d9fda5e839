/*
 * Holds one planted crystal and a growth counter for a crop block. The server tick advances the
 * counter only while a seed is present, the crop is not mature, the soil below is moist or near
 * water, and the greenhouse check passes. The counter is mapped onto the block's AGE property in
 * five steps, and each step change writes a new block state and syncs the entity. Planting,
 * harvesting and seed removal all change the same seed and counter, and the save, load and
 * update-packet methods carry both to clients.
 */
package com.fendaza.forestryadditions.compat.thaumcraft;

import com.fendaza.forestryadditions.horticulture.BotanySoilBlock;
import com.fendaza.forestryadditions.horticulture.PlantGrowthConditions;
import com.fendaza.forestryadditions.horticulture.SoilMoisture;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.Connection;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.util.Mth;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public final class VisCrystalCropBlockEntity extends BlockEntity {
    /**
     * Growth ticks needed to mature; at one tick of growth per qualifying server tick and 20 ticks
     * per second this is five minutes.
     */
    public static final int GROWTH_TICKS = 6_000;

    /**
     * Kept at a count of one; an empty stack means nothing is planted, and ticking stops.
     */
    private ItemStack seed = ItemStack.f_41583_;
    /**
     * Ranges from 0 to GROWTH_TICKS; loading clamps it back into that range.
     */
    private int growth;

    public VisCrystalCropBlockEntity(BlockPos pos, BlockState state) {
        super(FAThaumcraftCompat.VIS_CRYSTAL_CROP_ENTITY.get(), pos, state);
    }

    public void plant(ItemStack stack) {
        // Only a single-item stack is stored, so shrinking the held stack is left to the caller.
        this.seed = stack.m_255036_(1);
        this.growth = 0;
        sync();
    }

    public static void serverTick(
            Level level,
            BlockPos pos,
            BlockState state,
            VisCrystalCropBlockEntity crop
    ) {
        // Each guard returns without counting, so a dry or seedless crop pauses and keeps its
        // progress.
        if (crop.seed.m_41619_() || crop.isMature() || !crop.isWatered()) return;
        if (!PlantGrowthConditions.hasGreenhouse(level, pos)) return;

        crop.growth++;
        // Splits growth into 1500-tick bands: 1499*4/6000 = 0, 1500 gives 1, 6000 gives 4, and min
        // caps the age at 4.
        int age = Math.min(4, crop.growth * 4 / GROWTH_TICKS);
        // A block update is sent only when the age band changes; flag 3 notifies neighbours and
        // clients.
        if (age != state.m_61143_(VisCrystalCropBlock.AGE)) {
            level.m_7731_(pos, state.m_61124_(VisCrystalCropBlock.AGE, age), 3);
            crop.sync();
        } else if (crop.growth % 20 == 0) {
            crop.m_6596_();
        }
    }

    /**
     * The crop is watered if the block below has a MOISTURE value other than DRY, or if water is
     * found near that soil; with no level the result is false.
     */
    public boolean isWatered() {
        if (f_58857_ == null) return false;
        BlockPos soil = f_58858_.m_7495_();
        BlockState state = f_58857_.m_8055_(soil);
        return (state.m_61138_(BotanySoilBlock.MOISTURE)
                && state.m_61143_(BotanySoilBlock.MOISTURE) != SoilMoisture.DRY)
                || MysticalSoilBlock.hasNearbyWater(f_58857_, soil);
    }

    public boolean isMature() { return growth >= GROWTH_TICKS; }
    /**
     * Integer percentage, e.g. growth 3000 gives 50.
     */
    public int growthPercent() { return growth * 100 / GROWTH_TICKS; }
    public ItemStack seed() { return seed; }

    /**
     * Returns empty unless the crop is mature and seeded; otherwise it yields one crystal of the
     * planted kind, keeps the seed, and resets growth and AGE to 0 so the crop regrows.
     */
    public ItemStack harvest() {
        if (!isMature() || seed.m_41619_()) return ItemStack.f_41583_;
        var output = seed.m_255036_(1);
        growth = 0;
        if (f_58857_ != null) {
            f_58857_.m_7731_(
                    f_58858_,
                    m_58900_().m_61124_(VisCrystalCropBlock.AGE, 0),
                    3
            );
        }
        sync();
        return output;
    }

    public ItemStack removeSeed() {
        // The caller gets the stored stack itself and the slot becomes empty, which stops ticking.
        var stack = seed;
        seed = ItemStack.f_41583_;
        m_6596_();
        return stack;
    }

    private void sync() {
        // Sending a block update with identical old and new states makes clients request the
        // update packet, which carries the new seed and growth.
        m_6596_();
        if (f_58857_ != null) {
            f_58857_.m_7260_(f_58858_, m_58900_(), m_58900_(), 3);
        }
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        // An empty seed writes no Crystal tag; on load the missing tag reads as an empty compound,
        // which gives an empty stack.
        if (!seed.m_41619_()) tag.m_128365_("Crystal", seed.m_41739_(new CompoundTag()));
        tag.m_128405_("Growth", growth);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        seed = ItemStack.m_41712_(tag.m_128469_("Crystal"));
        // The count is forced to one and growth is clamped, so edited or stale data cannot go
        // negative or exceed maturity.
        if (!seed.m_41619_()) seed.m_41764_(1);
        growth = Mth.m_14045_(tag.m_128451_("Growth"), 0, GROWTH_TICKS);
    }

    /**
     * Chunk data sent to clients carries the same fields as a save.
     */
    @Override
    public CompoundTag m_5995_() { return m_187482_(); }

    public ClientboundBlockEntityDataPacket getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.m_195640_(this);
    }

    @Override
    public void onDataPacket(Connection connection, ClientboundBlockEntityDataPacket packet) {
        // Packet data goes through the normal load path, including its clamping.
        m_142466_(packet.m_131708_());
    }

    // Vanilla entry point for the update packet; delegates to the typed variant.
    @Override
    public Packet m_58483_() {
        return getUpdatePacket();
    }
}
