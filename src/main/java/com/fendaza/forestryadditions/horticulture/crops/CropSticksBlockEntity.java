/*
 * Block entity that grows a single planted seed (cucumber, tomato or garden crop) on crop sticks
 * and produces its harvest. A server tick runs every 20 ticks and checks growth conditions,
 * temperature, moisture and soil pH. While all are met it builds growth and lowers stress;
 * otherwise stress builds until the plant wilts and then dies. The plant's progress is mirrored
 * into the block's STAGE, VARIANT and POLLINATED properties, and harvest resets age to 2 so the
 * plant regrows. Genetic traits are looked up on the specimen stack in the order garden crop,
 * tomato, cucumber, with fallbacks when none applies, and all state is saved to NBT and synced to
 * clients.
 */
package com.fendaza.forestryadditions.horticulture.crops;

import com.mojang.authlib.GameProfile;
import com.fendaza.forestryadditions.apiculture.GreenhouseControllerBlockEntity;
import com.fendaza.forestryadditions.apiculture.GreenhouseRainOverride;
import com.fendaza.forestryadditions.core.FAConfig;
import com.fendaza.forestryadditions.core.FARegistries;
import com.fendaza.forestryadditions.horticulture.BotanySoilBlock;
import com.fendaza.forestryadditions.horticulture.GardenGreenhouseModuleBlockEntity;
import com.fendaza.forestryadditions.horticulture.PlantGrowthConditions;
import com.fendaza.forestryadditions.horticulture.SoilMoisture;
import com.fendaza.forestryadditions.horticulture.SoilPh;
import com.fendaza.forestryadditions.registry.FABlockEntities;

import forestry.api.IForestryApi;
import forestry.api.core.HumidityType;
import forestry.api.core.TemperatureType;
import forestry.api.genetics.IMutationCondition;
import forestry.api.genetics.alleles.IIntegerChromosome;
import forestry.core.utils.SpeciesUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.Connection;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public final class CropSticksBlockEntity extends BlockEntity {
    /**
     * Growth units that make one growth second. Speed percent times moisture percent at 100 each
     * is exactly 10,000, so a healthy plant at full speed gains one growth second per update.
     */
    private static final int GROWTH_PROGRESS_SCALE = 10_000;
    /**
     * Stress counts in update steps of 20 ticks. Reaching 120 sets the wilting stage and reaching
     * 300 kills the plant.
     */
    private static final int WILT_SECONDS = 120;
    private static final int DIE_SECONDS = 300;
    /**
     * Growth multipliers picked by moistureGrowthPercent from how far the soil moisture is from
     * the required level.
     */
    private static final int OPTIMAL_MOISTURE_PERCENT = 100;
    private static final int ADJACENT_MOISTURE_PERCENT = 75;
    private static final int DROUGHT_RESISTANT_MOISTURE_PERCENT = 50;

    /**
     * Single-count copy of the planted seed, which carries the genome. It is empty when nothing is
     * planted.
     */
    private ItemStack specimen = ItemStack.f_41583_;
    /**
     * Mate stack used at harvest. A non-empty value means the plant counts as pollinated.
     */
    private ItemStack pollen = ItemStack.f_41583_;
    @Nullable
    private UUID pollinationOwner;
    /**
     * Growth age in the range 0 to 4. Stage is age + 1 through updateStage, and age 4 gives stage
     * 5.
     */
    private int age;
    /**
     * growthSeconds is whole progress within the current age. growthUnits is the leftover below
     * GROWTH_PROGRESS_SCALE, and ticker counts ticks up to 20.
     */
    private int growthSeconds;
    private int growthUnits;
    /**
     * Raised by 1 on each unsuitable step and lowered by 2 on each suitable one. Harvest does not
     * reset it.
     */
    private int stressSeconds;
    private int ticker;

    public CropSticksBlockEntity(BlockPos pos, BlockState state) {
        super(FABlockEntities.CROP_STICKS.get(), pos, state);
    }

    /**
     * Pollinated state is refreshed every tick. The rest runs only for a live planted crop, and
     * only on every 20th call, because the pre-increment lets values 1 to 19 return early.
     */
    public static void serverTick(Level level, BlockPos pos, BlockState state, CropSticksBlockEntity crop) {
        crop.updatePollinatedState();
        if (!crop.isPlanted() || state.m_61143_(CropSticksBlock.STAGE) == CropSticksBlock.DEAD_STAGE || ++crop.ticker < 20)
            return;
        crop.ticker = 0;
        if (!PlantGrowthConditions.canGrow(level, pos))
            return;

        // All three climate checks must pass, and one failure counts as stress for this step.
        boolean suitable = crop.isTemperatureSuitable() && crop.isMoistureSuitable() && crop.isPhSuitable();
        if (suitable) {
            // Stress decays twice as fast as it builds; a wilted plant recovers once below the wilt threshold.
            crop.stressSeconds = Math.max(0, crop.stressSeconds - 2);
            // A recovered plant loses its wilting look as soon as stress falls back under 120.
            if (state.m_61143_(CropSticksBlock.STAGE) == CropSticksBlock.WILTING_STAGE && crop.stressSeconds < WILT_SECONDS)
                crop.updateStage();

            // Growth formula. At speed 100 and moisture 75, each step adds 7,500 units. After the
            // first step that is 0 seconds with 7,500 left over; after the second it is 15,000,
            // giving 1 second with 5,000 left over.
            if (crop.age < 4) {
                crop.growthUnits += crop.growthSpeedPercent() * crop.moistureGrowthPercent();
                crop.growthSeconds += crop.growthUnits / GROWTH_PROGRESS_SCALE;
                crop.growthUnits %= GROWTH_PROGRESS_SCALE;
                // Crossing the configured seconds per age starts the next age from zero. Any
                // surplus growth is discarded rather than carried over.
                if (crop.growthSeconds >= FAConfig.HORTICULTURE_GROWTH_SECONDS.get()) {
                    crop.growthSeconds = 0;
                    crop.growthUnits = 0;
                    crop.age++;
                    // `state` is the snapshot taken at the start of the tick, so it can still read
                    // wilting after the recovery at 79. The stress check lets the new age show in
                    // that case. A plant still above the wilt threshold ages but stays in the
                    // wilting stage.
                    if (state.m_61143_(CropSticksBlock.STAGE) != CropSticksBlock.WILTING_STAGE || crop.stressSeconds < WILT_SECONDS)
                        crop.updateStage();
                }
            }
        } else {
            // Death is checked before wilting, so at 300 or more the plant goes straight to the
            // dead stage. A dead plant is never ticked again until clearDeadPlant.
            crop.stressSeconds++;
            if (crop.stressSeconds >= DIE_SECONDS)
                crop.setStage(CropSticksBlock.DEAD_STAGE);
            else if (crop.stressSeconds >= WILT_SECONDS)
                crop.setStage(CropSticksBlock.WILTING_STAGE);
        }
        // Marks the entity changed so the updated counters get saved.
        crop.m_6596_();
    }

    /**
     * The caller's seed is given a genome first, so the copy taken as specimen carries it. A seed
     * that is neither tomato nor garden is handled as cucumber. The garden branch uses the level's
     * random source, or a fresh one before a level is attached.
     */
    public void plant(ItemStack seed) {
        boolean tomato = seed.m_150930_(FARegistries.TOMATO_SEEDS.get());
        boolean garden = GardenCropData.isGardenSeed(seed);
        if (tomato)
            TomatoData.ensureGenome(seed, TomatoLifeStage.SEED);
        else if (garden)
            GardenCropData.ensureGenome(seed, GardenCropData.cultivar(seed), GardenCropLifeStage.SEED,
                    f_58857_ == null ? RandomSource.m_216327_() : f_58857_.f_46441_);
        else
            CucumberData.ensureGenome(seed, CucumberLifeStage.SEED);
        // Only one seed is kept, whatever the count of the passed stack.
        this.specimen = seed.m_41777_();
        this.specimen.m_41764_(1);
        // Planting clears all pollination and growth state and resets stress, so replanting never
        // carries over a previous plant's progress.
        this.pollen = ItemStack.f_41583_;
        this.pollinationOwner = null;
        this.age = 0;
        this.growthSeconds = 0;
        this.growthUnits = 0;
        this.stressSeconds = 0;
        setPollinatedState(false);
        // The visual variant comes from the family-specific cultivar and is written together with
        // stage 1, which marks the sticks as planted.
        int variant = tomato ? TomatoData.cultivar(seed).cropVariant()
                : garden ? GardenCropData.cultivar(seed).cropVariant() : CucumberData.cultivar(seed).cropVariant();
        setStageAndVariant(1, variant);
    }

    /**
     * Nothing is produced unless the plant is at the mature stage. The family checks go garden,
     * then tomato, then cucumber, which matches the lookup order in trait.
     */
    public List<ItemStack> harvest() {
        List<ItemStack> results = new ArrayList<>();
        if (!isMature())
            return results;

        if (getGardenCrop() != null)
            return harvestGardenCrop();

        TomatoIndividual tomato = getTomato();
        if (tomato != null)
            return harvestTomato(tomato);

        CucumberIndividual cucumber = cucumber();
        if (cucumber == null)
            return results;

        // Fruit count equals the yield gene, plus one for seedless plants. Seedless plants never
        // produce offspring.
        int harvest = cucumber.getGenome().getActiveValue(CucumberGenetics.YIELD);
        if (isSeedless())
            harvest++;
        results.add(CucumberData.createStack(cucumber, CucumberLifeStage.FRUIT,
                CucumberData.generation(specimen), harvest));

        ItemStack breedingMate = breedingMate();
        // Offspring is only rolled on a server level, when a mate exists from foreign pollen or
        // self-pollination.
        if (!isSeedless() && !breedingMate.m_41619_() && f_58857_ instanceof ServerLevel serverLevel) {
            ItemStack offspring = createOffspring(serverLevel, cucumber, breedingMate);
            if (!offspring.m_41619_())
                results.add(offspring);
        }
        // finishHarvest runs only after offspring creation, because offspring creation still reads
        // pollen, pollinationOwner and specimen.
        finishHarvest();
        return results;
    }


    /**
     * Harvest for garden crops. Watermelon and trellis pumpkin give two plain items and the wheat
     * family gives plain items equal to yield. Other cultivars give genetic fruit with the
     * seedless bonus.
     */
    private List<ItemStack> harvestGardenCrop() {
        List<ItemStack> results = new ArrayList<>();
        GardenCropIndividual individual = getGardenIndividual();
        if (individual == null)
            return results;
        GardenCropCultivar cultivar = gardenCultivar();

        if (cultivar == GardenCropCultivar.DEFAULT_WATERMELON)
            results.add(new ItemStack(Items.f_42028_, 2));
        else if (cultivar == GardenCropCultivar.TRELLIS_PUMPKIN)
            results.add(new ItemStack(Items.f_42046_, 2));
        else if (cultivar.family() == GardenCropCultivar.Family.WHEAT)
            results.add(new ItemStack(Items.f_42405_, individual.getGenome().getActiveValue(GardenCropGenetics.YIELD)));
        else {
            int harvest = individual.getGenome().getActiveValue(GardenCropGenetics.YIELD);
            if (isSeedless()) harvest++;
            results.add(GardenCropData.createStack(individual, GardenCropLifeStage.FRUIT,
                    GardenCropData.generation(specimen), harvest));
        }

        boolean vanillaBlockCrop = cultivar == GardenCropCultivar.DEFAULT_WATERMELON
                || cultivar == GardenCropCultivar.TRELLIS_PUMPKIN;
        // Watermelon and pumpkin breed only from foreign pollen. Self-pollination is ignored for
        // them, so without pollen they give no offspring.
        ItemStack mate = vanillaBlockCrop && pollen.m_41619_() ? ItemStack.f_41583_ : breedingMate();
        if (!isSeedless() && !mate.m_41619_() && f_58857_ instanceof ServerLevel serverLevel) {
            ItemStack offspring = createGardenOffspring(serverLevel, individual, mate);
            if (!offspring.m_41619_()) {
                // Common wheat crossed into common wheat comes out as the plain item also used by
                // seedDropStack, with the same count. Any other result keeps its genetic seed
                // stack.
                if (cultivar == GardenCropCultivar.COMMON_WHEAT
                        && GardenCropData.cultivar(offspring) == GardenCropCultivar.COMMON_WHEAT)
                    results.add(new ItemStack(Items.f_42404_, offspring.m_41613_()));
                else results.add(offspring);
            }
        }
        finishHarvest();
        return results;
    }

    private List<ItemStack> harvestTomato(TomatoIndividual tomato) {
        List<ItemStack> results = new ArrayList<>();
        int harvest = tomato.getGenome().getActiveValue(TomatoGenetics.YIELD);
        if (isSeedless()) harvest++;
        results.add(TomatoData.createStack(tomato, TomatoLifeStage.FRUIT, TomatoData.generation(specimen), harvest));
        ItemStack breedingMate = breedingMate();
        if (!isSeedless() && !breedingMate.m_41619_() && f_58857_ instanceof ServerLevel serverLevel) {
            ItemStack offspring = createTomatoOffspring(serverLevel, tomato, breedingMate);
            if (!offspring.m_41619_()) results.add(offspring);
        }
        finishHarvest();
        return results;
    }

    /**
     * Post-harvest reset. Age 2 means updateStage sets stage 3, so the plant regrows from a mid
     * stage instead of from seed, while stress and ticker are kept.
     */
    private void finishHarvest() {
        pollen = ItemStack.f_41583_;
        pollinationOwner = null;
        age = 2;
        growthSeconds = 0;
        growthUnits = 0;
        setPollinatedState(false);
        updateStage();
    }

    /**
     * Foreign pollen takes priority. Otherwise a self-pollinating plant mates with its own
     * specimen, and an empty result means no offspring.
     */
    private ItemStack breedingMate() {
        return !pollen.m_41619_() ? pollen : (isSelfPollinating() ? specimen : ItemStack.f_41583_);
    }

    /**
     * A crossbreeding recipe for the specimen and mate pair wins outright. Genetic crossing is
     * only the fallback, and it needs the mate to decode as an individual of the same family.
     */
    private ItemStack createOffspring(ServerLevel level, CucumberIndividual first, ItemStack mateStack) {
        ItemStack cross = CropCrossbreeding.tryMutation(level, specimen, mateStack);
        if (!cross.m_41619_())
            return cross;
        CucumberIndividual second = CucumberData.individual(mateStack);
        if (second == null) return ItemStack.f_41583_;
        // The owner profile is built from the stored UUID with an empty name. A null owner is
        // passed to the mutation roll as is and skips breeding-tracker registration.
        GameProfile owner = pollinationOwner == null ? null : new GameProfile(pollinationOwner, "");
        CucumberIndividual offspring = SpeciesUtil.createOffspring(level.f_46441_, first.getGenome(), second.getGenome(),
                        (firstGenome, secondGenome) -> SpeciesUtil.mutateSpecies(level, f_58858_, owner,
                                firstGenome, secondGenome, CucumberGenetics.SPECIES,
                                (mutation, conditionLevel, pos, genomeOne, genomeTwo, climate) -> {
                                    // The effective mutation chance starts at the mutation's base
                                    // chance, and each condition modifies it in turn with the
                                    // previous result as input.
                                    float chance = mutation.getChance();
                                    for (IMutationCondition condition : mutation.getConditions())
                                        chance = condition.modifyChance(conditionLevel, pos, mutation, genomeOne,
                                                genomeTwo, climate, chance);
                                    return chance;
                                }),
                        CucumberIndividual::new);
        if (owner != null)
            CucumberGenetics.type().getBreedingTracker(level, owner).registerBirth(offspring.getSpecies());
        // The offspring seed stack's count is the fertility trait, and its generation is derived
        // from both parents' stacks.
        int generation = CucumberData.offspringGeneration(specimen, mateStack);
        return CucumberData.createStack(offspring, CucumberLifeStage.SEED, generation, fertility());
    }

    /**
     * Same flow as createOffspring, using tomato genetics, tracker and stack format.
     */
    private ItemStack createTomatoOffspring(ServerLevel level, TomatoIndividual first, ItemStack mateStack) {
        ItemStack cross = CropCrossbreeding.tryMutation(level, specimen, mateStack);
        if (!cross.m_41619_()) return cross;
        TomatoIndividual second = TomatoData.individual(mateStack);
        if (second == null) return ItemStack.f_41583_;
        GameProfile owner = pollinationOwner == null ? null : new GameProfile(pollinationOwner, "");
        TomatoIndividual offspring = SpeciesUtil.createOffspring(level.f_46441_, first.getGenome(), second.getGenome(),
                (one, two) -> SpeciesUtil.mutateSpecies(level, f_58858_, owner, one, two,
                        TomatoGenetics.SPECIES, (mutation, conditionLevel, pos, genomeOne, genomeTwo, climate) -> {
                            float chance = mutation.getChance();
                            for (IMutationCondition condition : mutation.getConditions())
                                chance = condition.modifyChance(conditionLevel, pos, mutation, genomeOne, genomeTwo, climate, chance);
                            return chance;
                        }), TomatoIndividual::new);
        if (owner != null) TomatoGenetics.type().getBreedingTracker(level, owner).registerBirth(offspring.getSpecies());
        int generation = TomatoData.offspringGeneration(specimen, mateStack);
        return TomatoData.createStack(offspring, TomatoLifeStage.SEED, generation, fertility());
    }

    /**
     * Same flow as createOffspring, using garden-crop genetics, tracker and stack format.
     */
    private ItemStack createGardenOffspring(ServerLevel level, GardenCropIndividual first, ItemStack mateStack) {
        ItemStack cross = CropCrossbreeding.tryMutation(level, specimen, mateStack);
        if (!cross.m_41619_()) return cross;
        GardenCropIndividual second = GardenCropData.individual(mateStack);
        if (second == null) return ItemStack.f_41583_;
        GameProfile owner = pollinationOwner == null ? null : new GameProfile(pollinationOwner, "");
        GardenCropIndividual offspring = SpeciesUtil.createOffspring(level.f_46441_, first.getGenome(), second.getGenome(),
                (one, two) -> SpeciesUtil.mutateSpecies(level, f_58858_, owner, one, two,
                        GardenCropGenetics.SPECIES, (mutation, conditionLevel, pos, genomeOne, genomeTwo, climate) -> {
                            float chance = mutation.getChance();
                            for (IMutationCondition condition : mutation.getConditions())
                                chance = condition.modifyChance(conditionLevel, pos, mutation, genomeOne, genomeTwo, climate, chance);
                            return chance;
                        }), GardenCropIndividual::new);
        if (owner != null) GardenCropGenetics.type().getBreedingTracker(level, owner).registerBirth(offspring.getSpecies());
        int generation = GardenCropData.offspringGeneration(specimen, mateStack);
        return GardenCropData.createStack(offspring, GardenCropLifeStage.SEED, generation, fertility());
    }

    /**
     * Full reset to empty sticks. Stage 0 makes isPlanted false, so ticks stop and the plant can
     * be replanted.
     */
    public void clearDeadPlant() {
        specimen = ItemStack.f_41583_;
        pollen = ItemStack.f_41583_;
        pollinationOwner = null;
        age = 0;
        growthSeconds = 0;
        growthUnits = 0;
        stressSeconds = 0;
        setPollinatedState(false);
        setStageAndVariant(0, 0);
    }
    /**
     * Stage 0 means empty. Every other stage, including dead, counts as planted.
     */
    public boolean isPlanted() { return m_58900_().m_61143_(CropSticksBlock.STAGE) != 0; }
    public boolean isMature() { return m_58900_().m_61143_(CropSticksBlock.STAGE) == CropSticksBlock.MATURE_STAGE; }
    public boolean isDead() { return m_58900_().m_61143_(CropSticksBlock.STAGE) == CropSticksBlock.DEAD_STAGE; }
    public boolean isPollinated() { return !pollen.m_41619_(); }
    /**
     * Falls back to OTHELLO when the specimen does not decode as a cucumber, which includes tomato
     * and garden crops.
     */
    public CucumberCultivar cultivar() {
        CucumberIndividual cucumber = cucumber();
        return cucumber == null ? CucumberCultivar.OTHELLO : CucumberCultivar.fromSpecies(cucumber.getSpecies().id());
    }
    public int generation() { return CucumberData.generation(specimen); }
    /**
     * Garden is checked first, and cucumber naming is the default when neither garden nor tomato
     * matches.
     */
    public Component generationName() {
        if (getGardenCrop() != null) return GardenCropData.generationName(GardenCropData.generation(specimen));
        return getTomato() == null ? CucumberData.generationName(CucumberData.generation(specimen))
                : TomatoData.generationName(TomatoData.generation(specimen));
    }
    public Component cultivarName() {
        if (getGardenCrop() != null) return gardenCultivar().displayName();
        TomatoIndividual tomato = getTomato();
        return tomato == null ? cultivar().displayName()
                : TomatoCultivar.fromSpecies(tomato.getSpecies().id()).displayName();
    }
    public int age() { return age; }
    /**
     * Each family reads its own temperature chromosome. With no genome at all it falls back to the
     * cucumber cultivar's comfortable temperature.
     */
    public int requiredTemperature() {
        GardenCropIndividual individual = getGardenIndividual();
        if (individual != null) return individual.getGenome().getActiveValue(GardenCropGenetics.TEMPERATURE);
        TomatoIndividual tomato = getTomato();
        if (tomato != null) return tomato.getGenome().getActiveValue(TomatoGenetics.TEMPERATURE);
        CucumberIndividual cucumber = cucumber();
        return cucumber == null ? cultivar().comfortableTemperature()
                : cucumber.getGenome().getActiveValue(CucumberGenetics.TEMPERATURE);
    }
    public SoilMoisture requiredMoisture() {
        GardenCropIndividual individual = getGardenIndividual();
        if (individual != null) return individual.getGenome().getActiveValue(GardenCropGenetics.MOISTURE);
        TomatoIndividual tomato = getTomato();
        if (tomato != null) return tomato.getGenome().getActiveValue(TomatoGenetics.MOISTURE);
        CucumberIndividual cucumber = cucumber();
        return cucumber == null ? cultivar().requiredMoisture()
                : cucumber.getGenome().getActiveValue(CucumberGenetics.MOISTURE);
    }
    /**
     * Shared vegetable traits. Defaults for an unreadable specimen are 100 speed, tolerance 5, 100
     * water use and fertility 1, with all boolean traits off.
     */
    public int growthSpeedPercent() { return trait(VegetableGenetics.GROWTH_SPEED, OPTIMAL_MOISTURE_PERCENT); }
    public int temperatureTolerance() { return trait(VegetableGenetics.TOLERANCE, 5); }
    public int waterConsumption() { return trait(VegetableGenetics.WATER_USE, OPTIMAL_MOISTURE_PERCENT); }
    public int fertility() { return trait(VegetableGenetics.FERTILITY, 1); }
    public boolean isDroughtResistant() { return trait(VegetableGenetics.DROUGHT_RESISTANCE, 0) > 0; }
    public boolean isSeedless() { return trait(VegetableGenetics.SEEDLESS, 0) > 0; }
    public boolean isSelfPollinating() { return trait(VegetableGenetics.SELF_POLLINATING, 0) > 0; }
    public SoilPh requiredPh() {
        GardenCropIndividual individual = getGardenIndividual();
        if (individual != null) return individual.getGenome().getActiveValue(VegetableGenetics.PH);
        TomatoIndividual tomato = getTomato();
        if (tomato != null) return tomato.getGenome().getActiveValue(VegetableGenetics.PH);
        CucumberIndividual cucumber = cucumber();
        return cucumber == null ? SoilPh.NEUTRAL
                : cucumber.getGenome().getActiveValue(VegetableGenetics.PH);
    }
    /**
     * trait resolves a shared integer chromosome on whichever family the specimen decodes as, in
     * garden, tomato, cucumber order. It returns the fallback only if none matches.
     */
    private int trait(IIntegerChromosome chromosome, int fallback) {
        GardenCropIndividual garden = getGardenIndividual();
        if (garden != null) return garden.getGenome().getActiveValue(chromosome);
        TomatoIndividual tomato = getTomato();
        if (tomato != null) return tomato.getGenome().getActiveValue(chromosome);
        CucumberIndividual cucumber = cucumber();
        return cucumber == null ? fallback : cucumber.getGenome().getActiveValue(chromosome);
    }
    @Nullable public CucumberIndividual getCucumber() { return CucumberData.individual(specimen); }
    @Nullable public TomatoIndividual getTomato() { return TomatoData.individual(specimen); }
    @Nullable public GardenCropIndividual getGardenIndividual() { return GardenCropData.individual(specimen); }
    /**
     * Returns null when the specimen is not a garden crop. gardenCultivar replaces that null with
     * PEA_SUGAR.
     */
    @Nullable public GardenCropCultivar getGardenCrop() {
        GardenCropIndividual individual = getGardenIndividual();
        return individual == null ? null : GardenCropCultivar.fromSpecies(individual.getSpecies().id());
    }
    public GardenCropCultivar gardenCultivar() {
        GardenCropCultivar cultivar = getGardenCrop();
        return cultivar == null ? GardenCropCultivar.PEA_SUGAR : cultivar;
    }
    public int gardenGeneration() { return GardenCropData.generation(specimen); }
    /**
     * Pollen is only taken by a mature, unpollinated, non-seedless plant. The pair must also have
     * a crossbreeding recipe, so foreign pollen always leads to a recipe result at harvest.
     */
    public boolean canAcceptPollen(ItemStack candidate) {
        return isMature() && !isPollinated() && !isSeedless() && CropCrossbreeding.hasRecipe(specimen, candidate);
    }
    public boolean setForeignPollen(ItemStack candidate, @Nullable GameProfile owner) {
        if (!canAcceptPollen(candidate)) return false;
        // A one-item copy is kept so later changes to the caller's stack do not touch the stored
        // mate.
        this.pollen = candidate.m_41777_();
        this.pollen.m_41764_(1);
        this.pollinationOwner = owner == null ? null : owner.getId();
        setPollinatedState(true);
        // The level event is sent on the server only. sync pushes the new pollen to clients and
        // marks the entity for saving.
        if (f_58857_ instanceof ServerLevel serverLevel)
            serverLevel.m_46796_(1505, f_58858_, 0);
        sync();
        return true;
    }
    /**
     * Private alias kept so the internal code reads the same as the other family getters.
     */
    private CucumberIndividual cucumber() { return getCucumber(); }

    /**
     * Cucumber pollen needs a cucumber specimen. The pollen stack is built fresh as a one-item
     * pollen stage with the given generation.
     */
    public boolean setPollen(CucumberIndividual individual, int generation, @Nullable GameProfile owner) {
        if (!isMature() || isPollinated() || isSeedless() || individual == null || getCucumber() == null) return false;
        this.pollen = CucumberData.createStack(individual, CucumberLifeStage.POLLEN, generation, 1);
        this.pollinationOwner = owner == null ? null : owner.getId();
        setPollinatedState(true);
        if (f_58857_ instanceof ServerLevel serverLevel) serverLevel.m_46796_(1505, f_58858_, 0);
        sync();
        return true;
    }

    /**
     * Tomato version of setPollen. It requires a tomato specimen and stores a freshly built tomato
     * pollen stack.
     */
    public boolean setTomatoPollen(TomatoIndividual individual, int generation, @Nullable GameProfile owner) {
        if (!isMature() || isPollinated() || isSeedless() || individual == null || getTomato() == null) return false;
        this.pollen = TomatoData.createStack(individual, TomatoLifeStage.POLLEN, generation, 1);
        this.pollinationOwner = owner == null ? null : owner.getId();
        setPollinatedState(true);
        if (f_58857_ instanceof ServerLevel serverLevel) serverLevel.m_46796_(1505, f_58858_, 0);
        sync();
        return true;
    }

    /**
     * Garden-crop version of setPollen. It requires a garden specimen and stores a freshly built
     * garden pollen stack.
     */
    public boolean setGardenPollen(GardenCropIndividual individual, int generation, @Nullable GameProfile owner) {
        if (!isMature() || isPollinated() || isSeedless() || individual == null || getGardenIndividual() == null) return false;
        this.pollen = GardenCropData.createStack(individual, GardenCropLifeStage.POLLEN, generation, 1);
        this.pollinationOwner = owner == null ? null : owner.getId();
        setPollinatedState(true);
        if (f_58857_ instanceof ServerLevel serverLevel) serverLevel.m_46796_(1505, f_58858_, 0);
        sync();
        return true;
    }
    /**
     * Overall progress across the four ages. With 60 seconds per age, age 2, 30 growth seconds and
     * 5,000 units, it is (120 + 30.5) × 100 / 240 = 62.7, which rounds to 63.
     */
    public int growthPercent() {
        if (!isPlanted()) return 0;
        if (age >= 4) return 100;
        int secondsPerStage = FAConfig.HORTICULTURE_GROWTH_SECONDS.get();
        int totalSeconds = 4 * secondsPerStage;
        float partialSeconds = growthSeconds + growthUnits / (float) GROWTH_PROGRESS_SCALE;
        // Partial progress is capped at one age, so a lowered config value never shows more than
        // the next age.
        float completedSeconds = age * secondsPerStage + Math.min(partialSeconds, secondsPerStage);
        return Mth.m_14045_(Math.round(completedSeconds * 100.0F / totalSeconds), 0, 100);
    }
    /**
     * Empty when nothing is planted. Otherwise it returns a fresh one-item copy so callers cannot
     * alter the specimen.
     */
    public ItemStack seedStack() {
        if (specimen.m_41619_())
            return ItemStack.f_41583_;
        ItemStack seed = specimen.m_41777_();
        seed.m_41764_(1);
        return seed;
    }
    /**
     * Tomato and cucumber specimens resolve to PEA_SUGAR here and land in the default branch, so
     * they drop their genetic seed.
     */
    public ItemStack seedDropStack() {
        return switch (gardenCultivar()) {
            case DEFAULT_WATERMELON -> new ItemStack(Items.f_42028_);
            case TRELLIS_PUMPKIN -> new ItemStack(Items.f_42046_);
            case COMMON_WHEAT -> new ItemStack(Items.f_42404_);
            default -> seedStack();
        };
    }
    /**
     * Temperature sources in priority order are an active garden module, then a greenhouse, then
     * the biome climate. Greenhouse and biome bands are mapped to Celsius, and 20 °C is used
     * before a level is attached.
     */
    public int currentTemperature() {
        if (f_58857_ == null) return 20;
        GardenGreenhouseModuleBlockEntity garden =
                GardenGreenhouseModuleBlockEntity.findActiveForPosition(f_58857_, f_58858_);
        if (garden != null)
            return garden.getTemperatureCelsius();
        GreenhouseControllerBlockEntity greenhouse =
                GreenhouseRainOverride.getGreenhouseForPosition(f_58857_, f_58858_);
        TemperatureType temperature = greenhouse != null ? greenhouse.getGreenhouseTemperature()
                : IForestryApi.INSTANCE.getClimateManager().getTemperature(f_58857_.m_204166_(f_58858_));
        return nominalCelsius(temperature);
    }
    /**
     * Moisture sources in priority order are garden module humidity, then greenhouse humidity,
     * then the soil block beneath. Non-botany soil counts as DRY.
     */
    public SoilMoisture currentMoisture() {
        if (f_58857_ == null) return SoilMoisture.NORMAL;
        GardenGreenhouseModuleBlockEntity garden =
                GardenGreenhouseModuleBlockEntity.findActiveForPosition(f_58857_, f_58858_);
        if (garden != null)
            return fromHumidity(garden.humidity());
        GreenhouseControllerBlockEntity greenhouse =
                GreenhouseRainOverride.getGreenhouseForPosition(f_58857_, f_58858_);
        if (greenhouse != null)
            return fromHumidity(greenhouse.getGreenhouseHumidity());
        return BotanySoilBlock.getMoisture(f_58857_, f_58858_.m_7495_()).orElse(SoilMoisture.DRY);
    }
    /**
     * Inclusive range. A WARM biome at 30 suits a plant needing 25 with tolerance 5, but not one
     * needing 24.
     */
    public boolean isTemperatureSuitable() {
        return Math.abs(currentTemperature() - requiredTemperature()) <= temperatureTolerance();
    }
    /**
     * One moisture step away is always tolerated. Larger gaps are allowed only for
     * drought-resistant plants, and only in the drier direction.
     */
    public boolean isMoistureSuitable() {
        return moistureDistance() <= 1 || isDroughtDeficitCovered();
    }
    public SoilPh currentPh() {
        return f_58857_ == null ? SoilPh.NEUTRAL
                : BotanySoilBlock.getPh(f_58857_, f_58858_.m_7495_()).orElse(SoilPh.NEUTRAL);
    }
    /**
     * pH must match exactly and has no tolerance. Soil that is not botany soil counts as NEUTRAL.
     */
    public boolean isPhSuitable() { return currentPh() == requiredPh(); }
    public boolean isMoistureOptimal() { return moistureDistance() == 0; }
    /**
     * Exact moisture gives 100, one step off gives 75, and a covered drought gap gives 50. Inside
     * serverTick the 0 case never applies, because isMoistureSuitable already rejects it.
     */
    public int moistureGrowthPercent() {
        int distance = moistureDistance();
        if (distance == 0) return OPTIMAL_MOISTURE_PERCENT;
        if (distance == 1) return ADJACENT_MOISTURE_PERCENT;
        return isDroughtDeficitCovered() ? DROUGHT_RESISTANT_MOISTURE_PERCENT : 0;
    }
    /**
     * Display value of the conditions multiplier. It is 0 if any gate fails and otherwise the
     * moisture percent, without the genetic growth speed.
     */
    public int conditionGrowthPercent() {
        return f_58857_ == null || !PlantGrowthConditions.canGrow(f_58857_, f_58858_)
                || !isTemperatureSuitable()
                || !isPhSuitable() ? 0
                : moistureGrowthPercent();
    }
    /**
     * Drought resistance only covers soil that is drier than required, measured by enum ordinal.
     * Wetter soil gets no cover.
     */
    private boolean isDroughtDeficitCovered() {
        return isDroughtResistant() && currentMoisture().ordinal() < requiredMoisture().ordinal();
    }
    /**
     * Distance in enum steps between the current and required moisture, so it depends on the
     * declaration order of SoilMoisture.
     */
    private int moistureDistance() {
        return Math.abs(currentMoisture().ordinal() - requiredMoisture().ordinal());
    }
    /**
     * Only ARID and DAMP map to the extremes, and every other humidity counts as NORMAL.
     */
    private static SoilMoisture fromHumidity(HumidityType humidity) {
        if (humidity == HumidityType.ARID) return SoilMoisture.DRY;
        if (humidity == HumidityType.DAMP) return SoilMoisture.WET;
        return SoilMoisture.NORMAL;
    }
    /**
     * Representative Celsius for each climate band. Bands not listed here count as 20.
     */
    private static int nominalCelsius(TemperatureType temperature) {
        if (temperature == TemperatureType.ICY) return -5;
        if (temperature == TemperatureType.COLD) return 5;
        if (temperature == TemperatureType.WARM) return 30;
        if (temperature == TemperatureType.HOT) return 40;
        if (temperature == TemperatureType.HELLISH) return 55;
        return 20;
    }
    /**
     * Stage follows age directly as age + 1, clamped to 1–5, so age 0 gives stage 1 and age 4
     * gives stage 5.
     */
    private void updateStage() { setStage(Mth.m_14045_(age + 1, 1, 5)); }
    /**
     * The block is rewritten only when the stage actually changes, but sync always runs so entity
     * data still reaches clients.
     */
    private void setStage(int stage) {
        if (f_58857_ != null && m_58900_().m_61143_(CropSticksBlock.STAGE) != stage)
            f_58857_.m_7731_(f_58858_, m_58900_().m_61124_(CropSticksBlock.STAGE, stage), 3);
        sync();
    }
    /**
     * Both properties are applied together and the world is written only if the resulting state
     * differs.
     */
    private void setStageAndVariant(int stage, int variant) {
        if (f_58857_ != null) {
            BlockState state = m_58900_();
            BlockState updated = state.m_61124_(CropSticksBlock.STAGE, stage)
                    .m_61124_(CropSticksBlock.VARIANT, variant);
            if (!updated.equals(state)) f_58857_.m_7731_(f_58858_, updated, 3);
        }
        sync();
    }
    /**
     * Keeps the block's POLLINATED property in step with the pollen field. It runs every tick, so
     * a state changed elsewhere or loaded from NBT is corrected on the next tick.
     */
    private void updatePollinatedState() { setPollinatedState(isPollinated()); }
    private void setPollinatedState(boolean pollinated) {
        if (f_58857_ == null) return;
        BlockState state = m_58900_();
        // Blocks whose state lacks the POLLINATED property are left alone.
        if (state.m_61138_(CropSticksBlock.POLLINATED)
                && state.m_61143_(CropSticksBlock.POLLINATED) != pollinated)
            f_58857_.m_7731_(f_58858_, state.m_61124_(CropSticksBlock.POLLINATED, pollinated), 3);
    }
    /**
     * Marks the entity dirty and sends a block update with identical old and new states. This
     * makes the level resend the entity's update data to clients.
     */
    private void sync() {
        m_6596_();
        if (f_58857_ != null) {
            BlockState state = m_58900_();
            f_58857_.m_7260_(f_58858_, state, state, 3);
        }
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        if (!specimen.m_41619_())
            tag.m_128365_("Specimen", specimen.m_41739_(new CompoundTag()));
        if (!pollen.m_41619_()) {
            tag.m_128365_("Pollen", pollen.m_41739_(new CompoundTag()));
        }
        if (pollinationOwner != null) tag.m_128362_("PollinationOwner", pollinationOwner);
        tag.m_128405_("Age", age);
        tag.m_128405_("GrowthSeconds", growthSeconds);
        tag.m_128405_("GrowthUnits", growthUnits);
        tag.m_128405_("StressSeconds", stressSeconds);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        // A saved Specimen tag takes priority. A tag that has only Cultivar is rebuilt as a
        // cucumber seed, with Generation raised to at least 1, or -1 when it is absent.
        if (tag.m_128441_("Specimen")) {
            specimen = ItemStack.m_41712_(tag.m_128469_("Specimen"));
        } else if (tag.m_128441_("Cultivar")) {
            int oldGeneration = tag.m_128441_("Generation")
                    ? Math.max(1, tag.m_128451_("Generation")) : -1;
            specimen = CucumberSeedItem.create(CucumberCultivar.byId(tag.m_128461_("Cultivar")), oldGeneration, 1);
        } else {
            specimen = ItemStack.f_41583_;
        }
        pollen = tag.m_128441_("Pollen") ? ItemStack.m_41712_(tag.m_128469_("Pollen")) : ItemStack.f_41583_;
        pollinationOwner = tag.m_128403_("PollinationOwner") ? tag.m_128342_("PollinationOwner") : null;
        // Age and growthUnits are clamped to their valid ranges on load. growthSeconds and
        // stressSeconds are read as stored.
        age = Mth.m_14045_(tag.m_128451_("Age"), 0, 4);
        growthSeconds = tag.m_128451_("GrowthSeconds");
        growthUnits = Mth.m_14045_(tag.m_128451_("GrowthUnits"), 0, GROWTH_PROGRESS_SCALE - 1);
        stressSeconds = tag.m_128451_("StressSeconds");
    }

    /**
     * The update tag is the full saved data, so clients receive the specimen, pollen and counters.
     */
    @Override public CompoundTag m_5995_() { return m_187482_(); }
    public ClientboundBlockEntityDataPacket getUpdatePacket() { return ClientboundBlockEntityDataPacket.m_195640_(this); }
    /**
     * Client side of the update packet. Its tag is loaded through the same path as a save, and a
     * packet without a tag is ignored.
     */
    @Override public void onDataPacket(Connection connection, ClientboundBlockEntityDataPacket packet) {
        if (packet.m_131708_() != null) m_142466_(packet.m_131708_());
    }
    /**
     * The initial chunk data goes through the normal load, keeping client and server fields the
     * same.
     */
    @Override public void handleUpdateTag(CompoundTag tag) { m_142466_(tag); }
    /**
     * Returns the packet built from the update tag, which sync causes to be sent.
     */
    @Override public Packet m_58483_() { return getUpdatePacket(); }
}
