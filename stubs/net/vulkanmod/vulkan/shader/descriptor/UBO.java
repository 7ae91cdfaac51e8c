// Stand-in for VulkanMod's UBO.
package net.vulkanmod.vulkan.shader.descriptor;

import java.util.List;

import net.vulkanmod.vulkan.shader.layout.Uniform;

public class UBO {
    public final String name;
    private final int size;
    private final List<Uniform> uniforms;

    public UBO(String name, int size, List<Uniform> uniforms) {
        this.name = name;
        this.size = size;
        this.uniforms = uniforms;
    }

    public int getSize() {
        return size;
    }

    public List<Uniform> getUniforms() {
        return uniforms;
    }
}
