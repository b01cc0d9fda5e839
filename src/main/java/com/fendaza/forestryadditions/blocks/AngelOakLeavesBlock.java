package com.fendaza.forestryadditions.blocks;

/**
 * Angel oak leaves block.
 */
public class AngelOakLeavesBlock extends FATreeLeavesBlock {

    public AngelOakLeavesBlock() {
        super();
    }
}
