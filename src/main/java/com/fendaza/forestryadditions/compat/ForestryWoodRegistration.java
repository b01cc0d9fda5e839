/*
 * Registers each FATreeDefinition with Forestry's TreeManager.woodAccess for every WoodBlockKind,
 * in both normal and fireproof form. If woodAccess is still null, init adds a server tick
 * listener, at most once. That listener retries after each tick and asks the event bus to
 * unregister it once registration succeeds. The static registered flag keeps the registration loop
 * from running twice.
 */
package com.fendaza.forestryadditions.compat;

import com.fendaza.forestryadditions.ForestryAdditions;

import forestry.api.arboriculture.TreeManager;
import forestry.api.arboriculture.WoodBlockKind;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.registries.ForgeRegistries;

import java.util.function.Consumer;

public final class ForestryWoodRegistration {
    private static final ForestryWoodRegistration INSTANCE = new ForestryWoodRegistration();
    /**
     * Kept in one static field so that addListener and unregister both receive the same reference.
     */
    private static final Consumer<TickEvent.ServerTickEvent> TICK_LISTENER = INSTANCE::onServerTick;
    private static boolean registered = false;
    private static boolean listenerRegistered = false;

    private ForestryWoodRegistration() {
    }

    /**
     * Can be called more than once. A finished registration returns early, and the listener flag
     * stops a second subscription.
     */
    public static void init() {
        if (tryRegister()) {
            return;
        }
        if (!listenerRegistered) {
            listenerRegistered = true;
            MinecraftForge.EVENT_BUS.addListener(TICK_LISTENER);
        }
    }

    private void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        if (tryRegister()) {
            MinecraftForge.EVENT_BUS.unregister(TICK_LISTENER);
        }
    }

    private static boolean tryRegister() {
        if (registered) {
            return true;
        }
        // A null value means Forestry has not set up its wood access yet. Returning false leaves
        // registered unset, so a later tick tries again.
        if (TreeManager.woodAccess == null) {
            ForestryAdditions.LOGGER.warn("[Forestry Additions] TreeManager.woodAccess is not available yet; deferring wood block registration.");
            return false;
        }
        // With N definitions and K kinds, this makes 2 x N x K register calls: one normal and one
        // fireproof for each pair.
        for (FATreeDefinition definition : FATreeDefinition.values()) {
            for (WoodBlockKind kind : WoodBlockKind.values()) {
                registerWoodKind(definition, kind, false);
                registerWoodKind(definition, kind, true);
            }
        }
        registered = true;
        ForestryAdditions.LOGGER.info("[Forestry Additions] Registered forestry additions wood blocks with Forestry.");
        return true;
    }

    private static void registerWoodKind(FATreeDefinition definition, WoodBlockKind kind, boolean fireproof) {
        String kindName = kind.name();
        // Kinds are matched by the text of their enum name. Leaves and saplings register the same
        // block for both fireproof values.
        if ("LEAVES".equals(kindName) || "LEAF".equals(kindName)) {
            TreeManager.woodAccess.register(definition.woodType(), kind, fireproof,
                    definition.leaves().get().m_49966_(), () -> definition.leaves().get().m_5456_());
            return;
        }
        if ("SAPLING".equals(kindName)) {
            TreeManager.woodAccess.register(definition.woodType(), kind, fireproof,
                    definition.sapling().get().m_49966_(), () -> definition.sapling().get().m_5456_());
            return;
        }
        if ("PLANKS".equals(kindName)) {
            Block planks = fireproof ? fireproofBlock(definition, "planks") : definition.planks().get();
            TreeManager.woodAccess.register(definition.woodType(), kind, fireproof, planks.m_49966_(), planks::m_5456_);
            return;
        }
        // every other wood kind falls back to the log block (the fireproof log for fireproof entries)
        Block log = fireproof ? fireproofBlock(definition, "log") : definition.log().get();
        TreeManager.woodAccess.register(definition.woodType(), kind, fireproof, log.m_49966_(), log::m_5456_);
    }

    private static Block fireproofBlock(FATreeDefinition definition, String kind) {
        // For an id of aspen and a kind of log, this looks up
        // forestryadditions:fireproof_aspen_log. That block must already be in the registry.
        return ForgeRegistries.BLOCKS.getValue(new ResourceLocation("forestryadditions", "fireproof_" + definition.id() + "_" + kind));
    }
}
