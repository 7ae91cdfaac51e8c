package main.walksy.lib.core.platform.input;

/**
 * Key, scancode and modifiers of one key event, as ints.
 */
public record KeyEvent(int key, int scancode, int modifiers) {
}
