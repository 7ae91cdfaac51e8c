/*
 * Holds one shared static WLEvent per input or render hook, each built from its listener
 * interface, so invoker() returns a proxy that calls every registered listener in order. All five
 * are created when the class loads.
 */
package main.walksy.lib.api.event;

import main.walksy.lib.api.event.impl.FileDropEvent;
import main.walksy.lib.api.event.impl.KeyInputEvent;
import main.walksy.lib.api.event.impl.MouseButtonInputEvent;
import main.walksy.lib.api.event.impl.MouseScrollInputEvent;
import main.walksy.lib.api.event.impl.Render3DEvent;

public final class WalksyLibEvents {
    public static final WLEvent<KeyInputEvent> KEY_INPUT = new WLEvent<>(KeyInputEvent.class);
    public static final WLEvent<MouseButtonInputEvent> MOUSE_BUTTON_INPUT = new WLEvent<>(MouseButtonInputEvent.class);
    public static final WLEvent<MouseScrollInputEvent> MOUSE_SCROLL_INPUT = new WLEvent<>(MouseScrollInputEvent.class);
    public static final WLEvent<FileDropEvent> FILE_DROP = new WLEvent<>(FileDropEvent.class);
    public static final WLEvent<Render3DEvent> RENDER_3D = new WLEvent<>(Render3DEvent.class);

    private WalksyLibEvents() {
    }
}
