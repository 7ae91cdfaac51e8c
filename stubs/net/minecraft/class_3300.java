// Stand-in for Minecraft 1.21.1's ResourceManager.
package net.minecraft;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Stream;

public class class_3300 {
    private final String root;

    public class_3300(String root) {
        this.root = root;
    }

    public InputStream open(class_2960 id) throws IOException {
        return getResourceOrThrow(id).method_14482();
    }

    public class_3298 getResourceOrThrow(class_2960 id) throws FileNotFoundException {
        // Reads straight from the class path under root, rather than from resource packs as
        // Minecraft's ResourceManager does.
        URL url = getClass().getClassLoader().getResource(root + "/" + id.method_12836() + "/" + id.method_12832());
        if (url == null) {
            throw new FileNotFoundException(id.toString());
        }
        return new class_3298(url);
    }

    /** every resource under <root>/<namespace>/<folder>/ in the class path's directories, keyed by id */
    public Map<class_2960, class_3298> method_14488(String folder) {
        Map<class_2960, class_3298> found = new HashMap<>();
        try {
            for (URL url : Collections.list(getClass().getClassLoader().getResources(root))) {
                // Only directory URLs are walked, so resources inside a jar are not found here.
                Path base = url.getProtocol().equals("file") ? Path.of(url.toURI()) : null;
                try (Stream<Path> files = base == null ? Stream.empty() : Files.walk(base)) {
                    for (Path file : (Iterable<Path>) files::iterator) {
                        Path relative = base.relativize(file);
                        String path = relative.getNameCount() < 2 ? "" : relative.subpath(1, relative.getNameCount()).toString();
                        if (path.startsWith(folder + "/")) {
                            found.put(class_2960.method_60655(relative.getName(0).toString(), path), new class_3298(file.toUri().toURL()));
                        }
                    }
                }
            }
        } catch (IOException | URISyntaxException exception) {
            throw new IllegalStateException(exception);
        }
        return found;
    }
}
