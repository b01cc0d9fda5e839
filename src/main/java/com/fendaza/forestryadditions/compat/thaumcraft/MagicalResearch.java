/*
 * Grants research evidence to players who witness magical apiary activity. register hooks
 * offspring events into onOffspring and adds a tick listener, while hive code calls observeNearby
 * or collectorCycle. Each entry point picks witnesses near a position and sends them through
 * record. record stores the discovery's evidence key in KnowledgeStore, messages the player when
 * recordFact returns true, and then refreshes their research pages.
 */
package com.fendaza.forestryadditions.compat.thaumcraft;

import com.fendaza.forestryadditions.apiculture.MagicalApicultureHooks;

import forestry.api.apiculture.IBeeHousing;
import forestry.api.apiculture.genetics.IBee;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.util.FakePlayer;
import net.minecraftforge.event.TickEvent;

import thaumcraft.equipment.armor.GogglesArmorSupport;
import thaumcraft.research.KnowledgeStore;

public final class MagicalResearch {
    /**
     * Witness radius in blocks; witnesses compares against its square, 12*12 = 144.
     */
    public static final int OBSERVATION_RADIUS = 12;
    /**
     * collectorCycle grants FLUX only when the cycle's flux is at least this value, so exactly
     * 10.0 counts.
     */
    public static final float FLUX_THRESHOLD = 10.0F;

    /**
     * Each constant builds two ids in the forestryadditions namespace from its name. FLUX, for
     * example, gives page forestryadditions:flux_apiculture and evidence
     * forestryadditions:observations/flux_apiculture. record also uses the name in the title
     * translation key.
     */
    public enum Discovery {
        FIELD("field_observations"),
        BREEDING("magical_breeding"),
        GARDEN("aspect_gardens"),
        RARE("rare_aspects"),
        FLUX("flux_apiculture"),
        RESONANCE("hive_resonance");

        public final String name;
        public final ResourceLocation page;
        public final ResourceLocation evidence;

        Discovery(String name) {
            this.name = name;
            this.page = id(name);
            this.evidence = id("observations/" + name);
        }
    }

    private MagicalResearch() {
    }

    /**
     * Each call adds another offspring hook and another tick listener, so this belongs in one-time
     * setup.
     */
    public static void register() {
        MagicalApicultureHooks.registerOffspring(MagicalResearch::onOffspring);
        MinecraftForge.EVENT_BUS.addListener(MagicalResearch::onPlayerTick);
    }

    private static ResourceLocation id(String path) {
        return new ResourceLocation("forestryadditions", path);
    }

    /**
     * Keeps players for which m_5833_ is false and that are not FakePlayer instances. It also
     * requires their m_20238_ value, measured against the point pos.m_252807_() gives, to be at
     * most 144.
     */
    private static List<ServerPlayer> witnesses(ServerLevel level, BlockPos pos) {
        return level.m_6907_().stream()
                .filter(player -> !player.m_5833_() && !(player instanceof FakePlayer))
                .filter(player -> player.m_20238_(pos.m_252807_()) <= OBSERVATION_RADIUS * OBSERVATION_RADIUS)
                .toList();
    }

    /**
     * Grants FIELD only when m_5833_ is false, the hive validates its structure and canCollect
     * holds; otherwise nothing is recorded.
     */
    public static void observe(MagicHiveBlockEntity hive, ServerPlayer player) {
        if (player.m_5833_() || !hive.validateStructure() || !hive.canCollect()) {
            return;
        }
        record(player, Discovery.FIELD);
    }

    /**
     * Only witnesses carrying an instrument count. That means a goggles revealer, or a stack from
     * m_21205_ or m_21206_ whose item is registered as thaumcraft:thaumometer. observe then
     * rechecks the hive structure for each such player.
     */
    public static void observeNearby(MagicHiveBlockEntity hive) {
        if (!(hive.m_58904_() instanceof ServerLevel level) || !hive.canCollect()) {
            return;
        }
        for (ServerPlayer player : witnesses(level, hive.m_58899_())) {
            boolean instrument =
                    GogglesArmorSupport.hasRevealer(player)
                            || BuiltInRegistries.f_257033_.m_7981_(player.m_21205_().m_41720_()).toString()
                            .equals("thaumcraft:thaumometer")
                            || BuiltInRegistries.f_257033_.m_7981_(player.m_21206_().m_41720_()).toString()
                            .equals("thaumcraft:thaumometer");
            if (instrument) {
                observe(hive, player);
            }
        }
    }

    /**
     * Records BREEDING for every witness of the housing, but only in a server level and when
     * BasicMagicBeeSpecies associates the princess species id.
     */
    public static void onOffspring(IBeeHousing housing, IBee princess) {
        if (!(housing.getWorldObj() instanceof ServerLevel level)
                || !BasicMagicBeeSpecies.isAssociated(princess.getSpecies().id())) {
            return;
        }
        for (ServerPlayer player : witnesses(level, housing.getCoordinates())) {
            record(player, Discovery.BREEDING);
        }
    }

    /**
     * Every witness gets FIELD, plus one discovery for each condition met: an active garden
     * sample, the rare roll, flux at or above FLUX_THRESHOLD, and a resonance kind other than
     * NONE. For example, flux 12.5 with an inactive garden, no rare roll and NONE resonance
     * records FIELD and FLUX. Unlike observeNearby, this path checks neither instruments nor
     * canCollect.
     */
    public static void collectorCycle(MagicHiveBlockEntity hive, boolean rareRoll, AspectGarden.Sample garden,
            HiveResonance.Match resonance, float flux) {
        if (!(hive.m_58904_() instanceof ServerLevel level)) {
            return;
        }
        for (ServerPlayer player : witnesses(level, hive.m_58899_())) {
            record(player, Discovery.FIELD);
            if (garden.active()) {
                record(player, Discovery.GARDEN);
            }
            if (rareRoll) {
                record(player, Discovery.RARE);
            }
            if (flux >= FLUX_THRESHOLD) {
                record(player, Discovery.FLUX);
            }
            if (resonance.kind() != HiveResonance.Kind.NONE) {
                record(player, Discovery.RESONANCE);
            }
        }
    }

    /**
     * The message naming the discovery's title key is sent only when recordFact returns true; the
     * page refresh runs either way.
     */
    public static void record(ServerPlayer player, Discovery discovery) {
        if (KnowledgeStore.recordFact(player, discovery.evidence.toString())) {
            player.m_5661_(Component.m_237110_(
                    "message.forestryadditions.observation_recorded",
                    Component.m_237115_("research.forestryadditions." + discovery.name + ".title")).m_130940_(
                    ChatFormatting.LIGHT_PURPLE), true);
        }
        MagicResearchPages.refresh(player);
    }

    /**
     * Refreshes pages at the END phase for non-fake server players whose f_19797_ value is a
     * multiple of 100, so 100 and 200 trigger and 150 does not.
     */
    private static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase == TickEvent.Phase.END && event.player instanceof ServerPlayer player
                && !(player instanceof FakePlayer) && player.f_19797_ % 100 == 0) {
            MagicResearchPages.refresh(player);
        }
    }
}
