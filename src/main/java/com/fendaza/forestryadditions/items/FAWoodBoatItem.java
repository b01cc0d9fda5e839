/*
 * Places a wooden boat entity, with or without a chest, at the block the player's look trace
 * reaches, stamping it with this item's wood id and fireproof flag. The hand handler traces the
 * look ray and checks for entities near the player's eye. It then builds the entity through
 * createBoat and tests the boat's box against the level. Only on the side where f_46443_ is false
 * does it spawn the boat, emit a game event and take one item, unless the player's ability flag
 * f_35937_ is set.
 */
package com.fendaza.forestryadditions.items;

import com.fendaza.forestryadditions.entity.FAWoodBoat;
import com.fendaza.forestryadditions.entity.FAWoodChestBoat;
import com.fendaza.forestryadditions.registry.FAEntities;

import java.util.List;
import java.util.function.Predicate;

import net.minecraft.stats.Stats;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySelector;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class FAWoodBoatItem extends Item {
    /**
     * Combines EntitySelector.f_20408_ with each entity's own m_6087_ check, and filters the
     * entities scanned near the look path.
     */
    private static final Predicate<Entity> ENTITY_PREDICATE = EntitySelector.f_20408_.and(Entity::m_6087_);

    /**
     * Every boat this item spawns gets woodId and fireproof copied onto it, while chest picks
     * which of the two entity types is built.
     */
    private final String woodId;
    private final boolean chest;
    private final boolean fireproof;

    public FAWoodBoatItem(String woodId, boolean chest, boolean fireproof, Properties properties) {
        super(properties);
        this.woodId = woodId;
        this.chest = chest;
        this.fireproof = fireproof;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        // The trace uses ClipContext.Fluid.ANY, so fluid blocks such as water count as hits, not
        // only solid blocks.
        BlockHitResult hit = m_41435_(level, player, ClipContext.Fluid.ANY);
        if (hit.m_6662_() == HitResult.Type.MISS) {
            return InteractionResultHolder.m_19098_(stack);
        }
        Vec3 view = player.m_20252_(1.0F);
        // Entities that match ENTITY_PREDICATE are collected from a box made of the player's box,
        // the view vector scaled by 5.0 and a 1.0 margin. The player is left out.
        List<Entity> entities = level.m_6249_(player, player.m_20191_().m_82369_(view.m_82490_(5.0D)).m_82400_(1.0D), ENTITY_PREDICATE);
        if (!entities.isEmpty()) {
            Vec3 eye = player.m_146892_();
            for (Entity entity : entities) {
                // If any entity's box, grown by that entity's m_6143_ value, contains the eye
                // point, placement stops and the stack comes back unchanged.
                if (entity.m_20191_().m_82400_((double) entity.m_6143_()).m_82390_(eye)) {
                    return InteractionResultHolder.m_19098_(stack);
                }
            }
        }
        // MISS was already rejected before the entity scan, so here only a BLOCK hit goes on to
        // placement.
        if (hit.m_6662_() != HitResult.Type.BLOCK) {
            return InteractionResultHolder.m_19098_(stack);
        }
        Entity boat = createBoat(level, hit.m_82450_());
        // The boat copies the player's rotation before its box is tested, so it faces the way the
        // player looks.
        boat.m_146922_(player.m_146908_());
        // If the level check on the boat's box fails, a different result (m_19100_) is returned
        // and nothing is spawned or consumed.
        if (!level.m_45756_(boat, boat.m_20191_())) {
            return InteractionResultHolder.m_19100_(stack);
        }
        if (!level.f_46443_) {
            level.m_7967_(boat);
            level.m_220400_(player, GameEvent.f_157810_, hit.m_82450_());
            if (!player.m_150110_().f_35937_) {
                stack.m_41774_(1);
            }
        }
        // The stat award and the result below run on both sides, unlike the spawn above.
        player.m_36246_(Stats.f_12982_.m_12902_(this));
        return InteractionResultHolder.m_19092_(stack, level.m_5776_());
    }

    /**
     * Builds the chosen entity type at pos and applies the wood settings, but does not add it to
     * the level, so the caller can still rotate and test it first.
     */
    private Entity createBoat(Level level, Vec3 pos) {
        if (chest) {
            FAWoodChestBoat boat = new FAWoodChestBoat(FAEntities.WOOD_CHEST_BOAT.get(), level);
            boat.m_6034_(pos.f_82479_, pos.f_82480_, pos.f_82481_);
            boat.setWoodId(woodId);
            boat.setFireproofWood(fireproof);
            return boat;
        }
        FAWoodBoat boat = new FAWoodBoat(FAEntities.WOOD_BOAT.get(), level);
        boat.m_6034_(pos.f_82479_, pos.f_82480_, pos.f_82481_);
        boat.setWoodId(woodId);
        boat.setFireproofWood(fireproof);
        return boat;
    }
}
