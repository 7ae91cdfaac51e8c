// Stand-in for Minecraft 1.21.1's VertexFormats.
package net.minecraft;

public final class class_290 {
    public static final class_293 field_1592 = new class_293("POSITION", 12);
    public static final class_293 field_1576 = new class_293("POSITION_COLOR", 16);
    public static final class_293 field_1575 = new class_293("POSITION_TEXTURE_COLOR", 24);

    private class_290() {
    }
}
