/*
 * Checks the platform helpers against the client. WLClient's screen, overlay, task scheduling, URI
 * opening and player-name list are covered, as is WLImages's conversion between ARGB and the
 * image's own order. WLRegistries is tested for loading vanilla item tags with a bind step run
 * later, for loading enchantment tags through a lookup, and for reading item components and sound
 * ids.
 */
package main.walksy.lib.core.platform;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import com.mojang.authlib.GameProfile;

import net.minecraft.*;

import org.junit.jupiter.api.Test;

class PlatformTest {
    private final class_310 client = class_310.method_1551();

    @Test
    void clientHelpersReachTheClient() {
        class_437 screen = new class_437(class_2561.method_43470("t")) { };
        WLClient.setScreen(screen);
        assertSame(screen, WLClient.screen());
        WLClient.setScreen(null);
        assertNull(WLClient.screen());
        class_4071 overlay = new class_4071();
        client.method_18502(overlay);
        assertSame(overlay, WLClient.overlay());
        List<String> ran = new ArrayList<>();
        WLClient.schedule(() -> ran.add("task"));
        // schedule only queues the task; it runs at runTasks.
        assertEquals(List.of(), ran);
        client.runTasks();
        assertEquals(List.of("task"), ran);
        // The null and blank URIs are skipped; only the non-blank one reaches the opener.
        for (String uri : new String[] {null, " ", "https://example.org"}) WLClient.openUri(uri);
        assertEquals(List.of("https://example.org"), class_156.method_668().opened);
        // With no connection the list is empty.
        assertEquals(List.of(), WLClient.onlinePlayerNames());
        client.setConnection(new class_634(List.of("bob", "Alice", "carl").stream()
                .map(name -> new class_640(new GameProfile(name))).toList()));
        List<String> names = WLClient.onlinePlayerNames();
        // The returned list accepts adds, so callers get a list they can change.
        names.add("dave");
        // The connection listed bob, Alice, carl; the names come back as Alice, bob, carl, with
        // the added dave at the end.
        assertEquals(List.of("Alice", "bob", "carl", "dave"), names);
        client.setConnection(null);
    }

    @Test
    void imagePixelsSwapRedAndBlue() {
        class_1011 image = new class_1011(class_1011.class_1012.field_4997, 2, 2, false);
        WLImages.setArgb(image, 1, 1, 0xAA112233);
        // Stored order swaps red and blue: 0xAA112233 becomes 0xAA332211, with alpha unchanged,
        // and getArgb swaps them back.
        assertEquals(0xAA332211, image.method_4315(1, 1));
        assertEquals(0xAA112233, WLImages.getArgb(image, 1, 1));
    }

    @Test
    void tagsLoadFromTheServerDataAndBindOnlyWhenAsked() {
        class_9323 components = new class_9323();
        var stick = class_7923.field_41178.register(class_2960.method_60656("stick"), new class_1792(components));
        var axe = class_7923.field_41178.register(class_2960.method_60656("axe"), new class_1792(new class_9323()));
        // Loading returns a bind step; the registry's tags stay empty until it runs.
        Runnable bind = WLRegistries.loadVanillaTags(WLRegistries.vanillaServerData());
        assertEquals(Map.of(), class_7923.field_41178.tags);
        bind.run();
        assertEquals(List.of(stick, axe), class_7923.field_41178.tags.get(class_6862.method_40092(class_7924.field_41197, class_2960.method_60656("handheld"))));
        assertEquals(List.of(axe), class_7923.field_41178.tags.get(class_6862.method_40092(class_7924.field_41197, class_2960.method_60656("tools"))));

        var sharpness = new class_6880.class_6883<>(class_5321.method_29179(class_7924.field_41265, class_2960.method_60656("sharpness")), new class_1887());
        Map<class_6862<class_1887>, List<class_6880<class_1887>>> tags = WLRegistries.loadEnchantmentTags(
                WLRegistries.vanillaServerData(), key -> key.equals(sharpness.key()) ? Optional.of(sharpness) : Optional.empty());
        assertEquals(Map.of(class_6862.method_40092(class_7924.field_41265, class_2960.method_60656("damage")), List.of(sharpness)), tags);
        assertSame(components, WLRegistries.components(stick));
        assertEquals(class_2960.method_60656("ui.click"), WLRegistries.soundId(new class_3414(class_2960.method_60656("ui.click"))));
    }
}
