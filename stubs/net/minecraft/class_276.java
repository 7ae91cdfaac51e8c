// Stand-in for Minecraft 1.21.1's Framebuffer.
package net.minecraft;

import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL30;

public class class_276 {
    public final int field_1482;
    public final int field_1481;
    public final int field_1476;
    private final int colorTexture;
    private final int depthBuffer;
    private final float[] clearColor = new float[4];

    public class_276(int width, int height, boolean useDepth) {
        field_1482 = width;
        field_1481 = height;
        colorTexture = GL11.glGenTextures();
        GL11.glBindTexture(GL11.GL_TEXTURE_2D, colorTexture);
        GL11.glTexImage2D(GL11.GL_TEXTURE_2D, 0, GL11.GL_RGBA8, width, height, 0, GL11.GL_RGBA, GL11.GL_UNSIGNED_BYTE, (java.nio.ByteBuffer) null);
        method_58226(GL11.GL_NEAREST);
        field_1476 = GL30.glGenFramebuffers();
        GL30.glBindFramebuffer(GL30.GL_FRAMEBUFFER, field_1476);
        GL30.glFramebufferTexture2D(GL30.GL_FRAMEBUFFER, GL30.GL_COLOR_ATTACHMENT0, GL11.GL_TEXTURE_2D, colorTexture, 0);
        // Depth is a renderbuffer here, where Minecraft's Framebuffer attaches a depth texture.
        depthBuffer = useDepth ? GL30.glGenRenderbuffers() : 0;
        if (useDepth) {
            GL30.glBindRenderbuffer(GL30.GL_RENDERBUFFER, depthBuffer);
            GL30.glRenderbufferStorage(GL30.GL_RENDERBUFFER, GL30.GL_DEPTH_COMPONENT24, width, height);
            GL30.glFramebufferRenderbuffer(GL30.GL_FRAMEBUFFER, GL30.GL_DEPTH_ATTACHMENT, GL30.GL_RENDERBUFFER, depthBuffer);
        }
        method_1236(0, 0, 0, 0);
        method_1230(false);
    }

    public int method_30277() {
        return colorTexture;
    }

    public void method_58226(int filter) {
        GL11.glBindTexture(GL11.GL_TEXTURE_2D, colorTexture);
        GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MIN_FILTER, filter);
        GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MAG_FILTER, filter);
        GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_WRAP_S, GL30.GL_CLAMP_TO_EDGE);
        GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_WRAP_T, GL30.GL_CLAMP_TO_EDGE);
    }

    /** binds the framebuffer for drawing, with its whole size as the viewport when asked */
    public void method_1235(boolean setViewport) {
        GL30.glBindFramebuffer(GL30.GL_FRAMEBUFFER, field_1476);
        if (setViewport) {
            GL11.glViewport(0, 0, field_1482, field_1481);
        }
    }

    public void method_1236(float red, float green, float blue, float alpha) {
        clearColor[0] = red;
        clearColor[1] = green;
        clearColor[2] = blue;
        clearColor[3] = alpha;
    }

    /**
     * Leaves this framebuffer bound after clearing, where Minecraft's Framebuffer unbinds it when
     * done.
     */
    public void method_1230(boolean onMac) {
        method_1235(true);
        GL11.glClearColor(clearColor[0], clearColor[1], clearColor[2], clearColor[3]);
        GL11.glClear(GL11.GL_COLOR_BUFFER_BIT | (depthBuffer != 0 ? GL11.GL_DEPTH_BUFFER_BIT : 0));
    }

    public void method_1238() {
        GL30.glDeleteFramebuffers(field_1476);
        GL11.glDeleteTextures(colorTexture);
        if (depthBuffer != 0) {
            GL30.glDeleteRenderbuffers(depthBuffer);
        }
    }
}
