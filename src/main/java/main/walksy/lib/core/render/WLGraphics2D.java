package main.walksy.lib.core.render;

import main.walksy.lib.core.gui.style.Type;
import main.walksy.lib.core.render.font.msdf.PixelTextBatch;

/** What a screen draws with. */
public record WLGraphics2D(GuiContext context) {

    /** Lays out one line of pixel-font text from its top-left under the pose, into the frame's text batch. */
    public void text(String text, float x, float y, Type type, int argb, boolean shadow) {
        // Nothing is drawn here; the text waits for the batch flush, and it is dropped when the
        // font page did not load.
        PixelTextBatch.add(context.pose(), text, x, y, type.size(), argb, shadow);
    }

    /** The advance of the line in GUI units, as text() draws it. */
    public float textWidth(String text, Type type) {
        // Returns 0 when the font page did not load.
        return PixelTextBatch.width(text, type.size());
    }
}
