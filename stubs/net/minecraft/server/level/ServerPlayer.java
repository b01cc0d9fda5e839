// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.level.BlockEvent;

public class ServerPlayer extends Player {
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

    /** tick: as the game's server player does, its open menu broadcasts its changes each tick. */
    @Override
    public void m_8119_() {
        super.m_8119_();
        if (containerMenu != null) containerMenu.m_38946_();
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
