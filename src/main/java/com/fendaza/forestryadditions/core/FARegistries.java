/*
 * Declares every item this mod adds, plus one creative tab, as static RegistryObject handles from
 * two Forge DeferredRegisters in the forestryadditions namespace. Each field initializer only
 * queues a registry id and a supplier. The suppliers run later, when the game fires its registry
 * event, so block lookups and item construction happen after the blocks held in CustomBlocks
 * exist. Loading the class runs all these initializers from top to bottom, and register(IEventBus)
 * then attaches both registers to the mod bus; that call is what lets any handle here resolve. The
 * botany tab's contents lambda reads many of these handles and walks the crop, flower and berry
 * enumerations to build its entry list.
 */
package com.fendaza.forestryadditions.core;

import com.fendaza.forestryadditions.apiculture.items.CultivarPassportItem;
import com.fendaza.forestryadditions.apiculture.items.CustomHiveFrameItem;
import com.fendaza.forestryadditions.apiculture.items.EnhancedPollenItem;
import com.fendaza.forestryadditions.apiculture.items.GeneticStabilizerItem;
import com.fendaza.forestryadditions.apiculture.items.ImprovedGrafterItem;
import com.fendaza.forestryadditions.apiculture.items.ImprovedScoopItem;
import com.fendaza.forestryadditions.apiculture.items.StormNectarItem;
import com.fendaza.forestryadditions.horticulture.FlowerGenetics;
import com.fendaza.forestryadditions.horticulture.FlowerLifeStage;
import com.fendaza.forestryadditions.horticulture.FlowerPollenItem;
import com.fendaza.forestryadditions.horticulture.FlowerSpecies;
import com.fendaza.forestryadditions.horticulture.FlowerSpecimenItem;
import com.fendaza.forestryadditions.horticulture.GardenTrowelItem;
import com.fendaza.forestryadditions.horticulture.SoilMeterItem;
import com.fendaza.forestryadditions.horticulture.WateringCanItem;
import com.fendaza.forestryadditions.horticulture.berries.BerryGenetics;
import com.fendaza.forestryadditions.horticulture.berries.BerryLifeStage;
import com.fendaza.forestryadditions.horticulture.berries.BerryPollenItem;
import com.fendaza.forestryadditions.horticulture.berries.BerrySaplingItem;
import com.fendaza.forestryadditions.horticulture.berries.BerrySpecies;
import com.fendaza.forestryadditions.horticulture.crops.CucumberCultivar;
import com.fendaza.forestryadditions.horticulture.crops.CucumberData;
import com.fendaza.forestryadditions.horticulture.crops.CucumberItem;
import com.fendaza.forestryadditions.horticulture.crops.CucumberLifeStage;
import com.fendaza.forestryadditions.horticulture.crops.CucumberPollenItem;
import com.fendaza.forestryadditions.horticulture.crops.CucumberSeedItem;
import com.fendaza.forestryadditions.horticulture.crops.GardenCropCultivar;
import com.fendaza.forestryadditions.horticulture.crops.GardenCropData;
import com.fendaza.forestryadditions.horticulture.crops.GardenCropItem;
import com.fendaza.forestryadditions.horticulture.crops.GardenCropPollenItem;
import com.fendaza.forestryadditions.horticulture.crops.GardenCropSeedItem;
import com.fendaza.forestryadditions.horticulture.crops.TomatoCultivar;
import com.fendaza.forestryadditions.horticulture.crops.TomatoData;
import com.fendaza.forestryadditions.horticulture.crops.TomatoItem;
import com.fendaza.forestryadditions.horticulture.crops.TomatoLifeStage;
import com.fendaza.forestryadditions.horticulture.crops.TomatoPollenItem;
import com.fendaza.forestryadditions.horticulture.crops.TomatoSeedItem;
import com.fendaza.forestryadditions.horticulture.crops.WatermelonFoodItem;
import com.fendaza.forestryadditions.items.FAWoodBoatItem;
import com.fendaza.forestryadditions.items.IndustrialMachineBlockItem;
import com.fendaza.forestryadditions.registry.CustomBlocks;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.SignItem;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Holds only static handles; other code reaches items through these fields and must call get()
 * only after registration has completed, because a RegistryObject stays empty until its supplier
 * has run and get() on an empty one throws.
 */
public final class FARegistries {
    /**
     * Private so the holder is never instantiated; all of its state is static and shared across
     * the whole mod.
     */
    private FARegistries() {
    }

    /**
     * Item register for the forestryadditions namespace. It must stay declared above every item
     * field, because static initializers run in textual order and each later field calls
     * ITEMS.register, either directly or through the helpers at the bottom of the class. A null
     * register at that point would fail class loading. Every id passed to it must be unique, since
     * DeferredRegister rejects a repeated name.
     */
    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, "forestryadditions");
    /**
     * Creative tab register in the same namespace, keyed by Registries.f_279569_. It is declared
     * ahead of BOTANY_TAB for the same textual-order reason as ITEMS: BOTANY_TAB's initializer
     * calls CREATIVE_TABS.register and would find null if the order were swapped.
     */
    public static final DeferredRegister<CreativeModeTab> CREATIVE_TABS =
            DeferredRegister.create(Registries.f_279569_, "forestryadditions");

    /**
     * The only tab registered here. The builder chain sits inside a supplier, so it runs at
     * registration time rather than at class load. The icon supplier and the contents lambda
     * passed to m_257501_ are deferred further, running only when they are asked for. That delay
     * is why the contents lambda can use handles declared further down the class without reading
     * empty registry objects.
     */
    public static final RegistryObject<CreativeModeTab> BOTANY_TAB = CREATIVE_TABS.register("botany", () -> CreativeModeTab.builder()
            .m_257941_(Component.m_237115_("itemGroup.forestryadditions.botany"))
            .m_257737_(() -> new ItemStack(Items.f_41948_))
            .m_257501_((parameters, output) -> {
                // Entries appear in the tab in the order they are passed to output, so reordering
                // these calls reorders the tab. The bucket handle comes from FAFluids, a separate
                // registry holder, and its register must also be attached for this get() to
                // succeed. The FARegistries. prefix on the handles that follow lets the lambda
                // name fields declared below it, which a bare simple name in a static initializer
                // would not allow; those fields are set by the time the lambda runs.
                output.m_246326_(FAFluids.VEGETABLE_JUICE_BUCKET.get());
                output.m_246326_(FARegistries.POLYCARBONATE_ITEM.get());
                output.m_246326_(FARegistries.REINFORCED_ARCH_ITEM.get());
                output.m_246326_(FARegistries.GARDEN_GREENHOUSE_MODULE_ITEM.get());
                output.m_246326_(FARegistries.AUTOMATIC_WATERING_ITEM.get());
                output.m_246326_(FARegistries.GARDEN_SOIL_ITEM.get());
                output.m_246326_(FARegistries.ACIDIC_BOTANY_SOIL_ITEM.get());
                output.m_246326_(FARegistries.LOAM_BOTANY_SOIL_ITEM.get());
                output.m_246326_(FARegistries.FLOWERBED_SOIL_ITEM.get());
                output.m_246326_(FARegistries.ALKALINE_BOTANY_SOIL_ITEM.get());
                // Each trowel tier is listed separately, iron, golden and diamond, because each is
                // its own registry entry rather than one item with a variant.
                output.m_246326_(FARegistries.IRON_TROWEL.get());
                output.m_246326_(FARegistries.GOLDEN_TROWEL.get());
                output.m_246326_(FARegistries.DIAMOND_TROWEL.get());
                output.m_246326_(FARegistries.SOIL_METER.get());
                output.m_246326_(FARegistries.WATERING_CAN.get());
                output.m_246326_(FARegistries.GARDEN_LIME.get());
                output.m_246326_(FARegistries.CROP_STICKS_ITEM.get());
                // Handles that resolve to plain items go through m_246326_, while the cultivar
                // loops pass the values returned by the data helpers to m_246342_. Each
                // CucumberCultivar contributes three entries in a fixed seed, fruit, pollen order,
                // so N cultivars yield 3N entries. The trailing 0 and 1 are passed unchanged to
                // every create call here and in the tomato loop.
                for (CucumberCultivar cultivar : CucumberCultivar.values()) {
                    output.m_246342_(CucumberSeedItem.create(cultivar, 0, 1));
                    output.m_246342_(CucumberItem.create(cultivar, 0, 1));
                    output.m_246342_(CucumberData.create(cultivar, CucumberLifeStage.POLLEN, 0, 1));
                }
                // Same three-entry pattern for every TomatoCultivar. These entries come after all
                // of the cucumbers, because the loops run one after the other, not interleaved.
                for (TomatoCultivar cultivar : TomatoCultivar.values()) {
                    output.m_246342_(TomatoSeedItem.create(cultivar, 0, 1));
                    output.m_246342_(TomatoItem.create(cultivar, 0, 1));
                    output.m_246342_(TomatoData.create(cultivar, TomatoLifeStage.POLLEN, 0, 1));
                }
                // GardenCropCultivar contributes a variable number of entries per value, decided
                // by the two checks below. Data is built through GardenCropData's seed, produce
                // and pollen helpers rather than the item classes directly.
                for (GardenCropCultivar cultivar : GardenCropCultivar.values()) {
                    // A cultivar for which isHiddenParent() returns true is skipped entirely, so
                    // it gets no seed, produce or pollen entry in the tab, even though it remains
                    // a usable enum value.
                    if (!cultivar.isHiddenParent()) {
                        output.m_246342_(GardenCropData.seed(cultivar, 0, 1));
                        // Cultivars in the WHEAT family skip the produce entry. For example, a
                        // visible wheat cultivar adds two entries (seed, then pollen), while any
                        // other visible cultivar adds three (seed, produce, pollen).
                        if (cultivar.family() != GardenCropCultivar.Family.WHEAT) {
                            output.m_246342_(GardenCropData.produce(cultivar, 0, 1));
                        }
                        output.m_246342_(GardenCropData.pollen(cultivar, 0, 1));
                    }
                }
                // The three slice items sit between the garden crops and the flowers. The
                // whole-melon items registered further down are not added to this tab at all.
                output.m_246326_(FARegistries.MARBLE_WATERMELON_SLICE.get());
                output.m_246326_(FARegistries.MOONLIGHT_WATERMELON_SLICE.get());
                output.m_246326_(FARegistries.SUGAR_BABY_WATERMELON_SLICE.get());
                // The number and order of flower entries follow whatever
                // FlowerGenetics.type().getAllSpecies() returns. Each species adds a SPECIMEN
                // stack followed by a POLLEN stack, so a list of five species yields ten entries.
                for (FlowerSpecies species : FlowerGenetics.type().getAllSpecies()) {
                    output.m_246342_(species.createStack(FlowerLifeStage.SPECIMEN));
                    output.m_246342_(species.createStack(FlowerLifeStage.POLLEN));
                }
                // Berries use the same two-per-species pattern over
                // BerryGenetics.type().getAllSpecies(), with a SAPLING stack followed by a POLLEN
                // stack for each species.
                for (BerrySpecies species : BerryGenetics.type().getAllSpecies()) {
                    output.m_246342_(species.createStack(BerryLifeStage.SAPLING));
                    output.m_246342_(species.createStack(BerryLifeStage.POLLEN));
                }
                // The eight plain berry foods close the list, in the same order in which they are
                // declared below.
                output.m_246326_(FARegistries.BILBERRY.get());
                output.m_246326_(FARegistries.STRAWBERRY.get());
                output.m_246326_(FARegistries.RASPBERRY.get());
                output.m_246326_(FARegistries.BLACKBERRY.get());
                output.m_246326_(FARegistries.WILD_STRAWBERRY.get());
                output.m_246326_(FARegistries.BLUEBERRY.get());
                output.m_246326_(FARegistries.CRANBERRY.get());
                output.m_246326_(FARegistries.CLOUDBERRY.get());
            })
            .m_257652_());

    /**
     * Plain item with default properties. It is not placed in the botany tab, so it has no tab
     * entry from this class.
     */
    public static final RegistryObject<Item> DEBUG_ITEM = ITEMS.register("debug_item",
            () -> new Item(new Item.Properties()));

    /**
     * The fruit-tree logs and leaves go through blockItem, which keeps the CustomBlocks lookup
     * inside the supplier. Calling block.get() directly in this initializer would run at class
     * load, before the block registry is filled. Leaves here are ordinary BlockItems with no extra
     * properties.
     */
    public static final RegistryObject<Item> MANGO_LOG_ITEM     = blockItem("mango_log", CustomBlocks.MANGO_LOG);
    public static final RegistryObject<Item> MANGO_LEAVES_ITEM  = blockItem("mango_leaves", CustomBlocks.MANGO_LEAVES);
    public static final RegistryObject<Item> QUINCE_LOG_ITEM    = blockItem("quince_log", CustomBlocks.QUINCE_LOG);
    public static final RegistryObject<Item> QUINCE_LEAVES_ITEM = blockItem("quince_leaves", CustomBlocks.QUINCE_LEAVES);
    public static final RegistryObject<Item> PEACH_LOG_ITEM     = blockItem("peach_log", CustomBlocks.PEACH_LOG);
    public static final RegistryObject<Item> PEACH_LEAVES_ITEM  = blockItem("peach_leaves", CustomBlocks.PEACH_LEAVES);
    public static final RegistryObject<Item> LOVE_TREE_LOG_ITEM = blockItem("love_tree_log", CustomBlocks.LOVE_TREE_LOG);
    public static final RegistryObject<Item> LOVE_TREE_LEAVES_ITEM = blockItem("love_tree_leaves", CustomBlocks.LOVE_TREE_LEAVES);

    /**
     * Each fruit wood has a planks, stairs, slab, fence, fence gate, door and sign item. The sign
     * uses signItem because a SignItem needs both the standing and the wall block handles, not a
     * single block.
     */
    public static final RegistryObject<Item> MANGO_PLANKS_ITEM    = blockItem("mango_planks", CustomBlocks.MANGO_PLANKS);
    public static final RegistryObject<Item> MANGO_STAIRS_ITEM    = blockItem("mango_stairs", CustomBlocks.MANGO_STAIRS);
    public static final RegistryObject<Item> MANGO_SLAB_ITEM      = blockItem("mango_slab", CustomBlocks.MANGO_SLAB);
    public static final RegistryObject<Item> MANGO_FENCE_ITEM     = blockItem("mango_fence", CustomBlocks.MANGO_FENCE);
    public static final RegistryObject<Item> MANGO_FENCE_GATE_ITEM = blockItem("mango_fence_gate", CustomBlocks.MANGO_FENCE_GATE);
    public static final RegistryObject<Item> MANGO_DOOR_ITEM      = blockItem("mango_door", CustomBlocks.MANGO_DOOR);
    public static final RegistryObject<Item> MANGO_SIGN_ITEM      = signItem("mango_sign", CustomBlocks.MANGO_SIGN, CustomBlocks.MANGO_WALL_SIGN);

    /**
     * Quince repeats the mango layout exactly, with each id formed from the wood name plus the
     * same suffix.
     */
    public static final RegistryObject<Item> QUINCE_PLANKS_ITEM    = blockItem("quince_planks", CustomBlocks.QUINCE_PLANKS);
    public static final RegistryObject<Item> QUINCE_STAIRS_ITEM    = blockItem("quince_stairs", CustomBlocks.QUINCE_STAIRS);
    public static final RegistryObject<Item> QUINCE_SLAB_ITEM      = blockItem("quince_slab", CustomBlocks.QUINCE_SLAB);
    public static final RegistryObject<Item> QUINCE_FENCE_ITEM     = blockItem("quince_fence", CustomBlocks.QUINCE_FENCE);
    public static final RegistryObject<Item> QUINCE_FENCE_GATE_ITEM = blockItem("quince_fence_gate", CustomBlocks.QUINCE_FENCE_GATE);
    public static final RegistryObject<Item> QUINCE_DOOR_ITEM      = blockItem("quince_door", CustomBlocks.QUINCE_DOOR);
    public static final RegistryObject<Item> QUINCE_SIGN_ITEM      = signItem("quince_sign", CustomBlocks.QUINCE_SIGN, CustomBlocks.QUINCE_WALL_SIGN);

    /**
     * Peach repeats the same seven-item set as mango and quince.
     */
    public static final RegistryObject<Item> PEACH_PLANKS_ITEM    = blockItem("peach_planks", CustomBlocks.PEACH_PLANKS);
    public static final RegistryObject<Item> PEACH_STAIRS_ITEM    = blockItem("peach_stairs", CustomBlocks.PEACH_STAIRS);
    public static final RegistryObject<Item> PEACH_SLAB_ITEM      = blockItem("peach_slab", CustomBlocks.PEACH_SLAB);
    public static final RegistryObject<Item> PEACH_FENCE_ITEM     = blockItem("peach_fence", CustomBlocks.PEACH_FENCE);
    public static final RegistryObject<Item> PEACH_FENCE_GATE_ITEM = blockItem("peach_fence_gate", CustomBlocks.PEACH_FENCE_GATE);
    public static final RegistryObject<Item> PEACH_DOOR_ITEM      = blockItem("peach_door", CustomBlocks.PEACH_DOOR);
    public static final RegistryObject<Item> PEACH_SIGN_ITEM      = signItem("peach_sign", CustomBlocks.PEACH_SIGN, CustomBlocks.PEACH_WALL_SIGN);

    /**
     * Love tree completes the fruit-wood set. The same wood names reappear in the fireproof and
     * boat groups below, so adding a fruit wood means adding entries to each of those groups as
     * well.
     */
    public static final RegistryObject<Item> LOVE_TREE_PLANKS_ITEM    = blockItem("love_tree_planks", CustomBlocks.LOVE_TREE_PLANKS);
    public static final RegistryObject<Item> LOVE_TREE_STAIRS_ITEM    = blockItem("love_tree_stairs", CustomBlocks.LOVE_TREE_STAIRS);
    public static final RegistryObject<Item> LOVE_TREE_SLAB_ITEM      = blockItem("love_tree_slab", CustomBlocks.LOVE_TREE_SLAB);
    public static final RegistryObject<Item> LOVE_TREE_FENCE_ITEM     = blockItem("love_tree_fence", CustomBlocks.LOVE_TREE_FENCE);
    public static final RegistryObject<Item> LOVE_TREE_FENCE_GATE_ITEM = blockItem("love_tree_fence_gate", CustomBlocks.LOVE_TREE_FENCE_GATE);
    public static final RegistryObject<Item> LOVE_TREE_DOOR_ITEM      = blockItem("love_tree_door", CustomBlocks.LOVE_TREE_DOOR);
    public static final RegistryObject<Item> LOVE_TREE_SIGN_ITEM      = signItem("love_tree_sign", CustomBlocks.LOVE_TREE_SIGN, CustomBlocks.LOVE_TREE_WALL_SIGN);

    /**
     * Fruit foods come from fruit(). All three share one food builder configuration, so they
     * differ only by registry id.
     */
    public static final RegistryObject<Item> MANGO  = fruit("mango");
    public static final RegistryObject<Item> QUINCE = fruit("quince");
    public static final RegistryObject<Item> PEACH  = fruit("peach");

    /**
     * From here the woods register inline instead of through blockItem and signItem, but each
     * entry builds the same item those helpers would. That is either a BlockItem with fresh
     * default properties, or a SignItem with m_41487_(16) and the standing and wall sign blocks.
     * The CustomBlocks lookups still sit inside the supplier lambdas, so they are deferred in the
     * same way.
     */
    public static final RegistryObject<Item> SEIBA_LOG_ITEM        = ITEMS.register("seiba_log", () -> new BlockItem(CustomBlocks.SEIBA_LOG.get(), new Item.Properties()));
    public static final RegistryObject<Item> SEIBA_LEAVES_ITEM     = ITEMS.register("seiba_leaves", () -> new BlockItem(CustomBlocks.SEIBA_LEAVES.get(), new Item.Properties()));
    public static final RegistryObject<Item> SEIBA_PLANKS_ITEM     = ITEMS.register("seiba_planks", () -> new BlockItem(CustomBlocks.SEIBA_PLANKS.get(), new Item.Properties()));
    public static final RegistryObject<Item> SEIBA_STAIRS_ITEM     = ITEMS.register("seiba_stairs", () -> new BlockItem(CustomBlocks.SEIBA_STAIRS.get(), new Item.Properties()));
    public static final RegistryObject<Item> SEIBA_SLAB_ITEM       = ITEMS.register("seiba_slab", () -> new BlockItem(CustomBlocks.SEIBA_SLAB.get(), new Item.Properties()));
    public static final RegistryObject<Item> SEIBA_FENCE_ITEM      = ITEMS.register("seiba_fence", () -> new BlockItem(CustomBlocks.SEIBA_FENCE.get(), new Item.Properties()));
    public static final RegistryObject<Item> SEIBA_FENCE_GATE_ITEM = ITEMS.register("seiba_fence_gate", () -> new BlockItem(CustomBlocks.SEIBA_FENCE_GATE.get(), new Item.Properties()));
    public static final RegistryObject<Item> SEIBA_DOOR_ITEM       = ITEMS.register("seiba_door", () -> new BlockItem(CustomBlocks.SEIBA_DOOR.get(), new Item.Properties()));
    /**
     * The sign is the only entry in each wood group whose properties are changed, by m_41487_(16).
     * This matches signItem below, so the inline signs and the helper must be kept in step if that
     * value changes.
     */
    public static final RegistryObject<Item> SEIBA_SIGN_ITEM       = ITEMS.register("seiba_sign", () -> new SignItem(new Item.Properties().m_41487_(16), CustomBlocks.SEIBA_SIGN.get(), CustomBlocks.SEIBA_WALL_SIGN.get()));

    public static final RegistryObject<Item> DRAGON_TREE_LOG_ITEM        = ITEMS.register("dragon_tree_log", () -> new BlockItem(CustomBlocks.DRAGON_TREE_LOG.get(), new Item.Properties()));
    public static final RegistryObject<Item> DRAGON_TREE_LEAVES_ITEM     = ITEMS.register("dragon_tree_leaves", () -> new BlockItem(CustomBlocks.DRAGON_TREE_LEAVES.get(), new Item.Properties()));
    public static final RegistryObject<Item> DRAGON_TREE_PLANKS_ITEM     = ITEMS.register("dragon_tree_planks", () -> new BlockItem(CustomBlocks.DRAGON_TREE_PLANKS.get(), new Item.Properties()));
    public static final RegistryObject<Item> DRAGON_TREE_STAIRS_ITEM     = ITEMS.register("dragon_tree_stairs", () -> new BlockItem(CustomBlocks.DRAGON_TREE_STAIRS.get(), new Item.Properties()));
    public static final RegistryObject<Item> DRAGON_TREE_SLAB_ITEM       = ITEMS.register("dragon_tree_slab", () -> new BlockItem(CustomBlocks.DRAGON_TREE_SLAB.get(), new Item.Properties()));
    public static final RegistryObject<Item> DRAGON_TREE_FENCE_ITEM      = ITEMS.register("dragon_tree_fence", () -> new BlockItem(CustomBlocks.DRAGON_TREE_FENCE.get(), new Item.Properties()));
    public static final RegistryObject<Item> DRAGON_TREE_FENCE_GATE_ITEM = ITEMS.register("dragon_tree_fence_gate", () -> new BlockItem(CustomBlocks.DRAGON_TREE_FENCE_GATE.get(), new Item.Properties()));
    public static final RegistryObject<Item> DRAGON_TREE_DOOR_ITEM       = ITEMS.register("dragon_tree_door", () -> new BlockItem(CustomBlocks.DRAGON_TREE_DOOR.get(), new Item.Properties()));
    public static final RegistryObject<Item> DRAGON_TREE_SIGN_ITEM       = ITEMS.register("dragon_tree_sign", () -> new SignItem(new Item.Properties().m_41487_(16), CustomBlocks.DRAGON_TREE_SIGN.get(), CustomBlocks.DRAGON_TREE_WALL_SIGN.get()));

    /**
     * Same nine-entry layout as seiba: log, leaves, planks, stairs, slab, fence, fence gate, door
     * and sign. Every id is the wood name plus that suffix.
     */
    public static final RegistryObject<Item> ANGEL_OAK_LOG_ITEM        = ITEMS.register("angel_oak_log", () -> new BlockItem(CustomBlocks.ANGEL_OAK_LOG.get(), new Item.Properties()));
    public static final RegistryObject<Item> ANGEL_OAK_LEAVES_ITEM     = ITEMS.register("angel_oak_leaves", () -> new BlockItem(CustomBlocks.ANGEL_OAK_LEAVES.get(), new Item.Properties()));
    public static final RegistryObject<Item> ANGEL_OAK_PLANKS_ITEM     = ITEMS.register("angel_oak_planks", () -> new BlockItem(CustomBlocks.ANGEL_OAK_PLANKS.get(), new Item.Properties()));
    public static final RegistryObject<Item> ANGEL_OAK_STAIRS_ITEM     = ITEMS.register("angel_oak_stairs", () -> new BlockItem(CustomBlocks.ANGEL_OAK_STAIRS.get(), new Item.Properties()));
    public static final RegistryObject<Item> ANGEL_OAK_SLAB_ITEM       = ITEMS.register("angel_oak_slab", () -> new BlockItem(CustomBlocks.ANGEL_OAK_SLAB.get(), new Item.Properties()));
    public static final RegistryObject<Item> ANGEL_OAK_FENCE_ITEM      = ITEMS.register("angel_oak_fence", () -> new BlockItem(CustomBlocks.ANGEL_OAK_FENCE.get(), new Item.Properties()));
    public static final RegistryObject<Item> ANGEL_OAK_FENCE_GATE_ITEM = ITEMS.register("angel_oak_fence_gate", () -> new BlockItem(CustomBlocks.ANGEL_OAK_FENCE_GATE.get(), new Item.Properties()));
    public static final RegistryObject<Item> ANGEL_OAK_DOOR_ITEM       = ITEMS.register("angel_oak_door", () -> new BlockItem(CustomBlocks.ANGEL_OAK_DOOR.get(), new Item.Properties()));
    public static final RegistryObject<Item> ANGEL_OAK_SIGN_ITEM       = ITEMS.register("angel_oak_sign", () -> new SignItem(new Item.Properties().m_41487_(16), CustomBlocks.ANGEL_OAK_SIGN.get(), CustomBlocks.ANGEL_OAK_WALL_SIGN.get()));

    /**
     * Eucalyptus follows the identical nine-entry layout.
     */
    public static final RegistryObject<Item> EUCALYPTUS_LOG_ITEM        = ITEMS.register("eucalyptus_log", () -> new BlockItem(CustomBlocks.EUCALYPTUS_LOG.get(), new Item.Properties()));
    public static final RegistryObject<Item> EUCALYPTUS_LEAVES_ITEM     = ITEMS.register("eucalyptus_leaves", () -> new BlockItem(CustomBlocks.EUCALYPTUS_LEAVES.get(), new Item.Properties()));
    public static final RegistryObject<Item> EUCALYPTUS_PLANKS_ITEM     = ITEMS.register("eucalyptus_planks", () -> new BlockItem(CustomBlocks.EUCALYPTUS_PLANKS.get(), new Item.Properties()));
    public static final RegistryObject<Item> EUCALYPTUS_STAIRS_ITEM     = ITEMS.register("eucalyptus_stairs", () -> new BlockItem(CustomBlocks.EUCALYPTUS_STAIRS.get(), new Item.Properties()));
    public static final RegistryObject<Item> EUCALYPTUS_SLAB_ITEM       = ITEMS.register("eucalyptus_slab", () -> new BlockItem(CustomBlocks.EUCALYPTUS_SLAB.get(), new Item.Properties()));
    public static final RegistryObject<Item> EUCALYPTUS_FENCE_ITEM      = ITEMS.register("eucalyptus_fence", () -> new BlockItem(CustomBlocks.EUCALYPTUS_FENCE.get(), new Item.Properties()));
    public static final RegistryObject<Item> EUCALYPTUS_FENCE_GATE_ITEM = ITEMS.register("eucalyptus_fence_gate", () -> new BlockItem(CustomBlocks.EUCALYPTUS_FENCE_GATE.get(), new Item.Properties()));
    public static final RegistryObject<Item> EUCALYPTUS_DOOR_ITEM       = ITEMS.register("eucalyptus_door", () -> new BlockItem(CustomBlocks.EUCALYPTUS_DOOR.get(), new Item.Properties()));
    public static final RegistryObject<Item> EUCALYPTUS_SIGN_ITEM       = ITEMS.register("eucalyptus_sign", () -> new SignItem(new Item.Properties().m_41487_(16), CustomBlocks.EUCALYPTUS_SIGN.get(), CustomBlocks.EUCALYPTUS_WALL_SIGN.get()));

    /**
     * Aspen follows the identical nine-entry layout.
     */
    public static final RegistryObject<Item> ASPEN_LOG_ITEM        = ITEMS.register("aspen_log", () -> new BlockItem(CustomBlocks.ASPEN_LOG.get(), new Item.Properties()));
    public static final RegistryObject<Item> ASPEN_LEAVES_ITEM     = ITEMS.register("aspen_leaves", () -> new BlockItem(CustomBlocks.ASPEN_LEAVES.get(), new Item.Properties()));
    public static final RegistryObject<Item> ASPEN_PLANKS_ITEM     = ITEMS.register("aspen_planks", () -> new BlockItem(CustomBlocks.ASPEN_PLANKS.get(), new Item.Properties()));
    public static final RegistryObject<Item> ASPEN_STAIRS_ITEM     = ITEMS.register("aspen_stairs", () -> new BlockItem(CustomBlocks.ASPEN_STAIRS.get(), new Item.Properties()));
    public static final RegistryObject<Item> ASPEN_SLAB_ITEM       = ITEMS.register("aspen_slab", () -> new BlockItem(CustomBlocks.ASPEN_SLAB.get(), new Item.Properties()));
    public static final RegistryObject<Item> ASPEN_FENCE_ITEM      = ITEMS.register("aspen_fence", () -> new BlockItem(CustomBlocks.ASPEN_FENCE.get(), new Item.Properties()));
    public static final RegistryObject<Item> ASPEN_FENCE_GATE_ITEM = ITEMS.register("aspen_fence_gate", () -> new BlockItem(CustomBlocks.ASPEN_FENCE_GATE.get(), new Item.Properties()));
    public static final RegistryObject<Item> ASPEN_DOOR_ITEM       = ITEMS.register("aspen_door", () -> new BlockItem(CustomBlocks.ASPEN_DOOR.get(), new Item.Properties()));
    public static final RegistryObject<Item> ASPEN_SIGN_ITEM       = ITEMS.register("aspen_sign", () -> new SignItem(new Item.Properties().m_41487_(16), CustomBlocks.ASPEN_SIGN.get(), CustomBlocks.ASPEN_WALL_SIGN.get()));

    public static final RegistryObject<Item> MAGNOLIA_LOG_ITEM        = ITEMS.register("magnolia_log", () -> new BlockItem(CustomBlocks.MAGNOLIA_LOG.get(), new Item.Properties()));
    public static final RegistryObject<Item> MAGNOLIA_LEAVES_ITEM     = ITEMS.register("magnolia_leaves", () -> new BlockItem(CustomBlocks.MAGNOLIA_LEAVES.get(), new Item.Properties()));
    public static final RegistryObject<Item> MAGNOLIA_PLANKS_ITEM     = ITEMS.register("magnolia_planks", () -> new BlockItem(CustomBlocks.MAGNOLIA_PLANKS.get(), new Item.Properties()));
    public static final RegistryObject<Item> MAGNOLIA_STAIRS_ITEM     = ITEMS.register("magnolia_stairs", () -> new BlockItem(CustomBlocks.MAGNOLIA_STAIRS.get(), new Item.Properties()));
    public static final RegistryObject<Item> MAGNOLIA_SLAB_ITEM       = ITEMS.register("magnolia_slab", () -> new BlockItem(CustomBlocks.MAGNOLIA_SLAB.get(), new Item.Properties()));
    public static final RegistryObject<Item> MAGNOLIA_FENCE_ITEM      = ITEMS.register("magnolia_fence", () -> new BlockItem(CustomBlocks.MAGNOLIA_FENCE.get(), new Item.Properties()));
    public static final RegistryObject<Item> MAGNOLIA_FENCE_GATE_ITEM = ITEMS.register("magnolia_fence_gate", () -> new BlockItem(CustomBlocks.MAGNOLIA_FENCE_GATE.get(), new Item.Properties()));
    public static final RegistryObject<Item> MAGNOLIA_DOOR_ITEM       = ITEMS.register("magnolia_door", () -> new BlockItem(CustomBlocks.MAGNOLIA_DOOR.get(), new Item.Properties()));
    public static final RegistryObject<Item> MAGNOLIA_SIGN_ITEM       = ITEMS.register("magnolia_sign", () -> new SignItem(new Item.Properties().m_41487_(16), CustomBlocks.MAGNOLIA_SIGN.get(), CustomBlocks.MAGNOLIA_WALL_SIGN.get()));

    /**
     * Swamp cypress follows the same layout; its ids keep the underscore-joined wood name
     * throughout.
     */
    public static final RegistryObject<Item> SWAMP_CYPRESS_LOG_ITEM        = ITEMS.register("swamp_cypress_log", () -> new BlockItem(CustomBlocks.SWAMP_CYPRESS_LOG.get(), new Item.Properties()));
    public static final RegistryObject<Item> SWAMP_CYPRESS_LEAVES_ITEM     = ITEMS.register("swamp_cypress_leaves", () -> new BlockItem(CustomBlocks.SWAMP_CYPRESS_LEAVES.get(), new Item.Properties()));
    public static final RegistryObject<Item> SWAMP_CYPRESS_PLANKS_ITEM     = ITEMS.register("swamp_cypress_planks", () -> new BlockItem(CustomBlocks.SWAMP_CYPRESS_PLANKS.get(), new Item.Properties()));
    public static final RegistryObject<Item> SWAMP_CYPRESS_STAIRS_ITEM     = ITEMS.register("swamp_cypress_stairs", () -> new BlockItem(CustomBlocks.SWAMP_CYPRESS_STAIRS.get(), new Item.Properties()));
    public static final RegistryObject<Item> SWAMP_CYPRESS_SLAB_ITEM       = ITEMS.register("swamp_cypress_slab", () -> new BlockItem(CustomBlocks.SWAMP_CYPRESS_SLAB.get(), new Item.Properties()));
    public static final RegistryObject<Item> SWAMP_CYPRESS_FENCE_ITEM      = ITEMS.register("swamp_cypress_fence", () -> new BlockItem(CustomBlocks.SWAMP_CYPRESS_FENCE.get(), new Item.Properties()));
    public static final RegistryObject<Item> SWAMP_CYPRESS_FENCE_GATE_ITEM = ITEMS.register("swamp_cypress_fence_gate", () -> new BlockItem(CustomBlocks.SWAMP_CYPRESS_FENCE_GATE.get(), new Item.Properties()));
    public static final RegistryObject<Item> SWAMP_CYPRESS_DOOR_ITEM       = ITEMS.register("swamp_cypress_door", () -> new BlockItem(CustomBlocks.SWAMP_CYPRESS_DOOR.get(), new Item.Properties()));
    public static final RegistryObject<Item> SWAMP_CYPRESS_SIGN_ITEM       = ITEMS.register("swamp_cypress_sign", () -> new SignItem(new Item.Properties().m_41487_(16), CustomBlocks.SWAMP_CYPRESS_SIGN.get(), CustomBlocks.SWAMP_CYPRESS_WALL_SIGN.get()));

    public static final RegistryObject<Item> PODOCARPUS_LOG_ITEM        = ITEMS.register("podocarpus_log", () -> new BlockItem(CustomBlocks.PODOCARPUS_LOG.get(), new Item.Properties()));
    public static final RegistryObject<Item> PODOCARPUS_LEAVES_ITEM     = ITEMS.register("podocarpus_leaves", () -> new BlockItem(CustomBlocks.PODOCARPUS_LEAVES.get(), new Item.Properties()));
    public static final RegistryObject<Item> PODOCARPUS_PLANKS_ITEM     = ITEMS.register("podocarpus_planks", () -> new BlockItem(CustomBlocks.PODOCARPUS_PLANKS.get(), new Item.Properties()));
    public static final RegistryObject<Item> PODOCARPUS_STAIRS_ITEM     = ITEMS.register("podocarpus_stairs", () -> new BlockItem(CustomBlocks.PODOCARPUS_STAIRS.get(), new Item.Properties()));
    public static final RegistryObject<Item> PODOCARPUS_SLAB_ITEM       = ITEMS.register("podocarpus_slab", () -> new BlockItem(CustomBlocks.PODOCARPUS_SLAB.get(), new Item.Properties()));
    public static final RegistryObject<Item> PODOCARPUS_FENCE_ITEM      = ITEMS.register("podocarpus_fence", () -> new BlockItem(CustomBlocks.PODOCARPUS_FENCE.get(), new Item.Properties()));
    public static final RegistryObject<Item> PODOCARPUS_FENCE_GATE_ITEM = ITEMS.register("podocarpus_fence_gate", () -> new BlockItem(CustomBlocks.PODOCARPUS_FENCE_GATE.get(), new Item.Properties()));
    public static final RegistryObject<Item> PODOCARPUS_DOOR_ITEM       = ITEMS.register("podocarpus_door", () -> new BlockItem(CustomBlocks.PODOCARPUS_DOOR.get(), new Item.Properties()));
    public static final RegistryObject<Item> PODOCARPUS_SIGN_ITEM       = ITEMS.register("podocarpus_sign", () -> new SignItem(new Item.Properties().m_41487_(16), CustomBlocks.PODOCARPUS_SIGN.get(), CustomBlocks.PODOCARPUS_WALL_SIGN.get()));

    /**
     * Last of the inline wood groups; its fireproof and boat items appear in the groups below.
     */
    public static final RegistryObject<Item> DRACOPHYLLUM_LOG_ITEM        = ITEMS.register("dracophyllum_log", () -> new BlockItem(CustomBlocks.DRACOPHYLLUM_LOG.get(), new Item.Properties()));
    public static final RegistryObject<Item> DRACOPHYLLUM_LEAVES_ITEM     = ITEMS.register("dracophyllum_leaves", () -> new BlockItem(CustomBlocks.DRACOPHYLLUM_LEAVES.get(), new Item.Properties()));
    public static final RegistryObject<Item> DRACOPHYLLUM_PLANKS_ITEM     = ITEMS.register("dracophyllum_planks", () -> new BlockItem(CustomBlocks.DRACOPHYLLUM_PLANKS.get(), new Item.Properties()));
    public static final RegistryObject<Item> DRACOPHYLLUM_STAIRS_ITEM     = ITEMS.register("dracophyllum_stairs", () -> new BlockItem(CustomBlocks.DRACOPHYLLUM_STAIRS.get(), new Item.Properties()));
    public static final RegistryObject<Item> DRACOPHYLLUM_SLAB_ITEM       = ITEMS.register("dracophyllum_slab", () -> new BlockItem(CustomBlocks.DRACOPHYLLUM_SLAB.get(), new Item.Properties()));
    public static final RegistryObject<Item> DRACOPHYLLUM_FENCE_ITEM      = ITEMS.register("dracophyllum_fence", () -> new BlockItem(CustomBlocks.DRACOPHYLLUM_FENCE.get(), new Item.Properties()));
    public static final RegistryObject<Item> DRACOPHYLLUM_FENCE_GATE_ITEM = ITEMS.register("dracophyllum_fence_gate", () -> new BlockItem(CustomBlocks.DRACOPHYLLUM_FENCE_GATE.get(), new Item.Properties()));
    public static final RegistryObject<Item> DRACOPHYLLUM_DOOR_ITEM       = ITEMS.register("dracophyllum_door", () -> new BlockItem(CustomBlocks.DRACOPHYLLUM_DOOR.get(), new Item.Properties()));
    public static final RegistryObject<Item> DRACOPHYLLUM_SIGN_ITEM       = ITEMS.register("dracophyllum_sign", () -> new SignItem(new Item.Properties().m_41487_(16), CustomBlocks.DRACOPHYLLUM_SIGN.get(), CustomBlocks.DRACOPHYLLUM_WALL_SIGN.get()));

    /**
     * Fireproof variants exist only for the log, planks, stairs and slab of each wood, with no
     * leaves, fence, gate, door or sign. Each differs from the plain block item only by m_41486_()
     * on its properties. Each wraps its own FIREPROOF_ block from CustomBlocks rather than the
     * plain block.
     */
    public static final RegistryObject<Item> FIREPROOF_SEIBA_LOG_ITEM             = ITEMS.register("fireproof_seiba_log", () -> new BlockItem(CustomBlocks.FIREPROOF_SEIBA_LOG.get(), new Item.Properties().m_41486_()));
    public static final RegistryObject<Item> FIREPROOF_SEIBA_PLANKS_ITEM          = ITEMS.register("fireproof_seiba_planks", () -> new BlockItem(CustomBlocks.FIREPROOF_SEIBA_PLANKS.get(), new Item.Properties().m_41486_()));
    public static final RegistryObject<Item> FIREPROOF_SEIBA_STAIRS_ITEM          = ITEMS.register("fireproof_seiba_stairs", () -> new BlockItem(CustomBlocks.FIREPROOF_SEIBA_STAIRS.get(), new Item.Properties().m_41486_()));
    public static final RegistryObject<Item> FIREPROOF_SEIBA_SLAB_ITEM            = ITEMS.register("fireproof_seiba_slab", () -> new BlockItem(CustomBlocks.FIREPROOF_SEIBA_SLAB.get(), new Item.Properties().m_41486_()));
    public static final RegistryObject<Item> FIREPROOF_DRAGON_TREE_LOG_ITEM        = ITEMS.register("fireproof_dragon_tree_log", () -> new BlockItem(CustomBlocks.FIREPROOF_DRAGON_TREE_LOG.get(), new Item.Properties().m_41486_()));
    public static final RegistryObject<Item> FIREPROOF_DRAGON_TREE_PLANKS_ITEM     = ITEMS.register("fireproof_dragon_tree_planks", () -> new BlockItem(CustomBlocks.FIREPROOF_DRAGON_TREE_PLANKS.get(), new Item.Properties().m_41486_()));
    public static final RegistryObject<Item> FIREPROOF_DRAGON_TREE_STAIRS_ITEM     = ITEMS.register("fireproof_dragon_tree_stairs", () -> new BlockItem(CustomBlocks.FIREPROOF_DRAGON_TREE_STAIRS.get(), new Item.Properties().m_41486_()));
    public static final RegistryObject<Item> FIREPROOF_DRAGON_TREE_SLAB_ITEM       = ITEMS.register("fireproof_dragon_tree_slab", () -> new BlockItem(CustomBlocks.FIREPROOF_DRAGON_TREE_SLAB.get(), new Item.Properties().m_41486_()));
    public static final RegistryObject<Item> FIREPROOF_ANGEL_OAK_LOG_ITEM          = ITEMS.register("fireproof_angel_oak_log", () -> new BlockItem(CustomBlocks.FIREPROOF_ANGEL_OAK_LOG.get(), new Item.Properties().m_41486_()));
    public static final RegistryObject<Item> FIREPROOF_ANGEL_OAK_PLANKS_ITEM       = ITEMS.register("fireproof_angel_oak_planks", () -> new BlockItem(CustomBlocks.FIREPROOF_ANGEL_OAK_PLANKS.get(), new Item.Properties().m_41486_()));
    public static final RegistryObject<Item> FIREPROOF_ANGEL_OAK_STAIRS_ITEM       = ITEMS.register("fireproof_angel_oak_stairs", () -> new BlockItem(CustomBlocks.FIREPROOF_ANGEL_OAK_STAIRS.get(), new Item.Properties().m_41486_()));
    public static final RegistryObject<Item> FIREPROOF_ANGEL_OAK_SLAB_ITEM         = ITEMS.register("fireproof_angel_oak_slab", () -> new BlockItem(CustomBlocks.FIREPROOF_ANGEL_OAK_SLAB.get(), new Item.Properties().m_41486_()));
    public static final RegistryObject<Item> FIREPROOF_EUCALYPTUS_LOG_ITEM         = ITEMS.register("fireproof_eucalyptus_log", () -> new BlockItem(CustomBlocks.FIREPROOF_EUCALYPTUS_LOG.get(), new Item.Properties().m_41486_()));
    public static final RegistryObject<Item> FIREPROOF_EUCALYPTUS_PLANKS_ITEM      = ITEMS.register("fireproof_eucalyptus_planks", () -> new BlockItem(CustomBlocks.FIREPROOF_EUCALYPTUS_PLANKS.get(), new Item.Properties().m_41486_()));
    public static final RegistryObject<Item> FIREPROOF_EUCALYPTUS_STAIRS_ITEM      = ITEMS.register("fireproof_eucalyptus_stairs", () -> new BlockItem(CustomBlocks.FIREPROOF_EUCALYPTUS_STAIRS.get(), new Item.Properties().m_41486_()));
    public static final RegistryObject<Item> FIREPROOF_EUCALYPTUS_SLAB_ITEM        = ITEMS.register("fireproof_eucalyptus_slab", () -> new BlockItem(CustomBlocks.FIREPROOF_EUCALYPTUS_SLAB.get(), new Item.Properties().m_41486_()));
    public static final RegistryObject<Item> FIREPROOF_ASPEN_LOG_ITEM              = ITEMS.register("fireproof_aspen_log", () -> new BlockItem(CustomBlocks.FIREPROOF_ASPEN_LOG.get(), new Item.Properties().m_41486_()));
    public static final RegistryObject<Item> FIREPROOF_ASPEN_PLANKS_ITEM           = ITEMS.register("fireproof_aspen_planks", () -> new BlockItem(CustomBlocks.FIREPROOF_ASPEN_PLANKS.get(), new Item.Properties().m_41486_()));
    public static final RegistryObject<Item> FIREPROOF_ASPEN_STAIRS_ITEM           = ITEMS.register("fireproof_aspen_stairs", () -> new BlockItem(CustomBlocks.FIREPROOF_ASPEN_STAIRS.get(), new Item.Properties().m_41486_()));
    public static final RegistryObject<Item> FIREPROOF_ASPEN_SLAB_ITEM             = ITEMS.register("fireproof_aspen_slab", () -> new BlockItem(CustomBlocks.FIREPROOF_ASPEN_SLAB.get(), new Item.Properties().m_41486_()));
    public static final RegistryObject<Item> FIREPROOF_MAGNOLIA_LOG_ITEM           = ITEMS.register("fireproof_magnolia_log", () -> new BlockItem(CustomBlocks.FIREPROOF_MAGNOLIA_LOG.get(), new Item.Properties().m_41486_()));
    public static final RegistryObject<Item> FIREPROOF_MAGNOLIA_PLANKS_ITEM        = ITEMS.register("fireproof_magnolia_planks", () -> new BlockItem(CustomBlocks.FIREPROOF_MAGNOLIA_PLANKS.get(), new Item.Properties().m_41486_()));
    public static final RegistryObject<Item> FIREPROOF_MAGNOLIA_STAIRS_ITEM        = ITEMS.register("fireproof_magnolia_stairs", () -> new BlockItem(CustomBlocks.FIREPROOF_MAGNOLIA_STAIRS.get(), new Item.Properties().m_41486_()));
    public static final RegistryObject<Item> FIREPROOF_MAGNOLIA_SLAB_ITEM          = ITEMS.register("fireproof_magnolia_slab", () -> new BlockItem(CustomBlocks.FIREPROOF_MAGNOLIA_SLAB.get(), new Item.Properties().m_41486_()));
    public static final RegistryObject<Item> FIREPROOF_SWAMP_CYPRESS_LOG_ITEM      = ITEMS.register("fireproof_swamp_cypress_log", () -> new BlockItem(CustomBlocks.FIREPROOF_SWAMP_CYPRESS_LOG.get(), new Item.Properties().m_41486_()));
    public static final RegistryObject<Item> FIREPROOF_SWAMP_CYPRESS_PLANKS_ITEM   = ITEMS.register("fireproof_swamp_cypress_planks", () -> new BlockItem(CustomBlocks.FIREPROOF_SWAMP_CYPRESS_PLANKS.get(), new Item.Properties().m_41486_()));
    public static final RegistryObject<Item> FIREPROOF_SWAMP_CYPRESS_STAIRS_ITEM   = ITEMS.register("fireproof_swamp_cypress_stairs", () -> new BlockItem(CustomBlocks.FIREPROOF_SWAMP_CYPRESS_STAIRS.get(), new Item.Properties().m_41486_()));
    public static final RegistryObject<Item> FIREPROOF_SWAMP_CYPRESS_SLAB_ITEM     = ITEMS.register("fireproof_swamp_cypress_slab", () -> new BlockItem(CustomBlocks.FIREPROOF_SWAMP_CYPRESS_SLAB.get(), new Item.Properties().m_41486_()));
    public static final RegistryObject<Item> FIREPROOF_PODOCARPUS_LOG_ITEM         = ITEMS.register("fireproof_podocarpus_log", () -> new BlockItem(CustomBlocks.FIREPROOF_PODOCARPUS_LOG.get(), new Item.Properties().m_41486_()));
    public static final RegistryObject<Item> FIREPROOF_PODOCARPUS_PLANKS_ITEM      = ITEMS.register("fireproof_podocarpus_planks", () -> new BlockItem(CustomBlocks.FIREPROOF_PODOCARPUS_PLANKS.get(), new Item.Properties().m_41486_()));
    public static final RegistryObject<Item> FIREPROOF_PODOCARPUS_STAIRS_ITEM      = ITEMS.register("fireproof_podocarpus_stairs", () -> new BlockItem(CustomBlocks.FIREPROOF_PODOCARPUS_STAIRS.get(), new Item.Properties().m_41486_()));
    public static final RegistryObject<Item> FIREPROOF_PODOCARPUS_SLAB_ITEM        = ITEMS.register("fireproof_podocarpus_slab", () -> new BlockItem(CustomBlocks.FIREPROOF_PODOCARPUS_SLAB.get(), new Item.Properties().m_41486_()));
    public static final RegistryObject<Item> FIREPROOF_DRACOPHYLLUM_LOG_ITEM       = ITEMS.register("fireproof_dracophyllum_log", () -> new BlockItem(CustomBlocks.FIREPROOF_DRACOPHYLLUM_LOG.get(), new Item.Properties().m_41486_()));
    public static final RegistryObject<Item> FIREPROOF_DRACOPHYLLUM_PLANKS_ITEM    = ITEMS.register("fireproof_dracophyllum_planks", () -> new BlockItem(CustomBlocks.FIREPROOF_DRACOPHYLLUM_PLANKS.get(), new Item.Properties().m_41486_()));
    public static final RegistryObject<Item> FIREPROOF_DRACOPHYLLUM_STAIRS_ITEM    = ITEMS.register("fireproof_dracophyllum_stairs", () -> new BlockItem(CustomBlocks.FIREPROOF_DRACOPHYLLUM_STAIRS.get(), new Item.Properties().m_41486_()));
    public static final RegistryObject<Item> FIREPROOF_DRACOPHYLLUM_SLAB_ITEM      = ITEMS.register("fireproof_dracophyllum_slab", () -> new BlockItem(CustomBlocks.FIREPROOF_DRACOPHYLLUM_SLAB.get(), new Item.Properties().m_41486_()));

    /**
     * The fruit woods' fireproof variants use fireproofBlockItem, which applies the same
     * m_41486_() call, so the inline and helper styles produce identical kinds of item.
     */
    public static final RegistryObject<Item> FIREPROOF_MANGO_LOG_ITEM              = fireproofBlockItem("fireproof_mango_log", CustomBlocks.FIREPROOF_MANGO_LOG);
    public static final RegistryObject<Item> FIREPROOF_MANGO_PLANKS_ITEM           = fireproofBlockItem("fireproof_mango_planks", CustomBlocks.FIREPROOF_MANGO_PLANKS);
    public static final RegistryObject<Item> FIREPROOF_MANGO_STAIRS_ITEM           = fireproofBlockItem("fireproof_mango_stairs", CustomBlocks.FIREPROOF_MANGO_STAIRS);
    public static final RegistryObject<Item> FIREPROOF_MANGO_SLAB_ITEM             = fireproofBlockItem("fireproof_mango_slab", CustomBlocks.FIREPROOF_MANGO_SLAB);
    public static final RegistryObject<Item> FIREPROOF_QUINCE_LOG_ITEM             = fireproofBlockItem("fireproof_quince_log", CustomBlocks.FIREPROOF_QUINCE_LOG);
    public static final RegistryObject<Item> FIREPROOF_QUINCE_PLANKS_ITEM          = fireproofBlockItem("fireproof_quince_planks", CustomBlocks.FIREPROOF_QUINCE_PLANKS);
    public static final RegistryObject<Item> FIREPROOF_QUINCE_STAIRS_ITEM          = fireproofBlockItem("fireproof_quince_stairs", CustomBlocks.FIREPROOF_QUINCE_STAIRS);
    public static final RegistryObject<Item> FIREPROOF_QUINCE_SLAB_ITEM            = fireproofBlockItem("fireproof_quince_slab", CustomBlocks.FIREPROOF_QUINCE_SLAB);
    public static final RegistryObject<Item> FIREPROOF_PEACH_LOG_ITEM              = fireproofBlockItem("fireproof_peach_log", CustomBlocks.FIREPROOF_PEACH_LOG);
    public static final RegistryObject<Item> FIREPROOF_PEACH_PLANKS_ITEM           = fireproofBlockItem("fireproof_peach_planks", CustomBlocks.FIREPROOF_PEACH_PLANKS);
    public static final RegistryObject<Item> FIREPROOF_PEACH_STAIRS_ITEM           = fireproofBlockItem("fireproof_peach_stairs", CustomBlocks.FIREPROOF_PEACH_STAIRS);
    public static final RegistryObject<Item> FIREPROOF_PEACH_SLAB_ITEM             = fireproofBlockItem("fireproof_peach_slab", CustomBlocks.FIREPROOF_PEACH_SLAB);
    public static final RegistryObject<Item> FIREPROOF_LOVE_TREE_LOG_ITEM          = fireproofBlockItem("fireproof_love_tree_log", CustomBlocks.FIREPROOF_LOVE_TREE_LOG);
    public static final RegistryObject<Item> FIREPROOF_LOVE_TREE_PLANKS_ITEM       = fireproofBlockItem("fireproof_love_tree_planks", CustomBlocks.FIREPROOF_LOVE_TREE_PLANKS);
    public static final RegistryObject<Item> FIREPROOF_LOVE_TREE_STAIRS_ITEM       = fireproofBlockItem("fireproof_love_tree_stairs", CustomBlocks.FIREPROOF_LOVE_TREE_STAIRS);
    public static final RegistryObject<Item> FIREPROOF_LOVE_TREE_SLAB_ITEM         = fireproofBlockItem("fireproof_love_tree_slab", CustomBlocks.FIREPROOF_LOVE_TREE_SLAB);

    /**
     * Boat items take the wood name as a string first. The second argument is true only for the
     * chest_boat ids, and the third is false for every entry here. Each entry passes m_41487_(1)
     * to its properties. The wood string and the registry id are written separately, so they must
     * be edited together.
     */
    public static final RegistryObject<Item> SEIBA_BOAT_ITEM = ITEMS.register("seiba_boat", () -> new FAWoodBoatItem("seiba", false, false, new Item.Properties().m_41487_(1)));
    public static final RegistryObject<Item> SEIBA_CHEST_BOAT_ITEM = ITEMS.register("seiba_chest_boat", () -> new FAWoodBoatItem("seiba", true, false, new Item.Properties().m_41487_(1)));
    public static final RegistryObject<Item> DRAGON_TREE_BOAT_ITEM = ITEMS.register("dragon_tree_boat", () -> new FAWoodBoatItem("dragon_tree", false, false, new Item.Properties().m_41487_(1)));
    public static final RegistryObject<Item> DRAGON_TREE_CHEST_BOAT_ITEM = ITEMS.register("dragon_tree_chest_boat", () -> new FAWoodBoatItem("dragon_tree", true, false, new Item.Properties().m_41487_(1)));
    public static final RegistryObject<Item> ANGEL_OAK_BOAT_ITEM = ITEMS.register("angel_oak_boat", () -> new FAWoodBoatItem("angel_oak", false, false, new Item.Properties().m_41487_(1)));
    public static final RegistryObject<Item> ANGEL_OAK_CHEST_BOAT_ITEM = ITEMS.register("angel_oak_chest_boat", () -> new FAWoodBoatItem("angel_oak", true, false, new Item.Properties().m_41487_(1)));
    public static final RegistryObject<Item> EUCALYPTUS_BOAT_ITEM = ITEMS.register("eucalyptus_boat", () -> new FAWoodBoatItem("eucalyptus", false, false, new Item.Properties().m_41487_(1)));
    public static final RegistryObject<Item> EUCALYPTUS_CHEST_BOAT_ITEM = ITEMS.register("eucalyptus_chest_boat", () -> new FAWoodBoatItem("eucalyptus", true, false, new Item.Properties().m_41487_(1)));
    public static final RegistryObject<Item> ASPEN_BOAT_ITEM = ITEMS.register("aspen_boat", () -> new FAWoodBoatItem("aspen", false, false, new Item.Properties().m_41487_(1)));
    public static final RegistryObject<Item> ASPEN_CHEST_BOAT_ITEM = ITEMS.register("aspen_chest_boat", () -> new FAWoodBoatItem("aspen", true, false, new Item.Properties().m_41487_(1)));
    public static final RegistryObject<Item> MAGNOLIA_BOAT_ITEM = ITEMS.register("magnolia_boat", () -> new FAWoodBoatItem("magnolia", false, false, new Item.Properties().m_41487_(1)));
    public static final RegistryObject<Item> MAGNOLIA_CHEST_BOAT_ITEM = ITEMS.register("magnolia_chest_boat", () -> new FAWoodBoatItem("magnolia", true, false, new Item.Properties().m_41487_(1)));
    public static final RegistryObject<Item> SWAMP_CYPRESS_BOAT_ITEM = ITEMS.register("swamp_cypress_boat", () -> new FAWoodBoatItem("swamp_cypress", false, false, new Item.Properties().m_41487_(1)));
    public static final RegistryObject<Item> SWAMP_CYPRESS_CHEST_BOAT_ITEM = ITEMS.register("swamp_cypress_chest_boat", () -> new FAWoodBoatItem("swamp_cypress", true, false, new Item.Properties().m_41487_(1)));
    public static final RegistryObject<Item> PODOCARPUS_BOAT_ITEM = ITEMS.register("podocarpus_boat", () -> new FAWoodBoatItem("podocarpus", false, false, new Item.Properties().m_41487_(1)));
    public static final RegistryObject<Item> PODOCARPUS_CHEST_BOAT_ITEM = ITEMS.register("podocarpus_chest_boat", () -> new FAWoodBoatItem("podocarpus", true, false, new Item.Properties().m_41487_(1)));
    public static final RegistryObject<Item> DRACOPHYLLUM_BOAT_ITEM = ITEMS.register("dracophyllum_boat", () -> new FAWoodBoatItem("dracophyllum", false, false, new Item.Properties().m_41487_(1)));
    public static final RegistryObject<Item> DRACOPHYLLUM_CHEST_BOAT_ITEM = ITEMS.register("dracophyllum_chest_boat", () -> new FAWoodBoatItem("dracophyllum", true, false, new Item.Properties().m_41487_(1)));
    /**
     * The fruit woods get boats too, after the nine inline woods, with the same plain and chest
     * pairing for each wood.
     */
    public static final RegistryObject<Item> MANGO_BOAT_ITEM = ITEMS.register("mango_boat", () -> new FAWoodBoatItem("mango", false, false, new Item.Properties().m_41487_(1)));
    public static final RegistryObject<Item> MANGO_CHEST_BOAT_ITEM = ITEMS.register("mango_chest_boat", () -> new FAWoodBoatItem("mango", true, false, new Item.Properties().m_41487_(1)));
    public static final RegistryObject<Item> QUINCE_BOAT_ITEM = ITEMS.register("quince_boat", () -> new FAWoodBoatItem("quince", false, false, new Item.Properties().m_41487_(1)));
    public static final RegistryObject<Item> QUINCE_CHEST_BOAT_ITEM = ITEMS.register("quince_chest_boat", () -> new FAWoodBoatItem("quince", true, false, new Item.Properties().m_41487_(1)));
    public static final RegistryObject<Item> PEACH_BOAT_ITEM = ITEMS.register("peach_boat", () -> new FAWoodBoatItem("peach", false, false, new Item.Properties().m_41487_(1)));
    public static final RegistryObject<Item> PEACH_CHEST_BOAT_ITEM = ITEMS.register("peach_chest_boat", () -> new FAWoodBoatItem("peach", true, false, new Item.Properties().m_41487_(1)));
    public static final RegistryObject<Item> LOVE_TREE_BOAT_ITEM = ITEMS.register("love_tree_boat", () -> new FAWoodBoatItem("love_tree", false, false, new Item.Properties().m_41487_(1)));
    public static final RegistryObject<Item> LOVE_TREE_CHEST_BOAT_ITEM = ITEMS.register("love_tree_chest_boat", () -> new FAWoodBoatItem("love_tree", true, false, new Item.Properties().m_41487_(1)));

    /**
     * Apiculture blocks registered as plain BlockItems. Neither is placed in the botany tab.
     */
    public static final RegistryObject<Item> UPGRADED_BEE_HOUSE_ITEM = ITEMS.register("upgraded_bee_house", () -> new BlockItem(CustomBlocks.UPGRADED_BEE_HOUSE.get(), new Item.Properties()));
    public static final RegistryObject<Item> HIVE_REDUCER_ITEM       = ITEMS.register("hive_reducer", () -> new BlockItem(CustomBlocks.HIVE_REDUCER.get(), new Item.Properties()));

    /**
     * Greenhouse and alveary block items. From this group only POLYCARBONATE_ITEM and
     * REINFORCED_ARCH_ITEM are listed in the botany tab; the controller and its modules are not.
     */
    public static final RegistryObject<Item> ALVEARY_FRAME_HOUSING_ITEM  = ITEMS.register("alveary_frame_housing", () -> new BlockItem(CustomBlocks.ALVEARY_FRAME_HOUSING.get(), new Item.Properties()));
    public static final RegistryObject<Item> GREENHOUSE_CONTROLLER_ITEM  = ITEMS.register("greenhouse_controller", () -> new BlockItem(CustomBlocks.GREENHOUSE_CONTROLLER.get(), new Item.Properties()));
    public static final RegistryObject<Item> GREENHOUSE_FAN_ITEM         = ITEMS.register("greenhouse_fan", () -> new BlockItem(CustomBlocks.GREENHOUSE_FAN.get(), new Item.Properties()));
    public static final RegistryObject<Item> GREENHOUSE_HEATER_ITEM      = ITEMS.register("greenhouse_heater", () -> new BlockItem(CustomBlocks.GREENHOUSE_HEATER.get(), new Item.Properties()));
    public static final RegistryObject<Item> GREENHOUSE_HUMIDIFIER_ITEM  = ITEMS.register("greenhouse_humidifier", () -> new BlockItem(CustomBlocks.GREENHOUSE_HUMIDIFIER.get(), new Item.Properties()));
    public static final RegistryObject<Item> GREENHOUSE_DEHUMIDIFIER_ITEM = ITEMS.register("greenhouse_dehumidifier", () -> new BlockItem(CustomBlocks.GREENHOUSE_DEHUMIDIFIER.get(), new Item.Properties()));
    public static final RegistryObject<Item> GREENHOUSE_POWER_ITEM       = ITEMS.register("greenhouse_power", () -> new BlockItem(CustomBlocks.GREENHOUSE_POWER.get(), new Item.Properties()));
    public static final RegistryObject<Item> POLYCARBONATE_ITEM          = ITEMS.register("polycarbonate", () -> new BlockItem(CustomBlocks.POLYCARBONATE.get(), new Item.Properties()));
    public static final RegistryObject<Item> REINFORCED_ARCH_ITEM        = ITEMS.register("reinforced_arch", () -> new BlockItem(CustomBlocks.REINFORCED_ARCH.get(), new Item.Properties()));

    /**
     * The module and watering block items both appear in the botany tab, in the order given there
     * rather than the order declared here.
     */
    public static final RegistryObject<Item> GARDEN_GREENHOUSE_MODULE_ITEM = ITEMS.register("garden_greenhouse_module",
            () -> new BlockItem(CustomBlocks.GARDEN_GREENHOUSE_MODULE.get(), new Item.Properties()));
    public static final RegistryObject<Item> AUTOMATIC_WATERING_ITEM = ITEMS.register("automatic_watering",
            () -> new BlockItem(CustomBlocks.AUTOMATIC_WATERING.get(), new Item.Properties()));
    /**
     * The industrial machine blocks use IndustrialMachineBlockItem, which takes a Kind constant
     * alongside the block and properties. Each entry pairs its block with the matching Kind, so
     * the block and the constant must be changed together.
     */
    public static final RegistryObject<Item> INDUSTRIAL_CENTRIFUGE_ITEM = ITEMS.register("industrial_centrifuge",
            () -> new IndustrialMachineBlockItem(CustomBlocks.INDUSTRIAL_CENTRIFUGE.get(), new Item.Properties(), IndustrialMachineBlockItem.Kind.CENTRIFUGE));
    public static final RegistryObject<Item> INDUSTRIAL_SQUEEZER_ITEM = ITEMS.register("industrial_squeezer",
            () -> new IndustrialMachineBlockItem(CustomBlocks.INDUSTRIAL_SQUEEZER.get(), new Item.Properties(), IndustrialMachineBlockItem.Kind.SQUEEZER));

    /**
     * Three frame tiers, each built from four numbers. Going from improved to modified to elite,
     * the first, second and fourth arguments rise (500, 600, 750; 2.4, 2.6, 3.0; 1.0115, 1.014,
     * 1.0175), while the third falls (0.25, 0.22, 0.15).
     */
    public static final RegistryObject<Item> IMPROVED_FRAME_ITEM = ITEMS.register("improved_frame", () -> new CustomHiveFrameItem(500, 2.4F, 0.25F, 1.0115F));
    public static final RegistryObject<Item> MODIFIED_FRAME_ITEM = ITEMS.register("modified_frame", () -> new CustomHiveFrameItem(600, 2.6F, 0.22F, 1.014F));
    public static final RegistryObject<Item> ELITE_FRAME_ITEM    = ITEMS.register("elite_frame", () -> new CustomHiveFrameItem(750, 3.0F, 0.15F, 1.0175F));

    /**
     * The combs are plain items. Their ids carry a bee_comb_ prefix that the field names drop, so
     * a search by id string will not match the field names.
     */
    public static final RegistryObject<Item> MAD_COMB   = ITEMS.register("bee_comb_mad", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> APPLE_COMB = ITEMS.register("bee_comb_apple", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> CHERRY_COMB = ITEMS.register("bee_comb_cherry", () -> new Item(new Item.Properties()));

    /**
     * The apiculture tools and consumables pass a constructor reference as the supplier, so each
     * class's no-argument constructor sets up its own properties. None of them is placed in the
     * botany tab.
     */
    public static final RegistryObject<Item> IMPROVED_SCOOP_ITEM   = ITEMS.register("improved_scoop", ImprovedScoopItem::new);
    public static final RegistryObject<Item> IMPROVED_GRAFTER_ITEM = ITEMS.register("improved_grafter", ImprovedGrafterItem::new);
    public static final RegistryObject<Item> STORM_NECTAR          = ITEMS.register("storm_nectar", StormNectarItem::new);
    public static final RegistryObject<Item> ENHANCED_POLLEN       = ITEMS.register("enhanced_pollen", EnhancedPollenItem::new);
    public static final RegistryObject<Item> GENETIC_STABILIZER    = ITEMS.register("genetic_stabilizer", GeneticStabilizerItem::new);
    public static final RegistryObject<Item> CULTIVAR_PASSPORT     = ITEMS.register("cultivar_passport", CultivarPassportItem::new);

    /**
     * The flower items are single registrations. The tab gets per-species stacks from
     * FlowerSpecies.createStack rather than from these handles directly.
     */
    public static final RegistryObject<Item> FLOWER_SPECIMEN = ITEMS.register("flower_specimen", FlowerSpecimenItem::new);
    public static final RegistryObject<Item> FLOWER_POLLEN   = ITEMS.register("flower_pollen", FlowerPollenItem::new);

    /**
     * The cucumber and tomato handles here are not listed in the tab; the tab builds per-cultivar
     * stacks through the create helpers instead. The id vegetable_pollen is bound to
     * CucumberPollenItem, and the field name follows the id rather than the class.
     */
    public static final RegistryObject<Item> CROP_STICKS_ITEM   = ITEMS.register("crop_sticks", () -> new BlockItem(CustomBlocks.CROP_STICKS.get(), new Item.Properties()));
    public static final RegistryObject<Item> CUCUMBER_SEEDS     = ITEMS.register("cucumber_seeds", CucumberSeedItem::new);
    public static final RegistryObject<Item> CUCUMBER           = ITEMS.register("cucumber", CucumberItem::new);
    public static final RegistryObject<Item> VEGETABLE_POLLEN   = ITEMS.register("vegetable_pollen", CucumberPollenItem::new);
    /**
     * The tomato items mirror the cucumber trio, with a seed, fruit and pollen item each built
     * from a constructor reference.
     */
    public static final RegistryObject<Item> TOMATO_SEEDS        = ITEMS.register("tomato_seeds", TomatoSeedItem::new);
    public static final RegistryObject<Item> TOMATO              = ITEMS.register("tomato", TomatoItem::new);
    public static final RegistryObject<Item> TOMATO_POLLEN       = ITEMS.register("tomato_pollen", TomatoPollenItem::new);

    /**
     * Each of these seed items is built with one fixed cultivar: PEA_SUGAR, CARROT_NANTES,
     * PEPPER_RAMS_HORN, DEFAULT_WATERMELON and IMPROVED_WHEAT. The tab, by contrast, lists seeds
     * through GardenCropData.seed for every visible cultivar.
     */
    public static final RegistryObject<Item> PEA_SEEDS        = ITEMS.register("pea_seeds", () -> new GardenCropSeedItem(GardenCropCultivar.PEA_SUGAR));
    public static final RegistryObject<Item> CARROT_SEEDS     = ITEMS.register("carrot_seeds", () -> new GardenCropSeedItem(GardenCropCultivar.CARROT_NANTES));
    public static final RegistryObject<Item> PEPPER_SEEDS     = ITEMS.register("pepper_seeds", () -> new GardenCropSeedItem(GardenCropCultivar.PEPPER_RAMS_HORN));
    public static final RegistryObject<Item> GENETIC_MELON_SEEDS = ITEMS.register("genetic_melon_seeds",
            () -> new GardenCropSeedItem(GardenCropCultivar.DEFAULT_WATERMELON));
    public static final RegistryObject<Item> IMPROVED_WHEAT_SEEDS = ITEMS.register("improved_wheat_seeds",
            () -> new GardenCropSeedItem(GardenCropCultivar.IMPROVED_WHEAT));
    /**
     * Shared produce and pollen items for the garden crop cultivars, registered with constructor
     * references like the apiculture tools.
     */
    public static final RegistryObject<Item> GARDEN_CROP      = ITEMS.register("garden_crop", GardenCropItem::new);
    public static final RegistryObject<Item> GARDEN_CROP_POLLEN = ITEMS.register("garden_crop_pollen", GardenCropPollenItem::new);

    /**
     * Each watermelon cultivar gets a whole item built with the one-argument constructor and a
     * slice built with an extra int: 2, 3 and 4 for marble, moonlight and sugar baby. Only the
     * slices are listed in the botany tab.
     */
    public static final RegistryObject<Item> MARBLE_WATERMELON       = ITEMS.register("marble_watermelon",
            () -> new WatermelonFoodItem(GardenCropCultivar.WATERMELON_MARBLE));
    public static final RegistryObject<Item> MARBLE_WATERMELON_SLICE = ITEMS.register("marble_watermelon_slice",
            () -> new WatermelonFoodItem(GardenCropCultivar.WATERMELON_MARBLE, 2));
    public static final RegistryObject<Item> MOONLIGHT_WATERMELON    = ITEMS.register("moonlight_watermelon",
            () -> new WatermelonFoodItem(GardenCropCultivar.WATERMELON_MOONLIGHT));
    public static final RegistryObject<Item> MOONLIGHT_WATERMELON_SLICE = ITEMS.register("moonlight_watermelon_slice",
            () -> new WatermelonFoodItem(GardenCropCultivar.WATERMELON_MOONLIGHT, 3));
    public static final RegistryObject<Item> SUGAR_BABY_WATERMELON   = ITEMS.register("sugar_baby_watermelon",
            () -> new WatermelonFoodItem(GardenCropCultivar.WATERMELON_SUGAR_BABY));
    public static final RegistryObject<Item> SUGAR_BABY_WATERMELON_SLICE = ITEMS.register("sugar_baby_watermelon_slice",
            () -> new WatermelonFoodItem(GardenCropCultivar.WATERMELON_SUGAR_BABY, 4));

    /**
     * Berry sapling and pollen items. The per-species stacks in the tab come from
     * BerrySpecies.createStack.
     */
    public static final RegistryObject<Item> BERRY_SAPLING = ITEMS.register("berry_sapling", BerrySaplingItem::new);
    public static final RegistryObject<Item> BERRY_POLLEN  = ITEMS.register("berry_pollen", BerryPollenItem::new);

    /**
     * The int is passed to berry() as nutrition and handed to m_38760_. So bilberry gets
     * m_38760_(1) and blackberry gets m_38760_(2), while every berry shares m_38758_(0.3F).
     */
    public static final RegistryObject<Item> BILBERRY       = berry("bilberry", 1);
    public static final RegistryObject<Item> STRAWBERRY     = berry("strawberry", 1);
    public static final RegistryObject<Item> RASPBERRY      = berry("raspberry", 1);
    public static final RegistryObject<Item> BLACKBERRY     = berry("blackberry", 2);
    public static final RegistryObject<Item> WILD_STRAWBERRY = berry("wild_strawberry", 2);
    public static final RegistryObject<Item> BLUEBERRY      = berry("blueberry", 2);
    public static final RegistryObject<Item> CRANBERRY      = berry("cranberry", 1);
    public static final RegistryObject<Item> CLOUDBERRY     = berry("cloudberry", 2);

    /**
     * Soil block items. All five are listed in the botany tab, in the same order in which they are
     * declared here.
     */
    public static final RegistryObject<Item> GARDEN_SOIL_ITEM = ITEMS.register("garden_soil", () -> new BlockItem(CustomBlocks.GARDEN_SOIL.get(), new Item.Properties()));
    public static final RegistryObject<Item> ACIDIC_BOTANY_SOIL_ITEM = ITEMS.register("acidic_botany_soil",
            () -> new BlockItem(CustomBlocks.ACIDIC_BOTANY_SOIL.get(), new Item.Properties()));
    public static final RegistryObject<Item> LOAM_BOTANY_SOIL_ITEM = ITEMS.register("loam_botany_soil",
            () -> new BlockItem(CustomBlocks.LOAM_BOTANY_SOIL.get(), new Item.Properties()));
    public static final RegistryObject<Item> FLOWERBED_SOIL_ITEM = ITEMS.register("flowerbed_soil",
            () -> new BlockItem(CustomBlocks.FLOWERBED_SOIL.get(), new Item.Properties()));
    public static final RegistryObject<Item> ALKALINE_BOTANY_SOIL_ITEM = ITEMS.register("alkaline_botany_soil",
            () -> new BlockItem(CustomBlocks.ALKALINE_BOTANY_SOIL.get(), new Item.Properties()));
    /**
     * Tool items with their own classes; the meter and the can are both listed in the botany tab.
     */
    public static final RegistryObject<Item> SOIL_METER = ITEMS.register("soil_meter", SoilMeterItem::new);
    public static final RegistryObject<Item> WATERING_CAN = ITEMS.register("watering_can", WateringCanItem::new);
    /**
     * Written with fully qualified names even though Item is imported. The result is the same
     * plain item with default properties as the unqualified form elsewhere.
     */
    public static final RegistryObject<Item> GARDEN_LIME = ITEMS.register("garden_lime",
            () -> new net.minecraft.world.item.Item(new net.minecraft.world.item.Item.Properties()));
    /**
     * Trowels pass the value of m_6609_() from the vanilla IRON, GOLD and DIAMOND tiers. Each
     * trowel's constructor argument therefore follows that tier rather than a number written here.
     */
    public static final RegistryObject<Item> IRON_TROWEL = ITEMS.register("iron_trowel",
            () -> new GardenTrowelItem(net.minecraft.world.item.Tiers.IRON.m_6609_()));
    public static final RegistryObject<Item> GOLDEN_TROWEL = ITEMS.register("golden_trowel",
            () -> new GardenTrowelItem(net.minecraft.world.item.Tiers.GOLD.m_6609_()));
    public static final RegistryObject<Item> DIAMOND_TROWEL = ITEMS.register("diamond_trowel",
            () -> new GardenTrowelItem(net.minecraft.world.item.Tiers.DIAMOND.m_6609_()));

    /**
     * Marker block item; not listed in the botany tab.
     */
    public static final RegistryObject<Item> BREEDER_MARKER_ITEM = ITEMS.register("breeder_marker",
            () -> new BlockItem(CustomBlocks.BREEDER_MARKER.get(), new Item.Properties()));

    /**
     * Attaches both registers to the mod event bus. It must be called once, during mod
     * construction before the registry events fire. Calling it also forces class initialization,
     * so every field above has queued its entry before the registers attach. If this call is
     * skipped, every RegistryObject here stays empty and get() on one fails.
     */
    public static void register(IEventBus modBus) {
        ITEMS.register(modBus);
        // The tab register is attached to the same bus. The tab's icon and contents lambdas look
        // up item handles, which resolve only because ITEMS is attached alongside it.
        CREATIVE_TABS.register(modBus);
    }

    /**
     * Captures the block handle, not the block, so block.get() runs inside the supplier at
     * registration time, after CustomBlocks has filled its handles. Passing a handle whose block
     * is never registered makes that get() fail when the item is built.
     */
    private static RegistryObject<Item> blockItem(String id, RegistryObject<Block> block) {
        return ITEMS.register(id, () -> new BlockItem(block.get(), new Item.Properties()));
    }

    /**
     * Same as blockItem, plus m_41486_() on the properties. It is used for the fruit-wood
     * fireproof set, and produces the same kind of item as the inline fireproof entries.
     */
    private static RegistryObject<Item> fireproofBlockItem(String id, RegistryObject<Block> block) {
        return ITEMS.register(id, () -> new BlockItem(block.get(), new Item.Properties().m_41486_()));
    }

    /**
     * Needs both the standing and the wall sign handles. Both get() calls are deferred into the
     * supplier, and the properties get m_41487_(16), the same as the inline sign registrations.
     */
    private static RegistryObject<Item> signItem(String id, RegistryObject<Block> standing, RegistryObject<Block> wall) {
        return ITEMS.register(id, () -> new SignItem(new Item.Properties().m_41487_(16), standing.get(), wall.get()));
    }

    /**
     * Builds a food item whose FoodProperties builder gets m_38760_(1) and m_38758_(0.2F) before
     * m_38767_() produces the properties. Every fruit() item therefore has identical food values,
     * and changing them here changes mango, quince and peach together.
     */
    private static RegistryObject<Item> fruit(String id) {
        return ITEMS.register(id, () -> new Item(new Item.Properties().m_41489_(new net.minecraft.world.food.FoodProperties.Builder()
                .m_38760_(1).m_38758_(0.2F).m_38767_())));
    }

    /**
     * Like fruit(), but takes the m_38760_ value from the caller and uses m_38758_(0.3F). For
     * example, berry("cloudberry", 2) yields m_38760_(2).m_38758_(0.3F), then m_38767_().
     */
    private static RegistryObject<Item> berry(String id, int nutrition) {
        return ITEMS.register(id, () -> new Item(new Item.Properties().m_41489_(new net.minecraft.world.food.FoodProperties.Builder()
                .m_38760_(nutrition).m_38758_(0.3F).m_38767_())));
    }
}
