// Stand-in for Minecraft 1.21.1's Screen.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public abstract class class_437 implements class_4068 {
    /** where Mixin would weave the head of method_57734 in; the host sets it */
    public static Consumer<Float> applyBlurHead = partialTick -> { };

    public final List<class_4068> field_33816 = new ArrayList<>();
    public final List<String> calls = new ArrayList<>();
    protected final class_2561 field_22785;
    public class_310 field_22787;
    public int field_22789;
    public int field_22790;

    protected class_437(class_2561 title) {
        field_22785 = title;
    }

    /**
     * Only stores client and size, whereas Minecraft's Screen also clears its children and runs
     * its own init.
     */
    public void method_25423(class_310 client, int width, int height) {
        field_22787 = client;
        field_22789 = width;
        field_22790 = height;
    }

    public void method_25410(class_310 client, int width, int height) {
        method_25423(client, width, height);
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        method_25420(context, mouseX, mouseY, delta);
        for (class_4068 drawable : field_33816) {
            drawable.method_25394(context, mouseX, mouseY, delta);
        }
    }

    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
        if (field_22787.field_1687 == null) {
            method_57728(context, delta);
        }
        method_57734(delta);
        method_57736(context, 0, 0, field_22789, field_22790);
    }

    protected void method_57728(class_332 context, float delta) {
        calls.add("panorama");
    }

    protected void method_57734(float partialTick) {
        applyBlurHead.accept(partialTick);
        calls.add("blur");
    }

    protected void method_57736(class_332 context, int x, int y, int width, int height) {
        calls.add("menuBackground " + x + " " + y + " " + width + " " + height);
    }

    public void method_52752(class_332 context) {
        calls.add("transparentBackground");
    }

    /**
     * The input handlers here only record the call and return false, while Minecraft's Screen
     * passes input on to its child widgets and handles keys such as Escape.
     */
    public boolean method_25402(double mouseX, double mouseY, int button) {
        return record("method_25402 " + mouseX + " " + mouseY + " " + button);
    }

    public boolean method_25406(double mouseX, double mouseY, int button) {
        return record("method_25406 " + mouseX + " " + mouseY + " " + button);
    }

    public boolean method_25403(double mouseX, double mouseY, int button, double dragX, double dragY) {
        return record("method_25403 " + mouseX + " " + mouseY + " " + button + " " + dragX + " " + dragY);
    }

    public boolean method_25404(int key, int scancode, int modifiers) {
        return record("method_25404 " + key + " " + scancode + " " + modifiers);
    }

    public boolean method_16803(int key, int scancode, int modifiers) {
        return record("method_16803 " + key + " " + scancode + " " + modifiers);
    }

    public boolean method_25400(char character, int modifiers) {
        return record("method_25400 " + character + " " + modifiers);
    }

    private boolean record(String call) {
        calls.add(call);
        return false;
    }
}
