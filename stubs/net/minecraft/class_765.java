// Stand-in for Minecraft 1.21.1's LightmapTextureManager.
package net.minecraft;

public class class_765 {
}
