/*
 * Dracophyllum leaves reuse FATreeLeavesBlock unchanged, with no extra behaviour.
 */
package com.fendaza.forestryadditions.blocks;

/**
 * Dracophyllum leaves block.
 */
public class DracophyllumLeavesBlock extends FATreeLeavesBlock {

    public DracophyllumLeavesBlock() {
        super();
    }
}
