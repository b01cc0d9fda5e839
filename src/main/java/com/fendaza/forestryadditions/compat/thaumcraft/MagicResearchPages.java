/*
 * Adds magical-apiculture research entries, read once from a bundled JSON file, to a research
 * catalogue, and unlocks them per player when their conditions are met. appendTo turns each page
 * into an entry keyed with the mod prefix in the ARTIFICE category; refresh checks every
 * still-unknown page for a player who has completed UNLOCKARTIFICE, records newly met ones, and
 * syncs once if any changed.
 */
package com.fendaza.forestryadditions.compat.thaumcraft;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

import thaumcraft.research.KnowledgeStore;
import thaumcraft.research.KnowledgeType;
import thaumcraft.research.PlayerKnowledge;
import thaumcraft.research.ResearchEntry;
import thaumcraft.research.ResearchNetwork;

public final class MagicResearchPages {
    private static final String PREFIX = "forestryadditions:";
    private static final String FILE = "/assets/forestryadditions/research/magical_apiculture.json";
    /**
     * Loaded when the class initialises; a missing or empty file throws then, so class
     * initialisation fails.
     */
    private static final List<Page> PAGES = load();

    private MagicResearchPages() {}

    public static Map<String, ResearchEntry> appendTo(Map<String, ResearchEntry> catalogue) {
        // The copy keeps existing entries and their order; putIfAbsent means an entry already in
        // the catalogue under the same key wins over the page.
        Map<String, ResearchEntry> result = new LinkedHashMap<>(catalogue);
        for (Page page : PAGES) {
            List<ResearchEntry.Stage> stages = page.stages.stream().map(stage ->
                    new ResearchEntry.Stage(stage.text, List.of(), stage.recipes, List.of(), 0)).toList();
            String key = PREFIX + page.id;
            // Example: page id hive gives key forestryadditions:hive and title
            // research.forestryadditions.hive.title; the column is shifted right by 13.
            result.putIfAbsent(key, new ResearchEntry(
                    key, "research." + PREFIX.replace(":", ".") + page.id + ".title", "ARTIFICE",
                    page.parents, stages, true, 0, 0, page.column + 13, page.row,
                    page.icons, List.of(), List.of(), List.of()));
        }
        return Collections.unmodifiableMap(result);
    }

    static void refresh(ServerPlayer player) {
        PlayerKnowledge knowledge = KnowledgeStore.get(player);
        if (!knowledge.isResearchCompleteStrict("UNLOCKARTIFICE")) {
            return;
        }
        KnowledgeStore store = KnowledgeStore.of(player.m_284548_());
        boolean changed = false;
        for (Page page : PAGES) {
            String key = PREFIX + page.id;
            if (!knowledge.isResearchKnown(key) && page.canUnlock(player, knowledge)) {
                // The |= keeps changed true once any recording reports a change, so sync runs at
                // most once per call.
                changed |= store.recordFact(player.m_20148_(), key);
            }
        }
        if (changed) {
            ResearchNetwork.sync(player);
        }
    }

    private static List<Page> load() {
        try (InputStream stream = MagicResearchPages.class.getResourceAsStream(FILE)) {
            if (stream == null) {
                throw new IllegalStateException("Missing research pages " + FILE);
            }
            // Gson returns null for an empty stream, which the null check below catches.
            Page[] pages = new Gson().fromJson(new InputStreamReader(stream, StandardCharsets.UTF_8), Page[].class);
            if (pages == null || pages.length == 0) {
                throw new JsonSyntaxException("Empty research pages " + FILE);
            }
            return List.of(pages);
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
    }

    private record Page(String id, int column, int row, List<String> parents, List<String> icons,
                        List<Stage> stages, List<Requirement> items, int observations, String evidence) {
        boolean canUnlock(ServerPlayer player, PlayerKnowledge knowledge) {
            // Every condition must hold: all parents completed, the evidence research known if
            // set, enough ARTIFICE observation knowledge when observations is nonzero, and every
            // item requirement met.
            return parents.stream().allMatch(knowledge::isResearchCompleteStrict)
                    && (evidence == null || knowledge.isResearchKnown(evidence))
                    && (observations == 0 || knowledge.completedKnowledge(KnowledgeType.OBSERVATION, "ARTIFICE") >= observations)
                    && items.stream().allMatch(item -> item.matches(player));
        }
    }

    private record Stage(String text, List<String> recipes) {
    }

    private record Requirement(String item, int amount) {
        boolean matches(ServerPlayer player) {
            // An unknown item id fails the requirement; counts are summed over all stacks in the
            // scanned list, so stacks of 40 and 30 satisfy an amount of 64.
            ResourceLocation key = new ResourceLocation(item);
            Item expected = ForgeRegistries.ITEMS.getValue(key);
            if (expected == null) return false;
            int available = 0;
            for (ItemStack stack : player.m_150109_().f_35974_) {
                if (stack.m_150930_(expected)) available += stack.m_41613_();
            }
            return available >= amount;
        }
    }
}
