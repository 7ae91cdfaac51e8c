// Stand-in for Minecraft 1.21.1's Enchantment.
package net.minecraft;

public class class_1887 {
}
