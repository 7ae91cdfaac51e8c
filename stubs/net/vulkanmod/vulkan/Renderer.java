// Stand-in for VulkanMod's Renderer.
package net.vulkanmod.vulkan;

import net.vulkanmod.vulkan.shader.GraphicsPipeline;
import net.vulkanmod.vulkan.shader.Pipeline;

public final class Renderer {
    private static final Renderer INSTANCE = new Renderer();
    private static final Drawer DRAWER = new Drawer();
    /** {x, y, width, height}, or null when reset */
    public static int[] scissor;
    public GraphicsPipeline bound;

    private Renderer() {
    }

    public static Renderer getInstance() {
        return INSTANCE;
    }

    public static Drawer getDrawer() {
        return DRAWER;
    }

    public static void resetScissor() {
        scissor = null;
    }

    /**
     * Only records the rectangle.
     */
    public static void setScissor(int x, int y, int width, int height) {
        scissor = new int[] {x, y, width, height};
    }

    public void bindGraphicsPipeline(GraphicsPipeline pipeline) {
        bound = pipeline;
    }

    /**
     * Empty here: nothing is uploaded or bound.
     */
    public void uploadAndBindUBOs(Pipeline pipeline) {
    }
}
