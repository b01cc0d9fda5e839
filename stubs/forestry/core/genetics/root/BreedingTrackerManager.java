// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package forestry.core.genetics.root;

import com.mojang.authlib.GameProfile;

import forestry.api.genetics.IBreedingTracker;
import forestry.core.genetics.SpeciesType;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;

/** One tracker per level and tracker file (the species type names the file from the profile). */
public class BreedingTrackerManager {
    public static final BreedingTrackerManager INSTANCE = new BreedingTrackerManager();

    private final Map<LevelAccessor, Map<String, IBreedingTracker>> trackers = new HashMap<>();

    public IBreedingTracker getTracker(SpeciesType<?, ?> type, LevelAccessor level, @Nullable GameProfile profile) {
        String file = type.getBreedingTrackerFile(profile);
        return trackers.computeIfAbsent(level, l -> new HashMap<>()).computeIfAbsent(file, f -> {
            IBreedingTracker tracker = type.createBreedingTracker();
            type.initializeBreedingTracker(tracker, level instanceof Level l ? l : null, profile);
            return tracker;
        });
    }
}
