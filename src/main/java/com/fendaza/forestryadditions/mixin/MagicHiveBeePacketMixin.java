/*
 * Lets a magic hive send its whole colony state in Forestry's bee-activity packet. The constructor
 * hook runs only when the housing's class name matches the magic hive block entity. It serializes
 * that housing's beekeeping logic into a byte array stored on the packet. Encode then writes the
 * position, a length prefix and those bytes instead of Forestry's own payload. Packets from any
 * other housing keep a null snapshot and encode unchanged.
 */
package com.fendaza.forestryadditions.mixin;

import forestry.api.apiculture.IBeeHousing;
import forestry.apiculture.network.packets.PacketBeeLogicActive;

import io.netty.buffer.Unpooled;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = PacketBeeLogicActive.class, remap = false)
public abstract class MagicHiveBeePacketMixin {

    /**
     * Null unless the packet was built from a magic hive; encode checks it to choose which format
     * to write.
     */
    @Unique private byte[] forestryadditions$colonySnapshot;

    @Inject(method = "<init>(Lforestry/api/apiculture/IBeeHousing;)V", at = @At("RETURN"), remap = false)
    private void forestryadditions$snapshotMagicColony(IBeeHousing housing, CallbackInfo ci) {
        if (!housing.getClass().getName().equals("com.fendaza.forestryadditions.compat.thaumaturge.MagicHiveBlockEntity")) return;
        Level level = ((BlockEntity) housing).getLevel();
        // The housing is cast to BlockEntity to reach its level's registry access, which the
        // registry-aware buffer needs.
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer(), level.registryAccess());
        try {
            housing.getBeekeepingLogic().writeData(buf);
            forestryadditions$colonySnapshot = new byte[buf.readableBytes()];
            buf.readBytes(forestryadditions$colonySnapshot);
        } finally {
            // Released in finally, so the heap buffer is freed even if writeData throws; the
            // copied array outlives it.
            buf.release();
        }
    }

    @Inject(method = "encode", at = @At("HEAD"), cancellable = true, remap = false)
    private static void forestryadditions$encodeSnapshot(RegistryFriendlyByteBuf buf, PacketBeeLogicActive pkt, CallbackInfo ci) {
        byte[] data = ((MagicHiveBeePacketMixin) (Object) pkt).forestryadditions$colonySnapshot;
        if (data == null) return;
        buf.writeBlockPos(pkt.pos());
        buf.writeInt(data.length);
        buf.writeBytes(data);
        // Cancelling skips Forestry's encode, so only the snapshot format goes into the buffer.
        ci.cancel();
    }
}
