// Stand-in for the host library (not the real code): the server's data-pack load, reduced to recipes, block and biome tags, world-gen features and loot tables.
package net.minecraft.server;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.util.GsonHelper;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraftforge.registries.ForgeRegistries;
import org.slf4j.LoggerFactory;

/** For the host: reads data/<ns>/recipes, data/<ns>/tags/blocks and tags/worldgen/biome, worldgen features and loot_tables of each pack; levels made later know the recipes. */
public final class ReloadableServerResources {
    private static final List<Recipe<?>> RECIPES = new ArrayList<>();
    private static final Map<ResourceLocation, Feature<?>> CONFIGURED_FEATURES = new HashMap<>();
    private static final Map<ResourceLocation, ResourceLocation> PLACED_FEATURES = new HashMap<>();
    private static final List<JsonObject> BIOME_MODIFIERS = new ArrayList<>();
    private static final Map<ResourceLocation, LootTable> LOOT_TABLES = new HashMap<>();

    private ReloadableServerResources() {
    }

    public static synchronized void load(List<Path> packRoots) throws IOException {
        RECIPES.clear();
        CONFIGURED_FEATURES.clear();
        PLACED_FEATURES.clear();
        BIOME_MODIFIERS.clear();
        LOOT_TABLES.clear();
        for (Path root : packRoots) {
            Path data = root.resolve("data");
            if (!Files.isDirectory(data)) continue;
            List<Path> files;
            try (Stream<Path> walk = Files.walk(data)) {
                files = walk.filter(file -> file.toString().endsWith(".json")).sorted().toList();
            }
            for (Path file : files) {
                Path relative = data.relativize(file);
                if (relative.getNameCount() < 3) continue;
                String namespace = relative.getName(0).toString();
                String kind = relative.getName(1).toString();
                String path = relative.subpath(2, relative.getNameCount()).toString().replace('\\', '/').replaceAll("\\.json$", "");
                // A file that is not valid JSON, or not a JSON object, throws and stops the whole
                // load, whereas Minecraft logs such a file and skips it.
                JsonObject json = JsonParser.parseString(Files.readString(file)).getAsJsonObject();
                if (kind.equals("recipes")) {
                    // Forge's "conditions" field is never read, so a recipe Forge would skip as
                    // disabled is still loaded. A serializer that throws stops the load instead of
                    // being logged.
                    RecipeSerializer<?> serializer = ForgeRegistries.RECIPE_SERIALIZERS.getValue(new ResourceLocation(GsonHelper.m_13906_(json, "type")));
                    if (serializer != null) RECIPES.add((Recipe<?>) serializer.m_6729_(new ResourceLocation(namespace, path), json));
                    else LoggerFactory.getLogger(ReloadableServerResources.class).error("Skipped recipe {}:{}: unknown type {}", namespace, path, json.get("type"));
                } else if (kind.equals("tags") && path.startsWith("blocks/")) {
                    TagKey<Block> tag = TagKey.m_203882_(Registries.f_256747_, new ResourceLocation(namespace, path.substring("blocks/".length())));
                    // The "replace" flag is never read. Entries naming another tag ("#ns:id") are
                    // not resolved: the '#' fails ResourceLocation's character check, and the
                    // exception ends the load. The biome tag loop below has the same limit.
                    for (JsonElement value : json.getAsJsonArray("values")) {
                        String id = value.isJsonObject() ? value.getAsJsonObject().get("id").getAsString() : value.getAsString();
                        Block block = ForgeRegistries.BLOCKS.getValue(new ResourceLocation(id));
                        if (block != null) tag.add(block);
                        else tag.addLater(() -> ForgeRegistries.BLOCKS.getValue(new ResourceLocation(id)));
                    }
                } else if (kind.equals("tags") && path.startsWith("worldgen/biome/")) {
                    TagKey<Biome> tag = TagKey.m_203882_(Registries.f_256952_, new ResourceLocation(namespace, path.substring("worldgen/biome/".length())));
                    for (JsonElement value : json.getAsJsonArray("values")) {
                        tag.addKey(ResourceKey.m_135785_(Registries.f_256952_, new ResourceLocation(value.getAsString())));
                    }
                } else if (kind.equals("worldgen") && path.startsWith("configured_feature/")) {
                    // As the game does, a configured feature of a feature id nobody registered stops the load.
                    ResourceLocation type = new ResourceLocation(GsonHelper.m_13906_(json, "type"));
                    Feature<?> feature = ForgeRegistries.FEATURES.getValue(type);
                    if (feature == null) throw new IllegalStateException("Unknown feature id " + type + " in " + file);
                    CONFIGURED_FEATURES.put(new ResourceLocation(namespace, path.substring("configured_feature/".length())), feature);
                } else if (kind.equals("worldgen") && path.startsWith("placed_feature/")) {
                    PLACED_FEATURES.put(new ResourceLocation(namespace, path.substring("placed_feature/".length())),
                            new ResourceLocation(GsonHelper.m_13906_(json, "feature")));
                } else if (kind.equals("forge") && path.startsWith("biome_modifier/")) {
                    BIOME_MODIFIERS.add(json);
                } else if (kind.equals("loot_tables")) {
                    // As the game does, a table it cannot read is logged and left out.
                    try {
                        LOOT_TABLES.put(new ResourceLocation(namespace, path), new LootTable(json));
                    } catch (RuntimeException e) {
                        LoggerFactory.getLogger(ReloadableServerResources.class).error("Couldn't parse loot table {}:{}: {}", namespace, path, e.getMessage());
                    }
                }
            }
        }
    }

    public static synchronized List<Recipe<?>> recipes() {
        return List.copyOf(RECIPES);
    }

    /** The loot table of this id (a block's is blocks/<its path> in its namespace), or null when no pack has it. */
    public static synchronized LootTable lootTable(ResourceLocation id) {
        return LOOT_TABLES.get(id);
    }

    /** The features that forge:add_features biome modifiers add to these biomes at this step, through their placed and configured features. */
    public static synchronized List<Feature<?>> addedFeatures(String biomes, String step) {
        List<Feature<?>> added = new ArrayList<>();
        for (JsonObject modifier : BIOME_MODIFIERS) {
            // The biomes, step and features values are compared as plain strings. Forge's list and
            // tag forms are not matched, and "features" is taken as a single placed-feature id.
            if (!GsonHelper.m_13906_(modifier, "type").equals("forge:add_features") || !GsonHelper.m_13906_(modifier, "biomes").equals(biomes)
                    || !GsonHelper.m_13906_(modifier, "step").equals(step)) continue;
            Feature<?> feature = CONFIGURED_FEATURES.get(PLACED_FEATURES.get(new ResourceLocation(GsonHelper.m_13906_(modifier, "features"))));
            if (feature != null) added.add(feature);
        }
        return added;
    }
}
