/*
 * Controls a 2x2x2 multiblock from its reducer block. On each server tick it searches the eight
 * cubes that could contain its own position for one that is complete and clear of other reducers
 * and cubes. If none is found it resets nearby alveary blocks and marks itself unformed. Otherwise
 * it runs the inherited bee housing logic, picks a particle colour from the queen, and sets on/off
 * and entrance states on the cube's blocks. Light, sky and rain checks read the four positions one
 * layer above the roof. The formed, active and colour values are synced to clients, whose tick
 * draws effects only while both flags are set.
 */
package com.fendaza.forestryadditions.apiculture;

import com.fendaza.forestryadditions.registry.CustomBlocks;
import com.fendaza.forestryadditions.registry.FABlockEntities;

import forestry.api.apiculture.IBeeHousingInventory;
import forestry.api.apiculture.IBeeListener;
import forestry.api.apiculture.IBeeModifier;
import forestry.api.apiculture.genetics.IBee;
import forestry.api.apiculture.genetics.IBeeSpecies;
import forestry.api.genetics.IIndividual;
import forestry.api.genetics.capability.IIndividualHandlerItem;
import forestry.apiculture.AlvearyBeeModifier;
import forestry.apiculture.InventoryBeeHousing;
import forestry.apiculture.gui.ContainerBeeHousing;
import forestry.apiculture.gui.GuiBeeHousing;
import forestry.apiculture.items.ItemBeeGE;
import forestry.apiculture.particles.ApicultureParticles;
import forestry.apiculture.particles.BeeParticleData;
import forestry.apiculture.tiles.TileBeeHousingBase;
import forestry.core.utils.NetworkUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraftforge.network.NetworkHooks;
import net.minecraftforge.registries.ForgeRegistries;

public class HiveReducerBlockEntity extends TileBeeHousingBase {
    /**
     * A single shared modifier instance that getBeeModifiers always lists first.
     */
    private static final IBeeModifier BEE_MODIFIER = new AlvearyBeeModifier();
    /**
     * A bee particle spawns on game ticks divisible by this value, so one every fourth tick while
     * active.
     */
    private static final int BEE_PARTICLE_INTERVAL = 4;
    /**
     * The number of ticks between pollen effects on the client, and also the wait before the first
     * one.
     */
    private static final int HONEY_FX_COOLDOWN = 600;
    /**
     * Used when no queen colour qualifies. scoreBeeFxColor rejects this exact colour, so a queen
     * colour equal to it never wins.
     */
    private static final int DEFAULT_BEE_COLOR = 0xFFD016;
    /**
     * Registry keys that isAlvearyBlock accepts as cube members. Membership is by registry name,
     * not by block class.
     */
    private static final Set<ResourceLocation> ALVEARY_BLOCKS = Set.of(
            new ResourceLocation("forestry", "alveary_plain"),
            new ResourceLocation("forestry", "alveary_sieve"),
            new ResourceLocation("forestry", "alveary_swarmer"),
            new ResourceLocation("forestry", "alveary_fan"),
            new ResourceLocation("forestry", "alveary_heater"),
            new ResourceLocation("forestry", "alveary_hygro"),
            new ResourceLocation("forestry", "alveary_stabiliser"),
            new ResourceLocation("forestryadditions", "alveary_frame_housing"));
    private final InventoryBeeHousing beeInventory;
    /**
     * True when the last server tick found a valid cube for this reducer. It is synced so the
     * client tick can gate effects.
     */
    private boolean structureFormed;
    /**
     * Whether the beekeeping logic could work on the last formed server tick.
     */
    private boolean activeCycle;
    private int beeFxColor = DEFAULT_BEE_COLOR;
    /**
     * Client-side game time of the next pollen effect. Zero means none is scheduled yet.
     */
    private long nextHoneyFxTime;

    public HiveReducerBlockEntity(BlockPos pos, BlockState state) {
        super(FABlockEntities.HIVE_REDUCER.get(), pos, state, "small.alveary");
        // Nine slots with automation disabled, registered as the inherited internal inventory.
        beeInventory = new InventoryBeeHousing(9);
        beeInventory.disableAutomation();
        setInternalInventory(beeInventory);
    }

    @Override
    public IBeeHousingInventory getBeeInventory() {
        return beeInventory;
    }

    /**
     * Each call re-runs the structure search. The frame housing's modifier is appended only while
     * the cube is valid and contains a frame housing.
     */
    public Iterable<IBeeModifier> getBeeModifiers() {
        AlvearyFrameHousingBlockEntity frameHousing = getSmallAlvearyFrameHousing();
        if (frameHousing == null)
            return List.of(BEE_MODIFIER);

        List<IBeeModifier> modifiers = new ArrayList<>(2);
        modifiers.add(BEE_MODIFIER);
        modifiers.add(frameHousing.getBeeModifier());
        return modifiers;
    }

    /**
     * Empty unless the valid cube contains a frame housing, in which case only the primary one's
     * listener is returned.
     */
    public Iterable<IBeeListener> getBeeListeners() {
        AlvearyFrameHousingBlockEntity frameHousing = getSmallAlvearyFrameHousing();
        return frameHousing == null ? List.of() : List.of(frameHousing.getBeeListener());
    }

    /**
     * The false flag and the APIARY icon here match the values openGui writes into the screen
     * buffer.
     */
    public AbstractContainerMenu m_7208_(int containerId, Inventory inventory, Player player) {
        return new ContainerBeeHousing(containerId, inventory, this, false, GuiBeeHousing.Icon.APIARY);
    }

    public Component m_5446_() {
        return Component.m_237115_("container.forestryadditions.small_alveary");
    }

    /**
     * The buffer is written in order: the position, then false, then the icon enum. Readers must
     * consume them in that same order.
     */
    public void openGui(ServerPlayer player, InteractionHand hand, BlockPos pos) {
        NetworkHooks.openScreen(player, this, buffer -> {
            buffer.m_130064_(pos);
            buffer.writeBoolean(false);
            NetworkUtil.writeEnum(buffer, GuiBeeHousing.Icon.APIARY);
        });
    }

    public boolean isStructureFormed() {
        // Evaluated live from the world rather than from the structureFormed field, so it does not
        // lag a server tick behind block changes.
        return f_58857_ != null && findValidSmallAlvearyMin(f_58857_, f_58858_) != null;
    }

    /**
     * Returns null unless alvearyPos holds an alveary block. The loops try the eight cube origins
     * offset by -1 or 0 on each axis; each of those cubes contains alvearyPos. The first cube that
     * is valid and whose reducer position holds this block entity wins.
     */
    public static HiveReducerBlockEntity findController(Level level, BlockPos alvearyPos) {
        if (!isAlvearyBlock(level.m_8055_(alvearyPos).m_60734_()))
            return null;

        for (int minX = -1; minX <= 0; minX++)
            for (int minY = -1; minY <= 0; minY++)
                for (int minZ = -1; minZ <= 0; minZ++) {
                    BlockPos reducerPos = findReducerInValidSmallAlvearyAt(level, alvearyPos.m_7918_(minX, minY, minZ));
                    if (reducerPos != null && level.m_7702_(reducerPos) instanceof HiveReducerBlockEntity reducer)
                        return reducer;
                }

        return null;
    }

    /**
     * Scans the 3x3x3 box centred on pos, including pos itself.
     */
    public static boolean hasNearbyReducer(Level level, BlockPos pos) {
        for (BlockPos checkPos : BlockPos.m_121940_(pos.m_7918_(-1, -1, -1), pos.m_7918_(1, 1, 1)))
            if (level.m_8055_(checkPos).m_60713_(CustomBlocks.HIVE_REDUCER.get()))
                return true;

        return false;
    }

    /**
     * Unlike findController, this accepts complete cubes that fail the clearance check. It returns
     * true exactly when alvearyPos belongs to such a cube.
     */
    public static boolean isBlockedByAdjacentSmallAlveary(Level level, BlockPos alvearyPos) {
        if (!isAlvearyBlock(level.m_8055_(alvearyPos).m_60734_()))
            return false;

        for (int minX = -1; minX <= 0; minX++)
            for (int minY = -1; minY <= 0; minY++)
                for (int minZ = -1; minZ <= 0; minZ++) {
                    BlockPos minPos = alvearyPos.m_7918_(minX, minY, minZ);
                    BlockPos reducerPos = findReducerInCompleteSmallAlvearyAt(level, minPos);
                    if (reducerPos != null && !hasSmallAlvearyClearance(level, minPos, reducerPos))
                        return true;
                }

        return false;
    }

    public static boolean isAlvearyBlock(Block block) {
        // A block with no registry key is not a member.
        ResourceLocation key = ForgeRegistries.BLOCKS.getKey(block);
        return key != null && ALVEARY_BLOCKS.contains(key);
    }

    public static boolean isPlainAlvearyBlock(Block block) {
        ResourceLocation key = ForgeRegistries.BLOCKS.getKey(block);
        return new ResourceLocation("forestry", "alveary_plain").equals(key);
    }

    @Override
    public int getBlockLightValue() {
        // When formed, this is the highest light value over the four positions above the roof.
        // Otherwise the inherited value is used.
        BlockPos minPos = f_58857_ == null ? null : findValidSmallAlvearyMin(f_58857_, f_58858_);
        return minPos == null ? super.getBlockLightValue() : getSmallAlvearyRawBrightness(f_58857_, minPos);
    }

    @Override
    public boolean canBlockSeeTheSky() {
        // The greenhouse override is checked before any structure search, so a protected housing
        // counts as seeing the sky even when unformed.
        if (GreenhouseRainOverride.shouldProtectHousing(this))
            return true;

        BlockPos minPos = f_58857_ == null ? null : findValidSmallAlvearyMin(f_58857_, f_58858_);
        // A reading of 10 above any single roof block is enough. For example, 12 over one corner
        // and 0 over the others gives true.
        return minPos == null ? super.canBlockSeeTheSky() : getSmallAlvearySkyBrightness(f_58857_, minPos) >= 10;
    }

    @Override
    public boolean isRaining() {
        if (GreenhouseRainOverride.shouldProtectHousing(this))
            return false;

        BlockPos minPos = f_58857_ == null ? null : findValidSmallAlvearyMin(f_58857_, f_58858_);
        // Rain needs the level's rain flag plus a sky reading above 7. Sky light 8 or 9 therefore
        // counts as raining while canBlockSeeTheSky is still false.
        return minPos == null ?
                super.isRaining() : f_58857_.m_46471_() && getSmallAlvearySkyBrightness(f_58857_, minPos) > 7;
    }

    /**
     * Samples minPos offset by (0..1, 3, 0..1), the layer just above the roof at y+2, and keeps
     * the maximum.
     */
    private static int getSmallAlvearyRawBrightness(Level level, BlockPos minPos) {
        int brightness = 0;
        for (int dx = 0; dx < 2; dx++)
            for (int dz = 0; dz < 2; dz++)
                brightness = Math.max(brightness, level.m_46803_(minPos.m_7918_(dx, 3, dz)));
        return brightness;
    }

    private static int getSmallAlvearySkyBrightness(Level level, BlockPos minPos) {
        int brightness = 0;
        for (int dx = 0; dx < 2; dx++)
            for (int dz = 0; dz < 2; dz++)
                brightness = Math.max(brightness, level.m_45517_(LightLayer.SKY, minPos.m_7918_(dx, 3, dz)));
        return brightness;
    }

    /**
     * Touches every alveary block in the 3x3x3 box around the reducer, not only one cube.
     * setEnumProperty leaves blocks without these properties unchanged, and the reference check
     * skips writes when nothing changed.
     */
    public static void resetNearbyAlvearyVisuals(Level level, BlockPos reducerPos) {
        for (BlockPos checkPos : BlockPos.m_121940_(reducerPos.m_7918_(-1, -1, -1), reducerPos.m_7918_(1, 1, 1))) {
            BlockState state = level.m_8055_(checkPos);
            if (!isAlvearyBlock(state.m_60734_()))
                continue;

            BlockState reset = setEnumProperty(state, "type", "normal");
            reset = setEnumProperty(reset, "state", "off");
            if (reset != state)
                level.m_7731_(checkPos, reset, 3);
        }
    }

    @Override
    public void clientTick(Level level, BlockPos pos, BlockState state) {
        // Clearing the schedule here means a later activation waits a full cooldown before its
        // first pollen effect.
        if (!structureFormed || !activeCycle) {
            nextHoneyFxTime = 0;
            return;
        }

        long gameTime = level.m_46467_();

        if (gameTime % BEE_PARTICLE_INTERVAL == 0)
            spawnBeeParticle(level, pos);

        // The first active tick only schedules. The effect fires 600 ticks later and is then
        // rescheduled from the current game time.
        if (nextHoneyFxTime == 0)
            nextHoneyFxTime = gameTime + HONEY_FX_COOLDOWN;
        else if (gameTime >= nextHoneyFxTime) {
            TileBeeHousingBase.doPollenFX(level, pos.m_123341_(), pos.m_123342_(), pos.m_123343_());
            nextHoneyFxTime = gameTime + HONEY_FX_COOLDOWN;
        }
    }

    @Override
    public void serverTick(Level level, BlockPos pos, BlockState state) {
        // The structure search runs before super.serverTick, so the inherited bee logic only runs
        // while a valid cube exists.
        BlockPos minPos = findValidSmallAlvearyMin(level, pos);
        if (minPos == null) {
            resetNearbyAlvearyVisuals(level, pos);
            updateState(false, false, DEFAULT_BEE_COLOR);
            return;
        }

        super.serverTick(level, pos, state);
        // Read after the inherited tick, so it reflects this tick's state.
        boolean active = getBeekeepingLogic().canWork();
        int color = active ? getQueenBeeFxColor() : DEFAULT_BEE_COLOR;
        updateState(true, active, color);
        applySmallAlvearyVisuals(level, minPos, active);
    }

    private void updateState(boolean formed, boolean active, int color) {
        // A network update is sent only when one of the three values changes, not every tick.
        if (structureFormed == formed && activeCycle == active && beeFxColor == color)
            return;

        structureFormed = formed;
        activeCycle = active;
        beeFxColor = color;
        sendNetworkUpdate();
    }

    private AlvearyFrameHousingBlockEntity getSmallAlvearyFrameHousing() {
        if (f_58857_ == null)
            return null;

        // Returns null when the level is unset or no valid cube exists.
        BlockPos minPos = findValidSmallAlvearyMin(f_58857_, f_58858_);
        return minPos == null ? null : findPrimaryFrameHousing(f_58857_, minPos);
    }

    /**
     * Of the frame housings inside the cube, the one with the smallest position in
     * comparePositions order is chosen. The choice does not depend on loop order.
     */
    private static AlvearyFrameHousingBlockEntity findPrimaryFrameHousing(Level level, BlockPos minPos) {
        AlvearyFrameHousingBlockEntity primary = null;
        for (int dx = 0; dx < 2; dx++)
            for (int dy = 0; dy < 2; dy++)
                for (int dz = 0; dz < 2; dz++) {
                    BlockPos checkPos = minPos.m_7918_(dx, dy, dz);
                    if (!(level.m_7702_(checkPos) instanceof AlvearyFrameHousingBlockEntity frameHousing))
                        continue;

                    if (primary == null || comparePositions(checkPos, primary.m_58899_()) < 0)
                        primary = frameHousing;
                }

        return primary;
    }

    /**
     * Orders positions by y, then x, then z. For example, (5,10,0) sorts before (0,11,0) because
     * 10 < 11.
     */
    private static int comparePositions(BlockPos first, BlockPos second) {
        if (first.m_123342_() != second.m_123342_())
            return Integer.compare(first.m_123342_(), second.m_123342_());
        if (first.m_123341_() != second.m_123341_())
            return Integer.compare(first.m_123341_(), second.m_123341_());
        return Integer.compare(first.m_123343_(), second.m_123343_());
    }

    /**
     * A cube counts only if the reducer found in it is this one, so a valid cube owned by another
     * reducer is skipped. Origins are tried from -1 before 0 on each axis.
     */
    private static BlockPos findValidSmallAlvearyMin(Level level, BlockPos reducerPos) {
        for (int minX = -1; minX <= 0; minX++)
            for (int minY = -1; minY <= 0; minY++)
                for (int minZ = -1; minZ <= 0; minZ++) {
                    BlockPos minPos = reducerPos.m_7918_(minX, minY, minZ);
                    BlockPos foundReducer = findReducerInValidSmallAlvearyAt(level, minPos);
                    if (reducerPos.equals(foundReducer))
                        return minPos;
                }

        return null;
    }

    private static BlockPos findReducerInValidSmallAlvearyAt(Level level, BlockPos minPos) {
        BlockPos reducerPos = findReducerInCompleteSmallAlvearyAt(level, minPos);
        if (reducerPos == null || !hasSmallAlvearyClearance(level, minPos, reducerPos))
            return null;

        return reducerPos;
    }

    // A complete small alveary is a 2x2x2 cube of alveary blocks containing exactly one reducer, topped by wooden slabs.
    private static BlockPos findReducerInCompleteSmallAlvearyAt(Level level, BlockPos minPos) {
        BlockPos reducerPos = null;
        for (int dx = 0; dx < 2; dx++)
            for (int dy = 0; dy < 2; dy++)
                for (int dz = 0; dz < 2; dz++) {
                    BlockPos checkPos = minPos.m_7918_(dx, dy, dz);
                    BlockState state = level.m_8055_(checkPos);

                    if (state.m_60713_(CustomBlocks.HIVE_REDUCER.get())) {
                        // A second reducer makes the cube invalid.
                        if (reducerPos != null)
                            return null;
                        reducerPos = checkPos;
                    } else if (!isAlvearyBlock(state.m_60734_()))
                        return null;
                }

        // A cube of only alveary blocks with no reducer is rejected, as is one whose roof check
        // fails.
        if (reducerPos == null || !hasWoodenSlabRoof(level, minPos))
            return null;

        return reducerPos;
    }

    /**
     * The first pass rejects any other reducer in the box from minPos-1 to minPos+(2,3,2), which
     * covers the cube, roof and one ring around them. The second pass tries 251 nearby origins. It
     * rejects a complete cube with another reducer whose blocks fall inside this cube's expanded
     * box. Every origin rebuilds a cube, so this is the costliest step of each tick.
     */
    private static boolean hasSmallAlvearyClearance(Level level, BlockPos minPos, BlockPos reducerPos) {
        for (BlockPos checkPos : BlockPos.m_121940_(minPos.m_7918_(-1, -1, -1), minPos.m_7918_(2, 3, 2)))
            if (!checkPos.equals(reducerPos) && level.m_8055_(checkPos).m_60713_(CustomBlocks.HIVE_REDUCER.get()))
                return false;

        for (int x = -2; x <= 3; x++)
            for (int y = -3; y <= 3; y++)
                for (int z = -2; z <= 3; z++) {
                    BlockPos otherMin = minPos.m_7918_(x, y, z);
                    if (otherMin.equals(minPos))
                        continue;

                    BlockPos otherReducer = findReducerInCompleteSmallAlvearyAt(level, otherMin);
                    if (otherReducer != null && !otherReducer.equals(reducerPos) && expandedBoxesOverlap(minPos, otherMin))
                        return false;
                }

        return true;
    }

    /**
     * Compares this cube expanded by one block on each side with the other cube plus its roof. For
     * example, with minPos x=0, an other x of 3 leaves x=2 empty, and 2 >= 3 fails, so there is no
     * overlap. An other x of 2 overlaps.
     */
    private static boolean expandedBoxesOverlap(BlockPos minPos, BlockPos otherMin) {
        return minPos.m_123341_() - 1 <= otherMin.m_123341_() + 1 && minPos.m_123341_() + 2 >= otherMin.m_123341_() &&
                minPos.m_123342_() - 1 <= otherMin.m_123342_() + 2 && minPos.m_123342_() + 3 >= otherMin.m_123342_() &&
                minPos.m_123343_() - 1 <= otherMin.m_123343_() + 1 && minPos.m_123343_() + 2 >= otherMin.m_123343_();
    }

    private static boolean hasWoodenSlabRoof(Level level, BlockPos minPos) {
        // The roof layer sits directly above the two-block-high cube.
        int roofY = 2;
        for (int dx = 0; dx < 2; dx++)
            for (int dz = 0; dz < 2; dz++)
                if (!level.m_8055_(minPos.m_7918_(dx, roofY, dz)).m_204336_(BlockTags.f_13097_))
                    return false;

        return true;
    }

    /**
     * Sets every member block's state to on or off. Top-layer blocks under a tagged block get an
     * entrance type and all others get normal. Only changed states are written, with flag 3.
     */
    private static void applySmallAlvearyVisuals(Level level, BlockPos minPos, boolean active) {
        for (int dx = 0; dx < 2; dx++)
            for (int dy = 0; dy < 2; dy++)
                for (int dz = 0; dz < 2; dz++) {
                    BlockPos checkPos = minPos.m_7918_(dx, dy, dz);
                    BlockState state = level.m_8055_(checkPos);
                    if (!isAlvearyBlock(state.m_60734_()))
                        continue;

                    BlockState visualState = setEnumProperty(state, "state", active ? "on" : "off");

                    // Only top-layer blocks whose m_7494_ neighbour has the roof tag get entrance
                    // types.
                    if (dy == 1 && level.m_8055_(checkPos.m_7494_()).m_204336_(BlockTags.f_13097_))
                        visualState = setEnumProperty(visualState, "type", choosePlainVisualType(dx, dz));
                    else
                        visualState = setEnumProperty(visualState, "type", "normal");

                    if (visualState != state) {
                        level.m_7731_(checkPos, visualState, 3);
                    }
                }
    }

    /**
     * Corner (0,0) is left and corner (1,1) is right. The other two top blocks, (1,0) and (0,1),
     * get the plain entrance value.
     */
    private static String choosePlainVisualType(int dx, int dz) {
        if (dx == 0 && dz == 0)
            return "entrance_left";
        if (dx == 1 && dz == 1)
            return "entrance_right";
        return "entrance";
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    private static BlockState setEnumProperty(BlockState state, String propertyName, String valueName) {
        for (Property property : state.m_61147_()) {
            if (!property.m_61708_().equals(propertyName))
                continue;

            for (Object value : property.m_6908_()) {
                Comparable comparable = (Comparable) value;
                if (property.m_6940_(comparable).equals(valueName))
                    return (BlockState) state.m_61124_(property, comparable);
            }
        }

        return state;
    }

    private void spawnBeeParticle(Level level, BlockPos pos) {
        // Each random value is centred by subtracting 0.5 and scaled by 0.35, keeping the start
        // near the block's top centre.
        double x = pos.m_123341_() + 0.5D + (level.f_46441_.m_188500_() - 0.5D) * 0.35D;
        double y = pos.m_123342_() + 0.75D + level.f_46441_.m_188500_() * 0.35D;
        double z = pos.m_123343_() + 0.5D + (level.f_46441_.m_188500_() - 0.5D) * 0.35D;

        // The x and z offsets take a bound of 7 and subtract 3, which centres the flight target on
        // the reducer.
        BlockPos destination =
                pos.m_7918_(level.f_46441_.m_188503_(7) - 3, level.f_46441_.m_188503_(3), level.f_46441_.m_188503_(7) - 3);
        level.m_7106_(new BeeParticleData(ApicultureParticles.BEE_EXPLORER_PARTICLE.get(), destination, beeFxColor),
                x,
                y,
                z,
                0.0D,
                0.0D,
                0.0D);
    }

    /**
     * Species colours are used first, then the item's colour layers 2, 1 and 0. Both paths pass
     * stripes, body and outline in that order, so stripes win ties.
     */
    private int getQueenBeeFxColor() {
        ItemStack queen = beeInventory.getQueen();

        IIndividual individual = IIndividualHandlerItem.getIndividual(queen);
        if (individual instanceof IBee bee) {
            IBeeSpecies species = bee.getSpecies();
            return chooseBeeFxColor(species.getStripes(), species.getBody(), species.getOutline());
        }

        if (!(queen.m_41720_() instanceof ItemBeeGE beeItem))
            return DEFAULT_BEE_COLOR;

        return chooseBeeFxColor(
                beeItem.getColorFromItemStack(queen, 2),
                beeItem.getColorFromItemStack(queen, 1),
                beeItem.getColorFromItemStack(queen, 0));
    }

    /**
     * Keeps the first colour with the strictly highest score. If every colour was rejected, the
     * default is returned.
     */
    private static int chooseBeeFxColor(int... colors) {
        int bestColor = DEFAULT_BEE_COLOR;
        int bestScore = Integer.MIN_VALUE;
        for (int color : colors) {
            int score = scoreBeeFxColor(color);
            if (score > bestScore) {
                bestScore = score;
                bestColor = color & 0xFFFFFF;
            }
        }
        return bestScore == Integer.MIN_VALUE ? DEFAULT_BEE_COLOR : bestColor;
    }

    /**
     * Rejects black, white, the default colour, dark colours (channel max under 48) and near-grey
     * colours (channel spread under 24). For 0xC03020: spread 160, score 160*4+192 = 832. Red
     * leads both other channels by over 40, adding 1000 for 1832. Green 48 avoids the 350 penalty.
     */
    private static int scoreBeeFxColor(int color) {
        int rgb = color & 0xFFFFFF;
        if (rgb == 0 || rgb == 0xFFFFFF || rgb == DEFAULT_BEE_COLOR)
            return Integer.MIN_VALUE;

        int red = rgb >> 16 & 0xFF;
        int green = rgb >> 8 & 0xFF;
        int blue = rgb & 0xFF;
        int max = Math.max(red, Math.max(green, blue));
        int min = Math.min(red, Math.min(green, blue));
        if (max < 48 || max - min < 24)
            return Integer.MIN_VALUE;

        int score = (max - min) * 4 + max;
        if (red > green + 40 && red > blue + 40)
            score += 1000;
        if (red > 180 && green > 130 && blue < 90)
            score -= 350;
        return score;
    }

    @Override
    public void m_183515_(CompoundTag tag) {
        // The three sync values are stored after the inherited data.
        super.m_183515_(tag);
        tag.m_128379_("StructureFormed", structureFormed);
        tag.m_128379_("ActiveCycle", activeCycle);
        tag.m_128405_("BeeFxColor", beeFxColor);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        structureFormed = tag.m_128471_("StructureFormed");
        activeCycle = tag.m_128471_("ActiveCycle");
        // A tag without the key yields the default colour instead of zero.
        beeFxColor = tag.m_128441_("BeeFxColor") ? tag.m_128451_("BeeFxColor") : DEFAULT_BEE_COLOR;
    }

    @Override
    public CompoundTag m_5995_() {
        // The update tag carries the same three values so clients get them on initial sync.
        CompoundTag tag = super.m_5995_();
        tag.m_128379_("StructureFormed", structureFormed);
        tag.m_128379_("ActiveCycle", activeCycle);
        tag.m_128405_("BeeFxColor", beeFxColor);
        return tag;
    }

    @Override
    public void handleUpdateTag(CompoundTag tag) {
        super.handleUpdateTag(tag);
        structureFormed = tag.m_128471_("StructureFormed");
        activeCycle = tag.m_128471_("ActiveCycle");
        beeFxColor = tag.m_128441_("BeeFxColor") ? tag.m_128451_("BeeFxColor") : DEFAULT_BEE_COLOR;
    }

    @Override
    public void writeData(FriendlyByteBuf data) {
        // Written after the inherited data and in the same order readData reads them.
        super.writeData(data);
        data.writeBoolean(structureFormed);
        data.writeBoolean(activeCycle);
        data.m_130130_(beeFxColor);
    }

    @Override
    public void readData(FriendlyByteBuf data) {
        super.readData(data);
        structureFormed = data.readBoolean();
        activeCycle = data.readBoolean();
        beeFxColor = data.m_130242_();
    }
}
