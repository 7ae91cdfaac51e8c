// Stand-in for Minecraft 1.21.1's NativeImage.
package net.minecraft;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;

public class class_1011 implements AutoCloseable {
    final int[] pixels;
    private final int width;

    public class_1011(class_1012 format, int width, int height, boolean useStb) {
        this.width = width;
        this.pixels = new int[width * height];
    }

    public static class_1011 method_4309(InputStream stream) throws IOException {
        BufferedImage png = ImageIO.read(stream);
        if (png == null) {
            throw new IOException("not an image");
        }
        class_1011 image = new class_1011(class_1012.field_4997, png.getWidth(), png.getHeight(), false);
        for (int y = 0; y < png.getHeight(); y++) {
            for (int x = 0; x < png.getWidth(); x++) {
                int argb = png.getRGB(x, y);
                image.method_4305(x, y, (argb & 0xFF00FF00) | ((argb >> 16) & 0xFF) | ((argb & 0xFF) << 16));
            }
        }
        return image;
    }

    public int method_4307() {
        return width;
    }

    public int method_4323() {
        return pixels.length / width;
    }

    public int method_4315(int x, int y) {
        return pixels[y * width + x];
    }

    /**
     * Without Minecraft's bounds check, an x past the width writes into the next row.
     */
    public void method_4305(int x, int y, int abgr) {
        pixels[y * width + x] = abgr;
    }

    /**
     * Frees nothing, unlike Minecraft's NativeImage.
     */
    @Override
    public void close() {
    }

    public enum class_1012 {
        field_4997
    }
}
