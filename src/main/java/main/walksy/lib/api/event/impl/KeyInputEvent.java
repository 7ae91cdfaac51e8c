/*
 * Listener receiving key, action, scancode and modifiers as ints.
 */
package main.walksy.lib.api.event.impl;

public interface KeyInputEvent {
    void key(int key, int action, int scancode, int modifiers);
}
