/*
 * Copies a row-major, one-byte-per-pixel glyph into the atlas image as opaque grey at (x, y),
 * surrounding it with a gutter that repeats the glyph's edge pixels.
 */
package main.walksy.lib.core.render.font.msdf;

import java.nio.ByteBuffer;

import main.walksy.lib.core.platform.WLImages;

import net.minecraft.class_1011;
import net.minecraft.class_3532;

final class AtlasGlyphWriter {

    private AtlasGlyphWriter() {
    }

    static void writeGrayscaleGlyphWithGutter(class_1011 image, ByteBuffer pixels, int x, int y, int width, int height, int gutter) {
        for (int row = -gutter; row < height + gutter; row++) {
            // Gutter rows clamp to the nearest edge row; with gutter 2, rows -2 and -1 both read
            // row 0.
            int srcRow = class_3532.method_15340(row, 0, height - 1);
            for (int col = -gutter; col < width + gutter; col++) {
                int srcCol = class_3532.method_15340(col, 0, width - 1);
                // The mask turns the signed byte into 0 to 255.
                int value = pixels.get(srcRow * width + srcCol) & 0xFF;
                WLImages.setArgb(image, x + col, y + row, grayscaleArgb(value));
            }
        }
    }

    private static int grayscaleArgb(int value) {
        return 0xFF000000 | (value << 16) | (value << 8) | value;
    }
}
