// Stand-in for Minecraft 1.21.1's TagGroupLoader.
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.Function;

public class class_3503<T> {
    private final Function<class_2960, Optional<? extends T>> registryGetter;
    private final String dataType;

    public class_3503(Function<class_2960, Optional<? extends T>> registryGetter, String dataType) {
        this.registryGetter = registryGetter;
        this.dataType = dataType;
    }

    /** the raw "values" of every tag file, keyed by tag id */
    public Map<class_2960, List<String>> method_33174(class_3300 resources) {
        Map<class_2960, List<String>> raw = new HashMap<>();
        resources.method_14488(dataType).forEach((file, resource) -> {
            String path = file.method_12832();
            if (!path.endsWith(".json")) {
                return;
            }
            class_2960 id = class_2960.method_60655(file.method_12836(), path.substring(dataType.length() + 1, path.length() - 5));
            try (Reader reader = resource.method_43039()) {
                List<String> values = new ArrayList<>();
                // Each value must be a plain string, whereas Minecraft also accepts objects with
                // id and required fields, which fail here.
                for (JsonElement value : JsonParser.parseReader(reader).getAsJsonObject().getAsJsonArray("values")) {
                    values.add(value.getAsString());
                }
                raw.put(id, values);
            } catch (IOException exception) {
                throw new UncheckedIOException(exception);
            }
        });
        return raw;
    }

    /** resolves each tag's ids through the getter, #tags by their own entries; an unknown id is skipped */
    public Map<class_2960, Collection<T>> method_18242(Map<class_2960, List<String>> raw) {
        Map<class_2960, Collection<T>> built = new HashMap<>();
        raw.keySet().forEach(id -> built.put(id, resolve(id, raw)));
        return built;
    }

    public Map<class_2960, Collection<T>> method_33176(class_3300 resources) {
        return method_18242(method_33174(resources));
    }

    private Collection<T> resolve(class_2960 tag, Map<class_2960, List<String>> raw) {
        Set<T> entries = new LinkedHashSet<>();
        for (String value : raw.getOrDefault(tag, List.of())) {
            if (value.startsWith("#")) {
                entries.addAll(resolve(class_2960.method_60654(value.substring(1)), raw));
            } else {
                // An unknown id is dropped silently, whereas Minecraft fails to load a tag with a
                // missing required entry.
                registryGetter.apply(class_2960.method_60654(value)).ifPresent(entries::add);
            }
        }
        return entries;
    }
}
