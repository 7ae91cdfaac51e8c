// Stand-in for Minecraft 1.21.1's DrawContext.
package net.minecraft;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

public class class_332 {
    public final class_8214 field_44659 = new class_8214();
    public final List<String> calls = new ArrayList<>();
    private final class_310 client;
    private final class_4587 matrices = new class_4587();

    public class_332(class_310 client) {
        this.client = client;
    }

    public class_4587 method_51448() {
        return matrices;
    }

    public int method_51421() {
        return client.method_22683().method_4486();
    }

    public int method_51443() {
        return client.method_22683().method_4502();
    }

    public void method_44379(int x0, int y0, int x1, int y1) {
        field_44659.method_49700(new class_8030(x0, y0, x1 - x0, y1 - y0));
    }

    public void method_44380() {
        field_44659.method_49699();
    }

    public void method_51452() {
        calls.add("flush");
    }

    public void method_51427(class_1799 stack, int x, int y) {
        calls.add("item " + x + " " + y);
    }

    public void method_51431(class_327 font, class_1799 stack, int x, int y) {
        calls.add("itemDecorations " + x + " " + y);
    }

    /**
     * Returns x unchanged, whereas Minecraft's drawText returns the x after the drawn text.
     */
    public int method_51433(class_327 font, String text, int x, int y, int color, boolean shadow) {
        calls.add("text " + text + " " + x + " " + y);
        return x;
    }

    public void method_52706(class_2960 sprite, int x, int y, int width, int height) {
        calls.add("sprite " + sprite + " " + x + " " + y);
    }

    /** ScissorStack */
    public static class class_8214 {
        public final Deque<class_8030> field_43099 = new ArrayDeque<>();

        /**
         * Pushes rect as is, whereas Minecraft's ScissorStack first intersects it with the top
         * rect.
         */
        public class_8030 method_49700(class_8030 rect) {
            field_43099.addLast(rect);
            return rect;
        }

        public class_8030 method_49699() {
            return field_43099.removeLast();
        }
    }
}
