package com.fendaza.forestryadditions.blocks;

/**
 * Dragon tree log block.
 */
public class DragonTreeLogBlock extends FATreeLogBlock {

    public DragonTreeLogBlock() {
        super();
    }
}
