/*
 * Aspen leaves reuse FATreeLeavesBlock unchanged, with no extra behaviour.
 */
package com.fendaza.forestryadditions.blocks;

/**
 * Aspen leaves block.
 */
public class AspenLeavesBlock extends FATreeLeavesBlock {

    public AspenLeavesBlock() {
        super();
    }
}
