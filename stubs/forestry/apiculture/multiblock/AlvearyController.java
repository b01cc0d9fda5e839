// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package forestry.apiculture.multiblock;

import com.mojang.authlib.GameProfile;

import forestry.api.IForestryApi;
import forestry.api.apiculture.IBeeHousingInventory;
import forestry.api.apiculture.IBeeListener;
import forestry.api.apiculture.IBeeModifier;
import forestry.api.apiculture.IBeekeepingLogic;
import forestry.api.climate.IClimateProvider;
import forestry.api.core.HumidityType;
import forestry.api.core.IErrorLogic;
import forestry.api.core.TemperatureType;
import forestry.api.multiblock.IAlvearyComponent;
import forestry.api.multiblock.IAlvearyController;
import forestry.api.multiblock.IMultiblockComponent;
import forestry.apiculture.AlvearyBeeModifier;
import forestry.apiculture.BeekeepingLogic;
import forestry.apiculture.InventoryBeeHousing;
import forestry.core.errors.ErrorLogic;
import forestry.core.multiblock.MultiblockControllerBase;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.phys.Vec3;

/** A 3x3x3 alveary: the bee housing its blocks form together. */
public class AlvearyController extends MultiblockControllerBase implements IAlvearyController {
    private static final IBeeModifier ALVEARY_MODIFIER = new AlvearyBeeModifier();

    private final InventoryBeeHousing inventory = new InventoryBeeHousing(9);
    private final BeekeepingLogic beekeepingLogic = new BeekeepingLogic(this);
    private final IErrorLogic errorLogic = new ErrorLogic();
    @Nullable
    private IClimateProvider climate;
    /** Heater/fan steps up or down from the natural climate. */
    private byte temperatureSteps;
    private byte humiditySteps;
    @Nullable
    private GameProfile owner;

    public AlvearyController(Level level) {
        super(level);
    }

    @Override
    protected int getSizeX() {
        return 3;
    }

    @Override
    protected int getSizeY() {
        return 3;
    }

    @Override
    protected int getSizeZ() {
        return 3;
    }

    /** One game tick of the alveary, run by its blocks while it is assembled. */
    public void tick() {
        if (!isAssembled()) {
            return;
        }
        int time = (int) level.m_46467_();
        if (level.f_46443_) {
            clientTick(time);
        } else {
            serverTick(time);
        }
    }

    /** One server tick: the bees work while assembled. Returns whether it is assembled. */
    public boolean serverTick(int tickCount) {
        if (!isAssembled()) {
            return false;
        }
        if (beekeepingLogic.canWork()) {
            beekeepingLogic.doWork();
        }
        return true;
    }

    public void clientTick(int tickCount) {
        if (beekeepingLogic.canDoBeeFX()) {
            beekeepingLogic.doBeeFX();
        }
    }

    /** Replaces the parts; an assembled alveary is a step warmer for each heater among them. */
    @Override
    public void setComponents(Collection<? extends IMultiblockComponent> parts) {
        super.setComponents(parts);
        // Each heater counts as a full warming step whether or not it has power, unlike Forestry,
        // whose alveary heaters only warm the alveary while they are supplied with energy.
        setTemperatureSteps((byte) (isAssembled() ? parts.stream().filter(TileAlvearyHeater.class::isInstance).count() : 0));
    }

    public void setTemperatureSteps(byte steps) {
        this.temperatureSteps = steps;
    }

    public void setHumiditySteps(byte steps) {
        this.humiditySteps = steps;
    }

    public void setOwner(@Nullable GameProfile owner) {
        this.owner = owner;
    }

    @Override
    public Level getWorldObj() {
        return level;
    }

    @Override
    public BlockPos getCoordinates() {
        BlockPos min = getReferenceCoord();
        return min == null ? BlockPos.f_121853_ : min.m_7918_(1, 1, 1);
    }

    @Override
    public Vec3 getBeeFXCoordinates() {
        BlockPos center = getCoordinates();
        return new Vec3(center.m_123341_() + 0.5, center.m_123342_() + 1.5, center.m_123343_() + 0.5);
    }

    @Override
    public Holder<Biome> getBiome() {
        return level.m_204166_(getCoordinates());
    }

    private IClimateProvider climate() {
        if (climate == null) {
            climate = IForestryApi.INSTANCE.getClimateManager().createClimateProvider(level, getCoordinates());
        }
        return climate;
    }

    @Override
    public TemperatureType temperature() {
        return climate().temperature().up(temperatureSteps);
    }

    @Override
    public HumidityType humidity() {
        return climate().humidity().up(humiditySteps);
    }

    @Override
    public IBeeHousingInventory getBeeInventory() {
        return inventory;
    }

    public InventoryBeeHousing getInternalInventory() {
        return inventory;
    }

    @Override
    public IBeekeepingLogic getBeekeepingLogic() {
        return beekeepingLogic;
    }

    @Override
    public IErrorLogic getErrorLogic() {
        return errorLogic;
    }

    /** The alveary's own modifier, then those of its modifier blocks. */
    @Override
    public Iterable<IBeeModifier> getBeeModifiers() {
        List<IBeeModifier> modifiers = new ArrayList<>();
        modifiers.add(ALVEARY_MODIFIER);
        for (IMultiblockComponent component : getComponents()) {
            if (component instanceof IAlvearyComponent.BeeModifier<?> part) {
                modifiers.add(part.getBeeModifier());
            }
        }
        return modifiers;
    }

    @Override
    public Iterable<IBeeListener> getBeeListeners() {
        List<IBeeListener> listeners = new ArrayList<>();
        for (IMultiblockComponent component : getComponents()) {
            if (component instanceof IAlvearyComponent.BeeListener<?> part) {
                listeners.add(part.getBeeListener());
            }
        }
        return listeners;
    }

    @Override
    public int getBlockLightValue() {
        return level.m_46803_(getCoordinates().m_6630_(2));
    }

    @Override
    public boolean canBlockSeeTheSky() {
        return level.m_45527_(getCoordinates().m_6630_(2));
    }

    @Override
    public boolean isRaining() {
        return level.m_46758_(getCoordinates().m_6630_(2));
    }

    @Nullable
    @Override
    public GameProfile getOwner() {
        return owner;
    }
}
