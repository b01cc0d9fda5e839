package com.fendaza.forestryadditions.blocks;

/**
 * Swamp cypress planks block.
 */
public class SwampCypressPlanksBlock extends FATreePlanksBlock {

    public SwampCypressPlanksBlock() {
        super();
    }
}
