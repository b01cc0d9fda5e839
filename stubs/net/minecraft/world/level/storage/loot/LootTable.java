// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package net.minecraft.world.level.storage.loot;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.GsonHelper;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * For the host: a block loot table of a data pack ({@code "type": "minecraft:block"}), reduced to
 * what the mod's tables use: pools of a constant number of rolls of {@code minecraft:item} entries,
 * the conditions {@code minecraft:survives_explosion}, {@code minecraft:match_tool} (the predicate's
 * items) and {@code minecraft:block_state_property}, and the function {@code minecraft:set_count}
 * (a constant count). As the game refuses a table it cannot read, anything else fails the read.
 */
public final class LootTable {
    /** What the conditions see of a player's break: the block's state and the tool (empty by hand). */
    private record Break(BlockState state, ItemStack tool) {
    }

    private record SetCount(int count, Predicate<Break> when) {
    }

    private record Entry(Item item, Predicate<Break> when, List<SetCount> functions) {
    }

    private record Pool(int rolls, Predicate<Break> when, List<Entry> entries) {
    }

    private final List<Pool> pools = new ArrayList<>();

    public LootTable(JsonObject json) {
        String type = GsonHelper.m_13906_(json, "type");
        if (!type.equals("minecraft:block")) throw new JsonParseException("Unknown loot table type " + type);
        for (JsonElement poolJson : array(json, "pools")) {
            JsonObject pool = poolJson.getAsJsonObject();
            List<Entry> entries = new ArrayList<>();
            for (JsonElement entryJson : array(pool, "entries")) {
                JsonObject entry = entryJson.getAsJsonObject();
                if (!GsonHelper.m_13906_(entry, "type").equals("minecraft:item")) throw new JsonParseException("Unknown loot entry type " + entry.get("type"));
                List<SetCount> functions = new ArrayList<>();
                for (JsonElement functionJson : array(entry, "functions")) {
                    JsonObject function = functionJson.getAsJsonObject();
                    if (!GsonHelper.m_13906_(function, "function").equals("minecraft:set_count")) throw new JsonParseException("Unknown loot function " + function.get("function"));
                    functions.add(new SetCount(function.get("count").getAsInt(), conditions(function)));
                }
                entries.add(new Entry(item(GsonHelper.m_13906_(entry, "name")), conditions(entry), functions));
            }
            pools.add(new Pool(pool.get("rolls").getAsInt(), conditions(pool), entries));
        }
    }

    /** The stacks this table gives when a player breaks the state with the tool: each roll of a pool picks one entry whose conditions hold. */
    public List<ItemStack> drops(BlockState state, ItemStack tool, RandomSource random) {
        Break broken = new Break(state, tool);
        List<ItemStack> drops = new ArrayList<>();
        for (Pool pool : pools) {
            if (!pool.when().test(broken)) continue;
            List<Entry> entries = pool.entries().stream().filter(entry -> entry.when().test(broken)).toList();
            for (int roll = 0; roll < pool.rolls() && !entries.isEmpty(); roll++) {
                Entry entry = entries.get(random.m_188503_(entries.size()));
                ItemStack stack = new ItemStack(entry.item());
                for (SetCount function : entry.functions()) {
                    if (function.when().test(broken)) stack.m_41764_(function.count());
                }
                drops.add(stack);
            }
        }
        return drops;
    }

    private static Predicate<Break> conditions(JsonObject owner) {
        Predicate<Break> all = broken -> true;
        for (JsonElement condition : array(owner, "conditions")) all = all.and(condition(condition.getAsJsonObject()));
        return all;
    }

    private static Predicate<Break> condition(JsonObject json) {
        String type = GsonHelper.m_13906_(json, "condition");
        switch (type) {
            case "minecraft:survives_explosion":
                // A player's break is no explosion.
                return broken -> true;
            case "minecraft:match_tool": {
                Set<Item> items = new HashSet<>();
                for (JsonElement id : array(json.getAsJsonObject("predicate"), "items")) items.add(item(id.getAsString()));
                return broken -> items.contains(broken.tool().m_41720_());
            }
            case "minecraft:block_state_property": {
                Block block = ForgeRegistries.BLOCKS.getValue(new ResourceLocation(GsonHelper.m_13906_(json, "block")));
                if (block == null) throw new JsonParseException("Unknown block " + json.get("block"));
                Set<Map.Entry<String, JsonElement>> properties = json.getAsJsonObject("properties").entrySet();
                return broken -> broken.state().m_60713_(block) && properties.stream().allMatch(property -> broken.state().m_61147_().stream()
                        .anyMatch(held -> held.m_61708_().equals(property.getKey()) && value(broken.state(), held).equals(property.getValue().getAsString())));
            }
            default:
                throw new JsonParseException("Unknown loot condition " + type);
        }
    }

    private static <T extends Comparable<T>> String value(BlockState state, Property<T> property) {
        return property.m_6940_(state.m_61143_(property));
    }

    private static Item item(String id) {
        Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(id));
        if (item == null) throw new JsonParseException("Unknown item " + id);
        return item;
    }

    private static JsonArray array(JsonObject owner, String key) {
        return owner.has(key) ? owner.getAsJsonArray(key) : new JsonArray();
    }
}
