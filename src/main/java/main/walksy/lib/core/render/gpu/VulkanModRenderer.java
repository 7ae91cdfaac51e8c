package main.walksy.lib.core.render.gpu;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import net.minecraft.class_290;
import net.minecraft.class_293;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.vulkanmod.gl.VkGlTexture;
import net.vulkanmod.vulkan.Renderer;
import net.vulkanmod.vulkan.VRenderSystem;
import net.vulkanmod.vulkan.shader.GraphicsPipeline;
import net.vulkanmod.vulkan.shader.Pipeline;
import net.vulkanmod.vulkan.shader.SPIRVUtils;
import net.vulkanmod.vulkan.shader.converter.GLSLParser;
import net.vulkanmod.vulkan.shader.converter.Lexer;
import net.vulkanmod.vulkan.shader.descriptor.UBO;
import net.vulkanmod.vulkan.texture.VTextureSelector;
import net.vulkanmod.vulkan.util.MappedBuffer;

import org.lwjgl.system.MemoryUtil;

/**
 * Runs the language-neutral pipelines on VulkanMod: the {@link WLPipelineSpec} shader sources are converted by
 * VulkanMod's GLSL parser into a graphics pipeline, and each draw goes through {@link Renderer}'s drawer.
 *
 * <p>Only used when VulkanMod is loaded.
 */
final class VulkanModRenderer {

    /** the preamble the sources select their sampling path with */
    private static final String DEFINE = "#define WALKSYLIB_VULKANMOD";

    /**
     * These are the GL enum values for the blend factors, passed through VulkanMod's GL-style
     * blend call.
     */
    private static final int GL_ONE = 1;
    private static final int GL_SRC_ALPHA = 770;
    private static final int GL_ONE_MINUS_SRC_ALPHA = 771;

    private VulkanModRenderer() {
    }

    /**
     * One compiled pipeline, together with a zeroed staging buffer for every uniform block it declares, keyed by
     * block name.
     */
    static final class Compiled {
        private final GraphicsPipeline pipeline;
        private final Map<String, ByteBuffer> staging;

        private Compiled(GraphicsPipeline pipeline, Map<String, ByteBuffer> staging) {
            this.pipeline = pipeline;
            this.staging = staging;
        }
    }

    static Compiled compile(WLPipelineSpec spec) {
        var format = vertexFormat(spec.format());

        var parser = new GLSLParser();
        parser.setVertexFormat(format);
        parser.parse(new Lexer(source(spec.vertexShader(), "vsh")), GLSLParser.Stage.VERTEX);
        parser.parse(new Lexer(source(spec.fragmentShader(), "fsh")), GLSLParser.Stage.FRAGMENT);

        var ubos = parser.createUBOs();
        var samplers = parser.getSamplerList();
        for (var sampler : samplers) {
            // bind each sampler at its position in the spec's sampler list, the order callers bind textures in
            sampler.setImageIdx(Math.max(0, spec.samplers().indexOf(sampler.name)));
        }

        var builder = new Pipeline.Builder(format, "walksylib/" + spec.name());
        builder.setUniforms(List.of(ubos), samplers);
        builder.setShaderSrc(SPIRVUtils.ShaderKind.VERTEX_SHADER, parser.getOutput(GLSLParser.Stage.VERTEX));
        builder.setShaderSrc(SPIRVUtils.ShaderKind.FRAGMENT_SHADER, parser.getOutput(GLSLParser.Stage.FRAGMENT));

        var pipeline = builder.createGraphicsPipeline();

        // every uniform reads its slice of a zeroed staging block per UBO; draw fills those blocks from the
        // caller's uniform buffers
        var staging = new HashMap<String, ByteBuffer>();
        for (var ubo : ubos) {
            // The blocks are zero-filled, so a uniform the caller never supplies reads as zero.
            // The memory is native and is not freed anywhere in this class.
            var block = MemoryUtil.memCalloc(ubo.getSize());
            for (var field : ubo.getUniforms()) {
                var slice = MappedBuffer.createFromBuffer(MemoryUtil.memByteBuffer(
                        MemoryUtil.memAddress0(block) + field.getOffset() * 4L,
                        field.getSize() * 4
                ));
                // Each supplier returns a view into the shared block, so copying into the block in
                // draw updates every uniform without touching the fields.
                field.setSupplier(() -> slice);
            }
            staging.put(ubo.name, block);
        }
        return new Compiled(pipeline, staging);
    }

    static void draw(Compiled program, Map<String, WLUniformBuffer> blocks, int[] textures, ByteBuffer vertices,
                     WLVertexFormat format, int vertexCount, WLBlend blend, int[] scissor) {
        // copy each bound block's data into the pipeline's staging block of the same name
        for (var entry : blocks.entrySet()) {
            // A block name the pipeline does not declare is ignored.
            var block = program.staging.get(entry.getKey());
            if (block != null) {
                var data = entry.getValue().data();
                MemoryUtil.memCopy(MemoryUtil.memAddress0(data), MemoryUtil.memAddress0(block),
                        Math.min(data.capacity(), block.capacity()));
            }
        }

        applyState(blend, scissor);

        var renderer = Renderer.getInstance();
        VRenderSystem.setPrimitiveTopologyGL(class_293.class_5596.field_27382.field_27383);
        renderer.bindGraphicsPipeline(program.pipeline);
        for (int slot = 0; slot < textures.length; slot++) {
            // Ids of zero or less mark an unbound slot and are skipped. Ids with no Vulkan image
            // are also skipped, leaving whatever that slot held before.
            if (textures[slot] <= 0) {
                continue;
            }
            var texture = VkGlTexture.getTexture(textures[slot]);
            var image = texture == null ? null : texture.getVulkanImage();
            if (image != null) {
                VTextureSelector.bindTexture(slot, image);
            }
        }
        // uploads the staged uniforms and binds them together with the textures
        renderer.uploadAndBindUBOs(program.pipeline);

        Renderer.getDrawer().draw(vertices, class_293.class_5596.field_27382, vertexFormat(format), vertexCount);

        // The draw set its own scissor, so Minecraft's scissor is put back right after it.
        restoreScissor();
    }

    /** re-applies Minecraft's own scissor, so a widget clip cannot linger past a custom draw */
    static void restoreScissor() {
        var box = VanillaScissor.box();
        if (box == null) {
            Renderer.resetScissor();
        } else {
            Renderer.setScissor(box[0], box[1], box[2], box[3]);
        }
    }

    static int textureWidth(int id) {
        var texture = VkGlTexture.getTexture(id);
        return texture == null || texture.getVulkanImage() == null ? 0 : texture.getVulkanImage().width;
    }

    static int textureHeight(int id) {
        var texture = VkGlTexture.getTexture(id);
        return texture == null || texture.getVulkanImage() == null ? 0 : texture.getVulkanImage().height;
    }

    /**
     * Sets the draw state for a blend mode: depth testing and depth writes and culling are always off, all color
     * channels are written, and the scissor is set to the given box or reset when there is none.
     */
    private static void applyState(WLBlend blend, int[] scissor) {
        VRenderSystem.disableDepthTest();
        VRenderSystem.depthMask(false);
        VRenderSystem.disableCull();
        VRenderSystem.colorMask(true, true, true, true);
        switch (blend) {
            case OPAQUE -> VRenderSystem.disableBlend();
            case TRANSLUCENT -> {
                VRenderSystem.enableBlend();
                VRenderSystem.blendFuncSeparate(GL_SRC_ALPHA, GL_ONE_MINUS_SRC_ALPHA, GL_ONE, GL_ONE_MINUS_SRC_ALPHA);
            }
            case PREMULTIPLIED -> {
                VRenderSystem.enableBlend();
                VRenderSystem.blendFuncSeparate(GL_ONE, GL_ONE_MINUS_SRC_ALPHA, GL_ONE, GL_ONE_MINUS_SRC_ALPHA);
            }
        }
        if (scissor == null) {
            // no clip: reset the scissor explicitly rather than keeping the previous one
            Renderer.resetScissor();
        } else {
            Renderer.setScissor(scissor[0], scissor[1], scissor[2], scissor[3]);
        }
    }

    private static class_293 vertexFormat(WLVertexFormat format) {
        return switch (format) {
            case POSITION -> class_290.field_1592;
            case POSITION_COLOR -> class_290.field_1576;
            case POSITION_TEX_COLOR -> class_290.field_1575;
        };
    }

    /** reads a bundled shader source and inserts the backend define after its #version line */
    private static String source(String path, String extension) {
        var location = class_2960.method_60655("walksylib", "shaders/" + path + "." + extension);
        String text;
        try (BufferedReader reader = class_310.method_1551().method_1478().getResourceOrThrow(location).method_43039()) {
                text = reader.lines().collect(Collectors.joining("\n", "", "\n"));
            } catch (IOException exception) {
                throw new UncheckedIOException(exception);
            }
        // This assumes the source has a #version line. If it does not, indexOf gives -1, the
        // search starts at 0, and the define lands after the first line.
        int versionEnd = text.indexOf('\n', text.indexOf("#version")) + 1;
        return text.substring(0, versionEnd) + DEFINE + "\n" + text.substring(versionEnd);
    }
}
