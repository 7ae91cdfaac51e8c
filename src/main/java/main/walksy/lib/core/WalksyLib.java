/*
 * Client entrypoint that publishes itself through a static field on initialisation, so getInstance
 * returns null until onInitializeClient runs. It keeps input state that callers feed in: held
 * keys, held mouse buttons in a MouseHandler created at that same moment, and the latest dropped
 * files. Both held sets count every action other than GLFW_RELEASE as held.
 */
package main.walksy.lib.core;

import java.nio.file.Path;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.fabricmc.api.ClientModInitializer;

import org.lwjgl.glfw.GLFW;
import org.slf4j.LoggerFactory;

public class WalksyLib implements ClientModInitializer {
    private static final Logger LOGGER = new Logger();
    private static WalksyLib instance;

    private final Set<Integer> heldKeys = new HashSet<>();
    private MouseHandler mouseHandler;
    /**
     * Empty until the first drop; each drop replaces the list rather than adding to it.
     */
    private List<Path> droppedFiles = List.of();

    @Override
    public void onInitializeClient() {
        instance = this;
        // getMouseHandler returns null before this line runs.
        mouseHandler = new MouseHandler();
    }

    public static WalksyLib getInstance() {
        return instance;
    }

    public static Logger getLogger() {
        return LOGGER;
    }

    public void onKeyInput(int key, int action, int scancode) {
        // Press and repeat hold a key; release lets it go.
        if (action == GLFW.GLFW_RELEASE) heldKeys.remove(key);
        else heldKeys.add(key);
    }

    public boolean isKeyDown(int key) {
        return heldKeys.contains(key);
    }

    public MouseHandler getMouseHandler() {
        return mouseHandler;
    }

    public void onFileDrop(List<Path> files) {
        // Stores an unmodifiable copy, so later changes to the caller's list do not show; null
        // elements throw.
        droppedFiles = List.copyOf(files);
    }

    public List<Path> getDroppedFiles() {
        return droppedFiles;
    }

    /** Which mouse buttons are held. */
    public static final class MouseHandler {
        private final Set<Integer> heldButtons = new HashSet<>();

        public void onButton(int button, int action) {
            if (action == GLFW.GLFW_RELEASE) heldButtons.remove(button);
            else heldButtons.add(button);
        }

        public boolean isButtonDown(int button) {
            return heldButtons.contains(button);
        }
    }

    /** The mod's lines in the game's log. */
    public static final class Logger {
        private final org.slf4j.Logger log = LoggerFactory.getLogger("walksylib");

        public void err(String message) {
            log.error(message);
        }
    }
}
