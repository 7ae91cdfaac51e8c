// Stand-in for VulkanMod's ImageDescriptor.
package net.vulkanmod.vulkan.shader.descriptor;

public class ImageDescriptor {
    public final String name;
    public int imageIdx;

    public ImageDescriptor(String name) {
        this.name = name;
    }

    public void setImageIdx(int index) {
        imageIdx = index;
    }
}
