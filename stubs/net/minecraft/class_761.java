// Stand-in for Minecraft 1.21.1's WorldRenderer.
package net.minecraft;

public class class_761 {
}
