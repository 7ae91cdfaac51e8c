// Stand-in for Minecraft 1.21.1's VanillaDataPackProvider.
package net.minecraft;

public final class class_3286 {
    private class_3286() {
    }

    /** the vanilla pack, whose files the stand-in reads from the class path */
    public static class_3262 method_45287() {
        return new class_3262() {
        };
    }
}
