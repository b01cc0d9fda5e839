/*
 * Keeps a client-side table of mutation omens, one per dimension and block position, filled and
 * emptied by sync packets through apply. Each end-of-tick pass over the loaded dimension drops
 * expired omens. For omens within 32 blocks of the player, it also spawns coloured dust and plays
 * a timed buzz. After that pass, if the crosshair is on a bee housing, the nearest omen in range
 * is shown as a text message. The whole table is cleared on logout.
 */
package com.fendaza.forestryadditions.client;

import com.fendaza.forestryadditions.network.MutationOmenSyncPacket;

import forestry.api.apiculture.IBeeHousing;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Vector3f;

@Mod.EventBusSubscriber(modid = "forestryadditions", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class MutationOmenClientEffects {
    /**
     * Kept squared so it can be compared with squared distances directly: 32 blocks becomes 1024.
     */
    private static final double EFFECT_DISTANCE_SQUARED = 32.0D * 32.0D;
    /**
     * Omens from other dimensions stay here unchanged until their dimension is loaded again or the
     * player logs out.
     */
    private static final Map<OmenKey, ClientOmen> OMENS = new HashMap<>();

    private MutationOmenClientEffects() {
    }

    public static void apply(MutationOmenSyncPacket packet) {
        OmenKey key = new OmenKey(packet.dimension(), packet.position());
        // An inactive packet removes the omen for its key; a later active packet for the same key
        // puts a new entry in its place.
        if (!packet.active()) {
            OMENS.remove(key);
            return;
        }

        Minecraft minecraft = Minecraft.m_91087_();
        Level level = minecraft.f_91073_;
        // -1 defers the expiry until the omen's dimension is the loaded one
        long expiresAt = level != null && packet.dimension().equals(level.m_46472_().m_135782_())
                ? level.m_46467_() + packet.expiresAfterTicks()
                : -1L;
        OMENS.put(key, new ClientOmen(packet, expiresAt));
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Does its work once per client tick, in the END phase only.
        if (event.phase != TickEvent.Phase.END) {
            return;
        }

        Minecraft minecraft = Minecraft.m_91087_();
        Level level = minecraft.f_91073_;
        // Nothing runs without a level or a local player, or while m_91104_ is true.
        if (level == null || minecraft.f_91074_ == null || minecraft.m_91104_()) {
            return;
        }

        ResourceLocation dimension = level.m_46472_().m_135782_();
        long gameTime = level.m_46467_();
        Iterator<Map.Entry<OmenKey, ClientOmen>> iterator = OMENS.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<OmenKey, ClientOmen> entry = iterator.next();
            ClientOmen omen = entry.getValue();
            // Omens in other dimensions are skipped, not removed, so any deferred expiry is still
            // waiting for them.
            if (!entry.getKey().dimension.equals(dimension)) {
                continue;
            }
            // Sets a deferred expiry on the first tick in the omen's dimension: arriving at game
            // time 5000 with expiresAfterTicks 600 gives 5600.
            if (omen.expiresAt < 0L) {
                omen.expiresAt = gameTime + omen.packet.expiresAfterTicks();
            }
            if (omen.expiresAt <= gameTime) {
                iterator.remove();
                continue;
            }

            BlockPos position = entry.getKey().position;
            // Measures the distance from the player to the block centre. Beyond 1024 squared, no
            // effects play, but the omen is kept.
            if (minecraft.f_91074_.m_20275_(position.m_123341_() + 0.5D, position.m_123342_() + 0.5D, position.m_123343_() + 0.5D) > EFFECT_DISTANCE_SQUARED) {
                continue;
            }

            spawnParticle(level, position, omen.packet);
            playBuzz(level, position, omen.packet, gameTime);
        }

        // Runs even when no omen was ticked, because the look message depends only on what the
        // crosshair hits.
        showLookMessage(minecraft, dimension);
    }

    @SubscribeEvent
    public static void onLogout(ClientPlayerNetworkEvent.LoggingOut event) {
        // Clearing on logout stops omens from one session carrying over into the next.
        OMENS.clear();
    }

    private static void spawnParticle(Level level, BlockPos position, MutationOmenSyncPacket packet) {
        // A chance of 0 or less turns particles off. Otherwise one dust particle spawns with that
        // chance each tick, so 0.25 gives about one every four ticks.
        if (packet.particleChance() <= 0.0F || level.f_46441_.m_188501_() >= packet.particleChance()) {
            return;
        }

        // The colour is packed as 0xRRGGBB; 0xFF8000 unpacks to red 1.0, green 128/255 (about 0.5)
        // and blue 0.
        int color = packet.particleColor();
        Vector3f rgb = new Vector3f(
                ((color >> 16) & 0xFF) / 255.0F,
                ((color >> 8) & 0xFF) / 255.0F,
                (color & 0xFF) / 255.0F
        );
        DustParticleOptions particle = new DustParticleOptions(rgb, 0.8F);
        // The spawn point is random within the middle 0.6 of the block on both horizontal axes and
        // from 0.45 to 1.1 up, with a small upward speed of 0.008.
        level.m_7106_(
                particle,
                position.m_123341_() + 0.2D + level.f_46441_.m_188500_() * 0.6D,
                position.m_123342_() + 0.45D + level.f_46441_.m_188500_() * 0.65D,
                position.m_123343_() + 0.2D + level.f_46441_.m_188500_() * 0.6D,
                0.0D,
                0.008D,
                0.0D
        );
    }

    private static void playBuzz(Level level, BlockPos position, MutationOmenSyncPacket packet, long gameTime) {
        // Volume 0 or less mutes the buzz. Otherwise it plays when game time plus the packed
        // position is a multiple of the interval, which is at least 10 ticks. For example, time
        // 1037 plus a position value of 63 gives 1100, which plays at interval 100. The position
        // offset staggers neighbouring omens.
        if (packet.buzzVolume() <= 0.0F || Math.floorMod(gameTime + position.m_121878_(), Math.max(10, packet.buzzIntervalTicks())) != 0L) {
            return;
        }
        // The pitch is the packet's pitch scaled by a random factor from 0.96 to 1.04.
        level.m_7785_(
                position.m_123341_() + 0.5D,
                position.m_123342_() + 0.5D,
                position.m_123343_() + 0.5D,
                SoundEvents.f_11691_,
                SoundSource.BLOCKS,
                packet.buzzVolume(),
                packet.buzzPitch() * (0.96F + level.f_46441_.m_188501_() * 0.08F),
                false
        );
    }

    private static void showLookMessage(Minecraft minecraft, ResourceLocation dimension) {
        // The message appears only when the crosshair hits a block whose entity is an IBeeHousing.
        if (!(minecraft.f_91077_ instanceof BlockHitResult hit)
                || !(minecraft.f_91073_.m_7702_(hit.m_82425_()) instanceof IBeeHousing)) {
            return;
        }

        ClientOmen closest = null;
        double closestDistance = Double.MAX_VALUE;
        for (Map.Entry<OmenKey, ClientOmen> entry : OMENS.entrySet()) {
            if (!entry.getKey().dimension.equals(dimension)) {
                continue;
            }
            ClientOmen omen = entry.getValue();
            // Compares the squared distance from each omen to the looked-at block with that omen's
            // own lookRadius squared; radius 3 accepts up to 9. Of the omens that pass, the
            // nearest wins.
            double distance = entry.getKey().position.m_123331_(hit.m_82425_());
            double lookRadius = omen.packet.lookRadius();
            if (distance <= lookRadius * lookRadius && distance < closestDistance) {
                closest = omen;
                closestDistance = distance;
            }
        }

        if (closest == null) {
            return;
        }

        // The message is a purple title, then a grey separator, then yellow details that include
        // the chance percentage only when showChance is set.
        MutableComponent message = Component.m_237115_("event.forestryadditions.mutation_omen.title")
                .m_130940_(ChatFormatting.LIGHT_PURPLE)
                .m_7220_(Component.m_237113_(": ").m_130940_(ChatFormatting.GRAY));
        if (closest.packet.showChance()) {
            message.m_7220_(Component.m_237110_(
                    "event.forestryadditions.mutation_omen.details_chance",
                    formatChance(closest.packet.chancePercent())
            ).m_130940_(ChatFormatting.YELLOW));
        } else {
            message.m_7220_(Component.m_237115_("event.forestryadditions.mutation_omen.details")
                    .m_130940_(ChatFormatting.YELLOW));
        }
        minecraft.f_91065_.m_93063_(message, false);
    }

    /**
     * Rounds half-up to one decimal place and drops trailing zeros, so 12.25 gives "12.3" and 5.0
     * gives "5".
     */
    private static String formatChance(float chancePercent) {
        return BigDecimal.valueOf(chancePercent)
                .setScale(1, RoundingMode.HALF_UP)
                .stripTrailingZeros()
                .toPlainString();
    }

    /**
     * The key pairs the dimension id with the position, so the same coordinates in two dimensions
     * count as separate omens.
     */
    private record OmenKey(ResourceLocation dimension, BlockPos position) {
    }

    /**
     * expiresAt is mutable because it starts at -1 when the omen arrives for another dimension. It
     * becomes an absolute game time on the first tick in that dimension.
     */
    private static final class ClientOmen {
        private final MutationOmenSyncPacket packet;
        private long expiresAt;

        private ClientOmen(MutationOmenSyncPacket packet, long expiresAt) {
            this.packet = packet;
            this.expiresAt = expiresAt;
        }
    }
}
