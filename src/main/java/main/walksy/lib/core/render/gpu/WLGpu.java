package main.walksy.lib.core.render.gpu;

import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.systems.RenderSystem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.class_1044;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_6367;

import org.joml.Matrix4f;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL30;

/**
 * The single seat of GPU construction and pass management. Callers pair plain values with declared shader sources
 * and express every draw as a pipeline plus bindings plus a range.
 *
 * <p>Under OpenGL the operations here go through Minecraft's GL state; when VulkanMod is loaded, clearing goes
 * through {@link VulkanBackend} and the blits and depth clear are skipped.
 */
public final class WLGpu {

    private static final Map<String, WLPipeline> PIPELINES = new HashMap<>();
    private static final List<WLUniformBuffer> TRANSFORMS = new ArrayList<>();
    private static int transformCursor;
    private static WLUniformBuffer defaultProjection;

    private WLGpu() {
    }

    /**
     * The lowered pipeline for a spec, compiled once and memoized by name - specs with the same name share one
     * instance.
     */
    public static synchronized WLPipeline pipeline(WLPipelineSpec spec) {
        // Only the first spec under a name is compiled. A later spec with the same name but
        // different sources gets the old pipeline.
        return PIPELINES.computeIfAbsent(spec.name(), name -> new WLPipeline(spec));
    }

    /** Starts a frame: the pooled transform buffers are handed out again from the first one. */
    public static void beginFrame() {
        // The pooled buffers are reused from this point, so a transform from an earlier frame is
        // overwritten once the cursor reaches it.
        transformCursor = 0;
    }

    /**
     * A uniform block of explicit byte size.
     *
     * @param label display label, e.g. the pipeline and block it serves
     * @param size the block size in bytes
     */
    public static WLUniformBuffer uniformBuffer(String label, int size) {
        return new WLUniformBuffer(label, size);
    }

    /**
     * An empty vertex buffer.
     *
     * @param label display label, e.g. the pipeline and mesh it serves
     */
    public static WLVertexBuffer vertexBuffer(String label) {
        return new WLVertexBuffer(label);
    }

    /** A linearly filtered color render target of the given size, cleared on creation. The label is not used. */
    public static WLTexture colorTexture(String label, int width, int height) {
        var target = new class_6367(width, height, false, class_310.field_1703);
        target.method_58226(GL11.GL_LINEAR);
        var texture = new WLTexture(target.method_30277(), target, null, true);
        // a new render target starts cleared to transparent
        clear(texture);
        return texture;
    }

    /** Wraps the GL texture of a Minecraft texture object. */
    public static WLTexture texture(class_1044 texture) {
        return WLTexture.wrap(texture.method_4624());
    }

    /** A texture resolved through Minecraft's texture manager by identifier, looked up again on every call. */
    public static WLTexture texture(class_2960 id) {
        return texture(class_310.method_1551().method_1531().method_4619(id));
    }

    /** This handle under another sampling mode, addressing the same texture. */
    public static WLTexture withFilter(WLTexture texture, WLFilter filter) {
        // The new handle is marked false, unlike the one from colorTexture, so it does not claim
        // the shared target as its own.
        return new WLTexture(texture.glId(), texture.target(), filter, false);
    }

    /** Whether this backend addresses texture rows bottom-up; always true here. */
    public static boolean renderTargetsBottomUp() {
        return true;
    }

    /** Minecraft's main render target as a texture handle. */
    public static WLTexture mainTarget() {
        var target = class_310.method_1551().method_1522();
        return new WLTexture(target.method_30277(), target, null, false);
    }

    public static int targetWidth() {
        return class_310.method_1551().method_1522().field_1482;
    }

    public static int targetHeight() {
        return class_310.method_1551().method_1522().field_1481;
    }

    /**
     * Clears the texture's render target to transparent black and binds the main target again; does nothing for a
     * texture without a render target.
     */
    public static void clear(WLTexture texture) {
        var target = texture.target();
        if (target == null) {
            return;
        }
        if (VulkanBackend.active()) {
            VulkanBackend.clear(target);
            VulkanBackend.restoreScissor();
            return;
        }
        // Scissor is turned off during the clear, because a scissor left enabled would limit the
        // clear to its box. It is restored afterwards only if it was on before.
        boolean scissor = GL11.glIsEnabled(GL11.GL_SCISSOR_TEST);
        GlStateManager._disableScissorTest();
        GlStateManager._glBindFramebuffer(GL30.GL_FRAMEBUFFER, target.field_1476);
        GlStateManager._colorMask(true, true, true, true);
        GlStateManager._clearColor(0, 0, 0, 0);
        GlStateManager._clear(GL30.GL_COLOR_BUFFER_BIT, class_310.field_1703);
        // This rebinds the main target, so later vanilla draws do not land in this texture.
        class_310.method_1551().method_1522().method_1235(true);
        if (scissor) {
            GlStateManager._enableScissorTest();
        }
    }

    /** Copies the main target's color into the texture's render target; skipped under VulkanMod. */
    public static void copyMainTo(WLTexture destination) {
        if (VulkanBackend.active()) {
            return;
        }
        var target = destination.target();
        if (target == null) {
            return;
        }
        var mainTarget = class_310.method_1551().method_1522();
        boolean scissor = GL11.glIsEnabled(GL11.GL_SCISSOR_TEST);
        GlStateManager._disableScissorTest();
        GlStateManager._glBindFramebuffer(GL30.GL_READ_FRAMEBUFFER, mainTarget.field_1476);
        GlStateManager._glBindFramebuffer(GL30.GL_DRAW_FRAMEBUFFER, target.field_1476);
        // Only the main target's size is used on both sides, so the destination is expected to be
        // at least that large.
        GlStateManager._glBlitFrameBuffer(0, 0, mainTarget.field_1482, mainTarget.field_1481,
                0, 0, mainTarget.field_1482, mainTarget.field_1481,
                GL11.GL_COLOR_BUFFER_BIT, GL11.GL_NEAREST);
        mainTarget.method_1235(true);
        if (scissor) {
            GlStateManager._enableScissorTest();
        }
    }

    /** Copies the texture's render target back into the main target; skipped under VulkanMod. */
    public static void copyToMain(WLTexture source) {
        if (VulkanBackend.active()) {
            return;
        }
        var target = source.target();
        if (target == null) {
            return;
        }
        var mainTarget = class_310.method_1551().method_1522();
        boolean scissor = GL11.glIsEnabled(GL11.GL_SCISSOR_TEST);
        GlStateManager._disableScissorTest();
        GlStateManager._glBindFramebuffer(GL30.GL_READ_FRAMEBUFFER, target.field_1476);
        GlStateManager._glBindFramebuffer(GL30.GL_DRAW_FRAMEBUFFER, mainTarget.field_1476);
        // The read rectangle also uses the main target's size, so a smaller source texture leaves
        // part of the main target undefined.
        GlStateManager._glBlitFrameBuffer(0, 0, mainTarget.field_1482, mainTarget.field_1481,
                0, 0, mainTarget.field_1482, mainTarget.field_1481,
                GL11.GL_COLOR_BUFFER_BIT, GL11.GL_NEAREST);
        mainTarget.method_1235(true);
        if (scissor) {
            GlStateManager._enableScissorTest();
        }
    }

    /** Clears the main target's depth attachment; skipped under VulkanMod. */
    public static void clearMainDepth() {
        if (VulkanBackend.active()) {
            return;
        }
        boolean scissor = GL11.glIsEnabled(GL11.GL_SCISSOR_TEST);
        GlStateManager._disableScissorTest();
        class_310.method_1551().method_1522().method_1235(true);
        // The depth mask must be on, or the GL depth clear leaves the depth buffer unchanged.
        GlStateManager._depthMask(true);
        GL11.glClear(GL11.GL_DEPTH_BUFFER_BIT);
        if (scissor) {
            GlStateManager._enableScissorTest();
        }
    }

    /** The next pooled per-frame transform buffer, filled with the given model view matrix. */
    public static WLTransform transform(Matrix4f modelView) {
        // The pool grows by one buffer whenever a frame needs more transforms than any frame
        // before it, and it never shrinks.
        if (transformCursor == TRANSFORMS.size()) {
            // 64 bytes holds one 4x4 float matrix.
            TRANSFORMS.add(new WLUniformBuffer("walksylib DynamicTransforms " + transformCursor, 64));
        }
        var buffer = TRANSFORMS.get(transformCursor);
        transformCursor++;
        try (var map = buffer.map()) {
            map.writer().putMat4f(modelView);
        }
        return new WLTransform(buffer);
    }

    /** A pass that renders into {@code target}. The label is not used. */
    public static WLPass pass(Supplier<String> label, WLTexture target) {
        return new WLPass(target);
    }

    /** A shared buffer refilled with the current projection matrix on every call. */
    static WLUniformBuffer defaultProjection() {
        if (defaultProjection == null) {
            defaultProjection = new WLUniformBuffer("walksylib default projection", 64);
        }
        // The buffer is rewritten on every call, so any draw still holding it sees the latest
        // projection.
        try (var map = defaultProjection.map()) {
            map.writer().putMat4f(RenderSystem.getProjectionMatrix());
        }
        return defaultProjection;
    }
}
