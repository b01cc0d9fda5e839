/*
 * Defines the apiary altar's data-driven rituals and how they are loaded, looked up and sent over
 * the network. Ritual is a recipe record. Its JSON form is decoded by CODEC after Serializer adds
 * the recipe id, and its binary form is written and read field by field in a fixed order. all and
 * get fetch rituals of the altar recipe type from the level's recipe manager. Callers then test a
 * candidate with parentsMatch, conditionsMet and offeringsMatch.
 */
package com.fendaza.forestryadditions.compat.thaumcraft;

import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.JsonOps;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;

public final class ApiaryAltarRecipes {
    /**
     * Holds one ritual: two parent species ids, a result id, exactly eight offering item ids, a
     * chance in 0..1, a duration in ticks, vis and flux amounts and a night-only flag.
     */
    public record Ritual(ResourceLocation id, ResourceLocation first, ResourceLocation second, ResourceLocation result,
                         List<ResourceLocation> offerings, float chance, int ticks, float vis, float flux,
                         boolean nightOnly) implements Recipe<Container> {
        public Ritual {
            // The list is copied into an unmodifiable one before the size check, so later changes
            // to the caller's list cannot reach the ritual; seven or nine ids reject the whole
            // recipe.
            offerings = List.copyOf(offerings);
            if (offerings.size() != 8) {
                throw new IllegalArgumentException("An altar ritual needs eight offerings");
            }
        }

        /**
         * The pairing ignores order: a ritual with first A and second B matches princess A with
         * drone B, and also princess B with drone A.
         */
        public boolean parentsMatch(ResourceLocation princess, ResourceLocation drone) {
            return first.equals(princess) && second.equals(drone) || first.equals(drone) && second.equals(princess);
        }

        public boolean conditionsMet(Level level) {
            // Night spans ticks 13000 to 23000 of the day cycle
            long time = Math.floorMod(level.m_46468_(), 24000L);
            return !nightOnly || time >= 13000L && time < 23000L;
        }

        public boolean offeringsMatch(List<ItemStack> stacks) {
            if (stacks.size() != 8) {
                return false;
            }
            // Offerings are treated as a multiset: each stack removes one matching id, so an id
            // listed twice needs two stacks of that item. An empty stack, or an item with no
            // remaining match, fails at once.
            var remaining = new ArrayList<>(offerings);
            for (var stack : stacks) {
                if (stack.m_41619_() || !remaining.remove(BuiltInRegistries.f_257033_.m_7981_(stack.m_41720_()))) {
                    return false;
                }
            }
            return remaining.isEmpty();
        }

        /**
         * The inherited recipe hooks below return fixed empty or false values, and only the id,
         * serializer and type come from this ritual. Matching therefore relies on the three
         * methods above.
         */
        @Override public boolean m_5818_(Container container, Level level) {
            return false;
        }
        @Override public ItemStack m_5874_(Container container, RegistryAccess access) {
            return ItemStack.f_41583_;
        }
        @Override public boolean m_8004_(int width, int height) {
            return false;
        }
        @Override public ItemStack m_8043_(RegistryAccess access) {
            return ItemStack.f_41583_;
        }
        @Override public ResourceLocation m_6423_() {
            return id;
        }
        @Override public boolean m_5598_() {
            return true;
        }
        @Override public RecipeSerializer<?> m_7707_() {
            return FAThaumcraftCompat.ALTAR_SERIALIZER.get();
        }
        @Override public RecipeType<?> m_6671_() {
            return FAThaumcraftCompat.ALTAR_RECIPE_TYPE.get();
        }
    }

    /**
     * Decodes the fields into Ritual's constructor in declaration order; recipe files do not write
     * id, Serializer adds it. The seconds value is limited to 1..3600 and multiplied by 20, so 30
     * becomes 600 ticks. When seconds is absent, the default of 600 already counts as ticks, which
     * is 30 seconds. Encoding divides by 20 and drops the remainder, so 610 ticks writes 30.
     */
    private static final Codec<Ritual> CODEC = RecordCodecBuilder.create(instance -> instance.group(
                    ResourceLocation.f_135803_.fieldOf("id").forGetter(Ritual::id),
                    ResourceLocation.f_135803_.fieldOf("first").forGetter(Ritual::first),
                    ResourceLocation.f_135803_.fieldOf("second").forGetter(Ritual::second),
                    ResourceLocation.f_135803_.fieldOf("result").forGetter(Ritual::result),
                    ResourceLocation.f_135803_.listOf().fieldOf("offerings").forGetter(Ritual::offerings),
                    Codec.floatRange(0, 1).fieldOf("chance").forGetter(Ritual::chance),
                    // Written in seconds, held in ticks
                    Codec.intRange(1, 3600)
                            .xmap(seconds -> seconds * 20, ticks -> ticks / 20)
                            .optionalFieldOf("seconds", 600)
                            .forGetter(Ritual::ticks),
                    Codec.floatRange(0, 10000.0F)
                            .optionalFieldOf("vis", 5.0F)
                            .forGetter(Ritual::vis),
                    Codec.floatRange(0, 10000.0F)
                            .optionalFieldOf("flux", 1.0F)
                            .forGetter(Ritual::flux),
                    Codec.BOOL.optionalFieldOf("night_only", false).forGetter(Ritual::nightOnly))
            .apply(instance, Ritual::new));

    /**
     * Returns every ritual of the altar type sorted by the id text, which gives callers a stable
     * order; a null level yields an empty list.
     */
    public static List<Ritual> all(Level level) {
        return level == null ? List.of() : level.m_7465_()
                .m_44013_(FAThaumcraftCompat.ALTAR_RECIPE_TYPE.get()).stream()
                .sorted(Comparator.comparing(ritual -> ritual.id().toString())).toList();
    }

    /**
     * Scans the sorted list linearly and returns null when no ritual has the given id.
     */
    public static Ritual get(Level level, ResourceLocation id) {
        return all(level).stream().filter(ritual -> ritual.id().equals(id)).findFirst().orElse(null);
    }

    public static final class Serializer implements RecipeSerializer<Ritual> {
        @Override public Ritual m_6729_(ResourceLocation id, JsonObject recipe) {
            // Works on a copy so that adding the id does not change the caller's JSON; the id from
            // the recipe's location replaces any id written in the file.
            var json = recipe.deepCopy();
            json.addProperty("id", id.toString());
            DataResult<Ritual> decoded = CODEC.parse(JsonOps.INSTANCE, json);
            // A failed parse, such as a chance above 1, becomes a JsonSyntaxException carrying the
            // codec's error message.
            return decoded.result().orElseThrow(() -> new JsonSyntaxException(
                    decoded.error().orElseThrow().message()));
        }

        /**
         * Reads fields in exactly the order m_6178_ writes them. The id is not in the buffer but
         * is passed in, and exactly eight offering ids are read to satisfy the constructor.
         */
        @Override public Ritual m_8005_(ResourceLocation id, FriendlyByteBuf buffer) {
            var first = buffer.m_130281_();
            var second = buffer.m_130281_();
            var result = buffer.m_130281_();
            var offerings = new ArrayList<ResourceLocation>();
            for (int i = 0; i < 8; i++) {
                offerings.add(buffer.m_130281_());
            }
            return new Ritual(id, first, second, result, offerings, buffer.readFloat(), buffer.m_130242_(),
                    buffer.readFloat(), buffer.readFloat(), buffer.readBoolean());
        }

        /**
         * Any change to this order or to the set of fields must be mirrored in m_8005_, or the
         * reading side gets misaligned data.
         */
        @Override public void m_6178_(FriendlyByteBuf buffer, Ritual ritual) {
            buffer.m_130085_(ritual.first());
            buffer.m_130085_(ritual.second());
            buffer.m_130085_(ritual.result());
            ritual.offerings().forEach(buffer::m_130085_);
            buffer.writeFloat(ritual.chance());
            buffer.m_130130_(ritual.ticks());
            buffer.writeFloat(ritual.vis());
            buffer.writeFloat(ritual.flux());
            buffer.writeBoolean(ritual.nightOnly());
        }
    }

    private ApiaryAltarRecipes() {}
}
