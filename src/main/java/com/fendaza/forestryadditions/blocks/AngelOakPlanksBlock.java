package com.fendaza.forestryadditions.blocks;

/**
 * Angel oak planks block.
 */
public class AngelOakPlanksBlock extends FATreePlanksBlock {

    public AngelOakPlanksBlock() {
        super();
    }
}
