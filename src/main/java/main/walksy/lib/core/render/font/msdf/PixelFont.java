package main.walksy.lib.core.render.font.msdf;

import java.io.InputStream;

import main.walksy.lib.core.WalksyLib;
import main.walksy.lib.core.gui.style.Type;
import main.walksy.lib.core.platform.WLImages;
import main.walksy.lib.core.render.DevicePixels;

import net.minecraft.class_1011;
import net.minecraft.class_1043;
import net.minecraft.class_2960;
import net.minecraft.class_310;

import org.jetbrains.annotations.Nullable;

/**
 * The vanilla Minecraft bitmap font (the classic {@code assets/minecraft/textures/font/ascii.png} glyph page)
 * rebuilt as a {@link BitmapFontAtlas}, so the Minecraft-themed UI draws its text in the font the game's own
 * screens use.
 *
 * <p>The atlas is built from the game's own texture: every glyph cell is copied into the atlas with a gutter
 * around it, and each glyph's advance width is measured from its rightmost opaque column.
 */
final class PixelFont {

    private static final class_2960 SOURCE = class_2960.method_60656("textures/font/ascii.png");
    private static final class_2960 ATLAS = class_2960.method_60655("walksylib", "pixel_font/ascii");

    /** glyph cells per grid row/column in the vanilla page */
    private static final int GRID = 16;
    /** the unscaled glyph cell of the vanilla page */
    private static final int BASE_CELL = 8;

    /// the baseline offset and the line height, in unscaled texels
    private static final int ASCENT = 7;
    private static final int LINE = 9;
    /** the printable ASCII range the vanilla page carries */
    private static final int FIRST = 32;
    private static final int LAST = 126;
    /** the unscaled advance of a space, in base pixels */
    private static final int SPACE_WIDTH = 3;

    private static final float BODY_SIZE = Type.CAPTION1.size();
    private static final float HEADING_SIZE = Type.HEADLINE.size();

    /**
     * The on-screen texel scale for a requested size: the size times the device pixels per logical unit over 12,
     * rounded to a whole number and floored at one.
     *
     * <p>Sizes from the heading size up are kept at least one texel above the body size's scale.
     */
    private static float pixelScale(float size) {
        // The device pixels per logical unit over 12 gives texels per size unit. At 2 device
        // pixels per unit, size 12 is 2 texels and size 9 is 1.5, which rounds to 2.
        float perPixel = DevicePixels.perLogicalY() / 12f;
        int scale = Math.max(1, Math.round(size * perPixel));
        if (size < HEADING_SIZE) {
            return scale;
        }
        // Headings are kept at least one texel above the body scale, so at low density they still
        // read as larger than body text instead of rounding to the same scale.
        return Math.max(scale, Math.max(1, Math.round(BODY_SIZE * perPixel)) + 1);
    }

    private static BitmapFontAtlas atlas;
    private static class_1043 texture;
    private static int textureWidth;
    private static int textureHeight;
    private static int[] widths;
    private static int cell = BASE_CELL;
    private static boolean failed;

    private PixelFont() {
    }

    /** the shared vanilla-font atlas, built on first use, or null when the page could not be read */
    @Nullable
    static BitmapFontAtlas atlas() {
        if (!load()) {
            return null;
        }
        if (atlas == null) {
            // The line pitch is the cell plus 2, matching the one-texel gutter on each side in
            // load. The ascent is rescaled from the 8-texel base, so with 16-texel cells it
            // becomes 7 * 16 / 8 = 14.
            atlas = BitmapFontAtlas.pixel(
                    texture,
                    textureWidth,
                    textureHeight,
                    widths,
                    cell,
                    cell + 2,
                    ASCENT * cell / BASE_CELL
            );
        }
        return atlas;
    }

    /** the factor from atlas cell units to layout units at a size, at the whole-texel {@link #pixelScale} */
    static float layoutScale(float size) {
        // A page with cells larger than 8 texels is brought back to base size, so layout does not
        // depend on the resource pack's resolution.
        return pixelScale(size) * BASE_CELL / cell;
    }

    /** the advance width of a line at a size, at the whole-texel scale the text is drawn at */
    static float width(BitmapFontAtlas atlas, String text, float size) {
        return atlas.width(normalize(text)) * layoutScale(size);
    }

    /** logical px per rasterized texel at a size: the whole-texel {@link #pixelScale} over the device factor */
    static float unit(float size) {
        return pixelScale(size) / DevicePixels.perLogicalY();
    }

    /** the line height, in the pixels' own {@link #unit}s */
    static float height(float size) {
        return LINE * unit(size);
    }

    /** the baseline offset from the line top, in the pixels' own {@link #unit}s */
    static float ascent(float size) {
        return ASCENT * unit(size);
    }

    /** the whole-texel shadow offset, so the drop stays crisp at any glyph scale */
    static float shadowOffset(float size) {
        // This uses the same rounded texel count as pixelScale but leaves out the heading bump.
        // The result is always at least one device pixel, in logical units.
        return Math.max(1, Math.round(size * DevicePixels.perLogicalY() / 12f)) / DevicePixels.perLogicalY();
    }

    /** the color's own channels at a quarter brightness, keeping their alpha — the classic chat drop shadow */
    static int shadowColor(int color) {
        // Shifting by 2 quarters each channel, and the mask drops the bits shifted in from the
        // channel above. For example, 0xFFFFFFFF becomes 0xFF3F3F3F.
        return (color & 0xFF_000000) | ((color >> 2) & 0x3F_3F3F);
    }

    /** the bitmap font has no ellipsis, so it is folded into its three-dot form */
    static String normalize(String text) {
        return text.indexOf('…') < 0 ? text : text.replace("…", "...");
    }

    /**
     * The page is read once. A failure is remembered, so a missing page is not read again every
     * frame.
     */
    private static boolean load() {
        if (texture != null) {
            return true;
        }
        if (failed) {
            return false;
        }
        try (InputStream stream = class_310.method_1551().method_1478().open(SOURCE)) {
            class_1011 source = class_1011.method_4309(stream);
            int w = source.method_4307();
            int h = source.method_4323();
            // The cell size comes from the page width over the 16-cell grid, so larger
            // resource-pack pages keep their resolution. The max keeps a page narrower than 16
            // texels from producing a zero cell.
            int grid = Math.max(1, w / GRID);
            // This must be set before columnWidth runs, because that method reads it.
            cell = grid;
            int stride = grid + 2;
            int rows = h / grid;
            // copy each glyph's coverage into opaque grey, one pixel in from its cell's edge, so a one-pixel gutter
            // separates neighbouring cells
            class_1011 out = new class_1011(class_1011.class_1012.field_4997, GRID * stride, rows * stride, true);
            // The copy keeps only alpha as grey coverage. Each cell moves to its stride-spaced
            // slot at offset 1; for example, with grid 8, x = 9 lands at 1 * 10 + 1 + 1 = 12.
            for (int y = 0; y < rows * grid; y++) {
                for (int x = 0; x < GRID * grid; x++) {
                    int alpha = (WLImages.getArgb(source, x, y) >>> 24) & 0xFF;
                    WLImages.setArgb(out,
                            (x / grid) * stride + 1 + (x % grid),
                            (y / grid) * stride + 1 + (y % grid),
                            0xFF00_0000 | (alpha << 16) | (alpha << 8) | alpha);
                }
            }
            int[] measured = new int[LAST + 1];
            for (int code = 0; code <= LAST; code++) {
                // Codes below 32 are marked -1 as absent. The space has no opaque columns to
                // measure, so its fixed 3-texel advance is scaled to the cell size, for example 3
                // * 16 / 8 = 6.
                measured[code] = code < FIRST ? -1 : code == 32 ? SPACE_WIDTH * grid / BASE_CELL : columnWidth(source, code, w, h);
            }
            source.close();
            textureWidth = out.method_4307();
            textureHeight = out.method_4323();
            widths = measured;
            // The texture is assigned last, since it is the flag load checks. A throw partway
            // through therefore leaves the other fields unused.
            texture = new class_1043(out);
            class_310.method_1551().method_1531().method_4616(ATLAS, texture);
            return true;
        } catch (Exception e) {
            failed = true;
            WalksyLib.getLogger().err("Could not load the Minecraft font for the Minecraft UI style: " + e.getMessage());
            return false;
        }
    }

    /** the trimmed advance width of one grid glyph, or -1 when the cell lies outside the page */
    private static int columnWidth(class_1011 source, int code, int w, int h) {
        // With 16 cells per row, code 65 is at column 1, row 4.
        int cellX = (code % GRID) * cell;
        int cellY = (code / GRID) * cell;
        if (cellX + cell > w || cellY + cell > h) {
            return -1;
        }
        // Scanning from the right, the first column holding any non-zero alpha texel sets the
        // width as its index plus 1. A fully blank cell gives 0.
        for (int col = cell - 1; col >= 0; col--) {
            for (int row = 0; row < cell; row++) {
                if (((WLImages.getArgb(source, cellX + col, cellY + row) >>> 24) & 0xFF) != 0) {
                    return col + 1;
                }
            }
        }
        return 0;
    }
}
