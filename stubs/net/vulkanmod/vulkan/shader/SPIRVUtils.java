// Stand-in for VulkanMod's SPIRVUtils: the shader stages.
package net.vulkanmod.vulkan.shader;

public final class SPIRVUtils {
    private SPIRVUtils() {
    }

    public enum ShaderKind {
        VERTEX_SHADER,
        FRAGMENT_SHADER
    }
}
