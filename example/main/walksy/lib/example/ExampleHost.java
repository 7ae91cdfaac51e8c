/*
 * Boots the mod from the first client entrypoint listed in fabric.mod.json, after writing a
 * generated ASCII font page into the class-path root, then registers a printing listener on each
 * of the five WalksyLibEvents events. It opens ExampleScreen and runs two frames by hand, invoking
 * the mod's mixin handlers through call() in this order: begin GUI frame, checkerboard fill of the
 * method_1522 target, onRenderEntities, screen render, end GUI frame. After the frames it feeds a
 * key, two button press and release pairs around screen clicks, a scroll and a file drop through
 * the input mixins. It then reads the target back and saves it as a PNG.
 */
package main.walksy.lib.example;

import com.google.gson.JsonParser;

import java.awt.Font;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import main.walksy.lib.api.event.WalksyLibEvents;
import main.walksy.lib.core.gui.screen.ScreenBridge;
import main.walksy.lib.core.gui.style.Type;
import main.walksy.lib.core.mixin.core.render.liquidglass.client.ScreenRenderMixin;
import main.walksy.lib.core.mixin.core.render.liquidglass.logical.LiquidGlassGameRendererMixin;
import main.walksy.lib.core.mixin.events.KeyboardHandlerMixin;
import main.walksy.lib.core.mixin.events.LevelRendererMixin;
import main.walksy.lib.core.mixin.events.MouseHandlerMixin;
import main.walksy.lib.core.platform.input.MouseButtonEvent;
import main.walksy.lib.core.render.WLGraphics2D;

import net.fabricmc.api.ClientModInitializer;
import net.minecraft.class_2561;
import net.minecraft.class_276;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4184;
import net.minecraft.class_437;
import net.minecraft.class_757;
import net.minecraft.class_765;

import org.joml.Matrix4f;
import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL30;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Does the host's part: starts the mod as Fabric would, runs two frames and feeds input, weaving by hand. */
public final class ExampleHost {
    private ExampleHost() {
    }

    /**
     * args[0], if given, names the output PNG; otherwise it is frame.png in the working directory.
     */
    public static void main(String[] args) throws Exception {
        // Only the first client entrypoint is used; a missing fabric.mod.json makes
        // getResourceAsStream return null and the reader constructor throw.
        String entrypoint = JsonParser.parseReader(new InputStreamReader(ExampleHost.class.getResourceAsStream("/fabric.mod.json")))
                .getAsJsonObject().getAsJsonObject("entrypoints").getAsJsonArray("client").get(0).getAsString();
        // The font page file is written before the entrypoint class is loaded or initialised.
        fontPage();
        ((ClientModInitializer) Class.forName(entrypoint).getConstructor().newInstance()).onInitializeClient();
        System.out.println("started " + entrypoint);

        class_310 client = class_310.method_1551();
        var out = System.out;
        // A fresh Matrix4f is the identity, so this prints true when the pose reaching a listener
        // carries no transform.
        WalksyLibEvents.RENDER_3D.register(g -> out.println("RENDER_3D: fresh pose " + g.matrices().method_23760().method_23761().equals(new Matrix4f())));
        WalksyLibEvents.KEY_INPUT.register((key, action, scancode, mods) -> out.println("KEY_INPUT: " + key + " " + action));
        WalksyLibEvents.MOUSE_BUTTON_INPUT.register((button, action, mods) -> out.println("MOUSE_BUTTON_INPUT: " + button + " " + action));
        WalksyLibEvents.MOUSE_SCROLL_INPUT.register((h, v) -> out.println("MOUSE_SCROLL_INPUT: " + h + " " + v));
        WalksyLibEvents.FILE_DROP.register((files, failed) -> out.println("FILE_DROP: " + files + " " + failed));
        // Routes each applyBlurHead call to ScreenRenderMixin's handler with the partial tick;
        // call() adds the CallbackInfo.
        class_437.applyBlurHead = partialTick -> call(new ScreenRenderMixin(), "walksylib$takeOverBlur", partialTick);

        ExampleScreen screen = new ExampleScreen();
        client.method_1507(screen);
        // screen.calls is cleared after each print, so each line counts only that frame's draws.
        for (int frame = 0; frame < 2; frame++) {
            // The mixins are created as empty anonymous subclasses; call() climbs to the
            // superclass to find the handler.
            call(new LiquidGlassGameRendererMixin() { }, "walksylib$beginGuiFrame", client.method_60646(), true);
            // The checkerboard fills the target before the level hook and the GUI draw of the same
            // frame.
            pattern(client.method_1522());
            call(new LevelRendererMixin() { }, "onRenderEntities", client.method_60646(), false, new class_4184(),
                    new class_757(), new class_765(), new Matrix4f(), new Matrix4f());
            class_332 context = new class_332(client);
            // Renders with the mouse at (100, 100) and partial tick 0.
            screen.method_25394(context, 100, 100, 0f);
            context.method_51452();
            call(new LiquidGlassGameRendererMixin() { }, "walksylib$endGuiFrame", client.method_60646(), true);
            out.println("frame " + frame + ": vanilla draws " + context.calls + ", screen " + screen.calls);
            screen.calls.clear();
        }

        long window = client.method_22683().method_4490();
        // One non-cancellable CallbackInfo named input is shared by every input handler call
        // below.
        CallbackInfo ci = new CallbackInfo("input", false);
        new KeyboardHandlerMixin().onKey(window, 65, 30, 1, 0, ci);
        // Two back-to-back rounds of button 0 with action 1, a click at (40, 50) on the screen,
        // then button 0 with action 0.
        for (int click = 0; click < 2; click++) {
            new MouseHandlerMixin().onButton(window, 0, 1, 0, ci);
            screen.method_25402(40, 50, 0);
            new MouseHandlerMixin().onButton(window, 0, 0, 0, ci);
        }
        new MouseHandlerMixin().onScroll(window, 0, -1, ci);
        // One dropped path and a failed count of 1.
        new MouseHandlerMixin().onDropFile(window, List.of(Path.of("dropped.png")), 1, ci);
        String png = args.length > 0 ? args[0] : "frame.png";
        // Read back after both frames and all the input, from the same target the checkerboard was
        // drawn into.
        ImageIO.write(image(client.method_1522()), "png", new File(png));
        out.println("wrote " + png);
    }

    /** Calls a mixin handler where Mixin would have woven it in, with a CallbackInfo last. */
    public static void call(Object mixin, String handler, Object... args) {
        // Starts at the runtime class and climbs superclasses, so a handler declared in a mixin's
        // superclass is found. The first method with the name wins whatever its parameters, so the
        // name must be unique in the chain.
        for (Class<?> type = mixin.getClass(); type != null; type = type.getSuperclass()) {
            for (Method method : type.getDeclaredMethods()) {
                if (!method.getName().equals(handler)) continue;
                // Copies args into an array one longer and leaves the last slot for the
                // CallbackInfo: (a, b) becomes (a, b, ci).
                Object[] all = Arrays.copyOf(args, args.length + 1);
                all[args.length] = new CallbackInfo(handler, false);
                try {
                    // Lets private handlers be invoked.
                    method.setAccessible(true);
                    method.invoke(mixin, all);
                    return;
                } catch (ReflectiveOperationException exception) {
                    // Rethrows the cause unchecked; for a handler's own exception, that is the
                    // exception it threw.
                    throw new IllegalStateException(exception.getCause());
                }
            }
        }
        // No class in the chain declares a method with this name.
        throw new IllegalArgumentException(handler);
    }

    /** Minecraft's font page is the host's asset: a stand-in page is drawn with AWT onto the class path. */
    private static void fontPage() throws Exception {
        // Resolves the directory behind the class-path root and the path inside it where the page
        // is written.
        File page = new File(ExampleHost.class.getResource("/").getFile(), "assets/minecraft/textures/font/ascii.png");
        // 128 by 128 pixels holds a 16 by 16 grid of 8-pixel cells.
        var image = new BufferedImage(128, 128, BufferedImage.TYPE_INT_ARGB);
        var graphics = image.createGraphics();
        graphics.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 8));
        // Draws codes 33 to 126; code c goes to column c % 16 and row c / 16, with its baseline 7
        // pixels below the cell top, so 'A' (65) lands at x 8 with baseline y 39.
        for (char c = 33; c < 127; c++) {
            graphics.drawString(String.valueOf(c), (c % 16) * 8, (c / 16) * 8 + 7);
        }
        // Creates the nested asset folders first, since ImageIO.write does not create them.
        page.getParentFile().mkdirs();
        ImageIO.write(image, "png", page);
    }

    /** The level pass's stand-in: a checkerboard of 32-pixel cells. */
    public static void pattern(class_276 target) {
        target.method_1235(true);
        // The scissor limits each glClear to one 32-pixel cell.
        GL11.glEnable(GL11.GL_SCISSOR_TEST);
        // Rows step through field_1481 and columns through field_1482, the height and width
        // image() reads; cells at the far edges are cut off by the target's size.
        for (int y = 0; y < target.field_1481; y += 32) {
            for (int x = 0; x < target.field_1482; x += 32) {
                // Even cell sums clear to (0.1, 0.2, 0.6) and odd ones to (0.9, 0.6, 0.2); the
                // cell at x 32, y 0 has sum 1 and takes the second.
                float dark = (x / 32 + y / 32) % 2 == 0 ? 0 : 0.8f;
                GL11.glScissor(x, y, 32, 32);
                GL11.glClearColor(0.1f + dark, 0.2f + dark / 2, 0.6f - dark / 2, 1f);
                GL11.glClear(GL11.GL_COLOR_BUFFER_BIT);
            }
        }
        // Turned off again so later drawing is not clipped to the last cell.
        GL11.glDisable(GL11.GL_SCISSOR_TEST);
    }

    /** The target's pixels as ARGB, top row first. */
    public static BufferedImage image(class_276 target) {
        int width = target.field_1482;
        int height = target.field_1481;
        // Four bytes per pixel, in RGBA order.
        ByteBuffer pixels = BufferUtils.createByteBuffer(width * height * 4);
        // Only the read binding changes; the draw binding is left as it was.
        GL30.glBindFramebuffer(GL30.GL_READ_FRAMEBUFFER, target.field_1476);
        GL11.glReadPixels(0, 0, width, height, GL11.GL_RGBA, GL11.GL_UNSIGNED_BYTE, pixels);
        var image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        for (int i = 0; i < width * height; i++) {
            // Integer.reverseBytes turns a read of 0xFF302010 into 0x102030FF.
            int rgba = Integer.reverseBytes(pixels.getInt(i * 4));
            // The rotation by 8 moves the low alpha byte to the top, so 0x102030FF becomes
            // 0xFF102030 for setRGB. GL rows run bottom up, so with height 100, GL row 0 becomes
            // image row 99.
            image.setRGB(i % width, height - 1 - i / width, rgba >>> 8 | rgba << 24);
        }
        return image;
    }

    /**
     * Renders its children, then one line through the vanilla context and one through the pixel
     * font, and prints each click before passing it to ScreenBridge.
     */
    private static final class ExampleScreen extends ScreenBridge {
        private ExampleScreen() {
            super(class_2561.method_43470("Example"));
        }

        @Override
        protected void renderFrame(WLGraphics2D graphics, int mouseX, int mouseY, float delta) {
            renderChildren(graphics, mouseX, mouseY, delta);
            graphics.context().text(null, "vanilla text", 10, 10, -1, true);
            // Headline size (17) text at (20, 40) in opaque white, with a shadow.
            graphics.text("WalksyLib pixel font", 20, 40, Type.HEADLINE, 0xFFFFFFFF, true);
        }

        @Override
        public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
            System.out.println("mouseClicked: " + event + " doubleClick " + doubleClick);
            return super.mouseClicked(event, doubleClick);
        }
    }
}
