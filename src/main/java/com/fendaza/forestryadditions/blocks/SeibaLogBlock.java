/*
 * Seiba log, all behaviour inherited from FATreeLogBlock's no-argument constructor.
 */
package com.fendaza.forestryadditions.blocks;

/**
 * Seiba log block.
 */
public class SeibaLogBlock extends FATreeLogBlock {

    public SeibaLogBlock() {
        super();
    }
}
