/*
 * Static pass-throughs to the object returned by class_310.method_1551(), covering the screen, the
 * overlay and task scheduling, plus opening URIs and listing names from the connection's entries.
 * Nothing is cached between calls, so each call reads the current state.
 */
package main.walksy.lib.core.platform;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_156;
import net.minecraft.class_310;
import net.minecraft.class_4071;
import net.minecraft.class_437;
import net.minecraft.class_634;
import net.minecraft.class_640;

import org.jetbrains.annotations.Nullable;

public final class WLClient {
    private WLClient() {
    }

    public static @Nullable class_437 screen() {
        return class_310.method_1551().field_1755;
    }

    public static void setScreen(@Nullable class_437 screen) {
        class_310.method_1551().method_1507(screen);
    }

    public static @Nullable class_4071 overlay() {
        return class_310.method_1551().method_18506();
    }

    /** Hands {@code task} to the client's executor. */
    public static void schedule(Runnable task) {
        class_310.method_1551().method_18858(task);
    }

    public static void openUri(String uri) {
        // Null, empty or whitespace-only URIs return early, so method_670 is never called with
        // them.
        if (uri == null || uri.isBlank()) return;
        class_156.method_668().method_670(uri);
    }

    public static List<String> onlinePlayerNames() {
        class_634 connection =
                class_310.method_1551().method_1562();
        // With no connection an immutable empty list is returned; otherwise a new mutable list is
        // built.
        if (connection == null) return List.of();
        List<String> names = new ArrayList<>();
        for (class_640 info : connection.method_2880()) {
            names.add(info.method_2966().getName());
        }
        // Sorting ignores case, so "alice", "Bob", "carol" stay in that order instead of "Bob"
        // sorting first.
        names.sort(String.CASE_INSENSITIVE_ORDER);
        return names;
    }
}
