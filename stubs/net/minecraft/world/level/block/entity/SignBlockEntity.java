// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

/** A sign's block entity: the four lines a player wrote on it, saved with it. */
public class SignBlockEntity extends BlockEntity {
    private static final BlockEntityType<SignBlockEntity> SIGN =
            BlockEntityType.Builder.<SignBlockEntity>m_155273_(SignBlockEntity::new, Blocks.f_50095_, Blocks.f_50158_).m_58966_(null);

    private final String[] messages = {"", "", "", ""};

    public SignBlockEntity(BlockPos pos, BlockState state) {
        super(SIGN, pos, state);
    }

    /** For the host (the sign's edit screen): the text the player wrote on a line. */
    public void setMessage(int line, String text) {
        messages[line] = text;
        m_6596_();
    }

    public String getMessage(int line) {
        return messages[line];
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        for (int line = 0; line < messages.length; line++) tag.m_128359_("Text" + (line + 1), messages[line]);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        for (int line = 0; line < messages.length; line++) messages[line] = tag.m_128461_("Text" + (line + 1));
    }
}
