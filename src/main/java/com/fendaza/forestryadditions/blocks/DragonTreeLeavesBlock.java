package com.fendaza.forestryadditions.blocks;

/**
 * Dragon tree leaves block.
 */
public class DragonTreeLeavesBlock extends FATreeLeavesBlock {

    public DragonTreeLeavesBlock() {
        super();
    }
}
