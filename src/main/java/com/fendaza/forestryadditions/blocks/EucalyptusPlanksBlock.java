/*
 * Eucalyptus planks reuse FATreePlanksBlock unchanged, with no extra behaviour.
 */
package com.fendaza.forestryadditions.blocks;

/**
 * Eucalyptus planks block.
 */
public class EucalyptusPlanksBlock extends FATreePlanksBlock {

    public EucalyptusPlanksBlock() {
        super();
    }
}
