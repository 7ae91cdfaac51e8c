package main.walksy.lib.api.render;

import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_9779;

/** What a 3D listener draws with during the level pass. */
public record WLGraphics3D(class_4587 matrices, class_4597.class_4598 consumers, class_9779 tickCounter) {

    /** Draws what the listeners buffered in the consumers. */
    public void finish() {
        consumers.method_22993();
    }
}
