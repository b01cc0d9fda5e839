/*
 * Podocarpus planks, all behaviour inherited from FATreePlanksBlock's no-argument constructor.
 */
package com.fendaza.forestryadditions.blocks;

/**
 * Podocarpus planks block.
 */
public class PodocarpusPlanksBlock extends FATreePlanksBlock {

    public PodocarpusPlanksBlock() {
        super();
    }
}
