/*
 * Eucalyptus leaves reuse FATreeLeavesBlock unchanged, with no extra behaviour.
 */
package com.fendaza.forestryadditions.blocks;

/**
 * Eucalyptus leaves block.
 */
public class EucalyptusLeavesBlock extends FATreeLeavesBlock {

    public EucalyptusLeavesBlock() {
        super();
    }
}
