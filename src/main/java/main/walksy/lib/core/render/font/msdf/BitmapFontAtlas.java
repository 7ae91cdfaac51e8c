package main.walksy.lib.core.render.font.msdf;

import net.minecraft.class_1043;

import org.jetbrains.annotations.Nullable;

/**
 * A bitmap font page laid out on a 16-column grid: slot column code % 16 and row code / 16, pitch texels apart, each
 * glyph one texel in, its measured width by the cell. Widths of -1 mark absent glyphs.
 */
record BitmapFontAtlas(class_1043 texture, int textureWidth, int textureHeight, int[] widths, int cell, int pitch,
                       int ascent) {

    static BitmapFontAtlas pixel(class_1043 texture, int textureWidth, int textureHeight, int[] widths, int cell,
                                 int pitch, int ascent) {
        return new BitmapFontAtlas(texture, textureWidth, textureHeight, widths, cell, pitch, ascent);
    }

    /** the line's advance in atlas texels */
    int width(String text) {
        int width = 0;
        for (int i = 0; i < text.length(); i++) {
            // Works per UTF-16 char, so a surrogate pair counts as two codes.
            width += advance(text.charAt(i));
        }
        return width;
    }

    /** the glyph's measured width plus a gap of one base texel, or 0 for an absent glyph */
    int advance(int code) {
        // The gap is cell / 8 texels: 1 for a cell of 8, 2 for 16. Codes past the table, or with
        // width -1, advance 0.
        return code < widths.length && widths[code] >= 0 ? widths[code] + cell / 8 : 0;
    }

    /** the glyph's texel rectangle {x, y, width, height}, or null for an absent glyph */
    int @Nullable [] glyph(int code) {
        if (code >= widths.length || widths[code] < 0) {
            return null;
        }
        // With pitch 10 and cell 8, 'A' (65) gives {11, 41, width, 8}.
        return new int[] {(code % 16) * pitch + 1, (code / 16) * pitch + 1, widths[code], cell};
    }
}
