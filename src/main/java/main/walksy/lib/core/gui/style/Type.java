package main.walksy.lib.core.gui.style;

/** The text styles, by size. */
public enum Type {
    /**
     * Each size is passed to PixelTextBatch as the text size.
     */
    CAPTION1(12),
    HEADLINE(17);

    private final float size;

    Type(float size) {
        this.size = size;
    }

    public float size() {
        return size;
    }
}
