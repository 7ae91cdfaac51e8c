// Stand-in for Minecraft 1.21.1's Mouse.
package net.minecraft;

public class class_312 {
}
