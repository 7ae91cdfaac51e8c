package main.walksy.lib.core.render.gpu;

import net.minecraft.class_276;

import org.jetbrains.annotations.Nullable;
import org.lwjgl.opengl.GL11;

import com.mojang.blaze3d.platform.GlStateManager;

/**
 * A texture handle: the GL texture, the render target behind it if any, and the filter a draw samples it with
 * (null: as the texture is).
 */
public record WLTexture(int glId, @Nullable class_276 target, @Nullable WLFilter filter, boolean owned) {

    /**
     * A wrapped id has no target and is not owned, so close does nothing for it.
     */
    public static WLTexture wrap(int glId) {
        return new WLTexture(glId, null, null, false);
    }

    public int width() {
        return VulkanBackend.active() ? VulkanBackend.textureWidth(glId) : level0(GL11.GL_TEXTURE_WIDTH);
    }

    public int height() {
        return VulkanBackend.active() ? VulkanBackend.textureHeight(glId) : level0(GL11.GL_TEXTURE_HEIGHT);
    }

    /** Deletes the render target, only when this handle owns it. */
    public void close() {
        if (owned && target != null) target.method_1238();
    }

    /**
     * This leaves glId bound to GL_TEXTURE_2D on the active unit as a side effect. It reads only
     * mip level 0.
     */
    private int level0(int parameter) {
        GlStateManager._bindTexture(glId);
        return GL11.glGetTexLevelParameteri(GL11.GL_TEXTURE_2D, 0, parameter);
    }
}
