/*
 * Adapts the game's screen callbacks to library types. Each rendering and input callback is final
 * and forwards to an overridable method that takes a WLGraphics2D or an event object. Rendering
 * opens a GuiContext frame around renderFrame and closes it in a finally block. The default
 * overridable methods unpack their arguments and call the superclass, so a subclass that overrides
 * none of them keeps the superclass behaviour, except extractTransparentBackground, whose default
 * draws nothing.
 */
package main.walksy.lib.core.gui.screen;

import main.walksy.lib.core.platform.WLInput;
import main.walksy.lib.core.platform.input.CharacterEvent;
import main.walksy.lib.core.platform.input.KeyEvent;
import main.walksy.lib.core.platform.input.MouseButtonEvent;
import main.walksy.lib.core.render.GuiContext;
import main.walksy.lib.core.render.WLGraphics2D;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4068;
import net.minecraft.class_437;

public abstract class ScreenBridge extends class_437 {

    /**
     * Carries the partial tick from method_57734 to extractBlurredBackground, whose signature has
     * no parameter for it; the default override hands it back to the superclass.
     */
    private float blurPartialTick;

    protected ScreenBridge(class_2561 title) {
        super(title);
    }

    @Override
    public final void method_25394(class_332 extractor, int mouseX, int mouseY, float delta) {
        GuiContext.beginFrame(extractor);
        // endFrame runs in finally so that an exception from renderFrame does not leave the frame
        // open for the next call.
        try {
            renderFrame(GuiContext.graphics(extractor), mouseX, mouseY, delta);
        } finally {
            GuiContext.endFrame();
        }
    }

    protected abstract void renderFrame(WLGraphics2D graphics, int mouseX, int mouseY, float delta);

    /**
     * Runs the superclass method_25420 through the context's immediate-screen callback first, then
     * hands each entry of field_33816 to the context in list order, so the background is submitted
     * before any child.
     */
    protected final void renderChildren(WLGraphics2D graphics, int mouseX, int mouseY, float delta) {
        graphics.context().immediateScreen(extractor -> method_25420(extractor, mouseX, mouseY, delta));
        for (class_4068 child : field_33816) {
            graphics.context().renderable(child, mouseX, mouseY, delta);
        }
    }

    @Override
    public final void method_25410(class_310 minecraft, int width, int height) {
        // The passed game instance is dropped and resize forwards field_22787 instead; an override
        // of resize that skips super also skips the superclass resize.
        resize(width, height);
    }

    public void resize(int width, int height) {
        super.method_25410(field_22787, width, height);
    }

    @Override
    protected final void method_57734(float partialTick) {
        blurPartialTick = partialTick;
        // The hook receives GuiContext.current() as it is; ScreenRenderMixin treats a null
        // current() as possible, so overrides may be handed null.
        extractBlurredBackground(GuiContext.current());
    }

    protected void extractBlurredBackground(WLGraphics2D graphics) {
        // Calling super also runs ScreenRenderMixin's head injection, which requests the library
        // blur; an override that skips super skips that request too.
        super.method_57734(blurPartialTick);
    }

    @Override
    public final void method_52752(class_332 extractor) {
        extractTransparentBackground(GuiContext.graphics(extractor));
    }

    /**
     * Empty by default, so the superclass transparent background is not drawn unless a subclass
     * draws one here.
     */
    protected void extractTransparentBackground(WLGraphics2D graphics) {
    }

    @Override
    protected final void method_57736(class_332 extractor, int x, int y, int width, int height) {
        extractMenuBackground(GuiContext.graphics(extractor), x, y, width, height);
    }

    protected void extractMenuBackground(WLGraphics2D graphics, int x, int y, int width, int height) {
        super.method_57736(graphics.context().extractor(), x, y, width, height);
    }

    // Native input callbacks are final and forward to the overridable event-based variants below.
    @Override
    public final boolean method_25402(double mouseX, double mouseY, int button) {
        // The default mouseClicked ignores the doubleClick flag taken from WLInput; only an
        // override can act on it.
        return mouseClicked(WLInput.mouse(mouseX, mouseY, button), WLInput.doubleClick());
    }

    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        return super.method_25402(event.x(), event.y(), event.button());
    }

    @Override
    public final boolean method_25406(double mouseX, double mouseY, int button) {
        return mouseReleased(WLInput.mouse(mouseX, mouseY, button));
    }

    public boolean mouseReleased(MouseButtonEvent event) {
        return super.method_25406(event.x(), event.y(), event.button());
    }

    @Override
    public final boolean method_25403(double mouseX, double mouseY, int button, double dragX, double dragY) {
        return mouseDragged(WLInput.mouse(mouseX, mouseY, button), dragX, dragY);
    }

    public boolean mouseDragged(MouseButtonEvent event, double dragX, double dragY) {
        return super.method_25403(event.x(), event.y(), event.button(), dragX, dragY);
    }

    @Override
    public final boolean method_25404(int key, int scancode, int modifiers) {
        return keyPressed(new KeyEvent(key, scancode, modifiers));
    }

    public boolean keyPressed(KeyEvent event) {
        return super.method_25404(event.key(), event.scancode(), event.modifiers());
    }

    @Override
    public final boolean method_16803(int key, int scancode, int modifiers) {
        return keyReleased(new KeyEvent(key, scancode, modifiers));
    }

    public boolean keyReleased(KeyEvent event) {
        return super.method_16803(event.key(), event.scancode(), event.modifiers());
    }

    @Override
    public final boolean method_25400(char character, int modifiers) {
        return charTyped(new CharacterEvent(character, modifiers));
    }

    public boolean charTyped(CharacterEvent event) {
        // Events built in method_25400 come from a char, so this cast gives back the same
        // character.
        return super.method_25400((char) event.codepoint(), event.modifiers());
    }
}
