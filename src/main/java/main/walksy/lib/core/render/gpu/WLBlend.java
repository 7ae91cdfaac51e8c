package main.walksy.lib.core.render.gpu;

/** How a pipeline's output meets the target: replaced, straight alpha, or premultiplied alpha. */
public enum WLBlend {
    /**
     * WLPass turns blending off for OPAQUE; the other two differ only in the colour source factor.
     */
    OPAQUE,
    TRANSLUCENT,
    PREMULTIPLIED
}
