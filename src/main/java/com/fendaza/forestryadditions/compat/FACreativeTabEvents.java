/*
 * Fills three of Forestry's creative mode tabs with this mod's items as Forge builds each tab's
 * contents. The single static handler receives one BuildCreativeModeTabContentsEvent per tab. It
 * compares the event's tab key with the Forestry, Apiculture and Arboriculture keys, in that
 * order, and hands the matching set of items to the event through m_246326_, one call per item.
 * Items are looked up from FARegistries with get() only when the event fires, so no item
 * references are held here, and those registry entries must already exist by then. A tab whose key
 * matches none of the three receives nothing from this class.
 */
package com.fendaza.forestryadditions.compat;

import com.fendaza.forestryadditions.core.FARegistries;

import forestry.core.tab.ForestryCreativeTabs;

import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "forestryadditions", bus = Mod.EventBusSubscriber.Bus.MOD)
public final class FACreativeTabEvents {

    /**
     * Private so the class is never instantiated; Forge calls the handler statically, so no
     * instance is ever needed.
     */
    private FACreativeTabEvents() {
    }

    /**
     * Runs once for each creative tab being built. getTabKey() says which tab the event is for,
     * and only the three Forestry tab keys tested below lead to any items being added. The order
     * of the m_246326_ calls inside each branch is the order in which items are handed to the
     * event.
     */
    @SubscribeEvent
    public static void onBuildCreativeModeTabContents(BuildCreativeModeTabContentsEvent event) {
        // Compares the key of Forestry's general tab with the event's key using equals. On a
        // match, the two machine items are handed over, centrifuge first, and the method ends.
        if (ForestryCreativeTabs.FORESTRY.getKey().equals(event.getTabKey())) {
            event.m_246326_(FARegistries.INDUSTRIAL_CENTRIFUGE_ITEM.get());
            event.m_246326_(FARegistries.INDUSTRIAL_SQUEEZER_ITEM.get());
            // Returning here skips the Apiculture and Arboriculture comparisons, so an event
            // matched by this branch gets only these two items.
            return;
        }

        // Apiculture tab, 21 calls in this order: the bee house, hive reducer and alveary frame
        // housing; six greenhouse parts; three frames; three combs; then the scoop, nectar,
        // pollen, stabilizer, passport and marker items.
        if (ForestryCreativeTabs.APICULTURE.getKey().equals(event.getTabKey())) {
            event.m_246326_(FARegistries.UPGRADED_BEE_HOUSE_ITEM.get());
            event.m_246326_(FARegistries.HIVE_REDUCER_ITEM.get());
            event.m_246326_(FARegistries.ALVEARY_FRAME_HOUSING_ITEM.get());
            // The six greenhouse items run from controller to power block and stay together,
            // between the housing pieces and the frames.
            event.m_246326_(FARegistries.GREENHOUSE_CONTROLLER_ITEM.get());
            event.m_246326_(FARegistries.GREENHOUSE_FAN_ITEM.get());
            event.m_246326_(FARegistries.GREENHOUSE_HEATER_ITEM.get());
            event.m_246326_(FARegistries.GREENHOUSE_HUMIDIFIER_ITEM.get());
            event.m_246326_(FARegistries.GREENHOUSE_DEHUMIDIFIER_ITEM.get());
            event.m_246326_(FARegistries.GREENHOUSE_POWER_ITEM.get());
            // The three frame items go in the order improved, modified, elite.
            event.m_246326_(FARegistries.IMPROVED_FRAME_ITEM.get());
            event.m_246326_(FARegistries.MODIFIED_FRAME_ITEM.get());
            event.m_246326_(FARegistries.ELITE_FRAME_ITEM.get());
            event.m_246326_(FARegistries.MAD_COMB.get());
            event.m_246326_(FARegistries.APPLE_COMB.get());
            event.m_246326_(FARegistries.CHERRY_COMB.get());
            event.m_246326_(FARegistries.IMPROVED_SCOOP_ITEM.get());
            event.m_246326_(FARegistries.STORM_NECTAR.get());
            event.m_246326_(FARegistries.ENHANCED_POLLEN.get());
            event.m_246326_(FARegistries.GENETIC_STABILIZER.get());
            event.m_246326_(FARegistries.CULTIVAR_PASSPORT.get());
            event.m_246326_(FARegistries.BREEDER_MARKER_ITEM.get());
            // Ends the method once the Apiculture items are in, so the Arboriculture list below is
            // never added to this tab.
            return;
        }

        // Inverted guard: any tab key other than Arboriculture's returns with the event untouched,
        // which is how every unrelated creative tab passes through this handler with no effect.
        // Everything below runs only for the Arboriculture tab.
        if (!ForestryCreativeTabs.ARBORICULTURE.getKey().equals(event.getTabKey())) {
            return;
        }

        // Each wood type gets the same 15-call run in a fixed order: log, planks, stairs, slab,
        // fence, fence gate, door, sign, boat, chest boat, the fireproof log, planks, stairs and
        // slab, then leaves. Mango adds a sixteenth call, its fruit, after the leaves. Adding a
        // wood type means repeating this sequence with that type's FARegistries entries.
        event.m_246326_(FARegistries.MANGO_LOG_ITEM.get());
        event.m_246326_(FARegistries.MANGO_PLANKS_ITEM.get());
        event.m_246326_(FARegistries.MANGO_STAIRS_ITEM.get());
        event.m_246326_(FARegistries.MANGO_SLAB_ITEM.get());
        event.m_246326_(FARegistries.MANGO_FENCE_ITEM.get());
        event.m_246326_(FARegistries.MANGO_FENCE_GATE_ITEM.get());
        event.m_246326_(FARegistries.MANGO_DOOR_ITEM.get());
        event.m_246326_(FARegistries.MANGO_SIGN_ITEM.get());
        event.m_246326_(FARegistries.MANGO_BOAT_ITEM.get());
        event.m_246326_(FARegistries.MANGO_CHEST_BOAT_ITEM.get());
        // The four fireproof variants always follow the boats and cover only log, planks, stairs
        // and slab. There are no fireproof fence, gate, door or sign entries in any set.
        event.m_246326_(FARegistries.FIREPROOF_MANGO_LOG_ITEM.get());
        event.m_246326_(FARegistries.FIREPROOF_MANGO_PLANKS_ITEM.get());
        event.m_246326_(FARegistries.FIREPROOF_MANGO_STAIRS_ITEM.get());
        event.m_246326_(FARegistries.FIREPROOF_MANGO_SLAB_ITEM.get());
        event.m_246326_(FARegistries.MANGO_LEAVES_ITEM.get());
        // The fruit item comes after the leaves, not among the building blocks.
        event.m_246326_(FARegistries.MANGO.get());

        // Quince follows the mango pattern, including its fruit after the leaves, so it also takes
        // 16 calls.
        event.m_246326_(FARegistries.QUINCE_LOG_ITEM.get());
        event.m_246326_(FARegistries.QUINCE_PLANKS_ITEM.get());
        event.m_246326_(FARegistries.QUINCE_STAIRS_ITEM.get());
        event.m_246326_(FARegistries.QUINCE_SLAB_ITEM.get());
        event.m_246326_(FARegistries.QUINCE_FENCE_ITEM.get());
        event.m_246326_(FARegistries.QUINCE_FENCE_GATE_ITEM.get());
        event.m_246326_(FARegistries.QUINCE_DOOR_ITEM.get());
        event.m_246326_(FARegistries.QUINCE_SIGN_ITEM.get());
        event.m_246326_(FARegistries.QUINCE_BOAT_ITEM.get());
        event.m_246326_(FARegistries.QUINCE_CHEST_BOAT_ITEM.get());
        event.m_246326_(FARegistries.FIREPROOF_QUINCE_LOG_ITEM.get());
        event.m_246326_(FARegistries.FIREPROOF_QUINCE_PLANKS_ITEM.get());
        event.m_246326_(FARegistries.FIREPROOF_QUINCE_STAIRS_ITEM.get());
        event.m_246326_(FARegistries.FIREPROOF_QUINCE_SLAB_ITEM.get());
        event.m_246326_(FARegistries.QUINCE_LEAVES_ITEM.get());
        event.m_246326_(FARegistries.QUINCE.get());

        // Peach is the third and last set that ends with a fruit item, again 16 calls.
        event.m_246326_(FARegistries.PEACH_LOG_ITEM.get());
        event.m_246326_(FARegistries.PEACH_PLANKS_ITEM.get());
        event.m_246326_(FARegistries.PEACH_STAIRS_ITEM.get());
        event.m_246326_(FARegistries.PEACH_SLAB_ITEM.get());
        event.m_246326_(FARegistries.PEACH_FENCE_ITEM.get());
        event.m_246326_(FARegistries.PEACH_FENCE_GATE_ITEM.get());
        event.m_246326_(FARegistries.PEACH_DOOR_ITEM.get());
        event.m_246326_(FARegistries.PEACH_SIGN_ITEM.get());
        event.m_246326_(FARegistries.PEACH_BOAT_ITEM.get());
        event.m_246326_(FARegistries.PEACH_CHEST_BOAT_ITEM.get());
        event.m_246326_(FARegistries.FIREPROOF_PEACH_LOG_ITEM.get());
        event.m_246326_(FARegistries.FIREPROOF_PEACH_PLANKS_ITEM.get());
        event.m_246326_(FARegistries.FIREPROOF_PEACH_STAIRS_ITEM.get());
        event.m_246326_(FARegistries.FIREPROOF_PEACH_SLAB_ITEM.get());
        event.m_246326_(FARegistries.PEACH_LEAVES_ITEM.get());
        event.m_246326_(FARegistries.PEACH.get());

        // Love tree is the first set with no fruit entry. It and every wood set after it stop at
        // the leaves item, 15 calls each.
        event.m_246326_(FARegistries.LOVE_TREE_LOG_ITEM.get());
        event.m_246326_(FARegistries.LOVE_TREE_PLANKS_ITEM.get());
        event.m_246326_(FARegistries.LOVE_TREE_STAIRS_ITEM.get());
        event.m_246326_(FARegistries.LOVE_TREE_SLAB_ITEM.get());
        event.m_246326_(FARegistries.LOVE_TREE_FENCE_ITEM.get());
        event.m_246326_(FARegistries.LOVE_TREE_FENCE_GATE_ITEM.get());
        event.m_246326_(FARegistries.LOVE_TREE_DOOR_ITEM.get());
        event.m_246326_(FARegistries.LOVE_TREE_SIGN_ITEM.get());
        event.m_246326_(FARegistries.LOVE_TREE_BOAT_ITEM.get());
        event.m_246326_(FARegistries.LOVE_TREE_CHEST_BOAT_ITEM.get());
        event.m_246326_(FARegistries.FIREPROOF_LOVE_TREE_LOG_ITEM.get());
        event.m_246326_(FARegistries.FIREPROOF_LOVE_TREE_PLANKS_ITEM.get());
        event.m_246326_(FARegistries.FIREPROOF_LOVE_TREE_STAIRS_ITEM.get());
        event.m_246326_(FARegistries.FIREPROOF_LOVE_TREE_SLAB_ITEM.get());
        event.m_246326_(FARegistries.LOVE_TREE_LEAVES_ITEM.get());

        // Seiba uses the standard 15-call run, from log through leaves.
        event.m_246326_(FARegistries.SEIBA_LOG_ITEM.get());
        event.m_246326_(FARegistries.SEIBA_PLANKS_ITEM.get());
        event.m_246326_(FARegistries.SEIBA_STAIRS_ITEM.get());
        event.m_246326_(FARegistries.SEIBA_SLAB_ITEM.get());
        event.m_246326_(FARegistries.SEIBA_FENCE_ITEM.get());
        event.m_246326_(FARegistries.SEIBA_FENCE_GATE_ITEM.get());
        event.m_246326_(FARegistries.SEIBA_DOOR_ITEM.get());
        event.m_246326_(FARegistries.SEIBA_SIGN_ITEM.get());
        event.m_246326_(FARegistries.SEIBA_BOAT_ITEM.get());
        event.m_246326_(FARegistries.SEIBA_CHEST_BOAT_ITEM.get());
        event.m_246326_(FARegistries.FIREPROOF_SEIBA_LOG_ITEM.get());
        event.m_246326_(FARegistries.FIREPROOF_SEIBA_PLANKS_ITEM.get());
        event.m_246326_(FARegistries.FIREPROOF_SEIBA_STAIRS_ITEM.get());
        event.m_246326_(FARegistries.FIREPROOF_SEIBA_SLAB_ITEM.get());
        event.m_246326_(FARegistries.SEIBA_LEAVES_ITEM.get());

        // Dragon tree constants carry the _TREE_ infix, like love tree, for all 15 of its entries,
        // fireproof ones included.
        event.m_246326_(FARegistries.DRAGON_TREE_LOG_ITEM.get());
        event.m_246326_(FARegistries.DRAGON_TREE_PLANKS_ITEM.get());
        event.m_246326_(FARegistries.DRAGON_TREE_STAIRS_ITEM.get());
        event.m_246326_(FARegistries.DRAGON_TREE_SLAB_ITEM.get());
        event.m_246326_(FARegistries.DRAGON_TREE_FENCE_ITEM.get());
        event.m_246326_(FARegistries.DRAGON_TREE_FENCE_GATE_ITEM.get());
        event.m_246326_(FARegistries.DRAGON_TREE_DOOR_ITEM.get());
        event.m_246326_(FARegistries.DRAGON_TREE_SIGN_ITEM.get());
        event.m_246326_(FARegistries.DRAGON_TREE_BOAT_ITEM.get());
        event.m_246326_(FARegistries.DRAGON_TREE_CHEST_BOAT_ITEM.get());
        event.m_246326_(FARegistries.FIREPROOF_DRAGON_TREE_LOG_ITEM.get());
        event.m_246326_(FARegistries.FIREPROOF_DRAGON_TREE_PLANKS_ITEM.get());
        event.m_246326_(FARegistries.FIREPROOF_DRAGON_TREE_STAIRS_ITEM.get());
        event.m_246326_(FARegistries.FIREPROOF_DRAGON_TREE_SLAB_ITEM.get());
        event.m_246326_(FARegistries.DRAGON_TREE_LEAVES_ITEM.get());

        // Angel oak is also a two-word name, so its constants read ANGEL_OAK_… and
        // FIREPROOF_ANGEL_OAK_… throughout.
        event.m_246326_(FARegistries.ANGEL_OAK_LOG_ITEM.get());
        event.m_246326_(FARegistries.ANGEL_OAK_PLANKS_ITEM.get());
        event.m_246326_(FARegistries.ANGEL_OAK_STAIRS_ITEM.get());
        event.m_246326_(FARegistries.ANGEL_OAK_SLAB_ITEM.get());
        event.m_246326_(FARegistries.ANGEL_OAK_FENCE_ITEM.get());
        event.m_246326_(FARegistries.ANGEL_OAK_FENCE_GATE_ITEM.get());
        event.m_246326_(FARegistries.ANGEL_OAK_DOOR_ITEM.get());
        event.m_246326_(FARegistries.ANGEL_OAK_SIGN_ITEM.get());
        event.m_246326_(FARegistries.ANGEL_OAK_BOAT_ITEM.get());
        event.m_246326_(FARegistries.ANGEL_OAK_CHEST_BOAT_ITEM.get());
        event.m_246326_(FARegistries.FIREPROOF_ANGEL_OAK_LOG_ITEM.get());
        event.m_246326_(FARegistries.FIREPROOF_ANGEL_OAK_PLANKS_ITEM.get());
        event.m_246326_(FARegistries.FIREPROOF_ANGEL_OAK_STAIRS_ITEM.get());
        event.m_246326_(FARegistries.FIREPROOF_ANGEL_OAK_SLAB_ITEM.get());
        event.m_246326_(FARegistries.ANGEL_OAK_LEAVES_ITEM.get());

        // Eucalyptus uses the standard 15-call run with no fruit.
        event.m_246326_(FARegistries.EUCALYPTUS_LOG_ITEM.get());
        event.m_246326_(FARegistries.EUCALYPTUS_PLANKS_ITEM.get());
        event.m_246326_(FARegistries.EUCALYPTUS_STAIRS_ITEM.get());
        event.m_246326_(FARegistries.EUCALYPTUS_SLAB_ITEM.get());
        event.m_246326_(FARegistries.EUCALYPTUS_FENCE_ITEM.get());
        event.m_246326_(FARegistries.EUCALYPTUS_FENCE_GATE_ITEM.get());
        event.m_246326_(FARegistries.EUCALYPTUS_DOOR_ITEM.get());
        event.m_246326_(FARegistries.EUCALYPTUS_SIGN_ITEM.get());
        event.m_246326_(FARegistries.EUCALYPTUS_BOAT_ITEM.get());
        event.m_246326_(FARegistries.EUCALYPTUS_CHEST_BOAT_ITEM.get());
        event.m_246326_(FARegistries.FIREPROOF_EUCALYPTUS_LOG_ITEM.get());
        event.m_246326_(FARegistries.FIREPROOF_EUCALYPTUS_PLANKS_ITEM.get());
        event.m_246326_(FARegistries.FIREPROOF_EUCALYPTUS_STAIRS_ITEM.get());
        event.m_246326_(FARegistries.FIREPROOF_EUCALYPTUS_SLAB_ITEM.get());
        event.m_246326_(FARegistries.EUCALYPTUS_LEAVES_ITEM.get());

        // Aspen uses the same 15 calls in the same order as the sets above.
        event.m_246326_(FARegistries.ASPEN_LOG_ITEM.get());
        event.m_246326_(FARegistries.ASPEN_PLANKS_ITEM.get());
        event.m_246326_(FARegistries.ASPEN_STAIRS_ITEM.get());
        event.m_246326_(FARegistries.ASPEN_SLAB_ITEM.get());
        event.m_246326_(FARegistries.ASPEN_FENCE_ITEM.get());
        event.m_246326_(FARegistries.ASPEN_FENCE_GATE_ITEM.get());
        event.m_246326_(FARegistries.ASPEN_DOOR_ITEM.get());
        event.m_246326_(FARegistries.ASPEN_SIGN_ITEM.get());
        event.m_246326_(FARegistries.ASPEN_BOAT_ITEM.get());
        event.m_246326_(FARegistries.ASPEN_CHEST_BOAT_ITEM.get());
        event.m_246326_(FARegistries.FIREPROOF_ASPEN_LOG_ITEM.get());
        event.m_246326_(FARegistries.FIREPROOF_ASPEN_PLANKS_ITEM.get());
        event.m_246326_(FARegistries.FIREPROOF_ASPEN_STAIRS_ITEM.get());
        event.m_246326_(FARegistries.FIREPROOF_ASPEN_SLAB_ITEM.get());
        event.m_246326_(FARegistries.ASPEN_LEAVES_ITEM.get());

        // Magnolia uses the standard run; its leaves item closes the set as in every fruitless
        // set.
        event.m_246326_(FARegistries.MAGNOLIA_LOG_ITEM.get());
        event.m_246326_(FARegistries.MAGNOLIA_PLANKS_ITEM.get());
        event.m_246326_(FARegistries.MAGNOLIA_STAIRS_ITEM.get());
        event.m_246326_(FARegistries.MAGNOLIA_SLAB_ITEM.get());
        event.m_246326_(FARegistries.MAGNOLIA_FENCE_ITEM.get());
        event.m_246326_(FARegistries.MAGNOLIA_FENCE_GATE_ITEM.get());
        event.m_246326_(FARegistries.MAGNOLIA_DOOR_ITEM.get());
        event.m_246326_(FARegistries.MAGNOLIA_SIGN_ITEM.get());
        event.m_246326_(FARegistries.MAGNOLIA_BOAT_ITEM.get());
        event.m_246326_(FARegistries.MAGNOLIA_CHEST_BOAT_ITEM.get());
        event.m_246326_(FARegistries.FIREPROOF_MAGNOLIA_LOG_ITEM.get());
        event.m_246326_(FARegistries.FIREPROOF_MAGNOLIA_PLANKS_ITEM.get());
        event.m_246326_(FARegistries.FIREPROOF_MAGNOLIA_STAIRS_ITEM.get());
        event.m_246326_(FARegistries.FIREPROOF_MAGNOLIA_SLAB_ITEM.get());
        event.m_246326_(FARegistries.MAGNOLIA_LEAVES_ITEM.get());

        // Swamp cypress constants put FIREPROOF_ in front of the full two-word prefix, giving
        // names such as FIREPROOF_SWAMP_CYPRESS_SLAB_ITEM.
        event.m_246326_(FARegistries.SWAMP_CYPRESS_LOG_ITEM.get());
        event.m_246326_(FARegistries.SWAMP_CYPRESS_PLANKS_ITEM.get());
        event.m_246326_(FARegistries.SWAMP_CYPRESS_STAIRS_ITEM.get());
        event.m_246326_(FARegistries.SWAMP_CYPRESS_SLAB_ITEM.get());
        event.m_246326_(FARegistries.SWAMP_CYPRESS_FENCE_ITEM.get());
        event.m_246326_(FARegistries.SWAMP_CYPRESS_FENCE_GATE_ITEM.get());
        event.m_246326_(FARegistries.SWAMP_CYPRESS_DOOR_ITEM.get());
        event.m_246326_(FARegistries.SWAMP_CYPRESS_SIGN_ITEM.get());
        event.m_246326_(FARegistries.SWAMP_CYPRESS_BOAT_ITEM.get());
        event.m_246326_(FARegistries.SWAMP_CYPRESS_CHEST_BOAT_ITEM.get());
        event.m_246326_(FARegistries.FIREPROOF_SWAMP_CYPRESS_LOG_ITEM.get());
        event.m_246326_(FARegistries.FIREPROOF_SWAMP_CYPRESS_PLANKS_ITEM.get());
        event.m_246326_(FARegistries.FIREPROOF_SWAMP_CYPRESS_STAIRS_ITEM.get());
        event.m_246326_(FARegistries.FIREPROOF_SWAMP_CYPRESS_SLAB_ITEM.get());
        event.m_246326_(FARegistries.SWAMP_CYPRESS_LEAVES_ITEM.get());

        // Podocarpus uses the standard 15-call run, ending at its leaves.
        event.m_246326_(FARegistries.PODOCARPUS_LOG_ITEM.get());
        event.m_246326_(FARegistries.PODOCARPUS_PLANKS_ITEM.get());
        event.m_246326_(FARegistries.PODOCARPUS_STAIRS_ITEM.get());
        event.m_246326_(FARegistries.PODOCARPUS_SLAB_ITEM.get());
        event.m_246326_(FARegistries.PODOCARPUS_FENCE_ITEM.get());
        event.m_246326_(FARegistries.PODOCARPUS_FENCE_GATE_ITEM.get());
        event.m_246326_(FARegistries.PODOCARPUS_DOOR_ITEM.get());
        event.m_246326_(FARegistries.PODOCARPUS_SIGN_ITEM.get());
        event.m_246326_(FARegistries.PODOCARPUS_BOAT_ITEM.get());
        event.m_246326_(FARegistries.PODOCARPUS_CHEST_BOAT_ITEM.get());
        event.m_246326_(FARegistries.FIREPROOF_PODOCARPUS_LOG_ITEM.get());
        event.m_246326_(FARegistries.FIREPROOF_PODOCARPUS_PLANKS_ITEM.get());
        event.m_246326_(FARegistries.FIREPROOF_PODOCARPUS_STAIRS_ITEM.get());
        event.m_246326_(FARegistries.FIREPROOF_PODOCARPUS_SLAB_ITEM.get());
        event.m_246326_(FARegistries.PODOCARPUS_LEAVES_ITEM.get());

        // Dracophyllum is the last wood set, so its leaves come just before the grafter.
        event.m_246326_(FARegistries.DRACOPHYLLUM_LOG_ITEM.get());
        event.m_246326_(FARegistries.DRACOPHYLLUM_PLANKS_ITEM.get());
        event.m_246326_(FARegistries.DRACOPHYLLUM_STAIRS_ITEM.get());
        event.m_246326_(FARegistries.DRACOPHYLLUM_SLAB_ITEM.get());
        event.m_246326_(FARegistries.DRACOPHYLLUM_FENCE_ITEM.get());
        event.m_246326_(FARegistries.DRACOPHYLLUM_FENCE_GATE_ITEM.get());
        event.m_246326_(FARegistries.DRACOPHYLLUM_DOOR_ITEM.get());
        event.m_246326_(FARegistries.DRACOPHYLLUM_SIGN_ITEM.get());
        event.m_246326_(FARegistries.DRACOPHYLLUM_BOAT_ITEM.get());
        event.m_246326_(FARegistries.DRACOPHYLLUM_CHEST_BOAT_ITEM.get());
        event.m_246326_(FARegistries.FIREPROOF_DRACOPHYLLUM_LOG_ITEM.get());
        event.m_246326_(FARegistries.FIREPROOF_DRACOPHYLLUM_PLANKS_ITEM.get());
        event.m_246326_(FARegistries.FIREPROOF_DRACOPHYLLUM_STAIRS_ITEM.get());
        event.m_246326_(FARegistries.FIREPROOF_DRACOPHYLLUM_SLAB_ITEM.get());
        event.m_246326_(FARegistries.DRACOPHYLLUM_LEAVES_ITEM.get());

        // The grafter is the only non-wood item in this tab's list and is handed over last. In
        // total, 3 × 16 + 10 × 15 + 1 = 199 items go to the Arboriculture tab.
        event.m_246326_(FARegistries.IMPROVED_GRAFTER_ITEM.get());
    }
}
