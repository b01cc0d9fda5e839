// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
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
