package main.walksy.lib.core.render.glass.gui;

import main.walksy.lib.core.render.WLRenderSystem;
import main.walksy.lib.core.render.element.WLElement;
import main.walksy.lib.core.render.gpu.WLPass;

/** A glass element: never drawn as content; creating one asks for a glass pass this frame. */
public final class LiquidGlassGuiElementRenderState implements WLElement {

    public LiquidGlassGuiElementRenderState() {
        // Every construction sets the frame's glass request; beginFrame drops it if no pass ran.
        WLRenderSystem.requestGlass();
    }

    /**
     * Draws nothing; the glass pass does the blur.
     */
    @Override
    public void draw(WLPass pass) {
    }
}
