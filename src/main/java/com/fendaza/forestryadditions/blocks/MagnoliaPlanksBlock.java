/*
 * Magnolia planks, all behaviour inherited from FATreePlanksBlock's no-argument constructor.
 */
package com.fendaza.forestryadditions.blocks;

/**
 * Magnolia planks block.
 */
public class MagnoliaPlanksBlock extends FATreePlanksBlock {

    public MagnoliaPlanksBlock() {
        super();
    }
}
