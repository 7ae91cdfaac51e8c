package main.walksy.lib.core.render.gpu;

/** Vertex layouts as Minecraft's: Position 3 floats, then UV0 2 floats, then Color 4 normalized bytes. */
public enum WLVertexFormat {
    POSITION(false, false),
    POSITION_COLOR(false, true),
    POSITION_TEX_COLOR(true, true);

    final boolean uv;
    final boolean color;

    WLVertexFormat(boolean uv, boolean color) {
        this.uv = uv;
        this.color = color;
    }

    /**
     * Bytes per vertex: POSITION 12, POSITION_COLOR 16, POSITION_TEX_COLOR 24.
     */
    int stride() {
        return 12 + (uv ? 8 : 0) + (color ? 4 : 0);
    }
}
