/*
 * Draws quads into one target texture. When VulkanBackend.active() is true, draw hands the
 * projection, transform, texture ids, vertex bytes, format, blend and the vanilla scissor box to
 * VulkanBackend and returns. Otherwise it binds the target, sets blend and fixed state, binds
 * uniform blocks and textures, uploads vertices and indices, and issues one indexed draw into GL
 * objects shared by every pass.
 */
package main.walksy.lib.core.render.gpu;

import com.mojang.blaze3d.platform.GlStateManager;

import java.nio.IntBuffer;
import java.util.Map;

import net.minecraft.class_293;

import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL13;
import org.lwjgl.opengl.GL15;
import org.lwjgl.opengl.GL20;
import org.lwjgl.opengl.GL30;
import org.lwjgl.opengl.GL31;

/** Draws into one target, over the whole target. */
public final class WLPass {
    /**
     * Zero until the first GL draw creates all three; every later draw reuses and refills them.
     */
    private static int vertexArray;
    private static int vertexBuffer;
    private static int indexBuffer;

    private final WLTexture target;

    WLPass(WLTexture target) {
        this.target = target;
    }

    /**
     * Draws the vertices as quads, four vertices each, with the pipeline's blend, the default projection, the
     * transform, and the textures bound to the pipeline's samplers in order.
     */
    public void draw(WLPipeline pipeline, WLTransform transform, WLVertexBuffer vertices, WLTexture... textures) {
        WLPipelineSpec spec = pipeline.spec;
        int[] ids = new int[textures.length];
        for (int i = 0; i < textures.length; i++) ids[i] = textures[i].glId();
        if (VulkanBackend.active()) {
            VulkanBackend.draw(pipeline.vulkan, Map.of("Projection", WLGpu.defaultProjection(),
                            "DynamicTransforms", transform.buffer()), ids, vertices.bytes(), spec.format(),
                    vertices.count(), spec.blend(), VanillaScissor.box());
            return;
        }
        // The GL path draws nothing when the program is 0, the target has no GL target, or there
        // is not one full quad.
        if (pipeline.program == 0 || target.target() == null || vertices.count() < 4) return;

        target.target().method_1235(true);
        // OPAQUE overwrites the target. TRANSLUCENT scales colour by source alpha, while
        // PREMULTIPLIED takes it as it is; both keep destination times (1 - source alpha).
        // Translucent at alpha 0.5 gives half source plus half destination.
        if (spec.blend() == WLBlend.OPAQUE) {
            GlStateManager._disableBlend();
        } else {
            GlStateManager._enableBlend();
            GlStateManager._blendFuncSeparate(spec.blend() == WLBlend.TRANSLUCENT ? GL11.GL_SRC_ALPHA : GL11.GL_ONE,
                    GL11.GL_ONE_MINUS_SRC_ALPHA, GL11.GL_ONE, GL11.GL_ONE_MINUS_SRC_ALPHA);
        }
        // Set on every draw, so state left by earlier rendering cannot depth-test, cull or mask
        // the quads.
        GlStateManager._disableDepthTest();
        GlStateManager._depthMask(false);
        GlStateManager._disableCull();
        GlStateManager._colorMask(true, true, true, true);
        GlStateManager._glUseProgram(pipeline.program);
        bindBlock(pipeline, "Projection", WLGpu.defaultProjection());
        bindBlock(pipeline, "DynamicTransforms", transform.buffer());
        // Texture i goes to unit i, matching the pipeline's sampler order; a null filter keeps the
        // texture's own parameters.
        for (int i = 0; i < textures.length; i++) {
            GlStateManager._activeTexture(GL13.GL_TEXTURE0 + i);
            GlStateManager._bindTexture(ids[i]);
            if (textures[i].filter() != null) {
                int filter = textures[i].filter() == WLFilter.NEAREST ? GL11.GL_NEAREST : GL11.GL_LINEAR;
                GlStateManager._texParameter(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MIN_FILTER, filter);
                GlStateManager._texParameter(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MAG_FILTER, filter);
            }
        }
        GlStateManager._activeTexture(GL13.GL_TEXTURE0);

        if (vertexArray == 0) {
            vertexArray = GL30.glGenVertexArrays();
            vertexBuffer = GL15.glGenBuffers();
            indexBuffer = GL15.glGenBuffers();
        }
        GL30.glBindVertexArray(vertexArray);
        GL15.glBindBuffer(GL15.GL_ARRAY_BUFFER, vertexBuffer);
        // The whole vertex array is uploaded again on every draw.
        GL15.glBufferData(GL15.GL_ARRAY_BUFFER, vertices.bytes(), GL15.GL_STREAM_DRAW);
        WLVertexFormat format = spec.format();
        // Position is three floats at offset 0, uv two floats at 12, and colour four normalized
        // bytes at 20, or at 12 without uv. Absent attributes are disabled so an earlier format's
        // arrays are not read.
        attribute(0, true, 3, GL11.GL_FLOAT, false, format.stride(), 0);
        attribute(1, format.uv, 2, GL11.GL_FLOAT, false, format.stride(), 12);
        attribute(2, format.color, 4, GL11.GL_UNSIGNED_BYTE, true, format.stride(), format.uv ? 20 : 12);
        // Minecraft's QUADS: each four vertices make two triangles
        int quads = vertices.count() / 4;
        // Six indices per quad. The integer division above drops a trailing partial quad, so 10
        // vertices give 2 quads and 12 indices.
        IntBuffer indices = BufferUtils.createIntBuffer(quads * 6);
        for (int quad = 0; quad < quads; quad++) {
            int first = quad * 4;
            // Quad 1 gives indices 4, 5, 6 and 6, 7, 4.
            indices.put(first).put(first + 1).put(first + 2).put(first + 2).put(first + 3).put(first);
        }
        GL15.glBindBuffer(GL15.GL_ELEMENT_ARRAY_BUFFER, indexBuffer);
        // flip sets the limit to the indices written, so only those are uploaded.
        GL15.glBufferData(GL15.GL_ELEMENT_ARRAY_BUFFER, indices.flip(), GL15.GL_STREAM_DRAW);
        GL11.glDrawElements(class_293.class_5596.field_27382.field_27383, quads * 6, GL11.GL_UNSIGNED_INT, 0);
        GL30.glBindVertexArray(0);
        GlStateManager._glUseProgram(0);
    }

    private static void bindBlock(WLPipeline pipeline, String name, WLUniformBuffer buffer) {
        Integer binding = pipeline.blocks.get(name);
        if (binding != null) GL30.glBindBufferBase(GL31.GL_UNIFORM_BUFFER, binding, buffer.glId());
    }

    private static void attribute(int index, boolean present, int size, int type, boolean normalized, int stride, int offset) {
        if (!present) {
            GL20.glDisableVertexAttribArray(index);
            return;
        }
        GL20.glEnableVertexAttribArray(index);
        GL20.glVertexAttribPointer(index, size, type, normalized, stride, offset);
    }
}
