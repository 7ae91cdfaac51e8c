// Stand-in for VulkanMod's VkGlTexture.
package net.vulkanmod.gl;

import java.util.HashMap;
import java.util.Map;

import net.vulkanmod.vulkan.texture.VulkanImage;

public final class VkGlTexture {
    private static final Map<Integer, VkGlTexture> TEXTURES = new HashMap<>();
    private final VulkanImage image;

    private VkGlTexture(VulkanImage image) {
        this.image = image;
    }

    public static void put(int id, VulkanImage image) {
        TEXTURES.put(id, new VkGlTexture(image));
    }

    public static VkGlTexture getTexture(int id) {
        return TEXTURES.get(id);
    }

    public VulkanImage getVulkanImage() {
        return image;
    }
}
