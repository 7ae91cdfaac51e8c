/*
 * Returns method_4506 over method_4502 of the current window as a float, so 1080 over 540 gives 2.
 */
package main.walksy.lib.core.render;

import net.minecraft.class_1041;
import net.minecraft.class_310;

public final class DevicePixels {
    private DevicePixels() {
    }

    /** Device pixels per logical GUI unit, vertically. */
    public static float perLogicalY() {
        class_1041 window = class_310.method_1551().method_22683();
        return (float) window.method_4506() / window.method_4502();
    }
}
