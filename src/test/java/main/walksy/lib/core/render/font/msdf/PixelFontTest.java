/*
 * Tests the bitmap pixel font. It writes a generated ascii.png into the test resources and resets
 * PixelFont's cached static fields by reflection, so the next atlas() call rebuilds from that
 * page. Covered are glyph widths measured at two cell sizes and where text and its shadow land on
 * the main target. A missing page must log once and draw nothing, and AtlasGlyphWriter must repeat
 * a glyph's edges into its gutter.
 */
package main.walksy.lib.core.render.font.msdf;

import static main.walksy.lib.example.ExampleHost.image;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.ByteBuffer;
import java.util.List;

import javax.imageio.ImageIO;

import main.walksy.lib.core.WalksyLib;
import main.walksy.lib.core.gui.style.Type;
import main.walksy.lib.core.platform.WLImages;
import main.walksy.lib.core.render.GuiContext;
import main.walksy.lib.core.render.WLGraphics2D;
import main.walksy.lib.core.render.WLRenderSystem;
import main.walksy.lib.core.render.gpu.WLGpu;

import net.minecraft.class_1011;
import net.minecraft.class_310;
import net.minecraft.class_332;

import org.junit.jupiter.api.Test;

class PixelFontTest {
    private static final File PAGE = new File(PixelFontTest.class.getResource("/").getFile(), "assets/minecraft/textures/font/ascii.png");
    private final class_310 client = class_310.method_1551();

    /** a page whose 'A' is a block 5 base texels wide and whose 'i' is 1 wide, then a fresh PixelFont */
    private static void page(int cell) throws Exception {
        var image = new BufferedImage(16 * cell, 16 * cell, BufferedImage.TYPE_INT_ARGB);
        // The block sits at column 'A' % 16 and row 'A' / 16, filling 5 of 8 base texels across
        // and 7 down; at cell 8 that is 5 by 7 pixels, at cell 16 it is 10 by 14.
        image.getGraphics().fillRect(('A' % 16) * cell, ('A' / 16) * cell, 5 * cell / 8, 7 * cell / 8);
        image.getGraphics().fillRect(('i' % 16) * cell, ('i' / 16) * cell, cell / 8, 7 * cell / 8);
        PAGE.getParentFile().mkdirs();
        ImageIO.write(image, "png", PAGE);
        for (String field : new String[] {"atlas", "texture", "failed"}) {
            var declared = PixelFont.class.getDeclaredField(field);
            declared.setAccessible(true);
            // failed goes back to false, and atlas and texture go to null.
            declared.set(null, field.equals("failed") ? false : null);
        }
    }

    @Test
    void theAtlasMeasuresGlyphsAtAnyPageSize() throws Exception {
        page(8);
        BitmapFontAtlas small = PixelFont.atlas();
        assertEquals("5 1 3 -1", small.widths()['A'] + " " + small.widths()['i'] + " " + small.widths()[' '] + " " + small.widths()['\n']);
        // Each glyph advances its width plus one, so A is 6, space is 4 and i is 2; the newline
        // adds nothing.
        assertEquals(6 + 4 + 2, small.width("A i\n"));
        float layout = PixelFont.width(small, "A i", 12);
        page(16);
        BitmapFontAtlas large = PixelFont.atlas();
        assertEquals("16 10", large.cell() + " " + large.widths()['A']);
        // The 'A' width doubles to 10 at cell 16, yet the layout width at size 12 is unchanged, so
        // widths scale by the cell size.
        assertEquals(layout, PixelFont.width(large, "A i", 12));
    }

    @Test
    void textDrawsItsGlyphsAndShadowWhereItsWidthAndAscentSay() throws Exception {
        page(8);
        WLGraphics2D graphics = GuiContext.graphics(new class_332(client));
        graphics.context().pose().identity();
        WLGpu.clear(WLGpu.mainTarget());
        graphics.text("A", 10, 10, Type.CAPTION1, 0xFFFFFFFF, true);
        WLRenderSystem.flushText();
        // 2 device pixels a logical unit, 2 device pixels a base texel: 'A' spans device 20..29 x 20..33
        BufferedImage frame = image(client.method_1522());
        // (20, 20) is the white glyph, (31, 35) is the shadow shifted 2 device pixels past the
        // glyph's corner, and (32, 36) is empty.
        assertEquals(List.of(-1, 0xFF3F3F3F, 0), List.of(frame.getRGB(20, 20), frame.getRGB(31, 35), frame.getRGB(32, 36)));
        assertEquals(6f, graphics.textWidth("A", Type.CAPTION1));
        // CAPTION1 gives 6, the 5-texel glyph plus one, and HEADLINE gives 9, one and a half times
        // that.
        assertEquals(9f, graphics.textWidth("A", Type.HEADLINE));
        WLGpu.clear(WLGpu.mainTarget());
        // A flush with nothing queued draws nothing, so the cleared pixel stays 0.
        WLRenderSystem.flushText();
        assertEquals(0, image(client.method_1522()).getRGB(20, 20));
    }

    @Test
    void aMissingPageIsLoggedOnceAndDrawsNothing() throws Exception {
        new WalksyLib().onInitializeClient();
        page(8);
        // The page is deleted after the reset, so the next atlas() call cannot load it.
        PAGE.delete();
        PrintStream err = System.err;
        var log = new ByteArrayOutputStream();
        System.setErr(new PrintStream(log, true));
        try {
            assertNull(PixelFont.atlas());
            GuiContext.graphics(new class_332(client)).text("A", 0, 0, Type.CAPTION1, -1, false);
            assertEquals(0f, GuiContext.graphics(new class_332(client)).textWidth("A", Type.CAPTION1));
        } finally {
            System.setErr(err);
        }
        // Three lookups, but "Could not load" is printed only once.
        assertEquals(1, log.toString().lines().filter(line -> line.contains("Could not load")).count());
    }

    @Test
    void aGlyphWrittenWithAGutterRepeatsItsEdgesAsOpaqueGrey() {
        class_1011 image = new class_1011(class_1011.class_1012.field_4997, 4, 3, false);
        // A 2 by 1 glyph with a one-texel gutter fills the 4 by 3 image; the gutter repeats the
        // nearest glyph texel as opaque grey.
        AtlasGlyphWriter.writeGrayscaleGlyphWithGutter(image, ByteBuffer.wrap(new byte[] {(byte) 0x80, 0x40}), 1, 1, 2, 1, 1);
        assertEquals(0xFF808080, WLImages.getArgb(image, 0, 0));
        assertEquals(0xFF808080, WLImages.getArgb(image, 1, 1));
        assertEquals(0xFF404040, WLImages.getArgb(image, 3, 2));
    }
}
