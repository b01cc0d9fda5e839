/*
 * Dracophyllum logs reuse FATreeLogBlock unchanged, with no extra behaviour.
 */
package com.fendaza.forestryadditions.blocks;

/**
 * Dracophyllum log block.
 */
public class DracophyllumLogBlock extends FATreeLogBlock {

    public DracophyllumLogBlock() {
        super();
    }
}
