/*
 * Soil blocks that carry a fixed pH and quality plus a changeable moisture state, and act as the
 * base for planted flower beds. Player interaction runs as a chain of checks, each of which can
 * end the call: soil meter readout, watering, pH amendment, then planting a flower specimen into a
 * flower bed block placed directly above. Moisture also changes on its own when the level ticks
 * the block, rising to WET under rain and otherwise drying one step at a time. The static helpers
 * let other code, such as flower beds, read pH, moisture and quality at a position without holding
 * a reference to the block.
 */
package com.fendaza.forestryadditions.horticulture;

import com.fendaza.forestryadditions.core.FAConfig;
import com.fendaza.forestryadditions.core.FARegistries;
import com.fendaza.forestryadditions.registry.CustomBlocks;

import forestry.api.genetics.capability.IIndividualHandlerItem;

import java.util.Optional;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.phys.BlockHitResult;

public class BotanySoilBlock extends Block {
    /**
     * Moisture is the only block-state property; pH and quality are fixed per block instance, so
     * changing pH means swapping to a different block.
     */
    public static final EnumProperty<SoilMoisture> MOISTURE = EnumProperty.m_61587_("moisture", SoilMoisture.class);
    private static final ResourceLocation FORESTRY_PEAT = new ResourceLocation("forestry", "peat");

    private final SoilPh ph;
    private final SoilQuality quality;

    public BotanySoilBlock(SoilPh ph, SoilQuality quality) {
        super(BlockBehaviour.Properties.m_60926_(Blocks.f_50440_).m_60977_());
        this.ph = ph;
        this.quality = quality;
        // New placements start at NORMAL moisture; the property must also be registered in the
        // state builder below or this default cannot be set.
        m_49959_(f_49792_.m_61090_().m_61124_(MOISTURE, SoilMoisture.NORMAL));
    }

    public SoilPh ph() {
        return ph;
    }

    public SoilQuality quality() {
        return quality;
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(MOISTURE);
    }

    /**
     * Checks run in a fixed order and the first match returns, so a soil meter or watering can
     * never falls through to amendment or planting; world changes happen only when the level is
     * not client side, while the returned result still reports success on both sides.
     */
    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        // With horticulture disabled in config every interaction passes, leaving the item's own
        // behaviour to run.
        if (!FAConfig.HORTICULTURE_ENABLED.get()) {
            return InteractionResult.PASS;
        }

        ItemStack stack = player.m_21120_(hand);
        if (stack.m_150930_(FARegistries.SOIL_METER.get())) {
            if (!level.f_46443_) {
                // Sends a green status line built from translation keys for pH, current moisture
                // and quality; the true flag shows it as an overlay rather than in chat.
                player.m_5661_(Component.m_237110_("message.forestryadditions.botany_soil",
                        Component.m_237115_("soil_ph.forestryadditions." + ph.m_7912_()),
                        Component.m_237115_("soil_moisture.forestryadditions." + state.m_61143_(MOISTURE).m_7912_()),
                        Component.m_237115_("soil_quality.forestryadditions." + quality.getSerializedName())).m_130940_(ChatFormatting.GREEN), true);
            }
            return InteractionResult.m_19078_(level.f_46443_);
        }

        // Watering cans handle their own water use and moisture change, so the soil only
        // delegates.
        if (stack.m_41720_() instanceof WateringCanItem wateringCan) {
            return wateringCan.waterSoil(level, pos, state, player, hand, stack);
        }

        // This item sets moisture to WET directly and is replaced in hand by another item; nothing
        // changes if the soil is already WET.
        if (stack.m_150930_(Items.f_42447_)) {
            if (!level.f_46443_ && state.m_61143_(MOISTURE) != SoilMoisture.WET) {
                level.m_7731_(pos, state.m_61124_(MOISTURE, SoilMoisture.WET), 3);
                if (!player.m_150110_().f_35937_) {
                    player.m_21008_(hand, new ItemStack(Items.f_42446_));
                }
            }
            return InteractionResult.m_19078_(level.f_46443_);
        }

        // Soils whose block opts out of ordinary plants stop here, so amendments and planting
        // below never apply to them; the message is only sent when the hand is not empty.
        if (!isPlantSoil(state)) {
            if (!stack.m_41619_() && !level.f_46443_) {
                player.m_213846_(Component.m_237115_("message.forestryadditions.crystal_soil_only"));
            }
            return InteractionResult.m_19078_(level.f_46443_);
        }

        // Each amendment only applies when the soil is not already at the target pH, so peat on
        // acidic soil falls through and may be tried as a specimen instead.
        if (isForestryPeat(stack) && ph != SoilPh.ACIDIC) {
            return changeSoil(level, pos, state, player, stack, CustomBlocks.ACIDIC_BOTANY_SOIL.get());
        }
        if (stack.m_150930_(FARegistries.GARDEN_LIME.get()) && ph != SoilPh.ALKALINE) {
            return changeSoil(level, pos, state, player, stack, CustomBlocks.ALKALINE_BOTANY_SOIL.get());
        }
        if (stack.m_150930_(Items.f_42461_) && ph != SoilPh.NEUTRAL) {
            return changeSoil(level, pos, state, player, stack, CustomBlocks.LOAM_BOTANY_SOIL.get());
        }

        // An empty specimen means the held item is neither a starter item nor a flower individual,
        // and the call ends with PASS.
        ItemStack specimen = createSpecimen(stack);
        BlockPos above = pos.m_7494_();
        // Planting needs an air block above; an occupied space also ends with PASS.
        if (!specimen.m_41619_() && level.m_8055_(above).m_60795_()) {
            if (!level.f_46443_) {
                level.m_7731_(above, CustomBlocks.FLOWER_BED.get().m_49966_(), 3);
                // The item is consumed only after the bed's block entity exists and holds its copy
                // of the specimen; if no bed entity appears, the placed block is removed so no
                // empty bed is left behind.
                if (level.m_7702_(above) instanceof FlowerBedBlockEntity flowerBed) {
                    flowerBed.setSpecimen(specimen);
                    PlantGrowthConditions.notifyGreenhouse(level, above, player);
                    consume(player, stack);
                    level.m_5594_(null, above, SoundEvents.f_11839_, SoundSource.BLOCKS, 0.8F, 1.0F);
                } else {
                    level.m_7471_(above, false);
                }
            }
            return InteractionResult.m_19078_(level.f_46443_);
        }

        return InteractionResult.PASS;
    }

    @Override
    public void m_213898_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        SoilMoisture moisture = state.m_61143_(MOISTURE);
        // Rain at the space above wets the soil at once and skips the drying roll for this call.
        if (level.m_46758_(pos.m_7494_())) {
            if (moisture != SoilMoisture.WET) {
                level.m_7731_(pos, state.m_61124_(MOISTURE, SoilMoisture.WET), 3);
            }
            return;
        }
        // Without rain there is a 1 in 6 chance to dry by one step: WET becomes NORMAL, NORMAL
        // becomes DRY, and DRY stays DRY, in which case no block update is written.
        if (random.m_188503_(6) == 0) {
            SoilMoisture next = moisture == SoilMoisture.WET ? SoilMoisture.NORMAL : SoilMoisture.DRY;
            if (next != moisture) {
                level.m_7731_(pos, state.m_61124_(MOISTURE, next), 3);
            }
        }
    }

    /**
     * These lookups return empty for any block that is not botany soil, so callers can use orElse
     * for a default.
     */
    public static Optional<SoilPh> getPh(Level level, BlockPos pos) {
        return level.m_8055_(pos).m_60734_() instanceof BotanySoilBlock soil ? Optional.of(soil.ph()) : Optional.empty();
    }

    public static Optional<SoilMoisture> getMoisture(Level level, BlockPos pos) {
        BlockState state = level.m_8055_(pos);
        return state.m_60734_() instanceof BotanySoilBlock ? Optional.of(state.m_61143_(MOISTURE)) : Optional.empty();
    }

    public static Optional<SoilQuality> getQuality(Level level, BlockPos pos) {
        return level.m_8055_(pos).m_60734_() instanceof BotanySoilBlock soil ? Optional.of(soil.quality()) : Optional.empty();
    }

    /**
     * Unlike isBotanySoil, this also requires the block to accept ordinary plants.
     */
    public static boolean isPlantSoil(BlockState state) {
        return state.m_60734_() instanceof BotanySoilBlock soil && soil.supportsOrdinaryPlants();
    }

    /**
     * Subclasses can return false to reject pH amendments and planting while still counting as
     * botany soil for moisture and lookups.
     */
    protected boolean supportsOrdinaryPlants() {
        return true;
    }

    public static boolean isBotanySoil(BlockState state) {
        return state.m_60734_() instanceof BotanySoilBlock;
    }

    public static boolean isForestryPeat(ItemStack stack) {
        // Compares the item's registry id with the Forestry peat id, so it works without a
        // compile-time reference to that item.
        return FORESTRY_PEAT.equals(BuiltInRegistries.f_257033_.m_7981_(stack.m_41720_()));
    }

    private static InteractionResult changeSoil(Level level, BlockPos pos, BlockState oldState, Player player, ItemStack stack, Block replacement) {
        if (!level.f_46443_) {
            // The replacement block keeps the old moisture value, so only pH and quality change
            // with the swap.
            level.m_7731_(pos, replacement.m_49966_().m_61124_(MOISTURE, oldState.m_61143_(MOISTURE)), 3);
            consume(player, stack);
            level.m_5594_(null, pos, SoundEvents.f_11996_, SoundSource.BLOCKS, 0.7F, 1.1F);
        }
        return InteractionResult.m_19078_(level.f_46443_);
    }

    /**
     * Starter items take priority; otherwise a stack whose individual is a flower is copied with
     * its count forced to 1, leaving the held stack untouched until consume runs.
     */
    private static ItemStack createSpecimen(ItemStack stack) {
        ResourceLocation starter = starterSpecies(stack);
        if (starter != null) {
            return FlowerGenetics.type().createStack(starter, FlowerLifeStage.SPECIMEN);
        }
        if (IIndividualHandlerItem.filter(stack, individual -> individual instanceof FlowerIndividual)) {
            ItemStack copy = stack.m_41777_();
            copy.m_41764_(1);
            return copy;
        }
        return ItemStack.f_41583_;
    }

    /**
     * Maps five specific vanilla items to starter flower species; any other item gives null.
     */
    private static ResourceLocation starterSpecies(ItemStack stack) {
        if (stack.m_150930_(Items.f_41948_)) {
            return FlowerGenetics.CHAMOMILE;
        }
        if (stack.m_150930_(Items.f_41939_)) {
            return FlowerGenetics.DANDELION;
        }
        if (stack.m_150930_(Items.f_41940_)) {
            return FlowerGenetics.POPPY;
        }
        if (stack.m_150930_(Items.f_41942_)) {
            return FlowerGenetics.VIOLET;
        }
        if (stack.m_150930_(Items.f_41941_)) {
            return FlowerGenetics.BLUE_ORCHID;
        }
        return null;
    }

    /**
     * The held stack shrinks by one unless the player ability flag checked here is set.
     */
    private static void consume(Player player, ItemStack stack) {
        if (!player.m_150110_().f_35937_) {
            stack.m_41774_(1);
        }
    }
}
