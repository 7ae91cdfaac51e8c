// Stand-in for Minecraft 1.21.1's Keyboard.
package net.minecraft;

public class class_309 {
}
