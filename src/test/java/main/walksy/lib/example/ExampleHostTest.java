/*
 * Runs the example host end to end, then compares its saved frame against a sharp redraw of the
 * same pattern.
 */
package main.walksy.lib.example;

import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonParser;

import java.io.File;
import java.io.InputStreamReader;

import javax.imageio.ImageIO;

import main.walksy.lib.core.WalksyLib;

import net.minecraft.class_310;

import org.junit.jupiter.api.Test;

class ExampleHostTest {

    @Test
    void theModStartsAndTheExampleBlursThePatternBehindTheScreen() throws Exception {
        var mixins = JsonParser.parseReader(new InputStreamReader(getClass().getResourceAsStream("/walksylib.mixins.json"))).getAsJsonObject();
        // Class.forName loads and initialises each class listed under client in the mixin config,
        // so a missing or failing one fails the test.
        for (var name : mixins.getAsJsonArray("client")) {
            Class.forName("main.walksy.lib.core.mixin." + name.getAsString());
        }
        File png = File.createTempFile("frame", ".png");
        // The temporary PNG path is the host's one argument, and the frame is read back from it
        // below.
        ExampleHost.main(new String[] {png.getPath()});
        assertTrue(WalksyLib.getInstance().isKeyDown(65));
        var frame = ImageIO.read(png);
        ExampleHost.pattern(class_310.method_1551().method_1522());
        var sharp = ExampleHost.image(class_310.method_1551().method_1522());
        assertEquals(sharp.getRGB(300, 300), frame.getRGB(300, 300));
        // (300,300) matches the sharp pattern while (319,300) differs, so the saved frame is not
        // the plain pattern there.
        assertNotEquals(sharp.getRGB(319, 300), frame.getRGB(319, 300));
    }
}
