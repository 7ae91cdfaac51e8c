// Stand-in for Minecraft 1.21.1's MinecraftClient: created once, owns the real window and the main render target.
package net.minecraft;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.ArrayDeque;
import java.util.Queue;
import java.util.function.Function;

import org.joml.Matrix4f;

public class class_310 {
    /** IS_SYSTEM_MAC */
    public static final boolean field_1703 = false;
    private static class_310 instance;

    public final class_315 field_1690 = new class_315();
    public final class_329 field_1705 = new class_329();
    public class_437 field_1755;
    public class_638 field_1687;
    /**
     * Fixed at 854 by 480 at scale 2, giving a 427 by 240 GUI, where Minecraft sizes its window
     * from options.
     */
    private final class_1041 window = new class_1041(854, 480, 2);
    private final class_276 mainTarget = new class_6367(854, 480, true, field_1703);
    private final class_1060 textures = new class_1060();
    private final class_3300 resources = new class_3300("assets");
    private final class_4599 buffers = new class_4599();
    private final class_9779 tickCounter = new class_9779();
    private final Queue<Runnable> tasks = new ArrayDeque<>();
    private class_4071 overlay;
    private class_634 connection;

    private class_310() {
        // the GUI projection the game renderer sets before the screen draws
        RenderSystem.setProjectionMatrix(new Matrix4f().setOrtho(0, window.method_4486(), window.method_4502(), 0, 1000, 21000));
        RenderSystem.getModelViewMatrix().translation(0, 0, -11000);
    }

    public static synchronized class_310 method_1551() {
        if (instance == null) {
            instance = new class_310();
        }
        return instance;
    }

    public class_1041 method_22683() {
        return window;
    }

    public class_276 method_1522() {
        return mainTarget;
    }

    public class_1060 method_1531() {
        return textures;
    }

    public class_3300 method_1478() {
        return resources;
    }

    public class_4599 method_22940() {
        return buffers;
    }

    public class_9779 method_60646() {
        return tickCounter;
    }

    public Function<class_2960, class_1058> method_1549(class_2960 atlas) {
        return texture -> new class_1058();
    }

    /**
     * Only stores and initialises the screen; Minecraft also removes the old one and turns null
     * into the title or death screen.
     */
    public void method_1507(class_437 screen) {
        field_1755 = screen;
        if (screen != null) {
            screen.method_25423(this, window.method_4486(), window.method_4502());
        }
    }

    public class_4071 method_18506() {
        return overlay;
    }

    public void method_18502(class_4071 overlay) {
        this.overlay = overlay;
    }

    public void method_18858(Runnable task) {
        tasks.add(task);
    }

    /** the host's turn to run what was queued */
    public void runTasks() {
        for (Runnable task; (task = tasks.poll()) != null; ) {
            task.run();
        }
    }

    public class_634 method_1562() {
        return connection;
    }

    public void setConnection(class_634 connection) {
        this.connection = connection;
    }
}
