/*
 * Magnolia log, all behaviour inherited from FATreeLogBlock's no-argument constructor.
 */
package com.fendaza.forestryadditions.blocks;

/**
 * Magnolia log block.
 */
public class MagnoliaLogBlock extends FATreeLogBlock {

    public MagnoliaLogBlock() {
        super();
    }
}
