// Stand-in for Minecraft 1.21.1's GameRenderer, which the mod only names.
package net.minecraft;

public class class_757 {
}
