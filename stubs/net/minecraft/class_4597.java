// Stand-in for Minecraft 1.21.1's VertexConsumerProvider.
package net.minecraft;

public interface class_4597 {

    /** Immediate: counts its draws so a caller can see them */
    class class_4598 implements class_4597 {
        public int draws;

        public void method_22993() {
            draws++;
        }
    }
}
