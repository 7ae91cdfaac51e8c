// Stand-in for Minecraft 1.21.1's InGameHud.
package net.minecraft;

public class class_329 {
    public int renders;

    public void method_1753(class_332 context, class_9779 tickCounter) {
        renders++;
    }
}
