/*
 * Registers the Thaumcraft compatibility content of forestryadditions: blocks, items, block
 * entities, menus, a creative tab, and the apicultural_altar recipe serializer and type, plus
 * enum-keyed maps of comb and frame items. Static initialization fills every deferred register in
 * declaration order. register(modBus) must then be called with the mod bus so the tab entry is
 * added, every register is attached, and game-bus interaction and tooltip listeners are hooked; on
 * the client it also sets up FAThaumcraftClient. addPacks, listened for on the mod bus, offers a
 * built-in server data pack read from the mod file's builtin/thaumcraft folder.
 */
package com.fendaza.forestryadditions.compat.thaumcraft;

import com.fendaza.forestryadditions.compat.thaumcraft.client.FAThaumcraftClient;

import forestry.api.apiculture.genetics.BeeLifeStage;
import forestry.api.apiculture.genetics.IBeeSpecies;
import forestry.core.utils.SpeciesUtil;

import java.nio.file.Path;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.PathPackResources;
import net.minecraft.server.packs.repository.Pack;
import net.minecraft.server.packs.repository.PackSource;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.event.AddPackFindersEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

/**
 * Thaumcraft bridge.
 */
public final class FAThaumcraftCompat {
    /**
     * Serves both as the built-in pack's folder name and as the suffix of its pack id,
     * forestryadditions:thaumcraft.
     */
    public static final String MOD_ID = "thaumcraft";

    /**
     * Every register here uses the forestryadditions namespace, so an entry named x becomes
     * forestryadditions:x; suppliers are not run until the register is attached to the mod bus in
     * register.
     */
    private static final DeferredRegister<Block> BLOCKS =
            DeferredRegister.create(Registries.f_256747_, "forestryadditions");
    private static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(Registries.f_256913_, "forestryadditions");
    private static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
            DeferredRegister.create(Registries.f_256922_, "forestryadditions");
    private static final DeferredRegister<MenuType<?>> MENUS =
            DeferredRegister.create(Registries.f_256798_, "forestryadditions");
    private static final DeferredRegister<CreativeModeTab> TABS =
            DeferredRegister.create(Registries.f_279569_, "forestryadditions");
    private static final DeferredRegister<RecipeSerializer<?>> SERIALIZERS =
            DeferredRegister.create(Registries.f_256764_, "forestryadditions");
    private static final DeferredRegister<RecipeType<?>> RECIPE_TYPES =
            DeferredRegister.create(Registries.f_256954_, "forestryadditions");
    /**
     * Serializer and type share the path apicultural_altar but sit in different registries, so the
     * names do not clash.
     */
    public static final RegistryObject<RecipeSerializer<ApiaryAltarRecipes.Ritual>> ALTAR_SERIALIZER =
            SERIALIZERS.register("apicultural_altar", ApiaryAltarRecipes.Serializer::new);
    public static final RegistryObject<RecipeType<ApiaryAltarRecipes.Ritual>> ALTAR_RECIPE_TYPE =
            RECIPE_TYPES.register("apicultural_altar", () -> new RecipeType<>() {});

    /**
     * EnumMaps iterate in enum declaration order, which fixes the order in which combs and frames
     * appear in the creative tab. These maps must be declared above the static block, because
     * static initializers run top to bottom and a put on a still-null map would fail.
     */
    public static final Map<MagicBeeSpecies, RegistryObject<MagicCombItem>> MAGIC_COMBS =
            new EnumMap<>(MagicBeeSpecies.class);
    public static final Map<MagicFrameItem.Kind, RegistryObject<MagicFrameItem>> MAGIC_FRAMES =
            new EnumMap<>(MagicFrameItem.Kind.class);

    // Combs and frames are registered before the remaining items and blocks.
    static {
        for (MagicBeeSpecies species : MagicBeeSpecies.values()) {
            // Names each comb bee_comb_ followed by the species' name field, so each species needs
            // a distinct name value.
            MAGIC_COMBS.put(species, ITEMS.register("bee_comb_" + species.name,
                    () -> new MagicCombItem(species)));
        }
        for (MagicFrameItem.Kind kind : MagicFrameItem.Kind.values()) {
            // Frames use the kind's id field directly as the item name.
            MAGIC_FRAMES.put(kind, ITEMS.register(kind.id, () -> new MagicFrameItem(kind)));
        }
    }

    public static final RegistryObject<Item> THAUM_POLLEN = ITEMS.register("thaum_pollen", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> VOID_POLLEN = ITEMS.register("void_pollen", () -> new Item(new Item.Properties()));
    public static final RegistryObject<MysticalSoilBlock> MYSTICAL_SOIL =
            BLOCKS.register("mystical_soil", MysticalSoilBlock::new);
    public static final RegistryObject<VisCrystalCropBlock> VIS_CRYSTAL_CROP =
            BLOCKS.register("vis_crystal_crop", VisCrystalCropBlock::new);
    /**
     * The supplier runs only when ITEMS is registered, so MYSTICAL_SOIL.get() is deferred until
     * then. The anonymous subclass overrides m_7373_ to append one line with the
     * tooltip.forestryadditions.mystical_soil key.
     */
    public static final RegistryObject<Item> MYSTICAL_SOIL_ITEM = ITEMS.register("mystical_soil",
            () -> new BlockItem(MYSTICAL_SOIL.get(), new Item.Properties()) {
                @Override
                public void m_7373_(ItemStack stack, Level level,
                                    List<Component> tooltip,
                                    TooltipFlag flag) {
                    tooltip.add(Component.m_237115_("tooltip.forestryadditions.mystical_soil"));
                }
            });
    /**
     * Each block entity type is bound to the one block fetched from its RegistryObject, so that
     * block must already be registered when BLOCK_ENTITIES resolves the supplier.
     */
    public static final RegistryObject<BlockEntityType<VisCrystalCropBlockEntity>> VIS_CRYSTAL_CROP_ENTITY =
            BLOCK_ENTITIES.register("vis_crystal_crop",
                    () -> BlockEntityType.Builder.m_155273_(VisCrystalCropBlockEntity::new, VIS_CRYSTAL_CROP.get()).m_58966_(null));

    public static final RegistryObject<MagicHiveBlock> MAGIC_HIVE =
            BLOCKS.register("magic_hive", MagicHiveBlock::new);
    public static final RegistryObject<MagicHivePartBlock> MAGIC_ALVEARY =
            BLOCKS.register("magic_alveary", MagicHivePartBlock::new);

    public static final RegistryObject<AspectCollectorBlock> ASPECT_COLLECTOR =
            BLOCKS.register("aspect_collector", AspectCollectorBlock::new);
    public static final RegistryObject<AltarPillarBlock> ALTAR_PILLAR =
            BLOCKS.register("altar_pillar", AltarPillarBlock::new);

    public static final RegistryObject<Item> MAGIC_HIVE_ITEM =
            ITEMS.register("magic_hive", () -> new BlockItem(MAGIC_HIVE.get(), new Item.Properties()));
    public static final RegistryObject<Item> MAGIC_ALVEARY_ITEM =
            ITEMS.register("magic_alveary", () -> new BlockItem(MAGIC_ALVEARY.get(), new Item.Properties()));
    public static final RegistryObject<Item> ASPECT_COLLECTOR_ITEM =
            ITEMS.register("aspect_collector", () -> new BlockItem(ASPECT_COLLECTOR.get(), new Item.Properties()));

    public static final RegistryObject<BlockEntityType<MagicHiveBlockEntity>> MAGIC_HIVE_ENTITY =
            BLOCK_ENTITIES.register("magic_hive",
                    () -> BlockEntityType.Builder.m_155273_(MagicHiveBlockEntity::new, MAGIC_HIVE.get()).m_58966_(null));
    public static final RegistryObject<BlockEntityType<MagicHivePartBlockEntity>> MAGIC_ALVEARY_ENTITY =
            BLOCK_ENTITIES.register("magic_alveary",
                    () -> BlockEntityType.Builder.m_155273_(MagicHivePartBlockEntity::new, MAGIC_ALVEARY.get()).m_58966_(null));
    public static final RegistryObject<BlockEntityType<AspectCollectorBlockEntity>> ASPECT_COLLECTOR_ENTITY =
            BLOCK_ENTITIES.register("aspect_collector",
                    () -> BlockEntityType.Builder.m_155273_(AspectCollectorBlockEntity::new, ASPECT_COLLECTOR.get()).m_58966_(null));
    /**
     * IForgeMenuType.create means client-side menus are built by fromNetwork from the extra data
     * sent when the menu is opened.
     */
    public static final RegistryObject<MenuType<MagicHiveMenu>> MAGIC_HIVE_MENU =
            MENUS.register("magic_hive", () -> IForgeMenuType.create(MagicHiveMenu::fromNetwork));
    public static final RegistryObject<MenuType<AspectCollectorMenu>> ASPECT_COLLECTOR_MENU =
            MENUS.register("aspect_collector", () -> IForgeMenuType.create(AspectCollectorMenu::fromNetwork));

    private FAThaumcraftCompat() {}

    /**
     * Adds the tab to TABS before TABS is attached further down, then attaches each register to
     * the mod bus and hooks game-bus listeners.
     */
    public static void register(IEventBus modBus) {
        modBus.addListener(FAThaumcraftCompat::addPacks);
        TABS.register("thaumaturge", () -> CreativeModeTab.builder()
                .m_257941_(Component.m_237115_("itemGroup.forestryadditions.thaumaturge"))
                .m_257737_(() -> {
                    // The icon prefers a Void princess; when the bee type has no species for that
                    // id, getSpeciesSafe gives null and the Void comb item is shown instead.
                    IBeeSpecies void_ = SpeciesUtil.BEE_TYPE.get()
                            .getSpeciesSafe(MagicBeeSpecies.VOID.id());
                    return void_ == null ? new ItemStack(MAGIC_COMBS.get(MagicBeeSpecies.VOID).get())
                            : void_.createStack(BeeLifeStage.PRINCESS);
                })
                .m_257501_((parameters, output) -> {
                    output.m_246326_(MYSTICAL_SOIL_ITEM.get());
                    output.m_246326_(MAGIC_HIVE_ITEM.get());
                    output.m_246326_(MAGIC_ALVEARY_ITEM.get());
                    output.m_246326_(ASPECT_COLLECTOR_ITEM.get());
                    output.m_246326_(THAUM_POLLEN.get());
                    output.m_246326_(VOID_POLLEN.get());
                    // Princess then drone for each MagicBeeSpecies, then for each
                    // BasicMagicBeeSpecies; an id with no registered bee species is skipped rather
                    // than added as an empty stack.
                    var types = SpeciesUtil.BEE_TYPE.get();
                    for (MagicBeeSpecies species : MagicBeeSpecies.values()) {
                        IBeeSpecies bee = types.getSpeciesSafe(species.id());
                        if (bee != null) { output.m_246342_(bee.createStack(BeeLifeStage.PRINCESS)); output.m_246342_(bee.createStack(BeeLifeStage.DRONE)); }
                    }
                    for (BasicMagicBeeSpecies species : BasicMagicBeeSpecies.values()) {
                        IBeeSpecies bee = types.getSpeciesSafe(species.id());
                        if (bee != null) { output.m_246342_(bee.createStack(BeeLifeStage.PRINCESS)); output.m_246342_(bee.createStack(BeeLifeStage.DRONE)); }
                    }
                    // Combs and frames follow in enum order because the maps are EnumMaps.
                    MAGIC_COMBS.values().forEach(comb -> output.m_246326_(comb.get()));
                    MAGIC_FRAMES.values().forEach(frame -> output.m_246326_(frame.get()));
                }).m_257652_());
        // Attaching after the tab entry is added means the tab is included when TABS fires.
        BLOCKS.register(modBus);
        ITEMS.register(modBus);
        BLOCK_ENTITIES.register(modBus);
        TABS.register(modBus);
        MENUS.register(modBus);
        SERIALIZERS.register(modBus);
        RECIPE_TYPES.register(modBus);
        // These listeners go on the game event bus, not the mod bus.
        MinecraftForge.EVENT_BUS.addListener(VisCrystalPlanting::onInteract);
        MinecraftForge.EVENT_BUS.addListener(ApiaryAltar::onInteract);
        // HIGHEST priority makes the hive handler run before lower-priority listeners for the same
        // event type.
        MinecraftForge.EVENT_BUS.addListener(EventPriority.HIGHEST, MagicHiveBlock::onInteract);
        MagicalResearch.register();
        MinecraftForge.EVENT_BUS.addListener(AspectGarden::onItemTooltip);
        // Client setup is reached only on the client distribution, so FAThaumcraftClient is not
        // called on a dedicated server.
        if (FMLEnvironment.dist == Dist.CLIENT) {
            FAThaumcraftClient.register(modBus);
        }
    }

    private static void addPacks(AddPackFindersEvent event) {
        // Acts only on server data pack discovery; the pack's title reuses the creative tab's
        // translation key, and the pack is placed at Pack.Position.TOP.
        if (event.getPackType() != PackType.SERVER_DATA) return;
        Path directory = ModList.get().getModFileById("forestryadditions").getFile()
                .findResource("builtin", MOD_ID);
        Pack pack = Pack.m_245429_("forestryadditions:" + MOD_ID,
                Component.m_237115_("itemGroup.forestryadditions.thaumaturge"), true,
                id -> new PathPackResources(id, directory, true),
                PackType.SERVER_DATA, Pack.Position.TOP, PackSource.f_10528_);
        // When the factory gives null, no repository source is added.
        if (pack != null) event.addRepositorySource(consumer -> consumer.accept(pack));
    }
}
