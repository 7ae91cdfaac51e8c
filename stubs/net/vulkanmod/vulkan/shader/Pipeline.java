// Stand-in for VulkanMod's Pipeline.
package net.vulkanmod.vulkan.shader;

import java.util.List;

import net.minecraft.class_293;
import net.vulkanmod.vulkan.shader.descriptor.ImageDescriptor;
import net.vulkanmod.vulkan.shader.descriptor.UBO;

public abstract class Pipeline {
    public final List<UBO> ubos;
    public final List<ImageDescriptor> samplers;

    Pipeline(Builder builder) {
        ubos = builder.ubos;
        samplers = builder.samplers;
    }

    public static final class Builder {
        private List<UBO> ubos = List.of();
        private List<ImageDescriptor> samplers = List.of();

        /**
         * Format and name are ignored here.
         */
        public Builder(class_293 format, String name) {
        }

        public void setUniforms(List<UBO> ubos, List<ImageDescriptor> samplers) {
            this.ubos = ubos;
            this.samplers = samplers;
        }

        /**
         * The source is discarded and no shader is compiled.
         */
        public void setShaderSrc(SPIRVUtils.ShaderKind kind, String source) {
        }

        public GraphicsPipeline createGraphicsPipeline() {
            return new GraphicsPipeline(this);
        }
    }
}
