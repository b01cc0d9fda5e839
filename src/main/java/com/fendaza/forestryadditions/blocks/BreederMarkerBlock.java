/*
 * Defines a block that takes a filled cultivar passport from a player's hand and passes it to its
 * BreederMarkerBlockEntity. A right-click with such a passport first checks that both the
 * post-storm breeding and passport config options are on. On the server it then hands the stack to
 * the marker, uses up one item unless the player's ability flag f_35937_ is set, and sends a green
 * status message.
 */
package com.fendaza.forestryadditions.blocks;

import com.fendaza.forestryadditions.apiculture.BreederMarkerBlockEntity;
import com.fendaza.forestryadditions.apiculture.PassportData;
import com.fendaza.forestryadditions.core.FAConfig;
import com.fendaza.forestryadditions.core.FARegistries;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jetbrains.annotations.Nullable;

public final class BreederMarkerBlock extends BaseEntityBlock {
    /**
     * Outline in 1/16-block units: a post 4 units square rising from the floor to height 12, plus
     * a 10 by 7 by 6 head spanning heights 8 to 15, so the head overlaps the post's top 4 units.
     */
    private static final VoxelShape SHAPE = Shapes.m_83110_(
            m_49796_(6.0D, 0.0D, 6.0D, 10.0D, 12.0D, 10.0D),
            m_49796_(3.0D, 8.0D, 5.0D, 13.0D, 15.0D, 11.0D)
    );

    public BreederMarkerBlock() {
        super(BlockBehaviour.Properties.m_284310_()
                .m_284180_(MapColor.f_283825_)
                .m_60978_(0.7F)
                .m_60918_(SoundType.f_56736_)
                .m_60955_());
    }

    /**
     * BaseEntityBlock defaults to an invisible render shape, so MODEL must be returned for the
     * block's model to be drawn at all.
     */
    @Override
    public RenderShape m_7514_(BlockState state) {
        return RenderShape.MODEL;
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return SHAPE;
    }

    /**
     * Anything other than a filled passport gets PASS, so other item handling can still run.
     * Turning off either config switch gives FAIL, which refuses the use and leaves the stack
     * untouched.
     */
    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        ItemStack stack = player.m_21120_(hand);
        if (!stack.m_150930_(FARegistries.CULTIVAR_PASSPORT.get()) || !PassportData.isFilled(stack)) {
            return InteractionResult.PASS;
        }
        if (!FAConfig.POST_STORM_BREEDING_ENABLED.get() || !FAConfig.CULTIVAR_PASSPORT_ENABLED.get()) {
            return InteractionResult.FAIL;
        }
        // Only the server side changes the block entity and the stack. The client skips this block
        // and returns the same kind of result, so both sides treat the click the same way.
        if (!level.f_46443_ && level.m_7702_(pos) instanceof BreederMarkerBlockEntity marker) {
            marker.setPassport(stack);
            // setPassport receives the stack before it is shrunk. With a count of 1, the shrink
            // leaves the held stack empty.
            if (!player.m_150110_().f_35937_) {
                stack.m_41774_(1);
            }
            player.m_5661_(Component.m_237115_("message.forestryadditions.breeder_marker.updated")
                    .m_130940_(ChatFormatting.GREEN), true);
        }
        // m_19078_ is given the client-side flag, so each side gets its own form of a handled
        // result.
        return InteractionResult.m_19078_(level.f_46443_);
    }

    /**
     * Each placed marker gets its own block entity, which keeps the passport set in m_6227_.
     */
    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new BreederMarkerBlockEntity(pos, state);
    }
}
