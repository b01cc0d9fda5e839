/*
 * Seiba planks, all behaviour inherited from FATreePlanksBlock's no-argument constructor.
 */
package com.fendaza.forestryadditions.blocks;

/**
 * Seiba planks block.
 */
public class SeibaPlanksBlock extends FATreePlanksBlock {

    public SeibaPlanksBlock() {
        super();
    }
}
