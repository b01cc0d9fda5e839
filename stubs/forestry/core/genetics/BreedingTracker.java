// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package forestry.core.genetics;

import com.mojang.authlib.GameProfile;

import forestry.api.genetics.IBreedingTracker;
import forestry.api.genetics.IMutation;
import forestry.api.genetics.ISpecies;

import java.util.LinkedHashSet;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;

/** Remembers the species and mutations a player (or everyone) discovered for one species type. */
public class BreedingTracker implements IBreedingTracker {
    private final ResourceLocation typeId;
    private final Set<ResourceLocation> discoveredSpecies = new LinkedHashSet<>();
    private final Set<String> discoveredMutations = new LinkedHashSet<>();
    @Nullable
    private Level level;
    @Nullable
    private GameProfile username;

    public BreedingTracker(ResourceLocation typeId) {
        this.typeId = typeId;
    }

    /**
     * In this stub the level and player set here are only stored, so discoveries stay in memory;
     * Forestry's tracker is saved world data that uses them to persist and send discoveries to the
     * player.
     */
    public void setLevel(@Nullable Level level) {
        this.level = level;
    }

    public void setUsername(@Nullable GameProfile username) {
        this.username = username;
    }

    public ResourceLocation getTypeId() {
        return typeId;
    }

    @Override
    public void registerSpecies(ISpecies<?> species) {
        discoveredSpecies.add(species.id());
    }

    @Override
    public void registerBirth(ISpecies<?> species) {
        registerSpecies(species);
    }

    @Override
    public void registerMutation(IMutation<?> mutation) {
        discoveredMutations.add(mutation.getFirstParent().id() + "+" + mutation.getSecondParent().id() + "=" + mutation.getResult().id());
        registerSpecies(mutation.getResult());
    }

    public Set<ResourceLocation> getDiscoveredSpecies() {
        return discoveredSpecies;
    }

    public Set<String> getDiscoveredMutations() {
        return discoveredMutations;
    }
}
