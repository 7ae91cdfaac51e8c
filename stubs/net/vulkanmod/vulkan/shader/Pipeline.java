// Stand-in for VulkanMod's Pipeline: keeps the format, uniforms, samplers and sources it is built from.
package net.vulkanmod.vulkan.shader;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_293;
import net.vulkanmod.vulkan.shader.descriptor.ImageDescriptor;
import net.vulkanmod.vulkan.shader.descriptor.UBO;

public abstract class Pipeline {
    public final String name;
    public final class_293 format;
    public final List<UBO> ubos;
    public final List<ImageDescriptor> samplers;
    public final Map<SPIRVUtils.ShaderKind, String> sources;

    Pipeline(Builder builder) {
        name = builder.name;
        format = builder.format;
        ubos = builder.ubos;
        samplers = builder.samplers;
        sources = builder.sources;
    }

    public static final class Builder {
        private final class_293 format;
        private final String name;
        private final Map<SPIRVUtils.ShaderKind, String> sources = new EnumMap<>(SPIRVUtils.ShaderKind.class);
        private List<UBO> ubos = List.of();
        private List<ImageDescriptor> samplers = List.of();

        public Builder(class_293 format, String name) {
            this.format = format;
            this.name = name;
        }

        public void setUniforms(List<UBO> ubos, List<ImageDescriptor> samplers) {
            this.ubos = ubos;
            this.samplers = samplers;
        }

        public void setShaderSrc(SPIRVUtils.ShaderKind kind, String source) {
            sources.put(kind, source);
        }

        public GraphicsPipeline createGraphicsPipeline() {
            return new GraphicsPipeline(this);
        }
    }
}
