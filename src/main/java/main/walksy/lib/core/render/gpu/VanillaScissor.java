/*
 * Converts the scissor rect of GuiContext.current() from GUI units into framebuffer pixels for
 * WLPass's Vulkan path; it returns null when no context is current or the context has no scissor.
 */
package main.walksy.lib.core.render.gpu;

import main.walksy.lib.core.render.GuiContext;
import main.walksy.lib.core.render.WLGraphics2D;
import main.walksy.lib.core.render.element.WLRect;

import net.minecraft.class_1041;
import net.minecraft.class_310;

import org.jetbrains.annotations.Nullable;

final class VanillaScissor {
    private VanillaScissor() {
    }

    /** Minecraft's current GUI scissor in framebuffer pixels, {x, y, width, height} with y from the bottom. */
    static int @Nullable [] box() {
        WLGraphics2D graphics = GuiContext.current();
        WLRect rect = graphics == null ? null : graphics.context().scissor();
        if (rect == null) return null;
        class_1041 window = class_310.method_1551().method_22683();
        double scale = window.method_4495();
        // Scaled by method_4495 with y flipped: scale 2, method_4506 1080 and bottom 100 give y
        // 880. Sizes below zero become 0.
        return new int[] {(int) (rect.left() * scale), (int) (window.method_4506() - rect.bottom() * scale),
                Math.max(0, (int) (rect.width() * scale)), Math.max(0, (int) (rect.height() * scale))};
    }
}
