package com.fendaza.forestryadditions.blocks;

/**
 * Angel oak log block.
 */
public class AngelOakLogBlock extends FATreeLogBlock {

    public AngelOakLogBlock() {
        super();
    }
}
