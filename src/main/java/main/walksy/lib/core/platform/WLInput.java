package main.walksy.lib.core.platform;

import main.walksy.lib.core.platform.input.MouseButtonEvent;

import net.minecraft.class_156;

import org.lwjgl.glfw.GLFW;

public final class WLInput {
    private static final long DOUBLE_CLICK_MS = 250;
    /**
     * Starts at -1 so the very first press is never a double click.
     */
    private static int lastButton = -1;
    private static long lastPress;
    private static boolean doubleClick;
    private static int modifiers;

    private WLInput() {
    }

    /** Fed every main-window button before vanilla handles it; a press decides the double click. */
    public static void mouseButton(int button, int action, int modifiers) {
        // Releases and repeats leave the double-click state unchanged.
        if (action != GLFW.GLFW_PRESS) return;
        long now = class_156.method_658();
        // Measured from the previous press. Presses of button 0 at 1000 and 1200 ms make a double
        // click, and a third at 1300 ms is one too.
        doubleClick = button == lastButton && now - lastPress <= DOUBLE_CLICK_MS;
        lastButton = button;
        lastPress = now;
        // The latest press's modifiers are what mouse() attaches.
        WLInput.modifiers = modifiers;
    }

    /** Whether the latest press was a double click. */
    public static boolean doubleClick() {
        return doubleClick;
    }

    public static MouseButtonEvent mouse(double x, double y, int button) {
        return new MouseButtonEvent(x, y, button, modifiers);
    }
}
