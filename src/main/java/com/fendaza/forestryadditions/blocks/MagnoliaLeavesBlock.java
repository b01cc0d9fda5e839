/*
 * Magnolia leaves, all behaviour inherited from FATreeLeavesBlock's no-argument constructor.
 */
package com.fendaza.forestryadditions.blocks;

/**
 * Magnolia leaves block.
 */
public class MagnoliaLeavesBlock extends FATreeLeavesBlock {

    public MagnoliaLeavesBlock() {
        super();
    }
}
