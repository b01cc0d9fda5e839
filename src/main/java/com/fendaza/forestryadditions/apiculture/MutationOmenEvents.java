/*
 * Tracks, for each bee housing, whether its mated queen could yield a rare mutation and tells
 * clients in that dimension so they can show an omen. serverTick runs only on server levels and
 * only on a staggered check tick. It takes the best chance over both species pairings and sends a
 * packet only when the chance moved or a heartbeat is due. SENT_STATES remembers what was last
 * sent per housing. When the omen ends or the feature is disabled, one off packet is sent and the
 * entry is dropped, and the map is emptied when the server stops.
 */
package com.fendaza.forestryadditions.apiculture;

import com.fendaza.forestryadditions.core.FAConfig;
import com.fendaza.forestryadditions.network.FANetwork;
import com.fendaza.forestryadditions.network.MutationOmenSyncPacket;

import forestry.api.IForestryApi;
import forestry.api.apiculture.IBeeHousing;
import forestry.api.apiculture.IBeeModifier;
import forestry.api.apiculture.genetics.IBee;
import forestry.api.apiculture.genetics.IBeeSpecies;
import forestry.api.apiculture.genetics.IBeeSpeciesType;
import forestry.api.genetics.IGenome;
import forestry.api.genetics.IIndividual;
import forestry.api.genetics.IMutation;
import forestry.api.genetics.ISpecies;
import forestry.api.genetics.capability.IIndividualHandlerItem;
import forestry.core.genetics.mutations.Mutation;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "forestryadditions", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class MutationOmenEvents {
	/**
	 * Last state sent for each housing; an entry exists only while an active omen has been sent,
	 * so its absence means clients hold nothing to switch off.
	 */
	private static final Map<HousingKey, SentState> SENT_STATES = new HashMap<>();

	private MutationOmenEvents() {
	}

	public static void serverTick(IBeeHousing housing) {
		if (!(housing.getWorldObj() instanceof ServerLevel level))
			return;

		BlockPos position = housing.getCoordinates();
		// The key joins the dimension with the packed position, so equal coordinates in two
		// dimensions stay separate.
		HousingKey key = new HousingKey(level.m_46472_().m_135782_(), position.m_121878_());

		if (!FAConfig.MUTATION_OMEN_ENABLED.get()) {
			// When disabled, clear sends one off packet if an active omen was sent, then stops
			// tracking.
			clear(level, position, key);
			return;
		}

		// Example: interval 20, gameTime 100, packed position 7 gives (107 mod 20) = 7, so this
		// housing first checks at gameTime 113; floorMod keeps the result non-negative for
		// negative packed positions.
		int checkInterval = FAConfig.MUTATION_OMEN_CHECK_INTERVAL_TICKS.get();
		long gameTime = level.m_46467_();
		// Stagger checks across housings by their position
		if (Math.floorMod(gameTime + position.m_121878_(), checkInterval) != 0)
			return;

		float chancePercent = findRareMutationChance(housing);
		boolean active = chancePercent > 0;
		SentState previous = SENT_STATES.get(key);
		if (!active) {
			// The expiry of 1 tick makes clients drop the omen almost at once.
			if (previous != null && previous.active)
				send(level, position, false, 0, 1);
			SENT_STATES.remove(key);
			return;
		}

		// The chance is in percent, so 0.05 means 0.05 percentage points: 2.50 to 2.53 is
		// unchanged, 2.50 to 2.56 is changed.
		boolean changed = previous == null || Math.abs(previous.chancePercent - chancePercent) >= 0.05F;
		// Interval 20 gives a 40-tick heartbeat and interval 50 gives 100; the packet expiry of
		// max(120, 4 × interval) is longer than that gap, so the client omen stays up between
		// resends.
		boolean heartbeat = previous == null || (gameTime - previous.sentAt) >= Math.max(40L, checkInterval * 2L);
		if (!changed && !heartbeat)
			return;

		send(level, position, active, chancePercent, Math.max(120, checkInterval * 4));
		SENT_STATES.put(key, new SentState(true, chancePercent, gameTime));
	}

	private static float findRareMutationChance(IBeeHousing housing) {
		// An empty queen slot or a non-bee individual gives 0, meaning no omen.
		IIndividual individual = IIndividualHandlerItem.getIndividual(housing.getBeeInventory().getQueen());
		if (!(individual instanceof IBee queen))
			return 0;

		IGenome queenGenome = queen.getGenome();
		IGenome mateGenome = queen.getMate();
		// An unmated queen has no partner genome to pair with, so there is no omen.
		if (mateGenome == null)
			return 0;

		IBeeSpeciesType type = queen.getType();
		IBeeSpecies queenActive = queenGenome.getActiveSpecies();
		IBeeSpecies queenInactive = queenGenome.getInactiveSpecies();
		IBeeSpecies mateActive = mateGenome.getActiveSpecies();
		IBeeSpecies mateInactive = mateGenome.getInactiveSpecies();
		IBeeModifier modifier = IForestryApi.INSTANCE.getHiveManager().createBeeHousingModifier(housing);

		// The queen's active species pairs with the mate's inactive species, then the mate's
		// active with the queen's inactive; the best chance is carried through both passes,
		// starting from 0.
		float bestChance = evaluateCombination(housing, type, queenActive, mateInactive, queenGenome, mateGenome,
				modifier, 0);
		bestChance = evaluateCombination(housing, type, mateActive, queenInactive, mateGenome, queenGenome, modifier,
				bestChance);
		// The fraction becomes a percent, for example 0.025 to 2.5.
		return bestChance * 100;
	}

	private static float evaluateCombination(IBeeHousing housing, IBeeSpeciesType type,
			IBeeSpecies firstSpecies, IBeeSpecies secondSpecies, IGenome firstGenome, IGenome secondGenome,
			IBeeModifier modifier, float bestChance) {
		// A config value of 5 gives 0.05; mutations with a base chance above this, or with a base
		// chance of zero or less, are not rare and are skipped.
		double rareThreshold = FAConfig.MUTATION_OMEN_MAX_BASE_CHANCE_PERCENT.get() / 100.0D;
		for (IMutation<IBeeSpecies> mutation : type.getMutations().getCombinations((ISpecies) firstSpecies,
				(ISpecies) secondSpecies)) {
			if (mutation.getChance() <= 0 || mutation.getChance() > rareThreshold)
				continue;

			// This is the chance for this housing's world and position; zero or less means the
			// mutation cannot happen here now.
			float chance = Mutation.getChance(mutation, housing.getWorldObj(), housing.getCoordinates(), firstGenome,
					secondGenome, housing);
			if (chance <= 0)
				continue;

			// Housing modifiers scale the chance, then it is clamped to 0–1 before it is compared
			// with the best so far.
			chance = modifier.modifyMutationChance(firstGenome, secondGenome, mutation, chance);
			bestChance = Math.max(bestChance, Mth.m_14036_(chance, 0.0F, 1.0F));
		}

		return bestChance;
	}

	private static void clear(ServerLevel level, BlockPos position, HousingKey key) {
		SentState previous = SENT_STATES.remove(key);
		if (previous != null && previous.active)
			send(level, position, false, 0, 1);
	}

	/**
	 * Every packet carries the current display and sound settings from the server config, so
	 * clients use the server's values; it goes to all players in the level's dimension.
	 */
	private static void send(ServerLevel level, BlockPos position, boolean active, float chancePercent,
			int expiresAfterTicks) {
		FANetwork.sendToDimension(level,
				new MutationOmenSyncPacket(level.m_46472_().m_135782_(), position, active, chancePercent,
						expiresAfterTicks, FAConfig.MUTATION_OMEN_SHOW_CHANCE.get(),
						FAConfig.MUTATION_OMEN_LOOK_RADIUS.get().floatValue(),
						FAConfig.MUTATION_OMEN_PARTICLE_CHANCE.get().floatValue(),
						FAConfig.MUTATION_OMEN_PARTICLE_COLOR.get(),
						FAConfig.MUTATION_OMEN_BUZZ_VOLUME.get().floatValue(),
						FAConfig.MUTATION_OMEN_BUZZ_INTERVAL_TICKS.get(),
						FAConfig.MUTATION_OMEN_BUZZ_PITCH.get().floatValue()));
	}

	@SubscribeEvent
	public static void onServerStopped(ServerStoppedEvent event) {
		// This stops states from one server run from suppressing packets in the next run in the
		// same process.
		SENT_STATES.clear();
	}

	private record HousingKey(ResourceLocation dimension, long position) {
	}

	/**
	 * sentAt is the game time of the last send and drives the heartbeat check.
	 */
	private record SentState(boolean active, float chancePercent, long sentAt) {
	}
}
