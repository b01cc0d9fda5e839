/*
 * Aspen logs reuse FATreeLogBlock unchanged, with no extra behaviour.
 */
package com.fendaza.forestryadditions.blocks;

/**
 * Aspen log block.
 */
public class AspenLogBlock extends FATreeLogBlock {

    public AspenLogBlock() {
        super();
    }
}
