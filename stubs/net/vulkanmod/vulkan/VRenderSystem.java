// Stand-in for VulkanMod's VRenderSystem.
package net.vulkanmod.vulkan;

public final class VRenderSystem {
    public static int topology;
    public static boolean depthTest = true;
    public static boolean depthMask = true;
    public static boolean cull = true;
    public static boolean blend;
    public static int[] blendFunc;

    private VRenderSystem() {
    }

    public static void setPrimitiveTopologyGL(int mode) {
        topology = mode;
    }

    public static void disableDepthTest() {
        depthTest = false;
    }

    public static void depthMask(boolean mask) {
        depthMask = mask;
    }

    public static void disableCull() {
        cull = false;
    }

    /**
     * Ignored here: the mask is not stored.
     */
    public static void colorMask(boolean red, boolean green, boolean blue, boolean alpha) {
    }

    public static void enableBlend() {
        blend = true;
    }

    public static void disableBlend() {
        blend = false;
    }

    public static void blendFuncSeparate(int srcColor, int dstColor, int srcAlpha, int dstAlpha) {
        blendFunc = new int[] {srcColor, dstColor, srcAlpha, dstAlpha};
    }
}
