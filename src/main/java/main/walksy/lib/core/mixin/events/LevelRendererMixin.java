/*
 * Just before the first method_22979 call in level rendering, builds a WLGraphics3D from a new
 * matrix stack, the game's buffer source and the delta tracker. It fires RENDER_3D with that
 * graphics and then finishes it.
 */
package main.walksy.lib.core.mixin.events;

import main.walksy.lib.api.event.WalksyLibEvents;
import main.walksy.lib.api.render.WLGraphics3D;

import net.minecraft.class_310;
import net.minecraft.class_4184;
import net.minecraft.class_4587;
import net.minecraft.class_757;
import net.minecraft.class_761;
import net.minecraft.class_765;
import net.minecraft.class_9779;

import org.joml.Matrix4f;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_761.class)
public abstract class LevelRendererMixin {

    /**
     * Ordinal 0 restricts the hook to the first method_22979 call, so it fires once per level
     * render.
     */
    @Inject(method = "method_22710", at = @At(value = "INVOKE",
            target = "Lnet/minecraft/class_761;method_22979(Lnet/minecraft/class_4587;)V",
            ordinal = 0))
    private void onRenderEntities(class_9779 deltaTracker, boolean renderBlockOutline, class_4184 camera,
                                  class_757 gameRenderer, class_765 lightTexture, Matrix4f frustumMatrix, Matrix4f projectionMatrix,
                                  CallbackInfo ci) {
        // A new class_4587 is made on each call, so transforms pushed by listeners do not carry
        // into the next frame.
        WLGraphics3D graphics = new WLGraphics3D(
                new class_4587(),
                class_310.method_1551().method_22940().method_23000(),
                deltaTracker
        );

        WalksyLibEvents.RENDER_3D.invoker().render(graphics);
        // finish is called once, after every RENDER_3D listener has run.
        graphics.finish();
    }
}
