// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package forestry.apiimpl.plugin;

import forestry.api.core.HumidityType;
import forestry.api.core.TemperatureType;
import forestry.api.genetics.IMutationCondition;
import forestry.api.plugin.IMutationBuilder;
import forestry.api.plugin.IMutationsRegistration;
import forestry.core.genetics.mutations.MutationConditionBiome;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.biome.Biome;

/** The mutations that give one species, kept by parent ids until the species are built. */
public class MutationsRegistration implements IMutationsRegistration {
    private final ResourceLocation result;
    private final List<MutationData> mutations = new ArrayList<>();

    public MutationsRegistration(ResourceLocation result) {
        this.result = result;
    }

    @Override
    public IMutationBuilder add(ResourceLocation firstParent, ResourceLocation secondParent, float chance) {
        MutationData data = new MutationData(firstParent, secondParent, chance);
        mutations.add(data);
        return data;
    }

    public ResourceLocation getResult() {
        return result;
    }

    public List<MutationData> getMutations() {
        return mutations;
    }

    public static final class MutationData implements IMutationBuilder {
        public final ResourceLocation firstParent;
        public final ResourceLocation secondParent;
        public final float chance;
        public final List<IMutationCondition> conditions = new ArrayList<>();

        MutationData(ResourceLocation firstParent, ResourceLocation secondParent, float chance) {
            this.firstParent = firstParent;
            this.secondParent = secondParent;
            this.chance = chance;
        }

        @Override
        public IMutationBuilder addMutationCondition(IMutationCondition condition) {
            conditions.add(condition);
            return this;
        }

        @Override
        public IMutationBuilder requireNight() {
            conditions.add(NightCondition.INSTANCE);
            return this;
        }

        @Override
        public IMutationBuilder restrictTemperature(TemperatureType min, TemperatureType max) {
            conditions.add(new ClimateCondition(min.ordinal(), max.ordinal(), true));
            return this;
        }

        @Override
        public IMutationBuilder restrictHumidity(HumidityType humidity) {
            conditions.add(new ClimateCondition(humidity.ordinal(), humidity.ordinal(), false));
            return this;
        }

        @Override
        public IMutationBuilder restrictBiomeType(TagKey<Biome> biomes) {
            conditions.add(new MutationConditionBiome(biomes));
            return this;
        }
    }

    /** Keeps the chance when the temperature (or humidity) ordinal at the place is within min..max. */
    private record ClimateCondition(int min, int max, boolean temperature) implements IMutationCondition {
        @Override
        public float modifyChance(net.minecraft.world.level.Level level, net.minecraft.core.BlockPos pos, forestry.api.genetics.IMutation<?> mutation,
                forestry.api.genetics.IGenome genome, forestry.api.genetics.IGenome mate, forestry.api.climate.IClimateProvider climate, float chance) {
            int value = temperature ? climate.temperature().ordinal() : climate.humidity().ordinal();
            return value >= min && value <= max ? chance : 0.0F;
        }

        @Override
        public net.minecraft.network.chat.Component getDescription() {
            String[] names = temperature ? names(TemperatureType.values()) : names(HumidityType.values());
            return net.minecraft.network.chat.Component.m_237110_(temperature ? "for.mutation.condition.temperature" : "for.mutation.condition.humidity", names[min], names[max]);
        }

        private static String[] names(Enum<?>[] values) {
            String[] names = new String[values.length];
            for (int i = 0; i < values.length; i++) {
                names[i] = values[i].name();
            }
            return names;
        }
    }

    /** Keeps the chance at night and sets it to 0 by day. */
    private enum NightCondition implements IMutationCondition {
        INSTANCE;

        @Override
        public float modifyChance(net.minecraft.world.level.Level level, net.minecraft.core.BlockPos pos, forestry.api.genetics.IMutation<?> mutation,
                forestry.api.genetics.IGenome genome, forestry.api.genetics.IGenome mate, forestry.api.climate.IClimateProvider climate, float chance) {
            return level.m_46461_() ? 0.0F : chance;
        }

        @Override
        public net.minecraft.network.chat.Component getDescription() {
            return net.minecraft.network.chat.Component.m_237115_("for.mutation.condition.night");
        }
    }
}
