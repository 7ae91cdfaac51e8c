// Stand-in for VulkanMod's Drawer.
package net.vulkanmod.vulkan;

import java.nio.ByteBuffer;

import net.minecraft.class_293;

public final class Drawer {
    public class_293 format;
    public int count;

    /**
     * Records format and count and draws nothing.
     */
    public void draw(ByteBuffer vertices, class_293.class_5596 mode, class_293 format, int count) {
        this.format = format;
        this.count = count;
    }
}
