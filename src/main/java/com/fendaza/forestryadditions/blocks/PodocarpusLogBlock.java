/*
 * Podocarpus log, all behaviour inherited from FATreeLogBlock's no-argument constructor.
 */
package com.fendaza.forestryadditions.blocks;

/**
 * Podocarpus log block.
 */
public class PodocarpusLogBlock extends FATreeLogBlock {

    public PodocarpusLogBlock() {
        super();
    }
}
