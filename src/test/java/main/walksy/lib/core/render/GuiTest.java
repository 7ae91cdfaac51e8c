/*
 * Exercises GuiContext and the glass pass through ScreenBridge and the render mixins. Covered are
 * a screen rendering inside a frame with its background steps before its children, and recorded
 * submits replaying in order under their pose and scissor. It also checks when the glass blur
 * runs. Glass checks paint a checker pattern onto the main target and compare one edge pixel: a
 * changed pixel means the blur ran. The static block routes the vanilla screen blur through the
 * takeOverBlur mixin method.
 */
package main.walksy.lib.core.render;

import static main.walksy.lib.example.ExampleHost.call;
import static main.walksy.lib.example.ExampleHost.image;
import static main.walksy.lib.example.ExampleHost.pattern;
import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import main.walksy.lib.core.WalksyLib;
import main.walksy.lib.core.gui.screen.ScreenBridge;
import main.walksy.lib.core.mixin.core.render.liquidglass.client.ScreenRenderMixin;
import main.walksy.lib.core.mixin.core.render.liquidglass.logical.LiquidGlassGameRendererMixin;
import main.walksy.lib.core.mixin.modmenu.ModsScreenMixin;
import main.walksy.lib.core.render.element.WLRect;
import main.walksy.lib.core.render.glass.gui.LiquidGlassGuiElementRenderState;

import net.minecraft.*;

import org.junit.jupiter.api.Test;

class GuiTest {
    private final class_310 client = class_310.method_1551();
    private final List<String> log = new ArrayList<>();

    static {
        class_437.applyBlurHead = partialTick -> call(new ScreenRenderMixin(), "walksylib$takeOverBlur", partialTick);
    }

    /** the main target's pixel on a checker edge: sharp until the glass pass blurs it */
    private int edge() {
        return image(client.method_1522()).getRGB(31, 16);
    }

    @Test
    void screensRenderInAFrameBackgroundFirstThenChildrenAndCloseIt() {
        boolean[] fail = {false};
        var screen = new ScreenBridge(class_2561.method_43470("screen")) {
            @Override
            protected void renderFrame(WLGraphics2D graphics, int mouseX, int mouseY, float delta) {
                // Records whether GuiContext.current is the graphics this frame was given.
                calls.add("current " + (GuiContext.current() == graphics));
                renderChildren(graphics, mouseX, mouseY, delta);
                // Throwing after the children lets the second render check that a failing frame is
                // still closed.
                if (fail[0]) throw new IllegalStateException();
            }
        };
        for (String child : List.of("child 1", "child 2")) screen.field_33816.add((c, x, y, d) -> screen.calls.add(child));
        client.method_1507(screen);
        pattern(client.method_1522());
        int sharp = edge();
        screen.method_25394(new class_332(client), 0, 0, 0);
        // The background steps run before the children: panorama, blur, then menuBackground over
        // the whole 427 by 240 screen.
        assertEquals(List.of("current true", "panorama", "blur", "menuBackground 0 0 427 240", "child 1", "child 2"), screen.calls);
        assertNotEquals(sharp, edge());

        fail[0] = true;
        class_332 extractor = new class_332(client);
        assertThrows(IllegalStateException.class, () -> screen.method_25394(extractor, 0, 0, 0));
        // After the throw no frame is open, so this submit runs at once.
        GuiContext.graphics(extractor).context().submit(pass -> log.add("direct"));
        assertEquals(List.of("direct"), log);

        // Even with a null client passed in, the screen ends up holding the running client.
        screen.method_25410(null, 100, 50);
        assertSame(client, screen.field_22787);
        screen.method_52752(extractor);
        assertFalse(screen.calls.contains("transparentBackground"));
    }

    @Test
    void framesReplayInRecordedOrderUnderTheirPoseAndScissor() {
        class_332 extractor = new class_332(client);
        GuiContext.beginFrame(extractor);
        GuiContext context = GuiContext.graphics(extractor).context();
        context.submit(pass -> log.add("a"));
        // translate(5, 0) then scale(2) maps the 0..10 scissor to x 5..25 and y 0..20, giving
        // WLRect(5, 0, 20, 20).
        context.pose().translate(5, 0).scale(2);
        context.enableScissor(0, 0, 10, 10);
        assertEquals(new WLRect(5, 0, 20, 20), context.scissor());
        assertTrue(context.containsPointInScissor(24, 19));
        // x 25 is the exclusive right edge, so it falls outside while x 24 is inside.
        assertFalse(context.containsPointInScissor(25, 5));
        // The vanilla callback sees the pose's x translation of 5.0 and the active scissor on the
        // vanilla stack.
        context.vanilla(g -> log.add(g.method_51448().method_23760().method_23761().m30() + " " + g.field_44659.field_43099.peekLast()));
        context.disableScissor();
        context.pose().identity();
        context.submit(pass -> log.add("b"));
        // Another extractor's context has no open frame, so its submit runs at once, before the
        // recorded ones.
        GuiContext.graphics(new class_332(client)).context().submit(pass -> log.add("nested"));
        assertEquals(List.of("nested"), log);
        // Starting a new stratum replays the previous one; the assertion below already sees "a",
        // the vanilla entry and "b".
        context.nextStratum();
        context.submit(pass -> log.add("c"));
        assertEquals(List.of("nested", "a", "5.0 class_8030[method_49620=5, method_49618=0, comp_1196=20, comp_1197=20]", "b"), log);
        GuiContext.endFrame();
        // A second endFrame with no frame open does not throw.
        GuiContext.endFrame();
        assertEquals("c", log.get(4));
        // Once the frame ends the scissor is cleared, so any point passes.
        assertTrue(context.containsPointInScissor(-100, 900));

        GuiContext.beginFrame(extractor);
        context.submit(pass -> log.add("open"));
        // resolveAll replays a frame that was left open.
        GuiContext.resolveAll();
        assertEquals("open", log.get(5));
        assertNull(GuiContext.rect(null));
        assertNull(GuiContext.screen(null));
        // rect and screen round-trip a class_8030 and map null to null.
        assertEquals(new class_8030(1, 2, 3, 4), GuiContext.screen(GuiContext.rect(new class_8030(1, 2, 3, 4))));
    }

    @Test
    void glassBlursWhatCameBeforeItsStratumAtOnceOrWhenStillPending() throws ReflectiveOperationException {
        class_332 extractor = new class_332(client);
        pattern(client.method_1522());
        int sharp = edge();
        GuiContext.beginFrame(extractor);
        GuiContext context = GuiContext.graphics(extractor).context();
        // Recorded before any blur, so at replay it still sees the sharp edge.
        context.submit(pass -> log.add(edge() == sharp ? "sharp" : "blurred"));
        context.nextStratum();
        // The blur runs when this stratum starts replaying, so the next submit sees the blurred
        // edge.
        context.blurBeforeThisStratum();
        context.submit(pass -> log.add(edge() == sharp ? "sharp" : "blurred"));
        GuiContext.endFrame();
        assertEquals(List.of("sharp", "blurred"), log);

        pattern(client.method_1522());
        // Outside a frame takeOverBlur blurs at once; renderGlassTop afterwards leaves the pixel
        // as it is.
        call(new ScreenRenderMixin(), "walksylib$takeOverBlur", 0f);
        int blurred = edge();
        assertNotEquals(sharp, blurred);
        WLRenderSystem.renderGlassTop();
        assertEquals(blurred, edge());

        pattern(client.method_1522());
        var last = GuiContext.class.getDeclaredField("lastGraphics");
        last.setAccessible(true);
        // With lastGraphics cleared, takeOverBlur followed by renderGlassTop leaves the edge
        // sharp.
        last.set(null, null);
        call(new ScreenRenderMixin(), "walksylib$takeOverBlur", 0f);
        WLRenderSystem.renderGlassTop();
        assertEquals(sharp, edge());
        // Once a glass element state exists, renderGlassTop does blur.
        new LiquidGlassGuiElementRenderState();
        WLRenderSystem.renderGlassTop();
        assertNotEquals(sharp, edge());
    }

    @Test
    void frameHooksResetThenResolveTextGlassAndDevOutput() {
        new WalksyLib().onInitializeClient();
        class_332 extractor = new class_332(client);
        pattern(client.method_1522());
        int sharp = edge();
        // A stale direct entry and a glass state left over from before the frame.
        WLRenderSystem.contentStratum().addDirect(pass -> log.add("stale"));
        new LiquidGlassGuiElementRenderState();
        // beginGuiFrame drops both: the stratum has no direct entries and renderGlassTop leaves
        // the edge sharp.
        call(new LiquidGlassGameRendererMixin() { }, "walksylib$beginGuiFrame", new class_9779(), true);
        assertFalse(WLRenderSystem.contentStratum().hasDirect());
        WLRenderSystem.renderGlassTop();
        assertEquals(sharp, edge());

        GuiContext.beginFrame(extractor);
        GuiContext.graphics(extractor).context().submit(pass -> log.add("left open"));
        new LiquidGlassGuiElementRenderState();
        // endGuiFrame replays the frame left open and runs the glass created within it.
        call(new LiquidGlassGameRendererMixin() { }, "walksylib$endGuiFrame", new class_9779(), true);
        assertEquals(List.of("left open"), log);
        assertNotEquals(sharp, edge());
    }

    @Test
    void theModsScreenDrawsThePanoramaOnlyWithoutAWorldAndBlursEveryFrame() {
        var screen = new ModsScreenMixin(class_2561.method_43470("mods")) { };
        client.method_1507(screen);
        screen.method_25420(new class_332(client), 0, 0, 0);
        // With a world loaded only the blur is logged; the panorama appears only on the first
        // call.
        client.field_1687 = new class_638();
        screen.method_25420(new class_332(client), 0, 0, 0);
        client.field_1687 = null;
        assertEquals(List.of("panorama", "blur", "blur"), screen.calls);
    }
}
