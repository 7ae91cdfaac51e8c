/*
 * Listener receiving mouse button, action and modifiers as ints.
 */
package main.walksy.lib.api.event.impl;

public interface MouseButtonInputEvent {
    void button(int button, int action, int modifiers);
}
