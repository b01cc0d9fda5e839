package com.fendaza.forestryadditions.blocks;

/**
 * Swamp cypress log block.
 */
public class SwampCypressLogBlock extends FATreeLogBlock {

    public SwampCypressLogBlock() {
        super();
    }
}
