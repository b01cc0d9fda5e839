package com.fendaza.forestryadditions.blocks;

/**
 * Dragon tree planks block.
 */
public class DragonTreePlanksBlock extends FATreePlanksBlock {

    public DragonTreePlanksBlock() {
        super();
    }
}
