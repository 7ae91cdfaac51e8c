// Stand-in for VulkanMod's Uniform.
package net.vulkanmod.vulkan.shader.layout;

import java.util.function.Supplier;

import net.vulkanmod.vulkan.util.MappedBuffer;

public class Uniform {
    public final String name;
    private final int offset;
    private final int size;
    public Supplier<MappedBuffer> supplier;

    public Uniform(String name, int offset, int size) {
        this.name = name;
        this.offset = offset;
        this.size = size;
    }

    public int getOffset() {
        return offset;
    }

    public int getSize() {
        return size;
    }

    public void setSupplier(Supplier<MappedBuffer> supplier) {
        this.supplier = supplier;
    }
}
