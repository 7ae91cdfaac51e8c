// Stand-in for Minecraft 1.21.1's ClientWorld.
package net.minecraft;

public class class_638 {
}
