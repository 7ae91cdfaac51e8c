// Stand-in for Minecraft 1.21.1's NativeImageBackedTexture.
package net.minecraft;

import org.lwjgl.opengl.GL11;

public class class_1043 extends class_1044 {
    public class_1043(class_1011 image) {
        GL11.glBindTexture(GL11.GL_TEXTURE_2D, method_4624());
        GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MIN_FILTER, GL11.GL_NEAREST);
        GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MAG_FILTER, GL11.GL_NEAREST);
        // ABGR ints are R, G, B, A bytes in little-endian memory
        GL11.glTexImage2D(GL11.GL_TEXTURE_2D, 0, GL11.GL_RGBA8, image.method_4307(), image.method_4323(), 0,
                GL11.GL_RGBA, GL11.GL_UNSIGNED_BYTE, image.pixels);
    }
}
