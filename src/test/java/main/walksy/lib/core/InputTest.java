/*
 * Drives the input mixin handlers directly and checks WalksyLib state and event listeners. Key and
 * mouse-button events update the down-state and reach listeners in registration order, but only
 * when they come from the main window. Scrolls and file drops reach their listeners, the 3D render
 * hook gives each pass a fresh pose and one consumer finish, and ScreenBridge sends native mouse
 * presses to its hook while logging other callbacks. The static block initializes the client once
 * for the whole class.
 */
package main.walksy.lib.core;

import static main.walksy.lib.example.ExampleHost.call;
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import main.walksy.lib.api.event.WalksyLibEvents;
import main.walksy.lib.core.gui.screen.ScreenBridge;
import main.walksy.lib.core.mixin.events.KeyboardHandlerMixin;
import main.walksy.lib.core.mixin.events.LevelRendererMixin;
import main.walksy.lib.core.mixin.events.MouseHandlerMixin;
import main.walksy.lib.core.platform.WLInput;
import main.walksy.lib.core.platform.input.MouseButtonEvent;
import main.walksy.lib.core.render.WLGraphics2D;

import net.minecraft.*;

import org.joml.Matrix4f;
import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

class InputTest {
    /**
     * A non-cancellable callback info shared by every hook call; the tests never read it.
     */
    private static final CallbackInfo CI = new CallbackInfo("input", false);
    /**
     * The main window's handle; window + 1 is a different handle, used to check that other
     * windows' events are dropped.
     */
    private final long window = class_310.method_1551().method_22683().method_4490();
    private final MouseHandlerMixin mouse = new MouseHandlerMixin();
    private final List<String> heard = new ArrayList<>();

    static {
        new WalksyLib().onInitializeClient();
    }

    @Test
    void keysReachStateAndListenersInOrderFromTheMainWindowOnly() {
        WalksyLibEvents.KEY_INPUT.register((key, action, scancode, modifiers) -> heard.add(key + " " + action + " " + modifiers));
        WalksyLibEvents.KEY_INPUT.register((key, action, scancode, modifiers) -> heard.add("second"));
        // From the other handle neither the key state nor any listener sees this press, so heard
        // starts with the main-window press.
        new KeyboardHandlerMixin().onKey(window + 1, 70, 33, 1, 0, CI);
        assertFalse(WalksyLib.getInstance().isKeyDown(70));
        // The modifiers value 2 reaches the listener unchanged, giving "70 1 2".
        new KeyboardHandlerMixin().onKey(window, 70, 33, 1, 2, CI);
        assertTrue(WalksyLib.getInstance().isKeyDown(70));
        new KeyboardHandlerMixin().onKey(window, 70, 33, 0, 2, CI);
        assertFalse(WalksyLib.getInstance().isKeyDown(70));
        // Each accepted event reaches both listeners, the first registered first.
        assertEquals(List.of("70 1 2", "second", "70 0 2", "second"), heard);
    }

    @Test
    void mouseButtonsDecideDoubleClicksAndReachHandlerAndListeners() throws InterruptedException {
        WalksyLibEvents.MOUSE_BUTTON_INPUT.register((button, action, modifiers) -> heard.add(button + " " + action));
        mouse.onButton(window, 0, 1, 4, CI);
        assertTrue(WalksyLib.getInstance().getMouseHandler().isButtonDown(0));
        mouse.onButton(window, 0, 0, 4, CI);
        assertFalse(WalksyLib.getInstance().getMouseHandler().isButtonDown(0));
        // A second press of button 0 right after the first counts as a double click.
        mouse.onButton(window, 0, 1, 4, CI);
        assertTrue(WLInput.doubleClick());
        // The modifiers 4 come from the last button event, not from the arguments.
        assertEquals(new MouseButtonEvent(1, 2, 0, 4), WLInput.mouse(1, 2, 0));
        // A press of a different button does not continue the double click.
        mouse.onButton(window, 1, 1, 0, CI);
        assertFalse(WLInput.doubleClick());
        Thread.sleep(300);
        // After the 300 ms wait, the same button's second press no longer counts as a double
        // click.
        mouse.onButton(window, 1, 1, 0, CI);
        assertFalse(WLInput.doubleClick());
        // From another window: not heard, so the log keeps five entries.
        mouse.onButton(window + 1, 2, 1, 0, CI);
        assertEquals(List.of("0 1", "0 0", "0 1", "1 1", "1 1"), heard);
    }

    @Test
    void scrollsAndFileDropsReachTheirListeners() {
        WalksyLibEvents.MOUSE_SCROLL_INPUT.register((horizontal, vertical) -> heard.add("scroll " + vertical));
        WalksyLibEvents.FILE_DROP.register((files, failed) -> heard.add(files + " " + failed));
        mouse.onScroll(window, 0, 2, CI);
        // The 3 appears in the listener's string as the failed count, "[a.png] 3".
        mouse.onDropFile(0, List.of(Path.of("a.png")), 3, CI);
        assertEquals(List.of(Path.of("a.png")), WalksyLib.getInstance().getDroppedFiles());
        assertEquals(List.of("scroll 2.0", "[a.png] 3"), heard);
    }

    @Test
    void render3DListenersGetAFreshPoseAndTheClientsConsumersThenOneFinish() {
        var consumers = class_310.method_1551().method_22940().method_23000();
        int draws = consumers.draws;
        WalksyLibEvents.RENDER_3D.register(graphics -> {
            // Records the pose's x translation, whether the listener got the client's own
            // consumers, and the draw count so far.
            heard.add(graphics.matrices().method_23760().method_23761().m30() + " " + (graphics.consumers() == consumers) + " " + consumers.draws);
            // This moves the pose, yet the second pass still reads 0.0, so each pass starts from a
            // fresh pose.
            graphics.matrices().method_23760().method_23761().translate(5, 0, 0);
        });
        for (int pass = 0; pass < 2; pass++) {
            call(new LevelRendererMixin() { }, "onRenderEntities", new class_9779(), false, new class_4184(),
                    new class_757(), new class_765(), new Matrix4f(), new Matrix4f());
        }
        // The count rises by one between passes and ends at draws + 2: one finish per pass, after
        // the listeners.
        assertEquals(List.of("0.0 true " + draws, "0.0 true " + (draws + 1)), heard);
        assertEquals(draws + 2, consumers.draws);
    }

    @Test
    void nativeScreenCallbacksReachTheHooksOrPassOnToTheScreen() {
        var screen = new ScreenBridge(class_2561.method_43470("input")) {
            @Override
            protected void renderFrame(WLGraphics2D graphics, int mouseX, int mouseY, float delta) {
            }

            @Override
            public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
                // Returns heard.add's true, so the press callback reports handled.
                return heard.add(event + " " + doubleClick);
            }
        };
        mouse.onButton(window, 2, 1, 0, CI);
        assertTrue(screen.method_25402(3, 4, 2));
        // None of these callbacks is handled; each is logged in screen.calls with its arguments,
        // as the next assertion lists.
        assertFalse(screen.method_25406(3, 4, 2) || screen.method_25403(3, 4, 2, 1, -1) || screen.method_25404(65, 30, 1)
                || screen.method_16803(65, 30, 1) || screen.method_25400('x', 0));
        assertEquals(List.of("MouseButtonEvent[x=3.0, y=4.0, button=2, modifiers=0] false"), heard);
        assertEquals(List.of("method_25406 3.0 4.0 2", "method_25403 3.0 4.0 2 1.0 -1.0", "method_25404 65 30 1",
                "method_16803 65 30 1", "method_25400 x 0"), screen.calls);
    }
}
