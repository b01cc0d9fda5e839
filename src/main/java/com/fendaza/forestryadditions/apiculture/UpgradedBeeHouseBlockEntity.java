/*
 * Runs a Forestry bee housing with its own 20-slot inventory and one fixed bee modifier, and
 * drives the client-side bee and pollen particles. Each server tick asks the beekeeping logic
 * whether it can work and picks a particle colour from the queen. Only when either value changes
 * does it call sendNetworkUpdate. The two values travel to clients through writeData/readData and
 * the update tag, and are saved with the production bonus counter. clientTick reads only those
 * synced fields, so the client shows particles only while the last server-sent cycle was active.
 */
package com.fendaza.forestryadditions.apiculture;

import com.fendaza.forestryadditions.apiculture.gui.UpgradedBeeHouseMenu;
import com.fendaza.forestryadditions.client.PostStormBloomClientEffects;
import com.fendaza.forestryadditions.registry.FABlockEntities;

import forestry.api.apiculture.IBeeHousingInventory;
import forestry.api.apiculture.IBeeListener;
import forestry.api.apiculture.IBeeModifier;
import forestry.api.apiculture.genetics.IBee;
import forestry.api.apiculture.genetics.IBeeSpecies;
import forestry.api.genetics.IIndividual;
import forestry.api.genetics.capability.IIndividualHandlerItem;
import forestry.apiculture.items.ItemBeeGE;
import forestry.apiculture.particles.ApicultureParticles;
import forestry.apiculture.particles.BeeParticleData;
import forestry.apiculture.tiles.TileBeeHousingBase;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.network.NetworkHooks;

public class UpgradedBeeHouseBlockEntity extends TileBeeHousingBase {
    /**
     * One stateless modifier instance is shared by every house, since its results depend only on
     * the values passed in.
     */
    private static final IBeeModifier BEE_MODIFIER = new UpgradedBeeHouseModifier();
    private static final int BEE_PARTICLE_INTERVAL = 4;
    private static final int HONEY_FX_COOLDOWN = 600;
    private static final int DEFAULT_BEE_COLOR = 0xFFD016;

    private final UpgradedBeeHouseInventory beeInventory;
    /**
     * Set only by serverTick or by synced and saved data; the client never computes it itself.
     */
    private boolean activeCycle;
    private int beeFxColor = DEFAULT_BEE_COLOR;
    /**
     * Zero means no pollen effect is scheduled yet; clientTick resets it to zero whenever the
     * cycle stops.
     */
    private long nextHoneyFxTime;

    public UpgradedBeeHouseBlockEntity(BlockPos pos, BlockState state) {
        super(FABlockEntities.UPGRADED_BEE_HOUSE.get(), pos, state, "upgraded.bee.house");
        this.beeInventory = new UpgradedBeeHouseInventory();
        // Automation is disabled on the inventory before it is installed as the internal
        // inventory.
        this.beeInventory.disableAutomation();
        setInternalInventory(this.beeInventory);
    }

    @Override
    public IBeeHousingInventory getBeeInventory() {
        return this.beeInventory;
    }

    public Iterable<IBeeModifier> getBeeModifiers() {
        // A fresh single-element list on each call; the house has no listeners.
        return List.of(BEE_MODIFIER);
    }

    public Iterable<IBeeListener> getBeeListeners() {
        return List.of();
    }

    public AbstractContainerMenu m_7208_(int containerId, Inventory inventory, Player player) {
        return new UpgradedBeeHouseMenu(containerId, inventory, this);
    }

    public void openGui(ServerPlayer player, InteractionHand hand, BlockPos pos) {
        // The block position is written into the open-screen buffer so the client side can locate
        // this housing.
        NetworkHooks.openScreen(player, this, buffer -> buffer.m_130064_(pos));
    }

    @Override
    public boolean canBlockSeeTheSky() {
        // When the greenhouse override protects this housing, it counts as seeing the sky even if
        // something blocks it.
        return GreenhouseRainOverride.shouldProtectHousing(this) || super.canBlockSeeTheSky();
    }

    @Override
    public boolean isRaining() {
        // The same override reports no rain, so rain never stops work while protected.
        return !GreenhouseRainOverride.shouldProtectHousing(this) && super.isRaining();
    }

    @Override
    public void clientTick(Level level, BlockPos pos, BlockState state) {
        // Resetting here makes the first pollen effect of a new cycle wait a full cooldown instead
        // of firing at once.
        if (!this.activeCycle) {
            this.nextHoneyFxTime = 0L;
            return;
        }

        long gameTime = level.m_46467_();
        // With an interval of 4, a bee particle spawns on game times 1000, 1004, 1008 and so on.
        if (gameTime % BEE_PARTICLE_INTERVAL == 0L) {
            spawnBeeParticle(level, pos);
        }

        // The first active tick only schedules the effect: starting at game time 1000, pollen
        // first fires at 1600, then every 600 ticks.
        if (this.nextHoneyFxTime == 0L) {
            this.nextHoneyFxTime = gameTime + HONEY_FX_COOLDOWN;
        } else if (gameTime >= this.nextHoneyFxTime) {
            TileBeeHousingBase.doPollenFX(level, pos.m_123341_(), pos.m_123342_(), pos.m_123343_());
            this.nextHoneyFxTime = gameTime + HONEY_FX_COOLDOWN;
        }

        PostStormBloomClientEffects.tickHousingEffects(this, BEE_PARTICLE_INTERVAL);
    }

    @Override
    public void serverTick(Level level, BlockPos pos, BlockState state) {
        super.serverTick(level, pos, state);

        boolean active = getBeekeepingLogic().canWork();
        // An inactive house falls back to the default colour, so losing the queen also counts as a
        // change to sync.
        int color = active ? getQueenBeeFxColor() : DEFAULT_BEE_COLOR;
        // Comparing before sending avoids a network update on every tick.
        if (this.activeCycle != active || this.beeFxColor != color) {
            this.activeCycle = active;
            this.beeFxColor = color;
            sendNetworkUpdate();
        }
    }

    private void spawnBeeParticle(Level level, BlockPos pos) {
        // The start point lies within 0.175 of the block centre horizontally and 0.75 to 1.1 above
        // the block's base.
        double x = pos.m_123341_() + 0.5D + (level.f_46441_.m_188500_() - 0.5D) * 0.35D;
        double y = pos.m_123342_() + 0.75D + level.f_46441_.m_188500_() * 0.35D;
        double z = pos.m_123343_() + 0.5D + (level.f_46441_.m_188500_() - 0.5D) * 0.35D;
        // The destination is offset -3 to 3 on x and z, and 0 to 2 upward.
        BlockPos destination = pos.m_7918_(
                level.f_46441_.m_188503_(7) - 3,
                level.f_46441_.m_188503_(3),
                level.f_46441_.m_188503_(7) - 3);
        level.m_7106_(
                new BeeParticleData(ApicultureParticles.BEE_EXPLORER_PARTICLE.get(), destination, this.beeFxColor),
                x, y, z,
                0.0D, 0.0D, 0.0D);
    }

    private int getQueenBeeFxColor() {
        ItemStack queen = this.beeInventory.getQueen();
        IIndividual individual = IIndividualHandlerItem.getIndividual(queen);
        // Species colours are passed as stripes, body, outline; chooseBeeFxColor keeps the first
        // of equal scores, so stripes win ties.
        if (individual instanceof IBee bee) {
            IBeeSpecies species = bee.getSpecies();
            return chooseBeeFxColor(species.getStripes(), species.getBody(), species.getOutline());
        }
        // If the stack yields no bee individual but is a Forestry bee item, its three tint layers
        // are scored instead.
        if (queen.m_41720_() instanceof ItemBeeGE beeItem) {
            return chooseBeeFxColor(
                    beeItem.getColorFromItemStack(queen, 2),
                    beeItem.getColorFromItemStack(queen, 1),
                    beeItem.getColorFromItemStack(queen, 0));
        }
        return DEFAULT_BEE_COLOR;
    }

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
        // If every candidate scored the minimum, the default colour is returned.
        return bestScore == Integer.MIN_VALUE ? DEFAULT_BEE_COLOR : bestColor;
    }

    private static int scoreBeeFxColor(int color) {
        color &= 0xFFFFFF;
        // Black, white and the default colour are never picked, so the result differs from the
        // fallback whenever possible.
        if (color == 0 || color == 0xFFFFFF || color == DEFAULT_BEE_COLOR) {
            return Integer.MIN_VALUE;
        }
        int red = (color >> 16) & 0xFF;
        int green = (color >> 8) & 0xFF;
        int blue = color & 0xFF;
        int max = Math.max(red, Math.max(green, blue));
        int min = Math.min(red, Math.min(green, blue));
        // Rejects dark colours (brightest channel under 48) and near-grey ones (channel spread
        // under 24).
        if (max < 48 || max - min < 24) {
            return Integer.MIN_VALUE;
        }
        // Example: 0xC03020 gives red 192, green 48, blue 32, so 160*4+192 = 832. The red bonus
        // below then brings it to 1832.
        int saturationScore = (max - min) * 4 + max;
        // Strongly red colours get a large bonus so they beat other hues.
        if (red > green + 40 && red > blue + 40) {
            saturationScore += 1000;
        }
        // Warm high-green colours are penalised: 0xE0A040 gives 864+1000-350 = 1514, which loses
        // to the red above.
        if (red > 180 && green > 130 && blue < 90) {
            saturationScore -= 350;
        }
        return saturationScore;
    }

    @Override
    public void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        tag.m_128405_("ProductionBonusCounter", this.beeInventory.getProductionBonusCounter());
        tag.m_128379_("ActiveCycle", this.activeCycle);
        tag.m_128405_("BeeFxColor", this.beeFxColor);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        // A missing key reads as 0, and the setter clamps negative values to 0.
        this.beeInventory.setProductionBonusCounter(tag.m_128451_("ProductionBonusCounter"));
        this.activeCycle = tag.m_128471_("ActiveCycle");
        // Data saved without a colour falls back to the default rather than zero.
        this.beeFxColor = tag.m_128441_("BeeFxColor") ? tag.m_128451_("BeeFxColor") : DEFAULT_BEE_COLOR;
    }

    @Override
    public CompoundTag m_5995_() {
        CompoundTag tag = super.m_5995_();
        // Only the two particle fields are added to the update tag; the bonus counter stays
        // server-side.
        tag.m_128379_("ActiveCycle", this.activeCycle);
        tag.m_128405_("BeeFxColor", this.beeFxColor);
        return tag;
    }

    @Override
    public void handleUpdateTag(CompoundTag tag) {
        super.handleUpdateTag(tag);
        this.activeCycle = tag.m_128471_("ActiveCycle");
        this.beeFxColor = tag.m_128441_("BeeFxColor") ? tag.m_128451_("BeeFxColor") : DEFAULT_BEE_COLOR;
    }

    @Override
    public void writeData(FriendlyByteBuf data) {
        super.writeData(data);
        // The write order here must match the read order in readData.
        data.writeBoolean(this.activeCycle);
        data.m_130130_(this.beeFxColor);
    }

    @Override
    public void readData(FriendlyByteBuf data) {
        super.readData(data);
        this.activeCycle = data.readBoolean();
        this.beeFxColor = data.m_130242_();
    }
}
