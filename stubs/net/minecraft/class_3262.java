// Stand-in for Minecraft 1.21.1's ResourcePack; the stand-in packs read the class path.
package net.minecraft;

public interface class_3262 {
}
