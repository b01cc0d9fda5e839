package com.fendaza.forestryadditions.compat;

/** Declared daytime behavior of a bee species. */
public enum BeeBehavior { NORMAL, DIURNAL, NOCTURNAL, CAVE }
