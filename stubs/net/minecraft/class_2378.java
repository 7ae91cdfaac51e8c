// Stand-in for Minecraft 1.21.1's Registry.
package net.minecraft;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

public class class_2378<T> implements Iterable<T> {
    private final class_5321<? extends class_2378<T>> key;
    private final Map<class_5321<T>, class_6880.class_6883<T>> entries = new LinkedHashMap<>();
    public Map<class_6862<T>, List<class_6880<T>>> tags = Map.of();

    public class_2378(class_5321<? extends class_2378<T>> key) {
        this.key = key;
    }

    /**
     * Registering a key twice silently replaces its entry, where Minecraft's registry throws on a
     * duplicate key.
     */
    public class_6880.class_6883<T> register(class_2960 id, T value) {
        class_5321<T> entryKey = class_5321.method_29179(key, id);
        class_6880.class_6883<T> entry = new class_6880.class_6883<>(entryKey, value);
        entries.put(entryKey, entry);
        return entry;
    }

    public class_5321<? extends class_2378<T>> method_30517() {
        return key;
    }

    public Optional<class_6880.class_6883<T>> method_40264(class_5321<T> entryKey) {
        return Optional.ofNullable(entries.get(entryKey));
    }

    public void method_40257(Map<class_6862<T>, List<class_6880<T>>> tags) {
        this.tags = tags;
    }

    @Override
    public Iterator<T> iterator() {
        return entries.values().stream().map(class_6880.class_6883::comp_349).iterator();
    }
}
