// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package net.minecraft.client.gui.navigation;

public record ScreenRectangle(int left, int top, int width, int height) {
}
