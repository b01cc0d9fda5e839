package com.fendaza.forestryadditions.apiculture;

import com.fendaza.forestryadditions.registry.FABlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

/**
 * Holds a copy of a cultivar passport's data and its line name. Both are saved and sent to the
 * client, where BreederMarkerRenderer draws them.
 */
public class BreederMarkerBlockEntity extends BlockEntity {
    private CompoundTag passport = new CompoundTag();
    private Component lineName = Component.m_237119_();

    public BreederMarkerBlockEntity(BlockPos pos, BlockState state) {
        super(FABlockEntities.BREEDER_MARKER.get(), pos, state);
    }

    /**
     * Replaces the stored data with the passport's. The line name is taken now, so a custom stack
     * name is kept even though the stack itself is not stored.
     */
    public void setPassport(ItemStack stack) {
        passport = PassportData.get(stack).m_6426_();
        lineName = PassportData.getLineName(stack);
        m_6596_();
        if (f_58857_ != null) {
            BlockState state = m_58900_();
            f_58857_.m_7260_(f_58858_, state, state, 3);
        }
    }

    public boolean isFilled() {
        return !passport.m_128456_();
    }

    /**
     * The stored passport data, with the keys PassportData writes (Generation, Stable, Genes).
     */
    public CompoundTag getPassport() {
        return passport;
    }

    public Component getLineName() {
        return lineName;
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        tag.m_128365_("Passport", passport.m_6426_());
        tag.m_128359_("LineName", Component.Serializer.m_130703_(lineName));
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        passport = tag.m_128469_("Passport").m_6426_();
        lineName = PassportData.componentFromJson(tag.m_128461_("LineName"));
    }

    @Override
    public CompoundTag m_5995_() {
        return m_187482_();
    }

    @Nullable
    @Override
    public Packet m_58483_() {
        return ClientboundBlockEntityDataPacket.m_195640_(this);
    }
}
