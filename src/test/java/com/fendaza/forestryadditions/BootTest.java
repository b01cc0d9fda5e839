/*
 * Boots the mod once through ExampleHost and checks the result. It checks the main mod class, the
 * subscriber and config counts, and the mod's entry count in each registry. It also checks the
 * exact list of recipe types, two entries looked up by name and the creative tab. The counts are
 * exact, so adding or removing any block, item, menu or other entry means updating the matching
 * number here.
 */
package com.fendaza.forestryadditions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import com.fendaza.forestryadditions.core.FAFluids;
import com.fendaza.forestryadditions.core.FARegistries;
import com.fendaza.forestryadditions.registry.CustomBlocks;

import host.ExampleHost;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;
import org.junit.jupiter.api.Test;

/** The host boots the mod and every register fills. */
class BootTest {
    /** The mod's own entries: other tests register stand-in content of other mods too. */
    private static int count(String registry) {
        // Finds the registry whose name equals the string among those in
        // ForgeRegistry.inEventOrder(). orElseThrow fails the test if no registry has that name.
        return count(ForgeRegistry.inEventOrder().stream().filter(r -> r.getName().equals(registry)).findFirst().orElseThrow());
    }

    private static <V> int count(ForgeRegistry<V> registry) {
        // Keeps only values whose key matches ExampleHost.MOD_ID, so content that other tests
        // register under other mod ids does not change the totals. The long count is cast to int.
        return (int) registry.getValues().stream().filter(value -> registry.getKey(value).m_135827_().equals(ExampleHost.MOD_ID)).count();
    }

    @Test
    void bootRegistersTheWholeMod() {
        ExampleHost host = ExampleHost.boot();
        assertInstanceOf(ForestryAdditions.class, host.mod);
        assertEquals(11, host.subscribers.size());
        assertEquals(2, ModLoadingContext.get().getConfigs().size());

        // 207 blocks and 270 items of the mod, the juice's liquid block and bucket, and the
        // Thaumcraft content (its stand-in is loaded).
        assertEquals(207 + 1 + 6, count("minecraft:block"));
        assertEquals(270 + 1 + 16, count("minecraft:item"));
        assertEquals(2, count("minecraft:entity_type"));
        assertEquals(4, count("minecraft:worldgen/feature"));
        assertEquals(18, count("minecraft:block_entity_type"));
        assertEquals(9, count("minecraft:menu"));
        // Unlike the counts, this list is not filtered by mod id and is order-sensitive: any extra
        // recipe type, or a change in order, fails it.
        assertEquals(List.of("forestryadditions:flower_mutation", "forestryadditions:apicultural_altar"),
                ForgeRegistries.RECIPE_TYPES.getValues().stream().map(t -> ForgeRegistries.RECIPE_TYPES.getKey(t).toString()).toList());

        // The block looked up by its registry name must be the very object the RegistryObject
        // holds.
        assertEquals(CustomBlocks.SEIBA_LOG.get(), ForgeRegistries.BLOCKS.getValue(new ResourceLocation("forestryadditions", "seiba_log")));
        assertEquals(FAFluids.VEGETABLE_JUICE_BUCKET.get(), ForgeRegistries.ITEMS.getValue(new ResourceLocation("forestryadditions", "vegetable_juice_bucket")));
        assertTrue(FARegistries.BOTANY_TAB.isPresent());
    }
}
