/*
 * Dracophyllum planks reuse FATreePlanksBlock unchanged, with no extra behaviour.
 */
package com.fendaza.forestryadditions.blocks;

/**
 * Dracophyllum planks block.
 */
public class DracophyllumPlanksBlock extends FATreePlanksBlock {

    public DracophyllumPlanksBlock() {
        super();
    }
}
