// Stand-in for Minecraft 1.21.1's SimpleFramebuffer.
package net.minecraft;

public class class_6367 extends class_276 {
    public class_6367(int width, int height, boolean useDepth, boolean onMac) {
        super(width, height, useDepth);
    }
}
