/*
 * Runs a multiblock apiary whose controller owns three bee chambers. Each server tick it
 * revalidates the structure on a countdown, moves bus items, and finds which chambers can work. It
 * then pays the tier's energy cost once for all ready chambers and advances each of them by a
 * fractional work rate. Structure details (buses, energy hatch, module bits, energy tier) arrive
 * through setStructureComponents, from the gtceu compatibility layer when that mod is loaded, and
 * they set both cost and speed. Mode, activity and chamber state are persisted, and FORMED/ACTIVE
 * block-state flags mirror the server state to clients, which spawn bee particles while active.
 */
package com.fendaza.forestryadditions.apiculture;

import com.fendaza.forestryadditions.apiculture.gui.IndustrialApiaryControllerMenu;
import com.fendaza.forestryadditions.blocks.IndustrialApiaryControllerBlock;
import com.fendaza.forestryadditions.compat.gtceu.FAGTApiaryCompat;
import com.fendaza.forestryadditions.registry.FABlockEntities;

import forestry.apiculture.particles.ApicultureParticles;
import forestry.apiculture.particles.BeeParticleData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.Containers;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.fml.ModList;

public final class IndustrialApiaryControllerBlockEntity extends BlockEntity implements MenuProvider {
    public static final int CHAMBER_COUNT = 3;
    /**
     * Module bits combine in moduleMask, and each set bit adds the tier's moduleEnergy to the
     * per-tick cost.
     */
    public static final int MODULE_DAY_NIGHT = 1;
    public static final int MODULE_CONDITIONS = 1 << 1;
    /**
     * Error bits are reported per chamber by environmentalErrorMask, and several can be set at
     * once.
     */
    public static final int ERROR_FLOWERS = 1;
    public static final int ERROR_CLIMATE = 1 << 1;
    public static final int ERROR_DAY_NIGHT = 1 << 2;
    public static final int ERROR_WEATHER_SKY = 1 << 3;

    private final IndustrialApiaryChamber[] chambers = new IndustrialApiaryChamber[CHAMBER_COUNT];
    private final List<BlockPos> inputBuses = new ArrayList<>(CHAMBER_COUNT);
    private final List<BlockPos> outputBuses = new ArrayList<>(CHAMBER_COUNT);
    private BlockPos energyHatch;
    private long energyStored;
    private long energyCapacity;
    private Mode mode = Mode.PRODUCTION;
    private boolean structureValid;
    private boolean active;
    private int chamberMask;
    private int moduleMask;
    private EnergyProfile energyProfile = EnergyProfile.LV;
    /**
     * Per-chamber progress in thousandths of a doWork call, carried across ticks so that
     * fractional speeds add up.
     */
    private final int[] workRemainders = new int[CHAMBER_COUNT];
    private final int[] environmentalErrorMasks = new int[CHAMBER_COUNT];
    /**
     * Countdowns for structure validation and bus transfers; the refresh fires when a countdown
     * has run past zero.
     */
    private int validationTicker;
    private int transferTicker;

    public IndustrialApiaryControllerBlockEntity(BlockPos pos, BlockState state) {
        super(FABlockEntities.INDUSTRIAL_APIARY_CONTROLLER.get(), pos, state);
        for (int chamber = 0; chamber < CHAMBER_COUNT; chamber++) {
            chambers[chamber] = new IndustrialApiaryChamber(this, chamber);
        }
    }

    public void serverTick() {
        if (level == null || level.isClientSide) {
            return;
        }
        // The countdown restarts at 20 and fires when it reads 0, so validation runs on every 21st
        // tick. Because the field starts at 0, the very first server tick validates.
        if (validationTicker-- <= 0) {
            validationTicker = 20;
            // Without the gtceu mod there is nothing to form the structure from, so the structure
            // is forced invalid.
            if (ModList.get().isLoaded("gtceu")) {
                FAGTApiaryCompat.refreshStructure(this);
            } else {
                setStructureComponents(false, List.of(), List.of(), null, 0, EnergyProfile.LV);
            }
        }
        int readyMask = 0;
        boolean shouldRun = false;
        if (structureValid) {
            // Same countdown pattern as validation, giving a bus transfer on every 6th tick while
            // the structure is formed.
            if (transferTicker-- <= 0) {
                transferTicker = 5;
                FAGTApiaryCompat.moveBusItems(this);
            }
            // Readiness and errors are sampled for every chamber each tick, whether or not the
            // machine ends up running.
            for (int chamber = 0; chamber < CHAMBER_COUNT; chamber++) {
                if (chambers[chamber].canWork()) {
                    readyMask |= 1 << chamber;
                }
                environmentalErrorMasks[chamber] = chambers[chamber].environmentalErrorMask();
            }
            // The order of the checks matters. Energy is drawn only when at least one chamber is
            // ready and modules are allowed at this tier, and one payment covers all ready
            // chambers.
            shouldRun = readyMask != 0 && canOperateAtCurrentTier() && FAGTApiaryCompat.consumeEnergy(this, getEnergyPerTick());
            if (shouldRun) {
                for (int chamber = 0; chamber < CHAMBER_COUNT; chamber++) {
                    if ((readyMask & 1 << chamber) != 0) {
                        // At LV (900), the first tick does nothing and the next reaches 1800,
                        // works once and keeps 800, giving 9 steps per 10 ticks. At ZPM (1230),
                        // every tick works once. The leftover 230 builds up to 920 by the fourth
                        // tick, so the fifth tick reaches 2150 and works twice.
                        workRemainders[chamber] += energyProfile.speedPermille;
                        while (workRemainders[chamber] >= 1000) {
                            chambers[chamber].doWork();
                            workRemainders[chamber] -= 1000;
                        }
                    } else {
                        // A chamber that cannot work loses its partial progress. When the whole
                        // machine does not run, though, remainders are kept as they are.
                        workRemainders[chamber] = 0;
                    }
                }
                setChanged();
            }
            // The energy display is refreshed on every formed tick, even when nothing ran.
            FAGTApiaryCompat.refreshEnergy(this);
        } else {
            // An unformed machine shows no energy and no environmental errors.
            setEnergySnapshot(0, 0);
            Arrays.fill(environmentalErrorMasks, 0);
        }
        // Only a change in running state or in the set of ready chambers marks the entity dirty
        // here, so an idle machine is not saved every tick.
        if (active != shouldRun || chamberMask != readyMask) {
            active = shouldRun;
            chamberMask = readyMask;
            setChanged();
        }
        updateVisualState();
    }

    public void clientTick() {
        // Runs only on the client and only while the block state says ACTIVE. The game-time mask
        // limits spawning to one particle every 8 ticks.
        if (level == null || !level.isClientSide || !getBlockState().getValue(IndustrialApiaryControllerBlock.ACTIVE)
                || (level.getGameTime() & 7L) != 0L) {
            return;
        }
        Direction front = getFacing();
        // The start point is 0.72 from the centre toward the front, which is 0.22 beyond the front
        // face.
        double x = worldPosition.getX() + 0.5 + front.getStepX() * 0.72;
        double y = worldPosition.getY() + 0.65;
        double z = worldPosition.getZ() + 0.5 + front.getStepZ() * 0.72;
        // The particle heads for a random block 2 to 4 ahead, shifted by -2 to 2 on x and z and by
        // -1 to 1 vertically.
        BlockPos destination = worldPosition.relative(front, 2 + level.random.nextInt(3))
                .offset(level.random.nextInt(5) - 2, level.random.nextInt(3) - 1, level.random.nextInt(5) - 2);
        level.addParticle(new BeeParticleData((ParticleType<BeeParticleData>) ApicultureParticles.BEE_EXPLORER_PARTICLE.get(),
                destination, 0xE5A92F), x, y, z, 0.0, 0.0, 0.0);
    }

    public void setStructureComponents(boolean valid, List<BlockPos> inputs, List<BlockPos> outputs,
            BlockPos energyHatch, int moduleMask, EnergyProfile energyProfile) {
        // Compared against the old values before anything is overwritten, so the result reflects
        // this call's differences.
        boolean changed = structureValid != valid
                || !inputBuses.equals(inputs)
                || !outputBuses.equals(outputs)
                || !Objects.equals(this.energyHatch, energyHatch)
                || this.moduleMask != moduleMask
                || this.energyProfile != energyProfile;
        structureValid = valid;
        inputBuses.clear();
        inputBuses.addAll(inputs);
        outputBuses.clear();
        outputBuses.addAll(outputs);
        // Stored as an immutable position so that a mutable one passed in cannot change later.
        this.energyHatch = energyHatch == null ? null : energyHatch.immutable();
        // An invalid structure keeps no modules and falls back to LV, whatever the caller passes.
        // A null profile also means LV.
        this.moduleMask = valid ? moduleMask : 0;
        this.energyProfile = valid && energyProfile != null ? energyProfile : EnergyProfile.LV;
        // A structure change clears every chamber's cached values, so they are recomputed under
        // the new setup.
        if (changed) {
            for (IndustrialApiaryChamber chamber : chambers) {
                chamber.clearCachedValues();
            }
            setChanged();
        }
    }

    private void updateVisualState() {
        if (level == null) {
            return;
        }
        BlockState current = getBlockState();
        if (current.getValue(IndustrialApiaryControllerBlock.FORMED) != structureValid
                || current.getValue(IndustrialApiaryControllerBlock.ACTIVE) != active) {
            // Writing the block state only on a difference avoids a block update every tick.
            // UPDATE_CLIENTS sends the change to clients without notifying neighbours.
            level.setBlock(worldPosition, current.setValue(IndustrialApiaryControllerBlock.FORMED, structureValid)
                    .setValue(IndustrialApiaryControllerBlock.ACTIVE, active), Block.UPDATE_CLIENTS);
        }
    }

    /**
     * The index is clamped to 0..2, so -1 maps to chamber 0 and 7 maps to chamber 2. The same
     * clamp applies to the other per-chamber getters.
     */
    public IndustrialApiaryInventory getChamberInventory(int chamber) {
        return chambers[Math.max(0, Math.min(CHAMBER_COUNT - 1, chamber))].inventory();
    }

    public int getChamberProgress(int chamber) {
        return chambers[Math.max(0, Math.min(CHAMBER_COUNT - 1, chamber))].progress();
    }

    /**
     * Returns copies so callers cannot alter the stored bus lists.
     */
    public List<BlockPos> getInputBuses() {
        return List.copyOf(inputBuses);
    }

    public List<BlockPos> getOutputBuses() {
        return List.copyOf(outputBuses);
    }

    public BlockPos getEnergyHatch() {
        return energyHatch;
    }

    public Direction getFacing() {
        BlockState state = getBlockState();
        return state.hasProperty(IndustrialApiaryControllerBlock.FACING)
                ? state.getValue(IndustrialApiaryControllerBlock.FACING)
                : Direction.NORTH;
    }

    /**
     * Negative values are floored at zero.
     */
    public void setEnergySnapshot(long stored, long capacity) {
        energyStored = Math.max(0, stored);
        energyCapacity = Math.max(0, capacity);
    }

    public long getEnergyStored() {
        return energyStored;
    }

    public long getEnergyCapacity() {
        return energyCapacity;
    }

    /**
     * A null mode, or the mode already set, does nothing. A real change clears every chamber's
     * cache and marks the entity dirty.
     */
    public void setMode(Mode mode) {
        if (mode != null && this.mode != mode) {
            this.mode = mode;
            for (IndustrialApiaryChamber chamber : chambers) {
                chamber.clearCachedValues();
            }
            setChanged();
        }
    }

    public Mode getMode() {
        return mode;
    }

    public boolean isStructureValid() {
        return structureValid;
    }

    /**
     * Counts only while the structure is formed and the last server tick actually ran.
     */
    public boolean isBoostActive() {
        return structureValid && active;
    }

    /**
     * Counts set bits. For example, mask 0b101 means chambers 0 and 2 are ready, giving 2.
     */
    public int getActiveChambers() {
        return Integer.bitCount(chamberMask);
    }

    public int getChamberMask() {
        return chamberMask;
    }

    public int getEnvironmentalErrorMask(int chamber) {
        return environmentalErrorMasks[Math.max(0, Math.min(CHAMBER_COUNT - 1, chamber))];
    }

    public int getModuleMask() {
        return moduleMask;
    }

    public EnergyProfile getEnergyProfile() {
        return energyProfile;
    }

    /**
     * For example, MV with both modules costs 100 + 2 × 60 = 220 per tick, and with no modules
     * only the base 100.
     */
    public long getEnergyPerTick() {
        return energyProfile.baseEnergy + Integer.bitCount(moduleMask) * energyProfile.moduleEnergy;
    }

    /**
     * LV can run only without modules, so any module needs MV or higher.
     */
    public boolean canOperateAtCurrentTier() {
        return moduleMask == 0 || energyProfile != EnergyProfile.LV;
    }

    public boolean hasModule(int module) {
        return (moduleMask & module) != 0;
    }

    /**
     * Zero makes the next server tick revalidate instead of waiting out the countdown.
     */
    public void forceStructureCheck() {
        validationTicker = 0;
    }

    public void detachFromStructure() {
        // active is cleared here directly because setStructureComponents does not touch it.
        active = false;
        setStructureComponents(false, List.of(), List.of(), null, 0, EnergyProfile.LV);
    }

    /**
     * Runs only on the server and spills the slots of all three chambers at the controller
     * position.
     */
    public void dropContents() {
        if (level == null || level.isClientSide) {
            return;
        }
        for (IndustrialApiaryChamber chamber : chambers) {
            Containers.dropContents(level, worldPosition, chamber.inventory());
        }
    }

    public Component getDisplayName() {
        return Component.translatable("container.forestryadditions.industrial_apiary");
    }

    public AbstractContainerMenu createMenu(int containerId, Inventory inventory, Player player) {
        return new IndustrialApiaryControllerMenu(containerId, inventory, this);
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        // Only mode, flags, module bits, remainders and chambers are written. Buses, energy hatch,
        // energy values and tier are left for the validation pass to rebuild.
        tag.putString("Mode", mode.serializedName);
        tag.putBoolean("StructureValid", structureValid);
        tag.putBoolean("Active", active);
        tag.putInt("ModuleMask", moduleMask);
        tag.putIntArray("WorkRemainders", workRemainders);
        for (int chamber = 0; chamber < CHAMBER_COUNT; chamber++) {
            tag.put("Chamber" + chamber, chambers[chamber].save(registries));
        }
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        // A name that matches no mode loads as PRODUCTION.
        mode = Mode.byName(tag.getString("Mode"));
        structureValid = tag.getBoolean("StructureValid");
        active = tag.getBoolean("Active");
        moduleMask = tag.getInt("ModuleMask");
        int[] savedRemainders = tag.getIntArray("WorkRemainders");
        // A shorter array fills only its own length and leaves later entries as they were, and
        // extra saved entries are ignored.
        System.arraycopy(savedRemainders, 0, workRemainders, 0, Math.min(savedRemainders.length, workRemainders.length));
        for (int chamber = 0; chamber < CHAMBER_COUNT; chamber++) {
            if (tag.contains("Chamber" + chamber)) {
                chambers[chamber].load(tag.getCompound("Chamber" + chamber), registries);
            }
        }
    }

    /**
     * Each mode pairs a circuit configuration number with the name used for saving and for
     * translation keys.
     */
    public enum Mode {
        PRODUCTION(1, "production"),
        BREEDING(2, "breeding"),
        BROOD(3, "brood");

        private final int circuitConfiguration;
        private final String serializedName;

        Mode(int circuitConfiguration, String serializedName) {
            this.circuitConfiguration = circuitConfiguration;
            this.serializedName = serializedName;
        }

        public int circuitConfiguration() {
            return circuitConfiguration;
        }

        public String translationKey() {
            return "mode.forestryadditions.industrial_apiary." + serializedName;
        }

        /**
         * Unknown configurations fall back to PRODUCTION, so circuit 7, for example, selects
         * production.
         */
        public static Mode byCircuit(int configuration) {
            for (Mode value : values()) {
                if (value.circuitConfiguration == configuration) {
                    return value;
                }
            }
            return PRODUCTION;
        }

        private static Mode byName(String name) {
            for (Mode value : values()) {
                if (value.serializedName.equals(name)) {
                    return value;
                }
            }
            return PRODUCTION;
        }
    }

    /**
     * Each tier sets the base energy per tick, the cost per module, an output multiplier, the work
     * speed in thousandths of a step per tick, and pollination and mutation bonuses.
     */
    public enum EnergyProfile {
        LV("lv", 26, 60, 0.90F, 900, 0.00F, 0.00F),
        MV("mv", 100, 60, 1.10F, 1100, 0.05F, 0.00F),
        HV("hv", 280, 100, 1.125F, 1120, 0.065F, 0.00F),
        EV("ev", 1328, 250, 1.15F, 1150, 0.10F, 0.00F),
        IV("iv", 6044, 500, 1.20F, 1175, 0.15F, 0.02F),
        LUV("luv", 20000, 2500, 1.25F, 1200, 0.175F, 0.035F),
        ZPM("zpm", 100000, 5000, 1.30F, 1230, 0.20F, 0.05F);

        private final String serializedName;
        private final long baseEnergy;
        private final long moduleEnergy;
        private final float productionMultiplier;
        private final int speedPermille;
        private final float pollinationBonus;
        private final float mutationBonus;

        EnergyProfile(String serializedName, long baseEnergy, long moduleEnergy, float productionMultiplier,
                int speedPermille, float pollinationBonus, float mutationBonus) {
            this.serializedName = serializedName;
            this.baseEnergy = baseEnergy;
            this.moduleEnergy = moduleEnergy;
            this.productionMultiplier = productionMultiplier;
            this.speedPermille = speedPermille;
            this.pollinationBonus = pollinationBonus;
            this.mutationBonus = mutationBonus;
        }

        public String serializedName() {
            return serializedName;
        }

        public long baseEnergy() {
            return baseEnergy;
        }

        public long moduleEnergy() {
            return moduleEnergy;
        }

        public float productionMultiplier() {
            return productionMultiplier;
        }

        /**
         * Expressed relative to 1.0, so LV gives 0.90 - 1 = -0.10 and ZPM gives +0.30.
         */
        public float productionBonus() {
            return productionMultiplier - 1.0F;
        }

        /**
         * LV's 900 gives -0.10, and ZPM's 1230 gives +0.23.
         */
        public float speedBonus() {
            return speedPermille / 1000.0F - 1.0F;
        }

        public float pollinationBonus() {
            return pollinationBonus;
        }

        public float mutationBonus() {
            return mutationBonus;
        }

        /**
         * Exact names match first. The listed tiers above ZPM reuse ZPM, and anything else unknown
         * falls back to LV.
         */
        public static EnergyProfile byTierName(String tier) {
            for (EnergyProfile profile : values()) {
                if (profile.serializedName.equals(tier)) {
                    return profile;
                }
            }
            return switch (tier) {
                case "uv", "uhv", "uev", "uiv", "uxv", "opv", "max" -> ZPM;
                default -> LV;
            };
        }

        /**
         * Out-of-range ordinals are clamped, so -3 gives LV and 99 gives ZPM.
         */
        public static EnergyProfile byOrdinal(int ordinal) {
            EnergyProfile[] profiles = values();
            return profiles[Math.max(0, Math.min(profiles.length - 1, ordinal))];
        }
    }
}
