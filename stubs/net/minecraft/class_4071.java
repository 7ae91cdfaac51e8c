// Stand-in for Minecraft 1.21.1's Overlay.
package net.minecraft;

public class class_4071 {
}
