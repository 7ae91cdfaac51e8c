/*
 * Hooks the start of the mouse button, scroll and file-drop handlers. Button and scroll callbacks
 * are dropped unless they come from the main game window. A button press first updates WLInput,
 * then the library's mouse handler, then MOUSE_BUTTON_INPUT listeners. File drops go to the
 * library instance and then to FILE_DROP listeners.
 */
package main.walksy.lib.core.mixin.events;

import java.nio.file.Path;
import java.util.List;

import main.walksy.lib.api.event.WalksyLibEvents;
import main.walksy.lib.core.WalksyLib;
import main.walksy.lib.core.platform.WLInput;

import net.minecraft.class_310;
import net.minecraft.class_312;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_312.class)
public class MouseHandlerMixin {

    @Inject(method = "method_1601", at = @At("HEAD"))
    public void onButton(long handle, int button, int action, int modifiers, CallbackInfo ci) {
        if (handle != class_310.method_1551().method_22683().method_4490()) {
            return;
        }

        // WLInput is updated before anything else, and before the rest of the game's handler runs.
        WLInput.mouseButton(button, action, modifiers);
        WalksyLib.getInstance().getMouseHandler().onButton(button, action);
        WalksyLibEvents.MOUSE_BUTTON_INPUT.invoker().button(button, action, modifiers);
    }

    @Inject(method = "method_1598", at = @At("HEAD"))
    public void onScroll(long handle, double xoffset, double yoffset, CallbackInfo ci) {
        if (handle != class_310.method_1551().method_22683().method_4490()) {
            return;
        }
        WalksyLibEvents.MOUSE_SCROLL_INPUT.invoker().scroll(xoffset, yoffset);
    }

    /**
     * Unlike button and scroll, file drops are not filtered by window handle.
     */
    @Inject(method = "method_29616", at = @At("HEAD"))
    public void onDropFile(long handle, List<Path> files, int failedCount, CallbackInfo ci) {
        // Only the listeners receive failedCount; the instance gets just the file list.
        WalksyLib.getInstance().onFileDrop(files);
        WalksyLibEvents.FILE_DROP.invoker().dropFile(files, failedCount);
    }
}
