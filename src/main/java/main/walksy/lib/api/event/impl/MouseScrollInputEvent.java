/*
 * Listener receiving horizontal and vertical scroll amounts as doubles.
 */
package main.walksy.lib.api.event.impl;

public interface MouseScrollInputEvent {
    void scroll(double horizontal, double vertical);
}
