// Stand-in for Minecraft 1.21.1's TextureManager.
package net.minecraft;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.Map;

public class class_1060 {
    private final Map<class_2960, class_1044> textures = new HashMap<>();

    public void method_4616(class_2960 id, class_1044 texture) {
        textures.put(id, texture);
    }

    public class_1044 method_4619(class_2960 id) {
        return textures.computeIfAbsent(id, key -> {
            try (InputStream stream = class_310.method_1551().method_1478().open(key)) {
                return new class_1043(class_1011.method_4309(stream));
            } catch (IOException exception) {
                // Unreadable resources throw here; Minecraft's TextureManager logs them and uses
                // the missing texture.
                throw new UncheckedIOException(exception);
            }
        });
    }
}
