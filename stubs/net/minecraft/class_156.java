// Stand-in for Minecraft 1.21.1's Util.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public final class class_156 {
    private static final class_8581 OPERATING_SYSTEM = new class_8581();

    private class_156() {
    }

    public static long method_658() {
        return System.nanoTime() / 1_000_000L;
    }

    public static class_8581 method_668() {
        return OPERATING_SYSTEM;
    }

    /** OperatingSystem: keeps the uris it was asked to open */
    public static final class class_8581 {
        public final List<String> opened = new ArrayList<>();

        public void method_670(String uri) {
            opened.add(uri);
        }
    }
}
