package com.fendaza.forestryadditions.blocks;

/**
 * Swamp cypress leaves block.
 */
public class SwampCypressLeavesBlock extends FATreeLeavesBlock {

    public SwampCypressLeavesBlock() {
        super();
    }
}
