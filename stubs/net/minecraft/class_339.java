// Stand-in for Minecraft 1.21.1's ClickableWidget.
package net.minecraft;

public abstract class class_339 implements class_4068 {
}
