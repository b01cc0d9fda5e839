/*
 * Block entity for a hive part that stores the controller position, saves it under the MagicHive
 * tag as a packed long and sends it to clients. Lookups resolve the controller through the level
 * each time and accept it only if it is forming or formed and still contains this position, so a
 * stale stored position yields null instead of the wrong hive.
 */
package com.fendaza.forestryadditions.compat.thaumcraft;

import java.util.Objects;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class MagicHivePartBlockEntity extends BlockEntity {
    protected BlockPos controller;

    public MagicHivePartBlockEntity(BlockPos pos, BlockState state) {
        this((BlockEntityType<?>) FAThaumcraftCompat.MAGIC_ALVEARY_ENTITY.get(), pos, state);
    }

    protected MagicHivePartBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    public BlockPos controllerPos() { return controller; }

    public MagicHiveBlockEntity hive() {
        MagicHiveBlockEntity hive = controllerHive();
        // Narrower than controllerHive: an assembling hive counts as controller but not as hive,
        // which the block uses to tell opening the screen apart from still assembling.
        return hive != null && hive.isFormed() ? hive : null;
    }

    public MagicHiveBlockEntity controllerHive() {
        // Returns null when there is no level, no binding, or the position check fails.
        if (f_58857_ == null || controller == null || !f_58857_.m_46805_(controller)) return null;
        return f_58857_.m_7702_(controller) instanceof MagicHiveBlockEntity hive
                && (hive.isFormed() || hive.isAssembling())
                && hive.contains(f_58858_)
                ? hive : null;
    }

    public void bind(BlockPos pos) {
        // Rebinding to the same position does nothing, so repeated calls neither mark the entity
        // changed nor resend it.
        if (Objects.equals(controller, pos)) return;
        controller = pos == null ? null : pos.m_7949_();
        m_6596_();
        if (f_58857_ != null && !f_58857_.f_46443_) {
            // Flag 3 includes sending the update to clients, so they receive the new binding.
            f_58857_.m_7260_(f_58858_, m_58900_(), m_58900_(), 3);
        }
    }

    @Override
    public CompoundTag m_5995_() { return m_187482_(); }

    public ClientboundBlockEntityDataPacket getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.m_195640_(this);
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        if (controller != null) tag.m_128356_("MagicHive", controller.m_121878_());
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        // A missing tag clears the binding rather than keeping the previous one.
        controller = tag.m_128441_("MagicHive") ? BlockPos.m_122022_(tag.m_128454_("MagicHive")) : null;
    }

    @Override
    public Packet m_58483_() { return getUpdatePacket(); }
}
