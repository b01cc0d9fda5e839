// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package forestry.apiculture;

import forestry.api.IForestryApi;
import forestry.api.apiculture.IBeeHousing;
import forestry.api.apiculture.IBeeHousingInventory;
import forestry.api.apiculture.IBeeListener;
import forestry.api.apiculture.IBeeModifier;
import forestry.api.apiculture.IBeekeepingLogic;
import forestry.api.apiculture.genetics.BeeLifeStage;
import forestry.api.apiculture.genetics.IBee;
import forestry.api.apiculture.genetics.IBeeEffect;
import forestry.api.core.ForestryError;
import forestry.api.core.IError;
import forestry.api.core.IErrorLogic;
import forestry.api.genetics.IEffectData;
import forestry.api.genetics.IIndividual;
import forestry.api.genetics.alleles.BeeChromosomes;
import forestry.api.genetics.capability.IIndividualHandlerItem;
import forestry.api.genetics.pollen.IPollen;
import forestry.apiculture.genetics.Bee;
import forestry.core.utils.SpeciesUtil;

import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Vec3i;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * A princess with a drone can work: the work step mates her into a queen. A queen works every
 * WORK_CYCLE ticks: she gives her products, runs her effect, flowers and pollinates, and ages (one
 * health a cycle, as the housing's modifiers change it; a part of a step is the chance of a step);
 * at zero health she leaves a princess (in the queen slot) and drones (as products).
 */
public class BeekeepingLogic implements IBeekeepingLogic {
    public static final int WORK_CYCLE = 550;

    private final IBeeHousing housing;
    private int queenHealth;
    private int maxHealth;
    private int ticks;
    private boolean active;
    /** Pollen the bees carry from one work cycle to a later one, and where they took it. */
    private IPollen<?> pollen;
    private BlockPos pollenSource;
    /** What the queen's effect keeps between work cycles. */
    private IEffectData effectData;

    public BeekeepingLogic(IBeeHousing housing) {
        this.housing = housing;
    }

    /** Whether the queen can work; a change of the bees' activity reaches the housing's copy on the client. */
    @Override
    public boolean canWork() {
        boolean wasActive = active;
        boolean canWork = checkWork();
        if (active != wasActive && housing.getWorldObj() instanceof ServerLevel server && server.client() != null
                && server.client().m_7702_(housing.getCoordinates()) instanceof IBeeHousing copy
                && copy.getBeekeepingLogic() instanceof BeekeepingLogic logic) {
            logic.setActive(active);
        }
        return canWork;
    }

    private boolean checkWork() {
        IErrorLogic errors = housing.getErrorLogic();
        errors.clearErrors();
        IBeeHousingInventory inventory = housing.getBeeInventory();
        IIndividualHandlerItem handler = IIndividualHandlerItem.get(inventory.getQueen());
        if (handler == null || !(handler.getIndividual() instanceof IBee bee)) {
            errors.setCondition(true, ForestryError.NO_QUEEN);
            active = false;
            return false;
        }
        if (handler.getStage() == BeeLifeStage.PRINCESS) {
            // She is mated in the work step; here only her drone is looked for.
            boolean drone = IIndividualHandlerItem.getIndividual(inventory.getDrone()) instanceof IBee;
            errors.setCondition(!drone, ForestryError.NO_DRONE);
            active = false;
            return drone;
        }
        if (handler.getStage() != BeeLifeStage.QUEEN) {
            errors.setCondition(true, ForestryError.NO_QUEEN);
            active = false;
            return false;
        }
        Set<IError> found = ((Bee) bee).getCanWork(housing);
        found.forEach(error -> errors.setCondition(true, error));
        if (maxHealth == 0) {
            maxHealth = Math.max(1, bee.getGenome().getActiveValue(BeeChromosomes.LIFESPAN));
            queenHealth = maxHealth;
        }
        active = found.isEmpty();
        return active;
    }

    private void mate(IBee princess, IBeeHousingInventory inventory) {
        IIndividual drone = IIndividualHandlerItem.getIndividual(inventory.getDrone());
        if (!(drone instanceof IBee)) {
            return;
        }
        princess.setMate(drone.getGenome());
        inventory.setQueen(princess.createStack(BeeLifeStage.QUEEN));
        ItemStack drones = inventory.getDrone().m_41777_();
        drones.m_41774_(1);
        inventory.setDrone(drones.m_41619_() ? ItemStack.f_41583_ : drones);
        maxHealth = Math.max(1, princess.getGenome().getActiveValue(BeeChromosomes.LIFESPAN));
        queenHealth = maxHealth;
    }

    @Override
    public void doWork() {
        IBeeHousingInventory inventory = housing.getBeeInventory();
        if (SpeciesUtil.BEE_TYPE.get().getLifeStage(inventory.getQueen()) == BeeLifeStage.PRINCESS) {
            mate((IBee) IIndividualHandlerItem.getIndividual(inventory.getQueen()), inventory);
            return;
        }
        if (++ticks < WORK_CYCLE) {
            return;
        }
        ticks = 0;
        IIndividual individual = IIndividualHandlerItem.getIndividual(inventory.getQueen());
        if (!(individual instanceof Bee queen)) {
            return;
        }
        queen.produceStacks(housing).forEach(product -> inventory.addProduct(product, false));
        // Effects the stand-in does not hold (none, misanthrope) have no value.
        IBeeEffect effect = queen.getGenome().getActiveValue(BeeChromosomes.EFFECT);
        if (effect != null) {
            effectData = effect.doEffect(queen.getGenome(), effectData, housing);
        }
        queen.plantFlowerRandom(housing);
        pollinate(queen);
        for (IBeeListener listener : housing.getBeeListeners()) {
            listener.wearOutEquipment(1);
        }
        float aging = 1.0F;
        for (IBeeModifier modifier : housing.getBeeModifiers()) {
            aging = modifier.modifyAging(queen.getGenome(), queen.getMate(), aging);
        }
        // Whole steps of aging, then the rest as the chance of one more.
        int steps = (int) aging;
        if (aging > steps && housing.getWorldObj() != null && housing.getWorldObj().f_46441_.m_188501_() < aging - steps) {
            steps++;
        }
        queenHealth -= steps;
        if (queenHealth <= 0) {
            IBee princess = queen.spawnPrincess(housing);
            List<IBee> drones = queen.spawnDrones(housing);
            inventory.setQueen(princess == null ? ItemStack.f_41583_ : princess.createStack(BeeLifeStage.PRINCESS));
            drones.forEach(drone -> inventory.addProduct(drone.createStack(BeeLifeStage.DRONE), false));
            maxHealth = 0;
            queenHealth = 0;
        }
    }

    /**
     * The pollination allele is the percent chance (changed by the housing's modifiers) that the
     * bees of a work cycle visit their territory: without pollen they take some from the first
     * place that gives it; carrying pollen they give it to the first other place that takes it.
     * The roll has its own random (seeded by place and time), so the level's sequence is untouched.
     */
    private void pollinate(Bee queen) {
        Level level = housing.getWorldObj();
        BlockPos centre = housing.getCoordinates();
        float chance = new BeeHousingModifier(housing).modifyPollination(queen.getGenome(), queen.getGenome().getActiveValue(BeeChromosomes.POLLINATION));
        if (level == null || RandomSource.m_216335_(centre.m_121878_() * 31 + level.m_46467_()).m_188503_(100) >= chance) {
            return;
        }
        Vec3i area = Bee.getParticleArea(queen.getGenome(), housing);
        BlockPos from = centre.m_7918_(-area.m_123341_() / 2, -area.m_123342_() / 2, -area.m_123343_() / 2);
        for (BlockPos pos : BlockPos.m_121940_(from, from.m_7918_(area.m_123341_() - 1, area.m_123342_() - 1, area.m_123343_() - 1))) {
            if (pollen == null) {
                pollen = IForestryApi.INSTANCE.getPollenManager().getPollen(level, pos, queen);
                if (pollen != null) {
                    pollenSource = pos.m_7949_();
                    return;
                }
            } else if (!pos.equals(pollenSource) && give(pollen, level, pos, queen)) {
                pollen = null;
                return;
            }
        }
    }

    private static <I extends IIndividual> boolean give(IPollen<I> pollen, Level level, BlockPos pos, Object pollinator) {
        return pollen.getType().tryPollinate(level, pos, pollen.getPollen(), pollinator);
    }

    @Override
    public void clearCachedValues() {
        active = false;
    }

    @Override
    public int getBeeProgressPercent() {
        return maxHealth == 0 ? 0 : queenHealth * 100 / maxHealth;
    }

    @Override
    public boolean canDoBeeFX() {
        return active;
    }

    /** Bee particles are drawn by the engine; nothing to do here. */
    @Override
    public void doBeeFX() {
    }

    /** Flowers are not tracked by this stand-in. */
    @Override
    public List<BlockPos> getFlowerPositions() {
        return List.of();
    }

    public CompoundTag write(CompoundTag tag) {
        tag.m_128405_("QueenHealth", queenHealth);
        tag.m_128405_("MaxHealth", maxHealth);
        tag.m_128405_("Ticks", ticks);
        return tag;
    }

    public void read(CompoundTag tag) {
        queenHealth = tag.m_128451_("QueenHealth");
        maxHealth = tag.m_128451_("MaxHealth");
        ticks = tag.m_128451_("Ticks");
    }

    /** For the client: the progress percent the server reported. */
    public void setProgressPercent(int percent) {
        maxHealth = 100;
        queenHealth = percent;
    }

    public void setActive(boolean active) {
        this.active = active;
    }
}
