// Stand-in for Minecraft 1.21.1's AbstractTexture.
package net.minecraft;

import org.lwjgl.opengl.GL11;

public abstract class class_1044 {
    private int id = -1;

    public int method_4624() {
        if (id == -1) {
            id = GL11.glGenTextures();
        }
        return id;
    }
}
