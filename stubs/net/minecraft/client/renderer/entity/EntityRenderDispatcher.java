// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package net.minecraft.client.renderer.entity;

import java.util.HashMap;
import java.util.Map;

import com.mojang.blaze3d.vertex.PoseStack;
import org.joml.Quaternionf;

import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

/**
 * Builds the registered renderer of each entity type on first use and draws an entity through it;
 * keeps the camera orientation that billboards (name tags, labels) face.
 */
public class EntityRenderDispatcher {
    private final Quaternionf cameraOrientation = new Quaternionf();
    private final Map<EntityType<?>, EntityRenderer<?>> renderers = new HashMap<>();
    private final EntityRendererProvider.Context context;

    public EntityRenderDispatcher(EntityModelSet modelSet) {
        this.context = new EntityRendererProvider.Context(modelSet);
    }

    /** cameraOrientation (the live quaternion; set it to turn the camera) */
    public Quaternionf m_253208_() {
        return cameraOrientation;
    }

    /** getRenderer: null for a type without a registered renderer */
    @SuppressWarnings("unchecked")
    public <T extends Entity> EntityRenderer<? super T> m_114382_(T entity) {
        EntityType<?> type = entity.m_6095_();
        return type == null ? null : (EntityRenderer<? super T>) renderers.computeIfAbsent(type, key -> {
            EntityRendererProvider<?> provider = EntityRenderers.getProvider(key);
            return provider == null ? null : provider.m_174009_(context);
        });
    }

    /** render: the entity at (x, y, z) from the camera, through its renderer */
    public <E extends Entity> void m_114384_(E entity, double x, double y, double z, float yaw, float partialTick,
                                             PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        EntityRenderer<? super E> renderer = m_114382_(entity);
        if (renderer == null) return;
        poseStack.m_85836_();
        poseStack.m_85837_(x, y, z);
        renderer.m_7392_(entity, yaw, partialTick, poseStack, bufferSource, packedLight);
        poseStack.m_85849_();
    }
}
