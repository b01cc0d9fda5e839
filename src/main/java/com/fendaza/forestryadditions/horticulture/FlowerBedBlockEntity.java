/*
 * Block entity for a flower bed that holds one flower specimen item, grows it through bed ages 0
 * to 3, and manages the moisture of the botany soil directly below it. The server tick advances
 * two counters: an environment timer that periodically updates soil moisture from greenhouse
 * humidity, rain or sky exposure, and a growth timer whose target length comes from soil pH and
 * moisture fit, the flower's resilience, soil quality and greenhouse bonuses. Each state change
 * goes through sync, which marks the entity dirty and sends a block update so clients receive the
 * specimen and counters through the update tag. Loaded beds register with a tracker and unregister
 * when removed.
 */
package com.fendaza.forestryadditions.horticulture;

import com.fendaza.forestryadditions.apiculture.GreenhouseControllerBlockEntity;
import com.fendaza.forestryadditions.apiculture.GreenhouseRainOverride;
import com.fendaza.forestryadditions.core.FAConfig;
import com.fendaza.forestryadditions.registry.FABlockEntities;

import forestry.api.core.HumidityType;
import forestry.api.genetics.capability.IIndividualHandlerItem;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.Connection;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

public final class FlowerBedBlockEntity extends BlockEntity {
    private ItemStack specimen = ItemStack.f_41583_;
    private int growthTicks;
    private int environmentTicks;

    public FlowerBedBlockEntity(BlockPos pos, BlockState state) {
        super(FABlockEntities.FLOWER_BED.get(), pos, state);
    }

    /**
     * Empty beds, or a disabled horticulture config, do nothing at all, not even moisture updates.
     */
    public static void serverTick(Level level, BlockPos pos, BlockState state, FlowerBedBlockEntity bed) {
        if (!FAConfig.HORTICULTURE_ENABLED.get() || bed.specimen.m_41619_()) {
            return;
        }

        // The environment timer keeps running after maturity, so mature beds still update soil
        // moisture every configured number of ticks.
        bed.environmentTicks++;
        if (bed.environmentTicks >= FAConfig.HORTICULTURE_SOIL_UPDATE_TICKS.get()) {
            bed.environmentTicks = 0;
            bed.updateMoisture(level, pos, state);
        }

        int age = state.m_61143_(FlowerBedBlock.AGE);
        // Age 3 is mature; growth stops there and growthTicks is no longer advanced.
        if (age >= 3) {
            return;
        }

        FlowerIndividual flower = bed.getFlower();
        if (flower == null || !PlantGrowthConditions.canGrow(level, pos)) {
            return;
        }

        // Growth needs a readable flower individual and passing growth conditions; the required
        // count is recomputed every tick, so soil or greenhouse changes take effect mid-stage.
        bed.growthTicks++;
        int required = bed.requiredGrowthTicks(state, flower);
        if (bed.growthTicks >= required) {
            bed.growthTicks = 0;
            level.m_7731_(pos, state.m_61124_(FlowerBedBlock.AGE, age + 1), 3);
            bed.sync();
        }
    }

    private void updateMoisture(Level level, BlockPos pos, BlockState state) {
        BlockPos soilPos = pos.m_7495_();
        BlockState soilState = level.m_8055_(soilPos);
        if (!BotanySoilBlock.isBotanySoil(soilState)) {
            return;
        }

        // Priority is greenhouse humidity, then rain above, then open sky; covered soil outside
        // any greenhouse keeps its current moisture.
        SoilMoisture moisture = soilState.m_61143_(BotanySoilBlock.MOISTURE);
        SoilMoisture next = moisture;
        SoilMoisture greenhouseMoisture = getGreenhouseMoisture(level, pos);
        if (greenhouseMoisture != null) {
            next = greenhouseMoisture;
        } else if (level.m_46758_(pos.m_7494_())) {
            next = SoilMoisture.WET;
        } else if (level.m_45527_(pos.m_7494_())) {
            // Soil open to the sky dries out one step when it is not raining.
            next = moisture == SoilMoisture.WET ? SoilMoisture.NORMAL : SoilMoisture.DRY;
        }
        if (next != moisture) {
            level.m_7731_(soilPos, soilState.m_61124_(BotanySoilBlock.MOISTURE, next), 3);
        }
    }

    private static boolean isInsideActiveGreenhouse(Level level, BlockPos pos) {
        return GreenhouseRainOverride.getGreenhouseForPosition(level, pos) != null
                || GardenGreenhouseModuleBlockEntity.findActiveForPosition(level, pos) != null;
    }

    @Nullable
    private static SoilMoisture getGreenhouseMoisture(Level level, BlockPos pos) {
        // A garden greenhouse module takes precedence over a greenhouse controller; ARID maps to
        // DRY, DAMP to WET, and any other humidity to NORMAL.
        GardenGreenhouseModuleBlockEntity garden = GardenGreenhouseModuleBlockEntity.findActiveForPosition(level, pos);
        HumidityType humidity;
        if (garden != null) {
            humidity = garden.humidity();
        } else {
            GreenhouseControllerBlockEntity controller = GreenhouseRainOverride.getGreenhouseForPosition(level, pos);
            if (controller == null) {
                return null;
            }
            humidity = controller.getGreenhouseHumidity();
        }
        if (humidity == HumidityType.ARID) {
            return SoilMoisture.DRY;
        }
        if (humidity == HumidityType.DAMP) {
            return SoilMoisture.WET;
        }
        return SoilMoisture.NORMAL;
    }

    private double getSuitability(BlockState state, FlowerIndividual flower) {
        ResourceLocationHolder species = new ResourceLocationHolder(((FlowerSpecies) flower.getSpecies()).id());
        if (f_58857_ == null) {
            return 0.2D;
        }

        // Non-soil below yields null pH or moisture, which counts as a mismatch unless the
        // preferred value is also null.
        SoilPh soilPh = BotanySoilBlock.getPh(f_58857_, f_58858_.m_7495_()).orElse(null);
        SoilMoisture soilMoisture = BotanySoilBlock.getMoisture(f_58857_, f_58858_.m_7495_()).orElse(null);
        int mismatches = 0;
        if (soilPh != FlowerEnvironment.preferredPh(species.id())) {
            mismatches++;
        }
        if (soilMoisture != FlowerEnvironment.preferredMoisture(species.id())) {
            mismatches++;
        }

        int resilience = flower.getGenome().getActiveValue(FlowerGenetics.RESILIENCE);
        // Each mismatch costs max(0.1, 0.35 - 0.05 × resilience), with a floor of 0.2 overall; for
        // example resilience 1 with both mismatched gives 1 - 2 × 0.30 = 0.4, and resilience 5 or
        // more gives 1 - 2 × 0.1 = 0.8.
        return Math.max(0.2D, 1.0D - mismatches * Math.max(0.1D, 0.35D - resilience * 0.05D));
    }

    public boolean isEmpty() {
        return specimen.m_41619_();
    }

    /**
     * Maturity reads the block state's age, not the growth counter, and an empty bed is never
     * mature.
     */
    public boolean isMature() {
        return !isEmpty() && m_58900_().m_61143_(FlowerBedBlock.AGE) >= 3;
    }

    public int growthPercent() {
        if (isEmpty()) {
            return 0;
        }
        int age = m_58900_().m_61143_(FlowerBedBlock.AGE);
        if (age >= 3) {
            return 100;
        }
        FlowerIndividual flower = getFlower();
        if (flower == null) {
            return 0;
        }
        int required = requiredGrowthTicks(m_58900_(), flower);
        float partialStage = Mth.m_14036_((float) growthTicks / required, 0.0F, 1.0F);
        // Progress spreads across three stages; for example age 1 with 1500 of 3000 required ticks
        // gives round(1.5 × 100 / 3) = 50.
        return Mth.m_14045_(Math.round((age + partialStage) * 100.0F / 3.0F), 0, 100);
    }

    private int requiredGrowthTicks(BlockState state, FlowerIndividual flower) {
        double suitability = getSuitability(state, flower);
        if (f_58857_ != null) {
            // Quality falls back to SOIL's multiplier when no botany soil is below.
            suitability *= BotanySoilBlock.getQuality(f_58857_, f_58858_.m_7495_()).orElse(SoilQuality.SOIL).growthMultiplier();
            if (isInsideActiveGreenhouse(f_58857_, f_58858_)) {
                suitability *= FAConfig.HORTICULTURE_GREENHOUSE_GROWTH_MULTIPLIER.get();
            }
        }
        // Base time is the configured seconds in ticks divided by suitability, with at least 20
        // ticks; for example 60 seconds at suitability 0.4 needs round(1200 / 0.4) = 3000 ticks.
        return Math.max(20, (int) Math.round(FAConfig.HORTICULTURE_GROWTH_SECONDS.get() * 20.0D / Math.max(0.01D, suitability)));
    }

    @Nullable
    public FlowerIndividual getFlower() {
        return IIndividualHandlerItem.getIndividual(specimen) instanceof FlowerIndividual flower ? flower : null;
    }

    public ItemStack getSpecimenCopy() {
        return specimen.m_41777_();
    }

    /**
     * The bed keeps its own single-item copy, so the caller's stack can be shrunk afterwards
     * without affecting it; growth restarts from zero.
     */
    public void setSpecimen(ItemStack stack) {
        this.specimen = stack.m_41777_();
        this.specimen.m_41764_(1);
        this.growthTicks = 0;
        sync();
    }

    /**
     * Harvest returns a new specimen stack from a copy of the flower and drops the bed back to age
     * 1 rather than 0, keeping the planted specimen so it regrows.
     */
    public ItemStack harvest() {
        FlowerIndividual flower = getFlower();
        if (flower == null || !isMature()) {
            return ItemStack.f_41583_;
        }

        ItemStack result = ((FlowerIndividual) flower.copy()).createStack(FlowerLifeStage.SPECIMEN);
        if (f_58857_ != null) {
            f_58857_.m_7731_(f_58858_, m_58900_().m_61124_(FlowerBedBlock.AGE, 1), 3);
        }
        growthTicks = 0;
        sync();
        return result;
    }

    public void clear() {
        specimen = ItemStack.f_41583_;
        growthTicks = 0;
        sync();
    }

    void syncForRendering() {
        sync();
    }

    private void sync() {
        m_6596_();
        if (f_58857_ != null) {
            BlockState state = m_58900_();
            // Flag 3 both notifies neighbours and sends the block update that makes clients
            // request the update packet built below.
            f_58857_.m_7260_(f_58858_, state, state, 3);
        }
    }

    @Override
    public void onLoad() {
        super.onLoad();
        // The tracker only knows about beds between load and removal, so both calls must stay
        // paired.
        FlowerBedTracker.register(this);
    }

    @Override
    public void m_7651_() {
        FlowerBedTracker.unregister(this);
        super.m_7651_();
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        if (!specimen.m_41619_()) {
            // An empty specimen is not written, and loading treats a missing Specimen key as
            // empty.
            tag.m_128365_("Specimen", specimen.m_41739_(new CompoundTag()));
        }
        tag.m_128405_("GrowthTicks", growthTicks);
        tag.m_128405_("EnvironmentTicks", environmentTicks);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        this.specimen = tag.m_128441_("Specimen") ? ItemStack.m_41712_(tag.m_128469_("Specimen")) : ItemStack.f_41583_;
        this.growthTicks = tag.m_128451_("GrowthTicks");
        this.environmentTicks = tag.m_128451_("EnvironmentTicks");
    }

    @Override
    public CompoundTag m_5995_() {
        // The update tag carries the full saved data, so clients see specimen, growth and
        // environment counters.
        return m_187482_();
    }

    @Nullable
    public ClientboundBlockEntityDataPacket getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.m_195640_(this);
    }

    @Override
    public void onDataPacket(Connection connection, ClientboundBlockEntityDataPacket packet) {
        if (packet.m_131708_() != null) {
            m_142466_(packet.m_131708_());
            // After client data is applied, a client-only block update with flag 8 makes the bed
            // re-render with the new specimen or age.
            refreshClientRendering();
        }
    }

    @Override
    public void handleUpdateTag(CompoundTag tag) {
        m_142466_(tag);
        refreshClientRendering();
    }

    private void refreshClientRendering() {
        if (f_58857_ != null && f_58857_.f_46443_) {
            BlockState state = m_58900_();
            f_58857_.m_7260_(f_58858_, state, state, 8);
        }
    }

    @Nullable
    public Packet m_58483_() {
        return getUpdatePacket();
    }

    private record ResourceLocationHolder(ResourceLocation id) {
    }
}
