package main.walksy.lib.core.render.gpu;

import java.nio.ByteBuffer;
import java.util.Map;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_276;
import net.minecraft.class_310;

/**
 * What the language-neutral {@link WLBlend} modes and pipelines lower to when VulkanMod is loaded instead of
 * vanilla OpenGL. The VulkanMod-specific work is delegated to {@link VulkanModRenderer}.
 */
final class VulkanBackend {

    /** whether VulkanMod is loaded, so pipelines must lower themselves into its format */
    private static final boolean ACTIVE = FabricLoader.getInstance().isModLoaded("vulkanmod");

    private VulkanBackend() {
    }

    static boolean active() {
        // This is decided once at class load from the Fabric mod list, and it does not change
        // while the game runs.
        return ACTIVE;
    }

    /** lowers a pipeline's source into VulkanMod's GLSL pipeline and its descriptor layout */
    static Program compile(WLPipelineSpec spec) {
        return new Program(VulkanModRenderer.compile(spec));
    }

    /** records one draw through VulkanMod, applying the draw state from {@link WLBlend} */
    static void draw(Program program, Map<String, WLUniformBuffer> blocks, int[] textures, ByteBuffer vertices,
                     WLVertexFormat format, int vertexCount, WLBlend blend, int[] scissor) {
        // The cast holds because a Program is only built by compile from VulkanModRenderer's
        // result.
        VulkanModRenderer.draw((VulkanModRenderer.Compiled) program.compiled, blocks, textures, vertices, format,
                vertexCount, blend, scissor);
    }

    /** clears the target to transparent black through the target itself */
    static void clear(class_276 target) {
        // The target takes the clear color first, and the clear call that follows uses it.
        target.method_1236(0f, 0f, 0f, 0f);
        target.method_1230(class_310.field_1703);
    }

    static void restoreScissor() {
        VulkanModRenderer.restoreScissor();
    }

    static int textureWidth(int id) {
        return VulkanModRenderer.textureWidth(id);
    }

    static int textureHeight(int id) {
        return VulkanModRenderer.textureHeight(id);
    }

    /** the compiled program, held as an opaque object so no VulkanMod type is named in this class's fields */
    static final class Program {
        /**
         * Holding the object untyped keeps Program's fields from naming any VulkanMod type.
         */
        private final Object compiled;

        private Program(Object compiled) {
            this.compiled = compiled;
        }
    }
}
