// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package net.minecraftforge.api.distmarker;

public enum Dist { CLIENT, DEDICATED_SERVER }
