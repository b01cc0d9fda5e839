/*
 * Seiba leaves, all behaviour inherited from FATreeLeavesBlock's no-argument constructor.
 */
package com.fendaza.forestryadditions.blocks;

/**
 * Seiba leaves block.
 */
public class SeibaLeavesBlock extends FATreeLeavesBlock {

    public SeibaLeavesBlock() {
        super();
    }
}
