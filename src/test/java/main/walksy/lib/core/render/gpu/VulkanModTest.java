/*
 * Checks that, with vulkanmod reported loaded, WLGpu's pipelines and draws reach VulkanMod's
 * renderer state through VulkanBackend and VulkanModRenderer. The first test compiles a pipeline
 * and reads the compiled VulkanMod Pipeline out by reflection. It then draws a quad through a pass
 * and calls VulkanBackend.draw directly, checking uniforms, blend and depth flags, bound images,
 * the drawer's vertex count and format, and the scissor. The second test shows a clear still
 * reaching a texture while copies and the main depth clear leave the pixels as they were.
 */
package main.walksy.lib.core.render.gpu;

import static main.walksy.lib.example.ExampleHost.image;
import static main.walksy.lib.example.ExampleHost.pattern;
import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import main.walksy.lib.core.render.GuiContext;

import net.minecraft.class_290;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.vulkanmod.gl.VkGlTexture;
import net.vulkanmod.vulkan.Renderer;
import net.vulkanmod.vulkan.VRenderSystem;
import net.vulkanmod.vulkan.shader.Pipeline;
import net.vulkanmod.vulkan.texture.VTextureSelector;
import net.vulkanmod.vulkan.texture.VulkanImage;

import org.joml.Matrix4f;
import org.junit.jupiter.api.Test;

/** Runs in a JVM of its own, with the loader stand-in reporting vulkanmod loaded. */
class VulkanModTest {

    /** the first word of a block's staging memory, as its first uniform reads it */
    private static float word(Pipeline pipeline, String block) {
        // Looks the block up by name; orElseThrow throws NoSuchElementException when the pipeline
        // has no block of that name.
        var ubo = pipeline.ubos.stream().filter(u -> u.name.equals(block)).findFirst().orElseThrow();
        // Reads float 0 of the buffer the first uniform's supplier returns; for the transform
        // blocks checked here that is the matrix's m00.
        return ubo.getUniforms().get(0).supplier.get().buffer.getFloat(0);
    }

    @Test
    void pipelinesAndDrawsGoThroughVulkanMod() throws ReflectiveOperationException {
        assertTrue(VulkanBackend.active());
        WLPipeline pipeline = WLGpu.pipeline(new WLPipelineSpec("vk_quad", "pixel_text", "test_quad",
                WLVertexFormat.POSITION_TEX_COLOR, List.of("Sampler1", "Sampler0"), WLBlend.TRANSLUCENT));
        // The compiled pipeline sits in a private field of Compiled, so reflection opens it; these
        // calls can throw the ReflectiveOperationException the test declares.
        Field field = VulkanModRenderer.Compiled.class.getDeclaredField("pipeline");
        field.setAccessible(true);
        Pipeline compiled = (Pipeline) field.get(VulkanModRenderer.compile(pipeline.spec));
        // Sampler0 reports image index 1 and Sampler1 index 0, matching their positions in the
        // spec's list, where Sampler1 comes first.
        assertEquals(List.of("Sampler0 1", "Sampler1 0"), compiled.samplers.stream().map(s -> s.name + " " + s.imageIdx).toList());
        // Before any draw the DynamicTransforms block reads 0.
        assertEquals(0f, word(compiled, "DynamicTransforms"));

        // GL id 7 gets a 16 by 8 VulkanMod image, and wrapping id 7 takes its width from that
        // image.
        VkGlTexture.put(7, new VulkanImage(16, 8));
        assertEquals(16, WLTexture.wrap(7).width());
        // Slot 1 is emptied so the later null check shows that id 99, which has no image, binds
        // nothing.
        VTextureSelector.BOUND[1] = null;
        class_332 extractor = new class_332(class_310.method_1551());
        // The GUI scissor from 10,20 to 30,40 is the one the draw must turn into a VulkanMod
        // scissor.
        GuiContext.graphics(extractor).context().enableScissor(10, 20, 30, 40);
        var vertices = WLGpu.vertexBuffer("vk");
        vertices.vertex(0, 0, 0).uv(0, 0).color(-1).vertex(0, 1, 0).uv(0, 1).color(-1)
                .vertex(1, 1, 0).uv(1, 1).color(-1).vertex(1, 0, 0).uv(1, 0).color(-1);
        // Textures follow the spec's sampler order: 7 goes to Sampler1, image index 0, and 99 to
        // Sampler0, index 1.
        WLGpu.pass(() -> "vk", WLGpu.mainTarget()).draw(pipeline, WLGpu.transform(new Matrix4f().scale(3)), vertices,
                WLTexture.wrap(7), WLTexture.wrap(99));
        // scale(3) puts 3 in m00 of the transform block.
        assertEquals(3f, word(Renderer.getInstance().bound, "DynamicTransforms"));
        // The client's orthographic projection spans the 427-unit GUI width, so m00 is 2 / 427.
        assertEquals(2f / 427, word(Renderer.getInstance().bound, "Projection"), 1e-6);
        assertTrue(VRenderSystem.blend && !VRenderSystem.depthTest && !VRenderSystem.depthMask && !VRenderSystem.cull);
        // Translucent maps to GL_SRC_ALPHA, GL_ONE_MINUS_SRC_ALPHA for colour and GL_ONE,
        // GL_ONE_MINUS_SRC_ALPHA for alpha.
        assertArrayEquals(new int[] {770, 771, 1, 771}, VRenderSystem.blendFunc);
        assertEquals(4, VRenderSystem.topology);
        assertSame(VkGlTexture.getTexture(7).getVulkanImage(), VTextureSelector.BOUND[0]);
        assertNull(VTextureSelector.BOUND[1]);
        // The drawer got the 4 vertices of the one quad, in the 24-byte position, texture and
        // colour format.
        assertEquals(4, Renderer.getDrawer().count);
        assertSame(class_290.field_1575, Renderer.getDrawer().format);
        // the GUI scissor 10..30 x 20..40 at scale 2, y from the bottom of 480
        assertArrayEquals(new int[] {20, 400, 40, 40}, Renderer.scissor);

        // A direct backend call with a uniform block named Other, no index data and opaque blend
        // turns blending off and leaves the scissor the pass set.
        VulkanBackend.draw(pipeline.vulkan, Map.of("Other", WLGpu.uniformBuffer("other", 64)), new int[0],
                vertices.bytes(), WLVertexFormat.POSITION_TEX_COLOR, 4, WLBlend.OPAQUE, null);
        assertFalse(VRenderSystem.blend);
        assertArrayEquals(new int[] {20, 400, 40, 40}, Renderer.scissor);
        extractor.method_44380();
    }

    @Test
    void clearGoesThroughTheTargetAndCopiesAreSkipped() {
        WLTexture texture = WLGpu.colorTexture("vk", 8, 8);
        // The pattern fills the texture so the effect of each step shows at (1,1).
        pattern(texture.target());
        WLGpu.clear(texture);
        // Under VulkanMod the clear still reaches the texture: (1,1) reads 0.
        assertEquals(0, image(texture.target()).getRGB(1, 1));
        pattern(texture.target());
        WLGpu.copyMainTo(texture);
        WLGpu.copyToMain(texture);
        WLGpu.clearMainDepth();
        // After the refill, copying to and from main and clearing main's depth leave (1,1) opaque,
        // and main's (1,478) reads 0.
        assertEquals(0xFF, image(texture.target()).getRGB(1, 1) >>> 24);
        assertEquals(0, image(WLGpu.mainTarget().target()).getRGB(1, 478));
    }
}
