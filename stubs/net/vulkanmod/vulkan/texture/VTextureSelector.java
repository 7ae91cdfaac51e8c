// Stand-in for VulkanMod's VTextureSelector.
package net.vulkanmod.vulkan.texture;

public final class VTextureSelector {
    public static final VulkanImage[] BOUND = new VulkanImage[12];

    private VTextureSelector() {
    }

    public static void bindTexture(int slot, VulkanImage image) {
        BOUND[slot] = image;
    }
}
