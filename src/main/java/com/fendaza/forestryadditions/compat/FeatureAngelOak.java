/*
 * Generates an Angel Oak. generateTrunk picks a random height, then builds the trunk and four
 * tiers of branches from top to bottom, each tier placed lower and passing smaller values.
 * generateLeaves puts a crown and a short drop below most branch ends, then builds a top canopy
 * with widening layers beneath it. trunkHeight is instance state: generateTrunk writes it and
 * generateLeaves reads it. If the trunk is not built first, the canopy uses the starting value of
 * 12. All blocks come from FATreeBlockTypes placers fixed to the Angel Oak log and leaves blocks.
 */
package com.fendaza.forestryadditions.compat;

import com.fendaza.forestryadditions.registry.CustomBlocks;

import forestry.api.arboriculture.ITreeGenData;
import forestry.api.genetics.IGenome;
import forestry.arboriculture.worldgen.TreeBlockTypeLeaf;
import forestry.arboriculture.worldgen.TreeBlockTypeLog;
import forestry.arboriculture.worldgen.TreeContour;
import forestry.core.worldgen.FeatureHelper;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.LevelAccessor;

/**
 * AngelOak tree.
 * Heavily branched tree with hanging leaf drops.
 */
public class FeatureAngelOak extends FeatureApple {
	private static final int MIN_TRUNK_HEIGHT = 12;
	private static final int TRUNK_HEIGHT_VARIANCE = 4;
	private static final int HANGING_MIN = 3;
	private static final int HANGING_VARIANCE = 3;
	private static final float BRANCH_LEAF_CHANCE = 0.9F;
	/**
	 * Starts at MIN_TRUNK_HEIGHT and is overwritten on each generateTrunk call, so one instance
	 * keeps the height from its latest trunk.
	 */
	private int trunkHeight = MIN_TRUNK_HEIGHT;

	public FeatureAngelOak(ITreeGenData tree) {
		super(tree);
	}

	@Override
	public void generateTrunk(LevelAccessor world, List<BlockPos> origins, List<BlockPos> endPoints, RandomSource rand,
							  TreeBlockTypeLog log, BlockPos trunkPos) {
		//Trunk Height
		trunkHeight = MIN_TRUNK_HEIGHT + rand.m_188503_(TRUNK_HEIGHT_VARIANCE);

		// With a variance of 4 the height is 12 to 15. Each placer call makes a new log placer
		// whose direction is null until something sets it.
		FeatureHelper.generateTreeTrunk(world, origins, rand, FATreeBlockTypes.log(CustomBlocks.ANGEL_OAK_LOG), trunkPos,
				trunkHeight, girth, 0, 0.0f, null, 0.0f);

		// Upper branches
		BlockPos branchPos = trunkPos.m_7918_(0, trunkHeight - 4 + rand.m_188503_(2), 0);
		// The upper tier starts 4 or 3 below the top, so with trunkHeight 14 it starts at 10 or 11
		// and its scaled argument is Math.round(14 × 0.65) = 9.
		FeatureHelper.generateBranches(world, rand, FATreeBlockTypes.log(CustomBlocks.ANGEL_OAK_LOG), branchPos, girth, 0.55f, 0.35f,
				Math.round(trunkHeight * 0.65f), 6, 0.8f);

		// Mid branches
		branchPos = trunkPos.m_7918_(0, trunkHeight / 2, 0);
		// Tier heights use integer division. With trunkHeight 15, the mid tier starts at 7, the
		// lower at 5 and the base at 3.
		FeatureHelper.generateBranches(world, rand, FATreeBlockTypes.log(CustomBlocks.ANGEL_OAK_LOG), branchPos, girth, 0.5f, 0.3f,
				Math.round(trunkHeight * 0.5f), 5, 0.75f);

		// Lower branches
		branchPos = trunkPos.m_7918_(0, trunkHeight / 3, 0);
		FeatureHelper.generateBranches(world, rand, FATreeBlockTypes.log(CustomBlocks.ANGEL_OAK_LOG), branchPos, girth, 0.45f, 0.25f,
				Math.round(trunkHeight * 0.35f), 4, 0.7f);

		// Base branches; only these ends are recorded for leaf placement
		branchPos = trunkPos.m_7918_(0, trunkHeight / 4, 0);
		// addAll keeps any points already in endPoints and adds the base tier's returned positions
		// after them.
		endPoints.addAll(FeatureHelper.generateBranches(world, rand, FATreeBlockTypes.log(CustomBlocks.ANGEL_OAK_LOG), branchPos, girth, 0.35f, 0.2f,
				Math.round(trunkHeight * 0.25f), 3, 0.6f));
	}

	@Override
	protected void generateLeaves(IGenome genome, LevelAccessor world, RandomSource rand, TreeBlockTypeLeaf leaf,
								  TreeContour contour, BlockPos startPos) {
		// Branch-end crowns + short hanging drops
		for (BlockPos pos : contour.getBranchEnds()) {
			// A float above 0.9 skips the end, so about one branch end in ten gets neither a crown
			// nor a drop.
			if (rand.m_188501_() > BRANCH_LEAF_CHANCE) {
				continue;
			}

			FeatureHelper.generateCylinderFromPos(world, FATreeBlockTypes.leaves(CustomBlocks.ANGEL_OAK_LEAVES), pos,
					girth, 2, FeatureHelper.EnumReplaceMode.AIR, contour);

			// Each drop is 3 to 5 blocks long, because the variance of 3 adds 0, 1 or 2.
			int hanging = HANGING_MIN + rand.m_188503_(HANGING_VARIANCE);
			for (int i = 1; i <= hanging; i++) {
				// The loop starts i at 1, so the first drop block sits one below the branch end
				// and not on the crown's centre.
				BlockPos dripPos = pos.m_6625_(i);
				FeatureHelper.generateCylinderFromPos(world, FATreeBlockTypes.leaves(CustomBlocks.ANGEL_OAK_LEAVES), dripPos,
						1.0f, 1, FeatureHelper.EnumReplaceMode.AIR, contour);
			}
		}

		// Core canopy
		int y = trunkHeight + 1;
		// The post-decrement places the canopy at trunkHeight + 1 and leaves y one lower for the
		// segments. With trunkHeight 12, the canopy is at 13 and y becomes 12.
		FeatureHelper.generateCylinderFromTreeStartPos(world, FATreeBlockTypes.leaves(CustomBlocks.ANGEL_OAK_LEAVES),
				startPos.m_7918_(0, y--, 0), girth, girth + 2, 1, FeatureHelper.EnumReplaceMode.SOFT, contour);

		// Rounded segments
		float segDia = 2.5f;
		int segments = 3;
		// There are at most three segments, and the loop stops early once y is 1 or less. With
		// trunkHeight 12 they go at 12, 11 and 10.
		while (segments-- > 0 && y > 1) {
			FeatureHelper.generateCylinderFromTreeStartPos(world, FATreeBlockTypes.leaves(CustomBlocks.ANGEL_OAK_LEAVES),
					startPos.m_7918_(0, y--, 0), girth, segDia + girth, 1, FeatureHelper.EnumReplaceMode.SOFT, contour);
			// Each lower segment is 0.5 wider, so the extra diameter over girth is 2.5, 3.0 and
			// 3.5.
			segDia += 0.5f;
		}
	}
}
