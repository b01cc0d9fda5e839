// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package net.minecraft.client.renderer;

import java.util.HashMap;
import java.util.Map;

import com.mojang.blaze3d.vertex.VertexConsumer;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

/** Hands out a vertex consumer per render type. */
public interface MultiBufferSource {
    /** getBuffer */
    VertexConsumer m_6299_(RenderType type);

    /**
     * Counts the vertices written per render type; m_109911_ (endBatch) moves the pending counts
     * to the drawn counts, as drawing would.
     */
    class BufferSource implements MultiBufferSource {
        private final Map<RenderType, Integer> pending = new HashMap<>();
        private final Map<RenderType, Integer> drawn = new HashMap<>();

        @Override
        public VertexConsumer m_6299_(RenderType type) {
            return new Counter(type);
        }

        /** endBatch */
        public void m_109911_() {
            pending.forEach((type, count) -> drawn.merge(type, count, Integer::sum));
            pending.clear();
        }

        /** For the host: a new frame starts, with nothing pending or drawn yet. */
        public void clear() {
            pending.clear();
            drawn.clear();
        }

        public int getPendingVertices(RenderType type) {
            return pending.getOrDefault(type, 0);
        }

        public int getDrawnVertices(RenderType type) {
            return drawn.getOrDefault(type, 0);
        }

        private final class Counter implements VertexConsumer {
            private final RenderType type;

            Counter(RenderType type) {
                this.type = type;
            }

            @Override
            public VertexConsumer m_252986_(Matrix4f pose, float x, float y, float z) {
                return this;
            }

            @Override
            public VertexConsumer m_6122_(int red, int green, int blue, int alpha) {
                return this;
            }

            @Override
            public VertexConsumer m_7421_(float u, float v) {
                return this;
            }

            @Override
            public VertexConsumer m_86008_(int overlay) {
                return this;
            }

            @Override
            public VertexConsumer m_85969_(int light) {
                return this;
            }

            @Override
            public VertexConsumer m_252939_(Matrix3f normal, float x, float y, float z) {
                return this;
            }

            @Override
            public void m_5752_() {
                pending.merge(type, 1, Integer::sum);
            }
        }
    }
}
