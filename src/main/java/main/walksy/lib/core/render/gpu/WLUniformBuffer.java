package main.walksy.lib.core.render.gpu;

import java.nio.ByteBuffer;

import org.joml.Matrix4f;
import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL15;
import org.lwjgl.opengl.GL31;

/** A uniform block of a fixed byte size; under OpenGL a GL uniform buffer holds what the last map wrote. */
public final class WLUniformBuffer {
    private final ByteBuffer data;
    private int glId;

    WLUniformBuffer(String label, int size) {
        data = BufferUtils.createByteBuffer(size);
    }

    /** Opens the block for writing from its start. */
    public Mapping map() {
        return new Mapping();
    }

    public ByteBuffer data() {
        return data;
    }

    int glId() {
        return glId;
    }

    /** An open block: writes move on through it, and closing makes it the data the next draw binds. */
    public final class Mapping implements AutoCloseable {
        /**
         * position starts at 0 for every map, so each mapping rewrites the block from its first
         * byte.
         */
        private int position;

        public Mapping writer() {
            return this;
        }

        /** Writes the matrix column-major (std140) and moves on 64 bytes. */
        public Mapping putMat4f(Matrix4f matrix) {
            // JOML's indexed get writes at an absolute offset and does not move the buffer's own
            // position. The mapping tracks the offset itself.
            matrix.get(position, data);
            position += 64;
            return this;
        }

        @Override
        public void close() {
            // Under Vulkan nothing is uploaded here. Under GL the buffer is created on the first
            // close, and every close uploads the whole block.
            if (VulkanBackend.active()) return;
            if (glId == 0) glId = GL15.glGenBuffers();
            GL15.glBindBuffer(GL31.GL_UNIFORM_BUFFER, glId);
            GL15.glBufferData(GL31.GL_UNIFORM_BUFFER, data, GL15.GL_DYNAMIC_DRAW);
        }
    }
}
