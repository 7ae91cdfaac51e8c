package main.walksy.lib.core.render.glass;

import main.walksy.lib.core.render.WLGraphics2D;
import main.walksy.lib.core.render.glass.gui.LiquidGlassGuiElementRenderState;

import net.minecraft.class_310;

/**
 * Holds no state of its own.
 */
public final class LiquidGlassUniforms {

    /** Asks for what is behind the graphics' current content to be blurred. */
    public void requestScreenBlur(WLGraphics2D graphics) {
        // The blur is marked before the element is submitted. Building the element also requests
        // the glass pass.
        graphics.context().blurBeforeThisStratum();
        graphics.context().submit(new LiquidGlassGuiElementRenderState());
    }

    /** Makes the main render target the draw target again after the glass pass. */
    public void beginMainPass() {
        class_310.method_1551().method_1522().method_1235(true);
    }
}
