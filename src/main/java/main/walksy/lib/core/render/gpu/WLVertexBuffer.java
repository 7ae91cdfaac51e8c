package main.walksy.lib.core.render.gpu;

import java.nio.ByteBuffer;

import org.lwjgl.BufferUtils;

/** The vertices of a draw, written by the caller in its pipeline's format. */
public final class WLVertexBuffer {
    /**
     * The buffer starts at 4096 bytes and doubles whenever a write would not fit.
     */
    private ByteBuffer data = BufferUtils.createByteBuffer(4096);
    private int count;

    WLVertexBuffer(String label) {
    }

    /** Starts a vertex at its position. */
    public WLVertexBuffer vertex(float x, float y, float z) {
        reserve(12).putFloat(x).putFloat(y).putFloat(z);
        // Only vertex() counts a vertex. uv and color must follow it in the order the pipeline's
        // format lists them.
        count++;
        return this;
    }

    public WLVertexBuffer uv(float u, float v) {
        reserve(8).putFloat(u).putFloat(v);
        return this;
    }

    /** The colour as R, G, B, A bytes. */
    public WLVertexBuffer color(int argb) {
        // ARGB is reordered to RGBA bytes. For example, 0x80FF0000 is written as FF 00 00 80.
        reserve(4).put((byte) (argb >> 16)).put((byte) (argb >> 8)).put((byte) argb).put((byte) (argb >>> 24));
        return this;
    }

    public int count() {
        return count;
    }

    public void reset() {
        data.clear();
        count = 0;
    }

    /** The written bytes. */
    ByteBuffer bytes() {
        // duplicate lets the flip leave the write position alone, so more vertices can still be
        // appended. The view spans byte 0 to the current position.
        return data.duplicate().flip();
    }

    private ByteBuffer reserve(int bytes) {
        if (data.remaining() < bytes) {
            // A single doubling is enough because no write reserves more than 12 bytes. Bytes
            // already written are copied into the grown buffer.
            ByteBuffer grown = BufferUtils.createByteBuffer(data.capacity() * 2);
            data = grown.put(data.flip());
        }
        return data;
    }
}
