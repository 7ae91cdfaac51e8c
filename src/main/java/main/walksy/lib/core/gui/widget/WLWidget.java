package main.walksy.lib.core.gui.widget;

import net.minecraft.class_4068;

/** A widget that draws through {@code GuiContext.graphics(extractor)} itself, so a recording frame records it. */
public interface WLWidget extends class_4068 {
}
