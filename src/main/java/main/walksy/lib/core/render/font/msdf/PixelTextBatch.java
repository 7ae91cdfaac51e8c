package main.walksy.lib.core.render.font.msdf;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.List;

import main.walksy.lib.core.render.DevicePixels;
import main.walksy.lib.core.render.gpu.WLBlend;
import main.walksy.lib.core.render.gpu.WLFilter;
import main.walksy.lib.core.render.gpu.WLGpu;
import main.walksy.lib.core.render.gpu.WLPipelineSpec;
import main.walksy.lib.core.render.gpu.WLVertexBuffer;
import main.walksy.lib.core.render.gpu.WLVertexFormat;

import org.joml.Matrix3x2f;
import org.joml.Vector2f;

/** The frame's pixel-font text: glyph quads gathered in GUI units, drawn into the main target at the frame's end. */
public final class PixelTextBatch {
    /** coverage from the atlas' grey, coloured by the vertex */
    public static final WLPipelineSpec PIPELINE = new WLPipelineSpec("pixel_text", "pixel_text", "pixel_text",
            WLVertexFormat.POSITION_TEX_COLOR, List.of("Sampler0"), WLBlend.TRANSLUCENT);

    /**
     * One buffer holds every line in the frame until flush or clear resets it.
     */
    private static final WLVertexBuffer VERTICES = WLGpu.vertexBuffer("walksylib pixel text");

    private PixelTextBatch() {
    }

    /** Lays out one line from its top-left at (x, y) under the pose; nothing when the font page could not load. */
    public static void add(Matrix3x2f pose, String text, float x, float y, float size, int argb, boolean shadow) {
        BitmapFontAtlas atlas = PixelFont.atlas();
        if (atlas == null) return;
        String line = PixelFont.normalize(text);
        // The shadow is added first so the main glyphs, later in the buffer, are drawn over it.
        if (shadow) {
            float offset = PixelFont.shadowOffset(size);
            glyphs(atlas, pose, line, x + offset, y + offset, size, PixelFont.shadowColor(argb));
        }
        glyphs(atlas, pose, line, x, y, size, argb);
    }

    /** The line's advance in GUI units. */
    public static float width(String text, float size) {
        BitmapFontAtlas atlas = PixelFont.atlas();
        // Divides by the device-to-GUI ratio, as glyphs() does per texel, so width() matches what
        // add() lays out.
        return atlas == null ? 0 : PixelFont.width(atlas, text, size) / DevicePixels.perLogicalY();
    }

    public static void flush() {
        // An empty batch opens no pass. Vertices only come from glyphs(), which runs only after
        // the atlas has loaded.
        if (VERTICES.count() == 0) return;
        // Nearest filtering keeps the texel edges sharp when scaled.
        var texture = WLGpu.withFilter(WLGpu.texture(PixelFont.atlas().texture()), WLFilter.NEAREST);
        WLGpu.pass(() -> "walksylib pixel text", WLGpu.mainTarget()).draw(WLGpu.pipeline(PIPELINE),
                WLGpu.transform(RenderSystem.getModelViewMatrix()), VERTICES, texture);
        // Reset after drawing so the next frame starts empty.
        VERTICES.reset();
    }

    public static void clear() {
        VERTICES.reset();
    }

    private static void glyphs(BitmapFontAtlas atlas, Matrix3x2f pose, String line, float x, float y, float size, int argb) {
        // GUI units per atlas texel, and the cell top that puts the atlas' baseline at the line's ascent
        float texel = PixelFont.layoutScale(size) / DevicePixels.perLogicalY();
        // With texel 0.5 and an atlas ascent of 7, the cell top sits 3.5 units above the line's
        // ascent.
        float top = y + PixelFont.ascent(size) - atlas.ascent() * texel;
        float pen = x;
        for (int i = 0; i < line.length(); i++) {
            int[] glyph = atlas.glyph(line.charAt(i));
            // A glyph of zero width gets no quad but still advances by the gap.
            if (glyph != null && glyph[2] > 0) {
                float right = pen + glyph[2] * texel;
                float bottom = top + glyph[3] * texel;
                // These are texel edges over the texture size: x 11 on a 128-wide page gives u
                // 0.0859.
                float u0 = (float) glyph[0] / atlas.textureWidth();
                float v0 = (float) glyph[1] / atlas.textureHeight();
                float u1 = (float) (glyph[0] + glyph[2]) / atlas.textureWidth();
                float v1 = (float) (glyph[1] + glyph[3]) / atlas.textureHeight();
                // Order is top-left, bottom-left, bottom-right, top-right, which WLPass splits
                // into triangles (0,1,2) and (2,3,0).
                vertex(pose, pen, top, u0, v0, argb);
                vertex(pose, pen, bottom, u0, v1, argb);
                vertex(pose, right, bottom, u1, v1, argb);
                vertex(pose, right, top, u1, v0, argb);
            }
            // Absent glyphs advance 0 and leave the pen where it is.
            pen += atlas.advance(line.charAt(i)) * texel;
        }
    }

    private static void vertex(Matrix3x2f pose, float x, float y, float u, float v, int argb) {
        // The pose is applied here on the CPU; flush only adds the model-view transform.
        Vector2f point = pose.transformPosition(x, y, new Vector2f());
        VERTICES.vertex(point.x, point.y, 0).uv(u, v).color(argb);
    }
}
