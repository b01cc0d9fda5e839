// Part of the stand-in host (not the mod): loads Forestry Additions as Forge would and prints what it registered.
package host;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.URISyntaxException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.ServiceLoader;
import java.util.stream.Stream;

import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;
import org.spongepowered.asm.mixin.MixinEnvironment;

import forestry.api.IForestryApi;
import forestry.api.genetics.ISpeciesType;
import forestry.api.plugin.IForestryPlugin;
import forestry.apiimpl.plugin.PluginManager;
import forestry.core.recipes.jei.ForestryJeiPlugin;
import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.recipe.category.IRecipeCategory;
import mezz.jei.library.StandInJei;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.locale.Language;
import net.minecraft.server.ReloadableServerResources;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.packs.PackType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterColorHandlersEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.AddPackFindersEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;

/**
 * Run with {@code mvn -q compile exec:java}. The tests boot the mod through {@link #boot()} too.
 * Like Forge it reads the mod's classes with ASM and loads only the annotated ones.
 */
public final class ExampleHost {
    public static final String MOD_ID = "forestryadditions";
    /** Packages of the stand-ins and of this host: in a game they are other jars, not the mod's file. */
    private static final List<String> NOT_THE_MOD = List.of("net/", "com/mojang/", "forestry/", "mezz/", "thaumcraft/", "host/");

    /**
     * Set only when a constructor call returns; if construction throws it stays null, so a later
     * boot call constructs again.
     */
    private static ExampleHost booted;

    /**
     * Fetched before the mod is constructed, through the same FMLJavaModLoadingContext.get() call
     * the mod's constructor makes, and every lifecycle event below is posted on it.
     */
    public final IEventBus modBus;
    public final Object mod;
    /**
     * After construction this holds only the subscriber classes whose dist list includes the
     * current dist, each registered on the bus its annotation names.
     */
    public final List<Class<?>> subscribers = new ArrayList<>();
    /**
     * The event objects are kept as fields because listeners fill them while they are posted, and
     * print later counts what they collected.
     */
    public final RegisterColorHandlersEvent.Block blockColors = new RegisterColorHandlersEvent.Block();
    public final RegisterColorHandlersEvent.Item itemColors = new RegisterColorHandlersEvent.Item();
    public final EntityRenderersEvent.RegisterLayerDefinitions layers = new EntityRenderersEvent.RegisterLayerDefinitions();
    public final EntityRenderersEvent.RegisterRenderers renderers = new EntityRenderersEvent.RegisterRenderers();
    public final StandInJei jei = new StandInJei();

    /**
     * Boots once, prints the summary to standard output, and only then audits Mixin.
     */
    public static void main(String[] args) {
        boot().print(System.out);
        // Loads every mixin target now, so Mixin's own log lists each mixin it applied.
        MixinEnvironment.getCurrentEnvironment().audit();
    }

    /** Boots the mod once per JVM, as a client (the client events and JEI run too). */
    public static synchronized ExampleHost boot() {
        if (booted == null) {
            // Mixin must be installed before the constructor loads any mod class, because the
            // class file transformer only sees classes defined after it is added.
            host.mixin.MixinHost.install();
            try {
                booted = new ExampleHost();
            } catch (ReflectiveOperationException | IOException | URISyntaxException e) {
                // Wraps the checked failures so callers, such as the tests, need no throws clause.
                throw new IllegalStateException("The mod failed to load", e);
            }
        }
        return booted;
    }

    /**
     * The order matters: dist and the mod list are set before the mod is constructed, registries
     * are filled before plugins and setup run, data packs load after the pack finders are
     * collected, and the player joins a world before JEI plugins load.
     */
    private ExampleHost() throws ReflectiveOperationException, IOException, URISyntaxException {
        // Set first because the subscriber filter below and the mod's own constructor both read
        // FMLEnvironment.dist.
        FMLEnvironment.dist = Dist.CLIENT;
        // mods.toml sits at root/META-INF/mods.toml, so two getParent calls give the classes
        // directory; it must be a directory on disk, since classFiles walks it.
        Path root = Path.of(ExampleHost.class.getResource("/META-INF/mods.toml").toURI()).getParent().getParent();
        // These ids are added before the mod is constructed, because the mod's constructor asks
        // ModList whether thaumcraft is loaded.
        for (String id : List.of("minecraft", "forge", "forestry", "jei", "thaumcraft")) {
            ModList.get().addMod(id, null);
        }
        ModList.get().addMod(MOD_ID, root);

        List<Class<?>> modClasses = new ArrayList<>();
        List<Class<?>> jeiPlugins = new ArrayList<>();
        for (Path file : classFiles(root)) {
            List<String> annotations = annotationsOf(file);
            // The class name comes from the relative path: a\b\C.class or a/b/C.class both become
            // a.b.C.
            String name = root.relativize(file).toString().replace('\\', '/').replace(".class", "").replace('/', '.');
            // Descriptors are in internal form, so the nested annotation is written with $.
            // Class.forName initialises the class here, which is when Mixin transforms it; one
            // class may go into more than one list.
            if (annotations.contains("Lnet/minecraftforge/fml/common/Mod;")) modClasses.add(Class.forName(name));
            if (annotations.contains("Lnet/minecraftforge/fml/common/Mod$EventBusSubscriber;")) subscribers.add(Class.forName(name));
            if (annotations.contains("Lmezz/jei/api/JeiPlugin;")) jeiPlugins.add(Class.forName(name));
        }

        modBus = FMLJavaModLoadingContext.get().getModEventBus();
        Class<?> modClass = modClasses.stream()
                .filter(type -> MOD_ID.equals(type.getAnnotation(Mod.class).value())).findFirst()
                .orElseThrow(() -> new IllegalStateException("No @Mod(\"" + MOD_ID + "\") class"));
        // Needs a no-argument constructor; this is where the mod adds its registries and listeners
        // to modBus.
        mod = modClass.getDeclaredConstructor().newInstance();
        // Drops any subscriber whose annotation's dist list lacks CLIENT, for example one limited
        // to DEDICATED_SERVER.
        subscribers.removeIf(type -> !Arrays.asList(type.getAnnotation(Mod.EventBusSubscriber.class).value()).contains(FMLEnvironment.dist));
        // A MOD bus subscriber is registered on modBus; any other goes to the Forge event bus.
        for (Class<?> type : subscribers) {
            Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
            (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(type);
        }

        // Posted only after the mod and its subscribers have registered, so their deferred entries
        // are created now.
        RegisterEvent.postAll(modBus);
        // Forestry plugins found through ServiceLoader are registered after the registries are
        // filled and before common setup.
        PluginManager.registerPlugins(ServiceLoader.load(IForestryPlugin.class));
        FMLCommonSetupEvent common = new FMLCommonSetupEvent();
        modBus.post(common);
        // Work that listeners queue with enqueueWork, such as the mod's network and wood
        // registration, only runs here, so this call must follow the post.
        common.runEnqueuedWork();
        AddPackFindersEvent packFinders = new AddPackFindersEvent(PackType.SERVER_DATA);
        modBus.post(packFinders);
        List<Path> packs = new ArrayList<>(List.of(root));
        // The game's own data, then Forestry's (the stand-ins' packs under minecraft/ and forestry/), as the
        // server jar and Forestry's mod file offer them.
        packs.addAll(0, List.of(root.resolve("minecraft"), root.resolve("forestry")));
        // Pack roots offered by the mod's finders are appended, giving for example
        // [root/minecraft, root/forestry, root, finder packs].
        packFinders.getSources().forEach(source -> source.m_7686_(pack -> packs.add(pack.root())));
        ReloadableServerResources.load(packs);
        Language.load(List.of(root));

        // The mod adds listeners for these events only on the client, which is why dist was set to
        // CLIENT before it was constructed.
        modBus.post(blockColors);
        modBus.post(itemColors);
        modBus.post(layers);
        modBus.post(renderers);
        FMLClientSetupEvent client = new FMLClientSetupEvent();
        modBus.post(client);
        client.runEnqueuedWork();

        // The player joins a world (the client's copy of the server's level, and the player in it); then
        // JEI loads every mod's @JeiPlugin: Forestry's (a mod this one depends on) before this mod's.
        Minecraft.m_91087_().joinWorld(new ServerLevel(), "Player", BlockPos.f_121853_);
        jei.load(new ForestryJeiPlugin());
        for (Class<?> type : jeiPlugins) {
            // Each @JeiPlugin class needs a no-argument constructor and must implement IModPlugin,
            // or the cast throws ClassCastException.
            jei.load((IModPlugin) type.getDeclaredConstructor().newInstance());
        }
    }

    private static List<Path> classFiles(Path root) throws IOException {
        try (Stream<Path> files = Files.walk(root)) {
            return files.filter(file -> file.toString().endsWith(".class"))
                    .filter(file -> NOT_THE_MOD.stream().noneMatch(root.relativize(file).toString().replace('\\', '/')::startsWith))
                    .sorted().toList();
        }
    }

    /**
     * Reads the class file with ASM without loading the class, so classes that are not picked are
     * never initialised. Only class-level annotation descriptors are collected, both
     * runtime-visible and not; returning null skips their values, and SKIP_CODE skips method
     * bodies.
     */
    private static List<String> annotationsOf(Path file) throws IOException {
        List<String> found = new ArrayList<>();
        try (InputStream in = Files.newInputStream(file)) {
            new ClassReader(in).accept(new ClassVisitor(Opcodes.ASM9) {
                @Override
                public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
                    found.add(descriptor);
                    return null;
                }
            }, ClassReader.SKIP_CODE);
        }
        return found;
    }

    public void print(PrintStream out) {
        out.println("Loaded " + mod.getClass().getName() + "; subscribers: " + subscribers.size());
        // One line per registry: this mod's count and first ids, plus how many entries other mods
        // own, shown only when there are any; 10 ids with 7 of them mine adds "; other mods: 3".
        for (ForgeRegistry<?> registry : ForgeRegistry.inEventOrder()) {
            List<String> ids = registry.getValues().stream().map(value -> key(registry, value)).toList();
            List<String> mine = ids.stream().filter(id -> id.startsWith(MOD_ID + ":")).toList();
            out.println(describe(registry.getName(), mine) + (ids.size() > mine.size() ? "; other mods: " + (ids.size() - mine.size()) : ""));
        }
        // For each Forestry species type, its species ids and the total number of its mutations.
        for (ISpeciesType<?, ?> type : IForestryApi.INSTANCE.getGeneticManager().getSpeciesTypes()) {
            out.println(describe("species " + type.id(), type.getAllSpecies().stream().map(species -> species.id().toString()).toList())
                    + "; mutations: " + type.getMutations().getAllMutations().size());
        }
        out.println("colours: " + blockColors.getColors().size() + " blocks, " + itemColors.getColors().size() + " items; "
                + "renderers: " + renderers.getEntityRenderers().size() + " entities, " + renderers.getBlockEntityRenderers().size()
                + " block entities; layers: " + layers.getLayers().size());
        out.println(describe("recipes from data packs", ReloadableServerResources.recipes().stream().map(recipe -> recipe.m_6423_().toString()).toList()));
        out.println(describe("features data packs add to overworld vegetal decoration", ReloadableServerResources.addedFeatures("#minecraft:is_overworld", "vegetal_decoration")
                .stream().map(feature -> ForgeRegistries.FEATURES.getKey(feature).toString()).toList()));
        out.println(describe("jei categories", jei.getCategories().stream().map(IRecipeCategory::getRecipeType).map(type -> type.getUid().toString()).toList()));
    }

    @SuppressWarnings("unchecked")
    private static <V> String key(ForgeRegistry<V> registry, Object value) {
        return String.valueOf(registry.getKey((V) value));
    }

    private static String describe(String what, List<String> ids) {
        // Shows the count, then at most the first four ids; six ids a to f give "x: 6 (a, b, c, d,
        // ...)", and an empty list gives just "x: 0".
        return what + ": " + ids.size() + (ids.isEmpty() ? "" : " (" + String.join(", ", ids.subList(0, Math.min(4, ids.size()))) + (ids.size() > 4 ? ", ..." : "") + ")");
    }
}
