// Stand-in for Minecraft 1.21.1's ResourceManager: reads <root>/<namespace>/<path> from the class path.
package net.minecraft;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.Comparator;
import java.util.Map;
import java.util.TreeMap;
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
        URL url = getClass().getClassLoader().getResource(root + "/" + id.method_12836() + "/" + id.method_12832());
        if (url == null) {
            throw new FileNotFoundException(id.toString());
        }
        return new class_3298(url);
    }

    /** every resource under <root>/<namespace>/<folder>/ in a class path directory, keyed by id */
    public Map<class_2960, class_3298> method_14488(String folder) {
        Map<class_2960, class_3298> found = new TreeMap<>(Comparator.comparing(class_2960::toString));
        try {
            for (URL url : Collections.list(getClass().getClassLoader().getResources(root))) {
                if (!"file".equals(url.getProtocol())) {
                    continue;
                }
                Path base = Path.of(url.toURI());
                try (Stream<Path> files = Files.walk(base)) {
                    files.filter(Files::isRegularFile).forEach(file -> {
                        Path relative = base.relativize(file);
                        String path = relative.getNameCount() < 2 ? "" : relative.subpath(1, relative.getNameCount()).toString();
                        if (path.startsWith(folder + "/")) {
                            found.put(class_2960.method_60655(relative.getName(0).toString(), path), new class_3298(toUrl(file)));
                        }
                    });
                }
            }
        } catch (IOException | URISyntaxException exception) {
            throw new IllegalStateException(exception);
        }
        return found;
    }

    private static URL toUrl(Path file) {
        try {
            return file.toUri().toURL();
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
    }
}
