/*
 * Draws with WLGpu's OpenGL path into the client's hidden window and reads pixels back through
 * ExampleHost.image. The static block creates the client first, so a GL context is current before
 * any test runs. The helpers build pipelines from the mod's text vertex shader and draw one quad
 * in the 427 by 240 GUI space into a given target. The tests check blending for each mode, copies
 * and clears between the main target and a texture with the scissor state kept, reuse of transform
 * buffers from frame to frame, and that a broken shader is logged once while its draws leave the
 * target untouched.
 */
package main.walksy.lib.core.render.gpu;

import static main.walksy.lib.example.ExampleHost.image;
import static org.junit.jupiter.api.Assertions.*;

import com.mojang.blaze3d.systems.RenderSystem;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;

import main.walksy.lib.core.WalksyLib;
import main.walksy.lib.core.render.WLRenderSystem;

import net.minecraft.class_1011;
import net.minecraft.class_1043;
import net.minecraft.class_310;

import org.joml.Matrix4f;
import org.junit.jupiter.api.Test;
import org.lwjgl.opengl.GL11;

class GpuTest {
    static {
        // Creating the client opens the window and makes its GL context current, which every GL
        // call below needs; the static block runs this before any test method.
        class_310.method_1551();
    }

    /** the mod's text vertex shader, and a test fragment shader that multiplies the texture by the colour */
    static WLPipeline pipeline(String name, String fragment, WLBlend blend) {
        return WLGpu.pipeline(new WLPipelineSpec(name, "pixel_text", fragment, WLVertexFormat.POSITION_TEX_COLOR, List.of("Sampler0"), blend));
    }

    /** a quad over GUI x 0..width, the whole GUI height, in one colour over a white texture */
    static void drawQuad(WLTexture target, WLPipeline pipeline, float width, int argb) {
        // A 1 by 1 image whose pixel is -1, all bits set, so the texture is opaque white and the
        // shader's product leaves the vertex colour unchanged.
        class_1011 white = new class_1011(class_1011.class_1012.field_4997, 1, 1, false);
        white.method_4305(0, 0, -1);
        var vertices = WLGpu.vertexBuffer("quad");
        // The corners go round the quad and span the full 240-unit GUI height, with UVs at the
        // texture's corners.
        vertices.vertex(0, 0, 0).uv(0, 0).color(argb).vertex(0, 240, 0).uv(0, 1).color(argb)
                .vertex(width, 240, 0).uv(1, 1).color(argb).vertex(width, 0, 0).uv(1, 0).color(argb);
        // Each call opens a pass of its own on the target and draws with the current model-view
        // matrix as the transform and the white texture as the one sampler.
        WLGpu.pass(() -> "test", target).draw(pipeline, WLGpu.transform(RenderSystem.getModelViewMatrix()), vertices,
                WLTexture.wrap(new class_1043(white).method_4624()));
    }

    /**
     * Reads back as ARGB, so the assertions compare against 0xAARRGGBB values.
     */
    static int pixel(WLTexture texture, int x, int y) {
        return image(texture.target()).getRGB(x, y);
    }

    @Test
    void aPipelineDrawsATexturedColouredQuadAndBlendsAsItsModeSays() {
        WLTexture target = WLGpu.colorTexture("test", 64, 32);
        WLPipeline translucent = pipeline("test_quad", "test_quad", WLBlend.TRANSLUCENT);
        // Asking again under the same name returns the first pipeline, even with a different
        // fragment shader and blend, so the later spec has no effect.
        assertSame(translucent, pipeline("test_quad", "broken", WLBlend.OPAQUE));
        // Width 427 is the whole GUI width, so the whole 64 by 32 target turns opaque blue.
        drawQuad(target, translucent, 427, 0xFF0000FF);
        // Width 213 is about half of 427, roughly x 0 to 32 of the target, so x 16 lies under the
        // half-alpha red and x 48 does not.
        drawQuad(target, translucent, 213, 0x80FF0000);
        assertEquals(0xFF0000FF, pixel(target, 48, 16));
        // Source alpha 128/255 ≈ 0.5: red 255·0.5 ≈ 0x80, blue 255·(1−0.5) ≈ 0x7F, alpha 0.5 +
        // 1·0.5 = 0xFF, so the high half reads 0xFF80 and the low half 0x007F, each within 1.
        assertEquals(0xFF80, pixel(target, 16, 16) >>> 16, 1);
        assertEquals(0x7F, pixel(target, 16, 16) & 0xFFFF, 1);
        drawQuad(target, pipeline("test_opaque", "test_quad", WLBlend.OPAQUE), 213, 0x80FF0000);
        // Opaque writes the source as it is, keeping its 0x80 alpha instead of blending.
        assertEquals(0x80FF0000, pixel(target, 16, 16));
        // premultiplied red over the opaque draw's half alpha: red saturates, alpha is a half plus a quarter
        drawQuad(target, pipeline("test_premultiplied", "test_quad", WLBlend.PREMULTIPLIED), 213, 0x80800000);
        // Green and blue stay 0 because neither the source nor the destination has any.
        assertEquals(0xFF0000, pixel(target, 16, 16) & 0xFFFFFF);
        assertEquals(0xC0, pixel(target, 16, 16) >>> 24, 1);
        target.close();
    }

    @Test
    void copiesClearsAndTheDepthClearMoveTheirPixelsAndKeepTheScissorTest() {
        WLTexture main = WLGpu.mainTarget();
        WLTexture copy = WLGpu.colorTexture("copy", WLGpu.targetWidth(), WLGpu.targetHeight());
        // Green fills the whole main target, so pixel (5,5) shows whether each later step copied
        // or cleared it.
        drawQuad(main, pipeline("test_quad", "test_quad", WLBlend.TRANSLUCENT), 427, 0xFF00FF00);
        // The scissor test is on while the copies and clears run; the pixels must still move, and
        // the state is checked afterwards.
        GL11.glEnable(GL11.GL_SCISSOR_TEST);
        WLGpu.copyMainTo(copy);
        assertEquals(0xFF00FF00, pixel(copy, 5, 5));
        WLGpu.clear(main);
        // A clear leaves 0, transparent black.
        assertEquals(0, pixel(main, 5, 5));
        WLGpu.copyToMain(copy);
        assertEquals(0xFF00FF00, pixel(main, 5, 5));
        WLGpu.clearMainDepth();
        // As the next assertion shows, clearing a texture wrapped from nothing but its GL id
        // leaves the copy's pixels as they were.
        WLGpu.clear(WLTexture.wrap(copy.glId()));
        assertEquals(0xFF00FF00, pixel(copy, 5, 5));
        // Every step above left the scissor test enabled, as it found it.
        assertTrue(GL11.glIsEnabled(GL11.GL_SCISSOR_TEST));
        GL11.glDisable(GL11.GL_SCISSOR_TEST);
        WLGpu.clear(copy);
        // With the scissor test off beforehand, clear leaves it off, so the state is put back
        // rather than forced on.
        assertFalse(GL11.glIsEnabled(GL11.GL_SCISSOR_TEST));
        copy.close();
    }

    @Test
    void theTransformPoolHandsItsBuffersOutAgainEachFrame() {
        // Starting a frame rewinds the pool, so later requests get the buffers back in the order
        // they were first handed out.
        WLGpu.beginFrame();
        WLUniformBuffer first = WLGpu.transform(new Matrix4f()).buffer();
        WLUniformBuffer second = WLGpu.transform(new Matrix4f().scale(2)).buffer();
        // The buffer's first float is the matrix's m00, which scale(2) makes 2.
        assertEquals(2f, second.data().getFloat(0));
        WLGpu.beginFrame();
        assertSame(first, WLGpu.transform(new Matrix4f()).buffer());
        assertSame(second, WLGpu.transform(new Matrix4f()).buffer());
        // A third request in the same frame does not get the first buffer, which this frame
        // already holds.
        assertNotSame(first, WLGpu.transform(new Matrix4f()).buffer());
    }

    @Test
    void aShaderThatDoesNotCompileIsReportedOnceAndItsDrawsSkipped() {
        new WalksyLib().onInitializeClient();
        PrintStream err = System.err;
        var log = new ByteArrayOutputStream();
        // Standard error goes to a buffer so the lines logged over both frames can be counted; it
        // is restored after the loop.
        System.setErr(new PrintStream(log, true));
        WLTexture target = WLGpu.colorTexture("broken", 16, 16);
        // Two frames give both the pipeline failure and the dev message a second chance to be
        // printed.
        for (int frame = 0; frame < 2; frame++) {
            WLRenderSystem.beginFrame();
            drawQuad(target, pipeline("test_broken", "broken", WLBlend.OPAQUE), 427, -1);
            WLRenderSystem.dev("Pipeline test_broken failed again");
            WLRenderSystem.flushDev();
        }
        System.setErr(err);
        // The target still reads 0, so neither frame's draw reached it.
        assertEquals(0, pixel(target, 8, 8));
        // Exactly one line names broken.fsh across both frames; the whole log is the failure
        // message.
        assertEquals(1, log.toString().lines().filter(line -> line.contains("broken.fsh")).count(), log.toString());
        // The same dev message, sent in two frames, is printed only once.
        assertEquals(1, log.toString().lines().filter(line -> line.contains("failed again")).count());
    }
}
