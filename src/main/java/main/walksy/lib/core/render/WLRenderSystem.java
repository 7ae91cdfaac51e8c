package main.walksy.lib.core.render;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import main.walksy.lib.core.WalksyLib;
import main.walksy.lib.core.render.element.WLElement;
import main.walksy.lib.core.render.font.msdf.PixelTextBatch;
import main.walksy.lib.core.render.glass.LiquidGlassUniforms;
import main.walksy.lib.core.render.gpu.WLBlend;
import main.walksy.lib.core.render.gpu.WLGpu;
import main.walksy.lib.core.render.gpu.WLPipelineSpec;
import main.walksy.lib.core.render.gpu.WLTexture;
import main.walksy.lib.core.render.gpu.WLVertexBuffer;
import main.walksy.lib.core.render.gpu.WLVertexFormat;

import net.minecraft.class_2960;

import org.joml.Matrix4f;

/** The GUI render system: direct content, the glass pass, the text batch and dev output of a frame. */
public final class WLRenderSystem {
    /** copies the scratch texture back blurred; positions are clip space, so no matrix applies */
    public static final WLPipelineSpec GLASS_BLUR = new WLPipelineSpec("glass_blur", "glass_blur", "glass_blur",
            WLVertexFormat.POSITION_TEX_COLOR, List.of("Sampler0"), WLBlend.OPAQUE);

    /**
     * These are static, so every screen shares one stratum, one glass request and one text batch.
     */
    private static final ContentStratum CONTENT = new ContentStratum();
    private static final LiquidGlassUniforms GLASS = new LiquidGlassUniforms();
    private static final List<String> DEV = new ArrayList<>();
    /**
     * This grows for the whole run and is never cleared, so a message logged once stays silent
     * afterwards.
     */
    private static final Set<String> DEV_WRITTEN = new HashSet<>();
    /**
     * Filled once and kept across frames.
     */
    private static final WLVertexBuffer GLASS_QUAD = WLGpu.vertexBuffer("walksylib glass quad");
    private static boolean glassPending;
    private static WLTexture scratch;

    private WLRenderSystem() {
    }

    public static ContentStratum contentStratum() {
        return CONTENT;
    }

    public static LiquidGlassUniforms glassUniforms() {
        return GLASS;
    }

    public static WLTexture mainTarget() {
        return WLGpu.mainTarget();
    }

    public static WLTexture texture(class_2960 id) {
        return WLGpu.texture(id);
    }

    /** Asks for a glass pass this frame. */
    public static void requestGlass() {
        glassPending = true;
    }

    /** The glass pass: the main target is copied to the scratch texture and drawn back blurred. */
    public static void renderGlass() {
        WLTexture source = glassScratch();
        // Copied first so the blur samples the scratch texture while drawing into the main target,
        // never reading the target it writes.
        WLGpu.copyMainTo(source);
        // Built on first use only; nothing in this class resets the quad.
        if (GLASS_QUAD.count() == 0) {
            // The corners span clip space from -1 to 1, with uv (0,0) at the bottom-left. A colour
            // of -1 is opaque white.
            GLASS_QUAD.vertex(-1, -1, 0).uv(0, 0).color(-1);
            GLASS_QUAD.vertex(1, -1, 0).uv(1, 0).color(-1);
            GLASS_QUAD.vertex(1, 1, 0).uv(1, 1).color(-1);
            GLASS_QUAD.vertex(-1, 1, 0).uv(0, 1).color(-1);
        }
        WLGpu.pass(() -> "walksylib glass", mainTarget())
                .draw(WLGpu.pipeline(GLASS_BLUR), WLGpu.transform(new Matrix4f()), GLASS_QUAD, source);
        // Cleared so renderGlassTop does not run the pass a second time this frame.
        glassPending = false;
    }

    /** Runs glass that was asked for this frame and that no stratum or immediate submit has run. */
    public static void renderGlassTop() {
        if (!glassPending) return;
        renderGlass();
        // The main target is made the draw target again after the glass pass.
        GLASS.beginMainPass();
    }

    /** The glass pass's copy of the main target, made again when the main target's size changes. */
    public static WLTexture glassScratch() {
        if (scratch == null || scratch.width() != WLGpu.targetWidth() || scratch.height() != WLGpu.targetHeight()) {
            // The old texture is closed before its replacement is made.
            if (scratch != null) scratch.close();
            scratch = WLGpu.colorTexture("walksylib glass scratch", WLGpu.targetWidth(), WLGpu.targetHeight());
        }
        return scratch;
    }

    /** Drops what an earlier frame left. */
    public static void beginFrame() {
        // A glass request that never ran in the previous frame is dropped here along with the
        // rest.
        CONTENT.direct.clear();
        glassPending = false;
        PixelTextBatch.clear();
        DEV.clear();
    }

    /** Gathers a line of dev output for this frame's {@link #flushDev}. */
    public static void dev(String message) {
        DEV.add(message);
    }

    /** Writes this frame's dev output to the log, each distinct message once per run. */
    public static void flushDev() {
        // A message repeated across frames is logged only the first time, at error level.
        for (String message : DEV) {
            if (DEV_WRITTEN.add(message)) WalksyLib.getLogger().err(message);
        }
        DEV.clear();
    }

    public static void flushText() {
        PixelTextBatch.flush();
    }

    /** The direct elements, in order, until they are drawn. */
    public static final class ContentStratum {
        private final List<WLElement> direct = new ArrayList<>();

        public void addDirect(WLElement element) {
            direct.add(element);
        }

        public boolean hasDirect() {
            return !direct.isEmpty();
        }

        public void flushDirect(WLTexture target) {
            var pass = WLGpu.pass(() -> "walksylib content", target);
            // Drawn in the order they were added, then dropped. An element must not add to the
            // list while drawing.
            for (WLElement element : direct) element.draw(pass);
            direct.clear();
        }
    }
}
