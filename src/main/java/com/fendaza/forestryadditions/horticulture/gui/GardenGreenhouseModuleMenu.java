/*
 * Mirrors a greenhouse module's state into a menu so the client screen can read it. The server
 * calls broadcastChanges each tick, which copies the module's counts, climate values, energy and
 * structure matches into twenty data slots before the base class sends any that changed. The
 * client builds the same menu through fromNetwork and reads those slots back through the getters,
 * which clamp enum-like values into their expected ranges. Energy values use two slots each
 * because a slot carries only 16 bits. The menu adds no item slots.
 */
package com.fendaza.forestryadditions.horticulture.gui;

import com.fendaza.forestryadditions.horticulture.GardenGreenhouseModuleBlockEntity;
import com.fendaza.forestryadditions.registry.FAMenuTypes;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.DataSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;

public final class GardenGreenhouseModuleMenu extends AbstractContainerMenu {
    /**
     * On the server this is the live block entity; on the client it is the block entity found at
     * the sent position, so display values come from the slots rather than from it.
     */
    private final GardenGreenhouseModuleBlockEntity module;
    private final DataSlot active = DataSlot.m_39401_();
    private final DataSlot structureFormed = DataSlot.m_39401_();
    private final DataSlot fans = DataSlot.m_39401_();
    private final DataSlot heaters = DataSlot.m_39401_();
    private final DataSlot humidifiers = DataSlot.m_39401_();
    private final DataSlot dehumidifiers = DataSlot.m_39401_();
    private final DataSlot temperature = DataSlot.m_39401_();
    private final DataSlot temperatureCelsius = DataSlot.m_39401_();
    private final DataSlot humidity = DataSlot.m_39401_();
    private final DataSlot biomeType = DataSlot.m_39401_();
    private final DataSlot energyLow = DataSlot.m_39401_();
    private final DataSlot energyHigh = DataSlot.m_39401_();
    private final DataSlot maxEnergyLow = DataSlot.m_39401_();
    private final DataSlot maxEnergyHigh = DataSlot.m_39401_();
    private final DataSlot hasPowerBlock = DataSlot.m_39401_();
    private final DataSlot energyFlowing = DataSlot.m_39401_();
    private final DataSlot activeEnergyCost = DataSlot.m_39401_();
    private final DataSlot matchedFoundation = DataSlot.m_39401_();
    private final DataSlot matchedPanels = DataSlot.m_39401_();
    private final DataSlot matchedArches = DataSlot.m_39401_();

    /**
     * Reads the block position the server wrote into the open packet and looks it up in the client
     * player's level; anything other than a greenhouse module there ends in an
     * IllegalStateException.
     */
    public static GardenGreenhouseModuleMenu fromNetwork(int containerId, Inventory inventory, FriendlyByteBuf buffer) {
        BlockEntity blockEntity = inventory.f_35978_.m_9236_().m_7702_(buffer.m_130135_());
        if (blockEntity instanceof GardenGreenhouseModuleBlockEntity module) {
            return new GardenGreenhouseModuleMenu(containerId, inventory, module);
        }
        throw new IllegalStateException("Missing garden greenhouse module block entity");
    }

    public GardenGreenhouseModuleMenu(int containerId, Inventory inventory, GardenGreenhouseModuleBlockEntity module) {
        super(FAMenuTypes.GARDEN_GREENHOUSE_MODULE.get(), containerId);
        this.module = module;
        // Registration order fixes each slot's index, and both sides build the menu through this
        // constructor, so the indexes line up; adding a slot in only one place would shift every
        // later value.
        this.m_38895_(this.active);
        this.m_38895_(this.structureFormed);
        this.m_38895_(this.fans);
        this.m_38895_(this.heaters);
        this.m_38895_(this.humidifiers);
        this.m_38895_(this.dehumidifiers);
        this.m_38895_(this.temperature);
        this.m_38895_(this.temperatureCelsius);
        this.m_38895_(this.humidity);
        this.m_38895_(this.biomeType);
        this.m_38895_(this.energyLow);
        this.m_38895_(this.energyHigh);
        this.m_38895_(this.maxEnergyLow);
        this.m_38895_(this.maxEnergyHigh);
        this.m_38895_(this.hasPowerBlock);
        this.m_38895_(this.energyFlowing);
        this.m_38895_(this.activeEnergyCost);
        this.m_38895_(this.matchedFoundation);
        this.m_38895_(this.matchedPanels);
        this.m_38895_(this.matchedArches);
    }

    @Override
    public void m_38946_() {
        // Every value is refreshed before the super call so that the base class compares fresh
        // values against what it last sent and syncs only the changes.
        this.active.m_6422_(this.module.getActiveScaled());
        this.structureFormed.m_6422_(this.module.getStructureFormedScaled());
        this.fans.m_6422_(this.module.getFanCount());
        this.heaters.m_6422_(this.module.getHeaterCount());
        this.humidifiers.m_6422_(this.module.getHumidifierCount());
        this.dehumidifiers.m_6422_(this.module.getDehumidifierCount());
        this.temperature.m_6422_(this.module.getTemperatureOrdinal());
        this.temperatureCelsius.m_6422_(this.module.getTemperatureCelsius());
        this.humidity.m_6422_(this.module.getHumidityOrdinal());
        this.biomeType.m_6422_(this.module.getBiomeType());
        setSplitInt(this.energyLow, this.energyHigh, this.module.getEnergyStored());
        setSplitInt(this.maxEnergyLow, this.maxEnergyHigh, this.module.getMaxEnergyStored());
        this.hasPowerBlock.m_6422_(this.module.getHasPowerBlockScaled());
        this.energyFlowing.m_6422_(this.module.getEnergyFlowingScaled());
        this.activeEnergyCost.m_6422_(this.module.getActiveEnergyCost());
        this.matchedFoundation.m_6422_(this.module.getMatchedFoundation());
        this.matchedPanels.m_6422_(this.module.getMatchedPanels());
        this.matchedArches.m_6422_(this.module.getMatchedArches());
        super.m_38946_();
    }

    // Data slots sync only 16 bits, so a full int is sent as two halves.
    private static void setSplitInt(DataSlot low, DataSlot high, int value) {
        low.m_6422_(value & 0xFFFF);
        high.m_6422_((value >>> 16) & 0xFFFF);
    }

    /**
     * Masking each half first keeps a negative 16-bit reading from spilling into the upper bits;
     * for example, 70000 is sent as low 4464 and high 1, and 4464 | (1 << 16) gives back 70000.
     */
    private static int getSplitInt(DataSlot low, DataSlot high) {
        return (low.m_6501_() & 0xFFFF) | ((high.m_6501_() & 0xFFFF) << 16);
    }

    @Override
    public ItemStack m_7648_(Player player, int index) {
        return ItemStack.f_41583_;
    }

    @Override
    public boolean m_6875_(Player player) {
        // Closes the menu once the module is unloaded or removed, or once the player's squared
        // distance from the block centre exceeds 64, which is eight blocks.
        return this.module.m_58904_() != null
                && !this.module.m_58901_()
                && player.m_20275_(this.module.m_58899_().m_123341_() + 0.5, this.module.m_58899_().m_123342_() + 0.5, this.module.m_58899_().m_123343_() + 0.5) <= 64.0;
    }

    public boolean isActive() {
        return this.active.m_6501_() > 0;
    }

    public boolean isStructureFormed() {
        return this.structureFormed.m_6501_() > 0;
    }

    public int getFans() {
        return this.fans.m_6501_();
    }

    public int getHeaters() {
        return this.heaters.m_6501_();
    }

    public int getHumidifiers() {
        return this.humidifiers.m_6501_();
    }

    public int getDehumidifiers() {
        return this.dehumidifiers.m_6501_();
    }

    /**
     * The clamps keep an out-of-range synced value from reaching lookups that expect 0 to 8 here,
     * 0 to 2 for humidity and 0 to 5 for biome type.
     */
    public int getTemperature() {
        return Mth.m_14045_(this.temperature.m_6501_(), 0, 8);
    }

    public int getTemperatureCelsius() {
        return Mth.m_14045_(this.temperatureCelsius.m_6501_(), -100, 200);
    }

    public int getHumidity() {
        return Mth.m_14045_(this.humidity.m_6501_(), 0, 2);
    }

    public int getBiomeType() {
        return Mth.m_14045_(this.biomeType.m_6501_(), 0, 5);
    }

    public Component getBiomeName() {
        // Prefers the real biome at the module's natural sample position, turned into a key such
        // as biome.minecraft.plains; with no level, or a biome with no registry key, it falls back
        // to the synced biome type.
        if (this.module.m_58904_() != null) {
            return this.module.m_58904_().m_204166_(this.module.getNaturalBiomeSamplePos()).m_203543_()
                    .<Component>map(key -> Component.m_237115_("biome." + key.m_135782_().m_135827_() + "." + key.m_135782_().m_135815_()))
                    .orElseGet(this::getSyncedBiomeName);
        }
        return this.getSyncedBiomeName();
    }

    private Component getSyncedBiomeName() {
        // Because getBiomeType clamps to 0 through 5, the default branch is reached only for type
        // 1, which maps to plains like any unlisted value.
        String key = switch (this.getBiomeType()) {
            case 0 -> "winter";
            case 2 -> "swamp";
            case 3 -> "jungle";
            case 4 -> "desert";
            case 5 -> "nether";
            default -> "plains";
        };
        return Component.m_237115_("gui.forestryadditions.greenhouse_controller.biome." + key);
    }

    public int getEnergyStored() {
        return getSplitInt(this.energyLow, this.energyHigh);
    }

    public int getMaxEnergyStored() {
        return getSplitInt(this.maxEnergyLow, this.maxEnergyHigh);
    }

    public boolean hasPowerBlock() {
        return this.hasPowerBlock.m_6501_() > 0;
    }

    public boolean isEnergyFlowing() {
        return this.energyFlowing.m_6501_() > 0;
    }

    public int getActiveEnergyCost() {
        return this.activeEnergyCost.m_6501_();
    }

    public int getMatchedFoundation() {
        return this.matchedFoundation.m_6501_();
    }

    public int getMatchedPanels() {
        return this.matchedPanels.m_6501_();
    }

    public int getMatchedArches() {
        return this.matchedArches.m_6501_();
    }

    public BlockPos getModulePos() {
        return this.module.m_58899_();
    }
}
