// Stand-in for Minecraft 1.21.1's ComponentMap.
package net.minecraft;

public class class_9323 {
}
