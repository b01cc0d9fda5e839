// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package forestry.apiimpl.plugin;

import com.google.common.collect.ImmutableMap;
import com.mojang.datafixers.util.Pair;

import forestry.api.ForestryConstants;
import forestry.api.IForestryApi;
import forestry.api.apiculture.ForestryBeeSpecies;
import forestry.api.apiculture.genetics.BeeLifeStage;
import forestry.api.arboriculture.ForestryTreeSpecies;
import forestry.api.arboriculture.genetics.TreeLifeStage;
import forestry.api.genetics.IMutationManager;
import forestry.api.genetics.ISpecies;
import forestry.api.genetics.ISpeciesType;
import forestry.api.lepidopterology.genetics.ButterflyLifeStage;
import forestry.api.plugin.IBeeSpeciesBuilder;
import forestry.api.plugin.IForestryPlugin;
import forestry.apiculture.features.ApicultureItems;
import forestry.apiculture.genetics.BeeSpeciesType;
import forestry.apiculture.items.EnumHoneyComb;
import forestry.apiimpl.ForestryApi;
import forestry.arboriculture.VanillaWoodType;
import forestry.arboriculture.genetics.TreePollenType;
import forestry.arboriculture.genetics.TreeSpeciesType;
import forestry.arboriculture.worldgen.FeaturePlainTree;
import forestry.core.genetics.SpeciesType;
import forestry.lepidopterology.genetics.ButterflySpeciesType;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.TextColor;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.biome.Biome;

/**
 * Host entry point: registerPlugins(ServiceLoader.load(IForestryPlugin.class)) runs every plugin's
 * registerGenetics, registerApiculture, registerArboriculture, registerPollen and registerClient
 * (in that order, plugin by plugin; Forestry's own species named by ForestryBeeSpecies and
 * ForestryTreeSpecies are registered before the plugins' bees and trees), then builds every
 * species type with its species and mutations. Afterwards IForestryApi.INSTANCE.getGeneticManager() lists the types and
 * type.getAllSpecies() their species. Call it once.
 */
public final class PluginManager {
    /** Default species of the built-in types (Forestry's own, which this stand-in does not register). */
    private static final ResourceLocation DEFAULT_BEE = ForestryConstants.forestry("bee_forest");
    private static final ResourceLocation DEFAULT_TREE = ForestryConstants.forestry("tree_oak");
    /** Vanilla's nether biomes (the tag its data holds). */
    private static final TagKey<Biome> NETHER = TagKey.m_203882_(Registries.f_256952_, new ResourceLocation("minecraft", "is_nether"));

    private static final ClientRegistration CLIENT = new ClientRegistration();
    private static final List<IForestryPlugin> PLUGINS = new ArrayList<>();

    private PluginManager() {
    }

    public static void registerPlugins(Iterable<? extends IForestryPlugin> plugins) {
        if (!PLUGINS.isEmpty()) {
            throw new IllegalStateException("Plugins are already registered");
        }
        plugins.forEach(PLUGINS::add);
        ForestryApi api = (ForestryApi) IForestryApi.INSTANCE;

        GeneticRegistration genetics = new GeneticRegistration();
        genetics.registerSpeciesType(BeeSpeciesType.ID, BeeSpeciesType::new)
                .setKaryotype(karyotype -> BeeSpeciesType.defineKaryotype(karyotype, DEFAULT_BEE))
                .addStages(BeeLifeStage.values()).setDefaultStage(BeeLifeStage.DRONE);
        genetics.registerSpeciesType(TreeSpeciesType.ID, TreeSpeciesType::new)
                .setKaryotype(karyotype -> TreeSpeciesType.defineKaryotype(karyotype, DEFAULT_TREE))
                .addStages(TreeLifeStage.values()).setDefaultStage(TreeLifeStage.SAPLING);
        genetics.registerSpeciesType(ButterflySpeciesType.ID, ButterflySpeciesType::new)
                .setKaryotype(ButterflySpeciesType::defineKaryotype)
                .addStages(ButterflyLifeStage.values()).setDefaultStage(ButterflyLifeStage.BUTTERFLY);
        ApicultureRegistration apiculture = new ApicultureRegistration(api.getHiveManager());
        ArboricultureRegistration arboriculture = new ArboricultureRegistration();

        PLUGINS.forEach(plugin -> plugin.registerGenetics(genetics));
        registerForestrySpecies(apiculture, arboriculture);
        PLUGINS.forEach(plugin -> plugin.registerApiculture(apiculture));
        PLUGINS.forEach(plugin -> plugin.registerArboriculture(arboriculture));
        api.getPollenManager().register(TreePollenType.INSTANCE);
        PLUGINS.forEach(plugin -> plugin.registerPollen(type -> api.getPollenManager().register(type)));
        PLUGINS.forEach(plugin -> plugin.registerClient(consumer -> consumer.accept(CLIENT)));

        List<SpeciesType<?, ?>> types = new ArrayList<>();
        for (SpeciesType.SpeciesTypeBuilder builder : genetics.getSpeciesTypes().values()) {
            ISpeciesType<?, ?> type = builder.build();
            if (type instanceof BeeSpeciesType bees) {
                apiculture.getSpeciesBuilders().forEach(bees::addBuilder);
            } else if (type instanceof TreeSpeciesType trees) {
                arboriculture.getSpeciesBuilders().forEach(trees::addBuilder);
            }
            api.getGeneticManager().register(type);
            types.add((SpeciesType<?, ?>) type);
        }
        for (SpeciesType<?, ?> type : types) {
            buildSpecies(type);
        }
    }

    /**
     * Forestry's own species that the constants in ForestryBeeSpecies and ForestryTreeSpecies name,
     * registered first (as Forestry's plugin does) with the karyotype's default genome, so that
     * mutations and hive drops naming them resolve; sinister bees mutate from modest and cultivated
     * ones in nether biomes. Trees are of vanilla oak wood, except jungle and cherry, and grow as
     * plain trees. The forest and meadows hives drop their own bee with a honey comb.
     */
    private static void registerForestrySpecies(ApicultureRegistration apiculture, ArboricultureRegistration arboriculture) {
        for (ResourceLocation id : constants(ForestryBeeSpecies.class)) {
            IBeeSpeciesBuilder bee = apiculture.registerSpecies(id, "apis", id.m_135815_(), true, TextColor.m_131266_(0xffdc16)).setAuthority("Forestry");
            if (id.equals(ForestryBeeSpecies.SINISTER)) {
                bee.addMutations(mutations -> mutations.add(ForestryBeeSpecies.MODEST, ForestryBeeSpecies.CULTIVATED, 0.6F).restrictBiomeType(NETHER));
            }
        }
        for (ResourceLocation hive : List.of(ForestryBeeSpecies.FOREST, ForestryBeeSpecies.MEADOWS)) {
            apiculture.modifyHive(hive, drops -> drops.addDrop(0.8, hive, () -> List.of(ApicultureItems.BEE_COMBS.stack(EnumHoneyComb.HONEY))));
        }
        for (ResourceLocation id : constants(ForestryTreeSpecies.class)) {
            VanillaWoodType wood = id.equals(ForestryTreeSpecies.JUNGLE) ? VanillaWoodType.JUNGLE
                    : id.equals(ForestryTreeSpecies.CHERRY_VANILLA) ? VanillaWoodType.CHERRY : VanillaWoodType.OAK;
            arboriculture.registerSpecies(id, "arbor", id.m_135815_(), true, TextColor.m_131266_(0x4d8b2d), wood).setAuthority("Forestry")
                    .setTreeFeature(FeaturePlainTree::new);
        }
    }

    private static List<ResourceLocation> constants(Class<?> holder) {
        List<ResourceLocation> ids = new ArrayList<>();
        for (java.lang.reflect.Field field : holder.getFields()) {
            try {
                if (field.get(null) instanceof ResourceLocation id) {
                    ids.add(id);
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return ids;
    }

    private static <S extends ISpecies<?>> void buildSpecies(SpeciesType<S, ?> type) {
        Pair<ImmutableMap<ResourceLocation, S>, IMutationManager<S>> built = type.handleSpeciesRegistration(List.copyOf(PLUGINS));
        type.onSpeciesRegistered(built.getFirst(), built.getSecond());
    }

    /** What the plugins registered for the client. */
    public static ClientRegistration getClientRegistration() {
        return CLIENT;
    }

    public static List<IForestryPlugin> getPlugins() {
        return List.copyOf(PLUGINS);
    }
}
