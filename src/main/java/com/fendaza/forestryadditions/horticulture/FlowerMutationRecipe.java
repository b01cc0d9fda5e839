/*
 * Holds one data-driven flower cross-breeding rule and decides whether it fires. The nested
 * Serializer builds instances from JSON or from a network buffer, and writes them to the buffer in
 * the same field order it reads them. Callers use matchesParents to pick a recipe for a parent
 * pair, then tryMutate to check the post-storm, soil pH and moisture conditions and roll the
 * chance; on success it returns the result species' default allele pairs. nativeMutation finds the
 * Forestry mutation registered for the same parents and result.
 */
package com.fendaza.forestryadditions.horticulture;

import com.google.common.collect.ImmutableList;
import com.google.gson.JsonObject;
import com.fendaza.forestryadditions.apiculture.PostStormBloomEvents;
import com.fendaza.forestryadditions.core.FAConfig;

import forestry.api.genetics.IGenome;
import forestry.api.genetics.IMutation;
import forestry.api.genetics.alleles.AllelePair;

import java.util.Locale;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.GsonHelper;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

/**
 * Data-driven cross-pollination recipe. The JSON declares the two parent
 * species, the result, and the probability, plus the optional
 * requires_post_storm, required_ph and required_moisture conditions.
 */
public final class FlowerMutationRecipe implements Recipe<Container> {
    private final ResourceLocation id;
    private final ResourceLocation firstParent;
    private final ResourceLocation secondParent;
    private final ResourceLocation result;
    /**
     * Probability as a fraction; the JSON reader rejects values outside 0 to 1.
     */
    private final float chance;
    /**
     * Null means the recipe places no pH condition on the soil.
     */
    @Nullable private final SoilPh requiredPh;
    /**
     * Null means the recipe places no moisture condition on the soil.
     */
    @Nullable private final SoilMoisture requiredMoisture;
    private final boolean requiresPostStorm;

    public FlowerMutationRecipe(ResourceLocation id, ResourceLocation firstParent, ResourceLocation secondParent,
                                  ResourceLocation result, float chance, @Nullable SoilPh requiredPh,
                                  @Nullable SoilMoisture requiredMoisture, boolean requiresPostStorm) {
        this.id = id;
        this.firstParent = firstParent;
        this.secondParent = secondParent;
        this.result = result;
        this.chance = chance;
        this.requiredPh = requiredPh;
        this.requiredMoisture = requiredMoisture;
        this.requiresPostStorm = requiresPostStorm;
    }

    public ResourceLocation firstParent() { return firstParent; }
    public ResourceLocation secondParent() { return secondParent; }
    public ResourceLocation result() { return result; }
    public float chance() { return chance; }
    public @Nullable SoilPh requiredPh() { return requiredPh; }
    public @Nullable SoilMoisture requiredMoisture() { return requiredMoisture; }
    public boolean requiresPostStorm() { return requiresPostStorm; }

    /**
     * Parent order does not matter: a recipe declared as (a, b) also matches (b, a).
     */
    public boolean matchesParents(ResourceLocation first, ResourceLocation second) {
        return (first.equals(firstParent) && second.equals(secondParent))
                || (first.equals(secondParent) && second.equals(firstParent));
    }

    /**
     * Roll this recipe against the supplied parent+nursery state. Returns the
     * resulting genome pair if the mutation lands; null otherwise.
     */
    public @Nullable ImmutableList<AllelePair<?>> tryMutate(Level level, BlockPos nurseryPos, FlowerBedBlockEntity bed,
                                                              IGenome firstGenome, IGenome secondGenome) {
        // The post-storm requirement is checked before soil and chance, so a gated recipe returns
        // null whenever PostStormBloomEvents reports no active event for this level.
        if (requiresPostStorm && !PostStormBloomEvents.isActive(level)) return null;

        // Soil is read at nurseryPos.m_7495_(), not at the nursery position itself.
        Optional<SoilPh> ph = BotanySoilBlock.getPh(level, nurseryPos.m_7495_());
        Optional<SoilMoisture> moisture = BotanySoilBlock.getMoisture(level, nurseryPos.m_7495_());
        // An empty Optional becomes null, so a required pH or moisture fails when no value is
        // reported; enum constants are compared by identity.
        if (requiredPh != null && ph.orElse(null) != requiredPh) return null;
        if (requiredMoisture != null && moisture.orElse(null) != requiredMoisture) return null;

        // The storm bonus is added whenever an event is active, even for recipes without
        // requires_post_storm. Example: chance 0.10 and a configured bonus of 5 give 0.10 + 5 /
        // 100 = 0.15.
        float finalChance = chance;
        if (PostStormBloomEvents.isActive(level)) {
            finalChance += (float) (double) FAConfig.POST_STORM_BLOOM_MUTATION_BONUS.get() / 100f;
        }
        // The total is capped at 1.0 before the roll from level.f_46441_ is compared with it; the
        // mutation lands only when the roll is below the capped chance.
        if (level.f_46441_.m_188501_() >= Math.min(1.0f, finalChance)) return null;

        FlowerSpecies resultSpecies = FlowerGenetics.type().getSpeciesSafe(result);
        // A result id with no registered species makes the roll fail quietly rather than throw.
        if (resultSpecies == null) return null;
        return resultSpecies.getDefaultGenome().getAllelePairs();
    }

    /**
     * Look for the forestry-native mutation instance pairing this recipe's
     * parents and producing its result.
     */
    public @Nullable IMutation<FlowerSpecies> nativeMutation() {
        FlowerSpecies first = FlowerGenetics.type().getSpeciesSafe(firstParent);
        FlowerSpecies second = FlowerGenetics.type().getSpeciesSafe(secondParent);
        // Both parents must resolve to registered species; otherwise there is nothing to search.
        if (first == null || second == null) return null;
        // Among the registered combinations for the pair, only one producing this recipe's result
        // id qualifies; the first match is returned, or null if none.
        return FlowerGenetics.type().getMutations().getCombinations(first, second).stream()
                .filter(mutation -> mutation.getResult().id().equals(result))
                .findFirst().orElse(null);
    }

    /**
     * The two boolean overrides return false and the two ItemStack overrides return
     * ItemStack.f_41583_; the recipe's behaviour sits in matchesParents and tryMutate.
     */
    @Override public boolean m_5818_(Container container, Level level) { return false; }
    @Override public ItemStack m_5874_(Container container, RegistryAccess registryAccess) { return ItemStack.f_41583_; }
    @Override public boolean m_8004_(int width, int height) { return false; }
    @Override public ItemStack m_8043_(RegistryAccess registryAccess) { return ItemStack.f_41583_; }
    @Override public ResourceLocation m_6423_() { return id; }
    /**
     * Serializer and type come from the HorticultureRecipes registry holders.
     */
    @Override public RecipeSerializer<?> m_7707_() { return HorticultureRecipes.FLOWER_MUTATION_SERIALIZER.get(); }
    @Override public RecipeType<?> m_6671_() { return HorticultureRecipes.FLOWER_MUTATION_TYPE.get(); }

    /**
     * Reads the recipe from JSON and from a network buffer, and writes it to the buffer.
     */
    public static final class Serializer implements RecipeSerializer<FlowerMutationRecipe> {
        @Override
        public FlowerMutationRecipe m_6729_(ResourceLocation id, JsonObject json) {
            // The three species ids are required string fields, each parsed into a
            // ResourceLocation.
            ResourceLocation first = new ResourceLocation(GsonHelper.m_13906_(json, "first_parent"));
            ResourceLocation second = new ResourceLocation(GsonHelper.m_13906_(json, "second_parent"));
            ResourceLocation result = new ResourceLocation(GsonHelper.m_13906_(json, "result"));
            float chance = GsonHelper.m_13915_(json, "chance");
            // Example: a chance of 1.2 throws, naming the recipe id in the message.
            if (chance < 0 || chance > 1) throw new IllegalArgumentException("Flower mutation chance must be between 0 and 1 in " + id);
            // Values are upper-cased with Locale.ROOT so lower-case JSON matches the enum constant
            // names; an unknown name makes valueOf throw IllegalArgumentException.
            SoilPh ph = json.has("required_ph")
                    ? SoilPh.valueOf(GsonHelper.m_13906_(json, "required_ph").toUpperCase(Locale.ROOT))
                    : null;
            SoilMoisture moisture = json.has("required_moisture")
                    ? SoilMoisture.valueOf(GsonHelper.m_13906_(json, "required_moisture").toUpperCase(Locale.ROOT))
                    : null;
            // Omitting requires_post_storm leaves the recipe ungated (false).
            boolean postStorm = GsonHelper.m_13855_(json, "requires_post_storm", false);
            return new FlowerMutationRecipe(id, first, second, result, chance, ph, moisture, postStorm);
        }

        @Override
        public @Nullable FlowerMutationRecipe m_8005_(ResourceLocation id, FriendlyByteBuf buf) {
            // The read order must match m_6178_ exactly: three ids, the chance float, then the
            // optional pH, the optional moisture and the storm flag.
            ResourceLocation first = buf.m_130281_();
            ResourceLocation second = buf.m_130281_();
            ResourceLocation result = buf.m_130281_();
            float chance = buf.readFloat();
            // A boolean presence flag precedes each optional enum, as m_6178_ writes it.
            SoilPh ph = buf.readBoolean() ? buf.m_130066_(SoilPh.class) : null;
            SoilMoisture moisture = buf.readBoolean() ? buf.m_130066_(SoilMoisture.class) : null;
            boolean postStorm = buf.readBoolean();
            return new FlowerMutationRecipe(id, first, second, result, chance, ph, moisture, postStorm);
        }

        @Override
        public void m_6178_(FriendlyByteBuf buf, FlowerMutationRecipe recipe) {
            buf.m_130085_(recipe.firstParent);
            buf.m_130085_(recipe.secondParent);
            buf.m_130085_(recipe.result);
            buf.writeFloat(recipe.chance);
            // The presence flag is written whether or not the enum follows, so the reader can tell
            // null from a value.
            buf.writeBoolean(recipe.requiredPh != null);
            if (recipe.requiredPh != null) buf.m_130068_(recipe.requiredPh);
            buf.writeBoolean(recipe.requiredMoisture != null);
            if (recipe.requiredMoisture != null) buf.m_130068_(recipe.requiredMoisture);
            buf.writeBoolean(recipe.requiresPostStorm);
        }
    }
}
