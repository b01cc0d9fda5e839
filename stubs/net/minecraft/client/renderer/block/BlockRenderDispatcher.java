// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package net.minecraft.client.renderer.block;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.level.block.state.BlockState;

/** Block model drawing is engine work; renderSingleBlock only records the state it was given. */
public class BlockRenderDispatcher {
    private final List<BlockState> rendered = new ArrayList<>();

    /** renderSingleBlock */
    public void m_110912_(BlockState state, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, int packedOverlay) {
        rendered.add(state);
    }

    /** For the host: the states drawn by renderSingleBlock, oldest first (clear it between frames). */
    public List<BlockState> rendered() {
        return rendered;
    }
}
