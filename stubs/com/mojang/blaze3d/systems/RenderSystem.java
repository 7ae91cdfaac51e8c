// Stand-in for Minecraft 1.21.1's RenderSystem.
package com.mojang.blaze3d.systems;

import org.joml.Matrix4f;

public final class RenderSystem {
    private static final Matrix4f PROJECTION = new Matrix4f();
    private static final Matrix4f MODEL_VIEW = new Matrix4f();

    private RenderSystem() {
    }

    /**
     * Takes no vertex sorter, unlike Minecraft's setProjectionMatrix.
     */
    public static void setProjectionMatrix(Matrix4f matrix) {
        PROJECTION.set(matrix);
    }

    public static Matrix4f getProjectionMatrix() {
        return PROJECTION;
    }

    public static Matrix4f getModelViewMatrix() {
        return MODEL_VIEW;
    }
}
