// Stand-in for Minecraft 1.21.1's LifecycledResourceManager.
package net.minecraft;

public class class_6860 extends class_3300 {
    class_6860(String root) {
        super(root);
    }
}
