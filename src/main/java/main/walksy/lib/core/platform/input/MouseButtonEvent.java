package main.walksy.lib.core.platform.input;

/**
 * Cursor position, button and modifiers; WLInput.mouse fills in the latest modifiers.
 */
public record MouseButtonEvent(double x, double y, int button, int modifiers) {
}
