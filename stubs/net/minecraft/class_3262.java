// Stand-in for Minecraft 1.21.1's ResourcePack.
package net.minecraft;

public interface class_3262 {
}
