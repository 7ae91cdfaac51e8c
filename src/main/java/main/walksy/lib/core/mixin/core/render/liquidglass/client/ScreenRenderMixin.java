/*
 * Injects at the start of the screen blur method so that, while a library GUI frame is current,
 * the glass uniforms receive a screen-blur request for that frame's graphics; the superclass blur
 * then runs as usual because the injection does not cancel.
 */
package main.walksy.lib.core.mixin.core.render.liquidglass.client;

import main.walksy.lib.core.render.GuiContext;
import main.walksy.lib.core.render.WLGraphics2D;
import main.walksy.lib.core.render.WLRenderSystem;

import net.minecraft.class_437;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_437.class)
public class ScreenRenderMixin {

    @Inject(method = "method_57734", at = @At("HEAD"))
    private void walksylib$takeOverBlur(float partialTick, CallbackInfo ci) {
        WLGraphics2D graphics = GuiContext.current();
        // Screens drawn with no current GuiContext graphics skip the request.
        if (graphics != null) WLRenderSystem.glassUniforms().requestScreenBlur(graphics);
    }
}
