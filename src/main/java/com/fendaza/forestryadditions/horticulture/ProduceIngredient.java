/*
 * A recipe ingredient that matches either a flower specimen of one species or a vegetable item
 * with an exact juice yield. When kind is "flower", test requires the FLOWER_SPECIMEN item, with
 * its individual's species id equal to "flower_" + key. Any other kind looks up the item
 * forestryadditions:key and compares ProduceJuice.vegetableAmount with amount. register() must run
 * before recipes load, so CraftingHelper can resolve the "forestryadditions:produce" type to the
 * Serializer, which reads JSON and network data and writes network data.
 */
package com.fendaza.forestryadditions.horticulture;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.fendaza.forestryadditions.core.FARegistries;
import com.fendaza.forestryadditions.horticulture.crops.CucumberCultivar;
import com.fendaza.forestryadditions.horticulture.crops.CucumberData;
import com.fendaza.forestryadditions.horticulture.crops.CucumberLifeStage;
import com.fendaza.forestryadditions.horticulture.crops.GardenCropCultivar;
import com.fendaza.forestryadditions.horticulture.crops.GardenCropData;
import com.fendaza.forestryadditions.horticulture.crops.TomatoCultivar;
import com.fendaza.forestryadditions.horticulture.crops.TomatoData;
import com.fendaza.forestryadditions.horticulture.crops.TomatoLifeStage;
import com.fendaza.forestryadditions.horticulture.crops.VegetableGenetics;

import forestry.api.genetics.IGenome;
import forestry.api.genetics.IIndividual;
import forestry.api.genetics.capability.IIndividualHandlerItem;

import java.util.Arrays;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.GsonHelper;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.crafting.AbstractIngredient;
import net.minecraftforge.common.crafting.CraftingHelper;
import net.minecraftforge.common.crafting.IIngredientSerializer;
import net.minecraftforge.registries.ForgeRegistries;

public final class ProduceIngredient extends AbstractIngredient {
    private static final ResourceLocation ID = new ResourceLocation("forestryadditions", "produce");

    /**
     * Only the exact string "flower" selects flower matching; every other value, including typos,
     * falls through to vegetable matching.
     */
    private final String kind;
    private final String key;
    /**
     * Defaults to 0 when JSON omits it. With a vegetable kind, 0 matches only stacks for which
     * vegetableAmount returns 0.
     */
    private final int amount;

    private ProduceIngredient(String kind, String key, int amount) {
        this.kind = kind;
        this.key = key;
        this.amount = amount;
    }

    public static void register() {
        CraftingHelper.register(ID, Serializer.INSTANCE);
    }

    @Override
    public boolean test(ItemStack stack) {
        if (stack == null || stack.m_41619_()) {
            return false;
        }
        if (kind.equals("flower")) {
            return stack.m_150930_(FARegistries.FLOWER_SPECIMEN.get())
                    && IIndividualHandlerItem.getIndividual(stack) instanceof FlowerIndividual individual
                    && ((FlowerSpecies) individual.getSpecies()).id().equals(flowerId());
        }
        // The item must match exactly, and the yield is recomputed from the stack's cultivar and
        // growth-speed gene on every test.
        return stack.m_41720_() == ForgeRegistries.ITEMS.getValue(new ResourceLocation("forestryadditions", key))
                && ProduceJuice.vegetableAmount(stack) == amount;
    }

    @Override
    public ItemStack[] m_43908_() {
        if (kind.equals("flower")) {
            return new ItemStack[]{FlowerGenetics.type().createStack(flowerId(), FlowerLifeStage.SPECIMEN)};
        }
        // Builds display samples from every cultivar of the named crop. Each sample is copied at
        // growth speeds 75, 100 and 125, and only copies that pass test are kept, so the list
        // shows just the variants whose yield equals amount. A key outside the three cases gives
        // an empty array.
        Stream<ItemStack> samples = switch (key) {
            case "cucumber" -> Arrays.stream(CucumberCultivar.values())
                    .map(cultivar -> CucumberData.create(cultivar, CucumberLifeStage.FRUIT, 0, 1));
            case "tomato" -> Arrays.stream(TomatoCultivar.values())
                    .map(cultivar -> TomatoData.create(cultivar, TomatoLifeStage.FRUIT, 0, 1));
            case "garden_crop" -> Arrays.stream(GardenCropCultivar.values())
                    .map(cultivar -> GardenCropData.produce(cultivar, 0, 1));
            default -> Stream.empty();
        };
        return samples
                .flatMap(stack -> Stream.of(75, 100, 125).map(speed -> withGrowthSpeed(stack, speed)))
                .filter(this::test)
                .toArray(ItemStack[]::new);
    }

    /**
     * Replaces only the growth-speed gene through copyWith, keeps the rest of the genome, and
     * saves the rebuilt individual onto sample. A stack without an individual comes back without
     * that change.
     */
    private static ItemStack withGrowthSpeed(ItemStack stack, int speed) {
        ItemStack sample = stack.m_41777_();
        IIndividual individual = IIndividualHandlerItem.getIndividual(sample);
        if (individual != null) {
            IGenome genome = individual.getGenome().copyWith(Map.of(VegetableGenetics.GROWTH_SPEED, VegetableGenetics.growthSpeed(speed)));
            individual.copyWithGenome(genome).saveToStack(sample);
        }
        return sample;
    }

    private ResourceLocation flowerId() {
        return new ResourceLocation("forestryadditions", "flower_" + key);
    }

    @Override
    public boolean m_43947_() {
        return false;
    }

    /**
     * Not simple, because matching depends on the stack's genetic data and not just its item.
     */
    @Override
    public boolean isSimple() {
        return false;
    }

    @Override
    public IIngredientSerializer<ProduceIngredient> getSerializer() {
        return Serializer.INSTANCE;
    }

    public JsonObject toJson() {
        JsonObject json = new JsonObject();
        json.addProperty("type", ID.toString());
        json.addProperty("kind", kind);
        json.addProperty("key", key);
        // Leaving out a zero amount still round-trips, because parse defaults a missing "amount"
        // to 0.
        if (amount != 0) {
            json.addProperty("amount", amount);
        }
        return json;
    }

    @Override
    public JsonElement m_43942_() {
        return toJson();
    }

    private enum Serializer implements IIngredientSerializer<ProduceIngredient> {
        INSTANCE;

        @Override
        public ProduceIngredient parse(FriendlyByteBuf buffer) {
            // Reads kind, key and amount in the same order that write emits them; changing one
            // side without the other breaks network sync.
            return new ProduceIngredient(buffer.m_130277_(), buffer.m_130277_(), buffer.m_130242_());
        }

        @Override
        public ProduceIngredient parse(JsonObject json) {
            return new ProduceIngredient(GsonHelper.m_13906_(json, "kind"),
                    GsonHelper.m_13906_(json, "key"),
                    GsonHelper.m_13824_(json, "amount", 0));
        }

        @Override
        public void write(FriendlyByteBuf buffer, ProduceIngredient ingredient) {
            buffer.m_130070_(ingredient.kind);
            buffer.m_130070_(ingredient.key);
            buffer.m_130130_(ingredient.amount);
        }
    }
}
