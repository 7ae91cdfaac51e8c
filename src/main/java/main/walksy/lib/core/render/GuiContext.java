package main.walksy.lib.core.render;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.function.Consumer;

import main.walksy.lib.core.gui.widget.WLWidget;
import main.walksy.lib.core.render.element.WLElement;
import main.walksy.lib.core.render.element.WLRect;
import main.walksy.lib.core.render.glass.gui.LiquidGlassGuiElementRenderState;
import main.walksy.lib.core.render.gpu.WLTexture;

import net.minecraft.class_1058;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_4068;
import net.minecraft.class_4587;
import net.minecraft.class_8030;

import org.jetbrains.annotations.Nullable;
import org.joml.Matrix3x2f;
import org.joml.Matrix3x2fStack;
import org.joml.Matrix4f;

public final class GuiContext {
    // Recording frames, inner-most on top. Re-entrant trees (a widget drawn from inside another
    // widget) push their own frame for their own extractor.
    private static final Deque<Frame> FRAMES = new ArrayDeque<>();
    private static class_332 lastExtractor;
    private static WLGraphics2D lastGraphics;

    private final class_332 extractor;

    private final Matrix3x2fStack pose = new Matrix3x2fStack(64);

    private GuiContext(class_332 extractor) {
        this.extractor = extractor;
    }

    public static WLGraphics2D graphics(class_332 extractor) {
        // One wrapper is reused per extractor; a new extractor replaces it, which also drops the
        // old context's pose stack.
        if (lastExtractor != extractor || lastGraphics == null) {
            lastGraphics = new WLGraphics2D(new GuiContext(extractor));
            lastExtractor = extractor;
        }
        // Out of a frame, track the vanilla pose.
        if (FRAMES.isEmpty()) lastGraphics.context().syncPose();
        return lastGraphics;
    }

    public static WLGraphics2D current() {
        return lastGraphics;
    }

    /** Starts recording this tree's content, inner-most, until the matching {@link #endFrame}. */
    public static void beginFrame(class_332 extractor) {
        FRAMES.push(new Frame(graphics(extractor).context()));
    }

    /** Resolves and pops the current frame's strata. */
    public static void endFrame() {
        // Polling an empty stack returns null, so an unmatched end does nothing instead of
        // throwing.
        Frame frame = FRAMES.poll();
        if (frame != null) frame.resolve();
    }

    /** Resolves everything still recording — a safety net for a tree that errored before popping. */
    public static void resolveAll() {
        while (!FRAMES.isEmpty()) FRAMES.pop().resolve();
    }

    public static @Nullable WLRect rect(@Nullable class_8030 rectangle) {
        if (rectangle == null) return null;
        return new WLRect(rectangle.method_49620(), rectangle.method_49618(), rectangle.comp_1196(), rectangle.comp_1197());
    }

    public static @Nullable class_8030 screen(@Nullable WLRect rect) {
        if (rect == null) return null;
        return new class_8030(rect.left(), rect.top(), rect.width(), rect.height());
    }

    public class_332 extractor() {
        return extractor;
    }

    public Matrix3x2fStack pose() {
        return pose;
    }

    public @Nullable WLRect scissor() {
        return rect(extractor.field_44659.field_43099.peekLast());
    }

    public void enableScissor(int x0, int y0, int x1, int y1) {
        // The scissor is given in local coordinates; transformMaxBounds maps it through the
        // current pose to screen space before it is pushed.
        extractor.field_44659.method_49700(screen(new WLRect(x0, y0, x1 - x0, y1 - y0).transformMaxBounds(pose)));
    }

    public void disableScissor() {
        extractor.field_44659.method_49699();
    }

    public boolean containsPointInScissor(int x, int y) {
        WLRect rect = scissor();
        // No active scissor means every point counts as inside.
        return rect == null
                || (x >= rect.left() && x < rect.right() && y >= rect.top() && y < rect.bottom());
    }

    public int guiWidth() {
        return extractor.method_51421();
    }

    public int guiHeight() {
        return extractor.method_51443();
    }

    public void pointingHandCursor() {
    }

    /** Closes the current stratum and opens the next: the finished one draws before anything from here on. */
    public void nextStratum() {
        // Only the owning tree may split its frame; from a nested or non-recording context this
        // does nothing.
        if (recording()) {
            FRAMES.pop().resolve();
            // The fresh frame starts with glass unset, so a blur mark applies to one stratum only.
            FRAMES.push(new Frame(this));
        }
    }

    /** Marks the stratum being recorded as one its earlier content needs blurred behind it. */
    public void blurBeforeThisStratum() {
        if (recording()) FRAMES.peek().glass = true;
    }

    public class_1058 sprite(class_2960 atlas, class_2960 texture) {
        return class_310.method_1551().method_1549(atlas).apply(texture);
    }

    public void item(class_1799 stack, int x, int y) {
        vanilla(graphics -> graphics.method_51427(stack, x, y));
    }

    public void itemDecorations(class_327 font, class_1799 stack, int x, int y) {
        vanilla(graphics -> graphics.method_51431(font, stack, x, y));
    }

    public void text(class_327 font, String text, int x, int y, int color, boolean dropShadow) {
        vanilla(graphics -> graphics.method_51433(font, text, x, y, color, dropShadow));
    }

    public void blitSprite(class_2960 sprite, int x, int y, int width, int height) {
        vanilla(graphics -> graphics.method_52706(sprite, x, y, width, height));
    }

    // Resolves the texture from the vanilla id.
    public WLTexture texture(class_2960 id) {
        return WLRenderSystem.texture(id);
    }

    public void widget(class_339 widget, int mouseX, int mouseY, float dt) {
        renderable(widget, mouseX, mouseY, dt);
    }

    public void renderable(class_4068 renderable, int mouseX, int mouseY, float dt) {
        // WLWidget draws record through this context while recording; everything else goes through
        // vanilla so it keeps ordering with recorded elements.
        if (renderable instanceof WLWidget && recording()) {
            renderable.method_25394(extractor, mouseX, mouseY, dt);
        } else {
            vanilla(graphics -> renderable.method_25394(graphics, mouseX, mouseY, dt));
        }
    }

    public boolean hudHidden() {
        return class_310.method_1551().field_1690.field_1842;
    }

    /** Renders vanilla's HUD. */
    public void extractHud() {
        class_310 minecraft = class_310.method_1551();
        vanilla(graphics -> minecraft.field_1705.method_1753(graphics, minecraft.method_60646()));
    }

    public void submit(WLElement element) {
        boolean glass = element instanceof LiquidGlassGuiElementRenderState;
        if (recording()) {
            // Glass is not buffered as content; the frame runs the glass pass between strata.
            if (!glass) FRAMES.peek().ops.add(element);
            return;
        }
        if (glass) {
            // Immediate glass (e.g. a widget drawn straight into the screen extractor): flush the
            // pending content, run the glass pass, then put the composite back on the main pass.
            extractor.method_51452();
            flushDirect();
            WLRenderSystem.renderGlass();
            WLRenderSystem.glassUniforms().beginMainPass();
            return;
        }
        WLRenderSystem.contentStratum().addDirect(element);
        // Direct elements are flushed immediately, so their order with later vanilla draws is
        // preserved.
        flushDirect();
    }

    /** Runs {@code body} with the tracked matrices and scissor, after flushing any queued content. */
    public void immediate(Consumer<class_332> body) {
        flushDirect();
        run(new Matrix3x2f(pose), scissor(), body);
    }

    /** As {@link #immediate} but with the identity transform and no scissor — tooltips and other screen-space content. */
    public void immediateScreen(Consumer<class_332> body) {
        flushDirect();
        run(new Matrix3x2f(), null, body);
    }

    // Only this tree's own recording frame buffers its content; inside another tree's frame content
    // goes direct.
    private boolean recording() {
        Frame frame = FRAMES.peek();
        return frame != null && frame.context == this;
    }

    public void vanilla(Consumer<class_332> body) {
        // The pose is copied, since later pushes on the stack must not alter what this deferred
        // call sees.
        if (recording()) FRAMES.peek().ops.add(new Deferred(new Matrix3x2f(pose), scissor(), body));
        else immediate(body);
    }

    // Copies the extractor's 4x4 pose into the 2D pose.
    private void syncPose() {
        Matrix4f matrix = extractor.method_51448().method_23760().method_23761();
        // Only the 2D affine part is kept: scale and rotation from m00, m01, m10, m11 and
        // translation from m30, m31; any z or perspective terms are lost.
        pose.set(matrix.m00(), matrix.m01(), matrix.m10(), matrix.m11(), matrix.m30(), matrix.m31());
    }

    private void flushDirect() {
        if (WLRenderSystem.contentStratum().hasDirect()) {
            // Vanilla's pending draws go out before direct content so the direct content lands on
            // top.
            extractor.method_51452();
            WLRenderSystem.contentStratum().flushDirect(WLRenderSystem.mainTarget());
        }
    }

    private void run(Matrix3x2f matrix, @Nullable WLRect scissor, Consumer<class_332> body) {
        class_4587 wrapper = extractor.method_51448();
        if (scissor != null) {
            // The scissor is pushed under an identity pose because its rect is already in screen
            // coordinates and would otherwise be transformed again.
            wrapper.method_22903();
            wrapper.method_23760().method_23761().identity();
            extractor.method_44379(scissor.left(), scissor.top(), scissor.right(), scissor.bottom());
            wrapper.method_22909();
        }

        wrapper.method_22903();
        wrapper.method_23760().method_23761()
                .m00(matrix.m00()).m01(matrix.m01())
                .m10(matrix.m10()).m11(matrix.m11())
                .m30(matrix.m20()).m31(matrix.m21());
        try {
            body.accept(extractor);
        } finally {
            wrapper.method_22909();
            if (scissor != null) extractor.method_44380();
        }
    }

    /** Content recorded for one tree, resolved stratum by stratum at the matching {@link #endFrame}. */
    private static final class Frame {
        private final GuiContext context;
        private final List<Object> ops = new ArrayList<>();
        private boolean glass;

        private Frame(GuiContext context) {
            this.context = context;
        }

        private void resolve() {
            // Vanilla draws queued before this frame are flushed first so this stratum lands on
            // top.
            context.extractor.method_51452();
            // Blur runs before this stratum's content is replayed, so it only blurs what came
            // earlier.
            if (glass) {
                WLRenderSystem.renderGlass();
                WLRenderSystem.glassUniforms().beginMainPass();
            }

            for (Object op : ops) {
                if (op instanceof WLElement element) {
                    WLRenderSystem.contentStratum().addDirect(element);
                } else if (op instanceof Deferred deferred) {
                    // Pending direct elements are drawn before each deferred vanilla call so the
                    // recorded order is kept.
                    context.flushDirect();
                    context.run(deferred.pose(), deferred.scissor(), deferred.body());
                }
            }

            // The last direct elements would otherwise stay pending into the next stratum.
            context.flushDirect();
        }
    }

    private record Deferred(Matrix3x2f pose, @Nullable WLRect scissor, Consumer<class_332> body) {
    }
}
