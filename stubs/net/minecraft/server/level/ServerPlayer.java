// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.level.BlockEvent;
import org.jetbrains.annotations.Nullable;

public class ServerPlayer extends Player {
    /** The block the player is breaking (startDestroyBlock) and how far it is broken, or null. */
    @Nullable
    private BlockPos destroying;
    private float destroyProgress;

    public ServerPlayer(Level level, GameProfile profile) {
        super(level, profile);
    }

    public ServerLevel m_284548_() {
        return (ServerLevel) m_9236_();
    }

    /**
     * For the host: this player's client, when the stand-in client plays as this player (same
     * profile) in its copy of this player's level; else null (no client of this process has it).
     */
    public Minecraft client() {
        Minecraft minecraft = Minecraft.m_91087_();
        return minecraft.f_91074_ != null && minecraft.f_91074_.m_36316_().equals(m_36316_())
                && minecraft.f_91073_ != null && minecraft.f_91073_.copyOf() == m_9236_() ? minecraft : null;
    }

    /**
     * tick: as the game's server player does, the block it is breaking (startDestroyBlock) takes its
     * progress, its inventory reaches its client's player, and its open menu broadcasts its changes
     * and closes (on both sides) once it is no longer valid (m_6875_).
     */
    @Override
    public void m_8119_() {
        super.m_8119_();
        if (destroying != null) continueDestroying();
        Minecraft client = client();
        if (client != null) {
            Inventory shown = client.f_91074_.m_150109_();
            for (int slot = 0; slot < shown.m_6643_(); slot++) {
                ItemStack stack = m_150109_().m_8020_(slot);
                if (stack.m_41613_() != shown.m_8020_(slot).m_41613_() || !ItemStack.m_150942_(stack, shown.m_8020_(slot)))
                    shown.m_6836_(slot, stack.m_41777_());
            }
        }
        if (containerMenu != null) containerMenu.m_38946_();
        if (containerMenu != null && !containerMenu.m_6875_(this)) m_6915_();
    }

    /**
     * For the host: the player starts breaking the block at pos (holds attack on it), as the game's
     * player game mode does: a block it breaks within a tick (getDestroyProgress of 1) breaks at once;
     * else each tick of the player adds the block's progress and the block breaks (destroyBlock) once
     * that reaches 1. Breaking stops when the block there is gone.
     */
    public void startDestroyBlock(BlockPos pos) {
        destroying = null;
        destroyProgress = 0.0F;
        BlockState state = m_9236_().m_8055_(pos);
        if (state.m_60795_()) return;
        if (state.getDestroyProgress(this, m_9236_(), pos) >= 1.0F) destroyBlock(pos);
        else destroying = pos;
    }

    private void continueDestroying() {
        BlockState state = m_9236_().m_8055_(destroying);
        if (state.m_60795_()) {
            destroying = null;
            return;
        }
        destroyProgress += state.getDestroyProgress(this, m_9236_(), destroying);
        if (destroyProgress < 1.0F) return;
        BlockPos pos = destroying;
        destroying = null;
        destroyBlock(pos);
    }

    /** For the host: the game's container packets: the client's open menu of the same id gets this menu's slots and data slots. */
    public void sendMenu(AbstractContainerMenu menu) {
        Minecraft client = client();
        AbstractContainerMenu open = client == null ? null : client.f_91074_.containerMenu;
        if (open != null && open.containerId() == menu.containerId()) menu.sendDataTo(open);
    }

    /** closeContainer: the menu closes here and on the player's client, with its screen. */
    @Override
    public void m_6915_() {
        super.m_6915_();
        Minecraft client = client();
        if (client != null) {
            client.f_91074_.m_6915_();
            client.setScreen(null);
        }
    }

    /**
     * For the host: the player breaks the block at pos, as the game's server player game mode does:
     * Forge's BreakEvent is posted and, unless it is cancelled, the held tool mines the block (not
     * in creative), the block hears playerWillDestroy and is removed, then a survival player's break
     * hears playerDestroy with the tool as it was. Returns whether the block was broken.
     */
    public boolean destroyBlock(BlockPos pos) {
        ServerLevel level = m_284548_();
        BlockState state = level.m_8055_(pos);
        if (MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(level, pos, state, this))) return false;
        BlockEntity blockEntity = level.m_7702_(pos);
        ItemStack tool = m_21205_();
        ItemStack before = tool.m_41777_();
        if (!m_7500_()) tool.m_41720_().m_6813_(tool, level, state, pos, this);
        state.m_60734_().m_5707_(level, pos, state, this);
        level.m_7471_(pos, false);
        if (!m_7500_()) state.m_60734_().m_6240_(level, this, pos, state, blockEntity, before);
        return true;
    }
}
