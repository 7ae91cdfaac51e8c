// Stand-in for Minecraft 1.21.1's ScreenRect.
package net.minecraft;

public record class_8030(int method_49620, int method_49618, int comp_1196, int comp_1197) {
}
