/*
 * Sends raw key callbacks for the main game window to the library instance and then to KEY_INPUT
 * listeners before the game's own key handling runs.
 */
package main.walksy.lib.core.mixin.events;

import main.walksy.lib.api.event.WalksyLibEvents;
import main.walksy.lib.core.WalksyLib;

import net.minecraft.class_309;
import net.minecraft.class_310;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_309.class)
public class KeyboardHandlerMixin {

    @Inject(method = "method_1466", at = @At("HEAD"))
    public void onKey(long handle, int key, int scancode, int action, int modifiers, CallbackInfo ci) {
        // Callbacks from any other window handle are ignored.
        if (handle != class_310.method_1551().method_22683().method_4490()) {
            return;
        }
        // The instance sees the key before the listeners and does not receive the modifiers.
        WalksyLib.getInstance().onKeyInput(key, action, scancode);
        WalksyLibEvents.KEY_INPUT.invoker().key(key, action, scancode, modifiers);
    }
}
