/*
 * Aspen planks reuse FATreePlanksBlock unchanged, with no extra behaviour.
 */
package com.fendaza.forestryadditions.blocks;

/**
 * Aspen planks block.
 */
public class AspenPlanksBlock extends FATreePlanksBlock {

    public AspenPlanksBlock() {
        super();
    }
}
