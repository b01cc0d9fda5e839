/*
 * Registers the magic-bee content through NeoForge deferred registers: combs and frames (one per
 * enum constant), pollen items, soil and crop blocks, and the hive, alveary and aspect collector
 * with their block entities and menus. Static initialisation only queues these entries. register,
 * called with the mod event bus, adds the creative tab, attaches all five registers and adds the
 * listeners for capabilities, the built-in data pack and two interaction handlers. Client-only
 * setup runs only on the client distribution. The tab lists items in a fixed order and skips bee
 * species that cannot be resolved.
 */
package com.fendaza.forestryadditions.compat.thaumaturge;

import com.leclowndu93150.thaumaturge.api.aspect.AspectCapabilities;
import com.fendaza.forestryadditions.compat.thaumaturge.client.FAThaumaturgeClient;

import forestry.api.apiculture.genetics.BeeLifeStage;
import forestry.core.platform.util.SpeciesUtil;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.repository.Pack;
import net.minecraft.server.packs.repository.PackSource;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.common.extensions.IMenuTypeExtension;
import net.neoforged.neoforge.event.AddPackFindersEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class FAThaumaturgeCompat {
    private FAThaumaturgeCompat() {}

    /**
     * These registers only queue entries at class load; nothing reaches the game registries until
     * register attaches them to the mod bus.
     */
    private static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(BuiltInRegistries.BLOCK, "forestryadditions");
    private static final DeferredRegister<Item> ITEMS = DeferredRegister.create(BuiltInRegistries.ITEM, "forestryadditions");
    private static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES = DeferredRegister.create(BuiltInRegistries.BLOCK_ENTITY_TYPE, "forestryadditions");
    private static final DeferredRegister<MenuType<?>> MENUS = DeferredRegister.create(BuiltInRegistries.MENU, "forestryadditions");
    private static final DeferredRegister<CreativeModeTab> TABS = DeferredRegister.create(BuiltInRegistries.CREATIVE_MODE_TAB, "forestryadditions");
    /**
     * The maps are keyed by enum, so values() iterates in declaration order, and that order sets
     * where combs and frames appear in the creative tab.
     */
    public static final Map<MagicBeeSpecies, DeferredHolder<Item, MagicCombItem>> MAGIC_COMBS = new EnumMap<>(MagicBeeSpecies.class);
    public static final Map<MagicFrameItem.Kind, DeferredHolder<Item, MagicFrameItem>> MAGIC_FRAMES = new EnumMap<>(MagicFrameItem.Kind.class);

    static {
        // Static initialisation runs in textual order, so both maps must be declared above this
        // block. Each comb is queued under bee_comb_ plus the species name, and each frame under
        // its kind's id.
        for (var bee : MagicBeeSpecies.values()) {
            MAGIC_COMBS.put(bee, ITEMS.register("bee_comb_" + bee.name, () -> new MagicCombItem(bee)));
        }
        for (var frame : MagicFrameItem.Kind.values()) {
            MAGIC_FRAMES.put(frame, ITEMS.register(frame.id, () -> new MagicFrameItem(frame)));
        }
    }

    /**
     * The two pollen items are plain items with default properties.
     */
    public static final DeferredHolder<Item, Item> THAUM_POLLEN = ITEMS.register("thaum_pollen", () -> new Item(new Item.Properties()));
    public static final DeferredHolder<Item, Item> VOID_POLLEN = ITEMS.register("void_pollen", () -> new Item(new Item.Properties()));
    /**
     * The block suppliers are method references, so each block is built only when the block
     * registry fires.
     */
    public static final DeferredHolder<Block, MysticalSoilBlock> MYSTICAL_SOIL = BLOCKS.register("mystical_soil", MysticalSoilBlock::new);
    public static final DeferredHolder<Block, VisCrystalCropBlock> VIS_CRYSTAL_CROP = BLOCKS.register("vis_crystal_crop", VisCrystalCropBlock::new);
    /**
     * MYSTICAL_SOIL.get() runs only inside the item supplier, after the block registry has been
     * filled. The anonymous subclass adds one translated tooltip line.
     */
    public static final DeferredHolder<Item, Item> MYSTICAL_SOIL_ITEM = ITEMS.register("mystical_soil", () -> new BlockItem(MYSTICAL_SOIL.get(), new Item.Properties()) {
        @Override
        public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
            tooltip.add(Component.translatable("tooltip.forestryadditions.mystical_soil"));
        }
    });
    /**
     * The raw DeferredHolder cast retypes the wildcard holder returned by register to the concrete
     * block entity type. build(null) passes no data-fixer type. The entity type is bound to the
     * crop block, which is resolved inside the supplier.
     */
    @SuppressWarnings({"unchecked", "DataFlowIssue"})
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<VisCrystalCropBlockEntity>> VIS_CRYSTAL_CROP_ENTITY =
            (DeferredHolder<BlockEntityType<?>, BlockEntityType<VisCrystalCropBlockEntity>>) (DeferredHolder) BLOCK_ENTITIES.register("vis_crystal_crop", () -> (BlockEntityType) BlockEntityType.Builder.of(VisCrystalCropBlockEntity::new, VIS_CRYSTAL_CROP.get()).build(null));

    /**
     * Hive, alveary and collector each use the same path in the block, item, block-entity and menu
     * registries; this works because ids are unique only per registry.
     */
    public static final DeferredHolder<Block, MagicHiveBlock> MAGIC_HIVE = BLOCKS.register("magic_hive", MagicHiveBlock::new);
    public static final DeferredHolder<Block, MagicHivePartBlock> MAGIC_ALVEARY = BLOCKS.register("magic_alveary", MagicHivePartBlock::new);
    public static final DeferredHolder<Block, AspectCollectorBlock> ASPECT_COLLECTOR = BLOCKS.register("aspect_collector", AspectCollectorBlock::new);
    public static final DeferredHolder<Item, Item> MAGIC_HIVE_ITEM = ITEMS.register("magic_hive", () -> new BlockItem(MAGIC_HIVE.get(), new Item.Properties()));
    public static final DeferredHolder<Item, Item> MAGIC_ALVEARY_ITEM = ITEMS.register("magic_alveary", () -> new BlockItem(MAGIC_ALVEARY.get(), new Item.Properties()));
    public static final DeferredHolder<Item, Item> ASPECT_COLLECTOR_ITEM = ITEMS.register("aspect_collector", () -> new BlockItem(ASPECT_COLLECTOR.get(), new Item.Properties()));
    /**
     * Uses the same cast pattern as the crop entity, binding the hive block entity to MAGIC_HIVE
     * only.
     */
    @SuppressWarnings({"unchecked", "DataFlowIssue"})
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<MagicHiveBlockEntity>> MAGIC_HIVE_ENTITY =
            (DeferredHolder<BlockEntityType<?>, BlockEntityType<MagicHiveBlockEntity>>) (DeferredHolder) BLOCK_ENTITIES.register("magic_hive", () -> (BlockEntityType) BlockEntityType.Builder.of(MagicHiveBlockEntity::new, MAGIC_HIVE.get()).build(null));
    @SuppressWarnings({"unchecked", "DataFlowIssue"})
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<MagicHivePartBlockEntity>> MAGIC_ALVEARY_ENTITY =
            (DeferredHolder<BlockEntityType<?>, BlockEntityType<MagicHivePartBlockEntity>>) (DeferredHolder) BLOCK_ENTITIES.register("magic_alveary", () -> (BlockEntityType) BlockEntityType.Builder.of(MagicHivePartBlockEntity::new, MAGIC_ALVEARY.get()).build(null));
    @SuppressWarnings({"unchecked", "DataFlowIssue"})
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<AspectCollectorBlockEntity>> ASPECT_COLLECTOR_ENTITY =
            (DeferredHolder<BlockEntityType<?>, BlockEntityType<AspectCollectorBlockEntity>>) (DeferredHolder) BLOCK_ENTITIES.register("aspect_collector", () -> (BlockEntityType) BlockEntityType.Builder.of(AspectCollectorBlockEntity::new, ASPECT_COLLECTOR.get()).build(null));
    /**
     * IMenuTypeExtension lets the client build each menu through fromNetwork, which receives the
     * extra data buffer the server sends when it opens the menu.
     */
    public static final DeferredHolder<MenuType<?>, MenuType<MagicHiveMenu>> MAGIC_HIVE_MENU =
            (DeferredHolder<MenuType<?>, MenuType<MagicHiveMenu>>) (DeferredHolder) MENUS.register("magic_hive", () -> IMenuTypeExtension.create(MagicHiveMenu::fromNetwork));
    public static final DeferredHolder<MenuType<?>, MenuType<AspectCollectorMenu>> ASPECT_COLLECTOR_MENU =
            (DeferredHolder<MenuType<?>, MenuType<AspectCollectorMenu>>) (DeferredHolder) MENUS.register("aspect_collector", () -> IMenuTypeExtension.create(AspectCollectorMenu::fromNetwork));

    /**
     * Expected to run once with the mod event bus. It queues the creative tab first, then attaches
     * the five registers and adds the capability and pack listeners on the mod bus. The two
     * right-click handlers go on the game bus instead.
     */
    public static void register(IEventBus modBus) {
        modBus.addListener(FAThaumaturgeCompat::addPacks);
        TABS.register("thaumaturge", () -> CreativeModeTab.builder()
                .title(Component.translatable("itemGroup.forestryadditions.thaumaturge"))
                .icon(() -> {
                    // Looks up the VOID species by id; if it is not registered, the VOID comb item
                    // becomes the icon, so the tab always has an icon.
                    var species = SpeciesUtil.BEE_TYPE.get().getSpeciesSafe(MagicBeeSpecies.VOID.id());
                    return species == null ? new ItemStack(MAGIC_COMBS.get(MagicBeeSpecies.VOID).get()) : species.createStack(BeeLifeStage.PRINCESS);
                })
                .displayItems((parameters, output) -> {
                    // Fixed order: blocks and pollen first, then princess/drone pairs for
                    // MagicBeeSpecies and then BasicMagicBeeSpecies, and finally combs and frames.
                    output.accept(MYSTICAL_SOIL_ITEM.get());
                    output.accept(MAGIC_HIVE_ITEM.get());
                    output.accept(MAGIC_ALVEARY_ITEM.get());
                    output.accept(ASPECT_COLLECTOR_ITEM.get());
                    output.accept(THAUM_POLLEN.get());
                    output.accept(VOID_POLLEN.get());
                    // Each species that resolves adds a princess and a drone. getSpeciesSafe
                    // returning null skips that species, so the tab still builds.
                    var beeType = SpeciesUtil.BEE_TYPE.get();
                    for (var bee : MagicBeeSpecies.values()) {
                        var species = beeType.getSpeciesSafe(bee.id());
                        if (species != null) {
                            output.accept(species.createStack(BeeLifeStage.PRINCESS));
                            output.accept(species.createStack(BeeLifeStage.DRONE));
                        }
                    }
                    for (var bee : BasicMagicBeeSpecies.values()) {
                        var species = beeType.getSpeciesSafe(bee.id());
                        if (species != null) {
                            output.accept(species.createStack(BeeLifeStage.PRINCESS));
                            output.accept(species.createStack(BeeLifeStage.DRONE));
                        }
                    }
                    // Combs and frames are appended in enum order because both maps are EnumMaps.
                    MAGIC_COMBS.values().forEach(comb -> output.accept(comb.get()));
                    MAGIC_FRAMES.values().forEach(frame -> output.accept(frame.get()));
                })
                .build());
        BLOCKS.register(modBus);
        ITEMS.register(modBus);
        BLOCK_ENTITIES.register(modBus);
        TABS.register(modBus);
        MENUS.register(modBus);
        modBus.addListener(FAThaumaturgeCompat::registerCapabilities);
        // These listeners go on the game event bus, unlike the mod-bus listeners above.
        NeoForge.EVENT_BUS.addListener(VisCrystalPlanting::onInteract);
        NeoForge.EVENT_BUS.addListener(MagicHiveBlock::onInteract);
        // Client setup is registered only on the client distribution, so a dedicated server never
        // calls FAThaumaturgeClient.
        if (FMLEnvironment.dist == Dist.CLIENT) {
            FAThaumaturgeClient.register(modBus);
        }
    }

    private static void registerCapabilities(RegisterCapabilitiesEvent event) {
        // The hive exposes its inventory wrapped in MagicHiveItemHandler on every side. The
        // collector exposes its items() handler and serves as its own aspect container; side is
        // ignored in all three cases.
        event.registerBlockEntity(Capabilities.ItemHandler.BLOCK, MAGIC_HIVE_ENTITY.get(), (blockEntity, side) -> new MagicHiveItemHandler(blockEntity.inventory()));
        event.registerBlockEntity(Capabilities.ItemHandler.BLOCK, ASPECT_COLLECTOR_ENTITY.get(), (blockEntity, side) -> blockEntity.items());
        event.registerBlockEntity(AspectCapabilities.CONTAINER, ASPECT_COLLECTOR_ENTITY.get(), (blockEntity, side) -> blockEntity);
    }

    private static void addPacks(AddPackFindersEvent event) {
        // Adds a built-in server data pack from builtin/thaumaturge. The true flag keeps it always
        // active, and Position.TOP places it above other packs in load order.
        event.addPackFinders(
                ResourceLocation.fromNamespaceAndPath("forestryadditions", "builtin/thaumaturge"),
                PackType.SERVER_DATA,
                Component.translatable("itemGroup.forestryadditions.thaumaturge"),
                PackSource.BUILT_IN,
                true,
                Pack.Position.TOP
        );
    }
}
