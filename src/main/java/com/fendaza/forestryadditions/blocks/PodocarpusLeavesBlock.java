/*
 * Podocarpus leaves, all behaviour inherited from FATreeLeavesBlock's no-argument constructor.
 */
package com.fendaza.forestryadditions.blocks;

/**
 * Podocarpus leaves block.
 */
public class PodocarpusLeavesBlock extends FATreeLeavesBlock {

    public PodocarpusLeavesBlock() {
        super();
    }
}
