// Stand-in for VulkanMod's SPIRVUtils.
package net.vulkanmod.vulkan.shader;

public final class SPIRVUtils {
    private SPIRVUtils() {
    }

    public enum ShaderKind {
        VERTEX_SHADER,
        FRAGMENT_SHADER
    }
}
