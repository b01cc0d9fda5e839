/*
 * Eucalyptus logs reuse FATreeLogBlock unchanged, with no extra behaviour.
 */
package com.fendaza.forestryadditions.blocks;

/**
 * Eucalyptus log block.
 */
public class EucalyptusLogBlock extends FATreeLogBlock {

    public EucalyptusLogBlock() {
        super();
    }
}
