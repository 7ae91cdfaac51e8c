package main.walksy.lib.core.platform;

import net.minecraft.class_1011;

public final class WLImages {
    private WLImages() {
    }

    /**
     * Returns the pixel as ARGB (alpha in the high byte). The native image is ABGR; this
     * swaps red and blue.
     */
    public static int getArgb(class_1011 image, int x, int y) {
        return swapRedBlue(image.method_4315(x, y));
    }

    public static void setArgb(class_1011 image, int x, int y, int argb) {
        image.method_4305(x, y, swapRedBlue(argb));
    }

    /**
     * Keeps alpha and green, exchanges the low and high colour bytes: 0xAA112233 becomes
     * 0xAA332211. Applying it twice gives back the input.
     */
    private static int swapRedBlue(int color) {
        return (color & 0xFF00FF00) | ((color >> 16) & 0xFF) | ((color & 0xFF) << 16);
    }
}
