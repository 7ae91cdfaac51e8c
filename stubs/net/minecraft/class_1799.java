// Stand-in for Minecraft 1.21.1's ItemStack.
package net.minecraft;

public class class_1799 {
}
