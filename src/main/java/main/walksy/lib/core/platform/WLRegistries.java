/*
 * Loads tags from a resource manager in two phases. loadVanillaTags reads every built-in
 * registry's tag files at once and returns a single Runnable that applies them all later, so the
 * caller decides when binding happens. loadEnchantmentTags instead returns the tag map directly
 * and resolves entries through a caller-supplied lookup rather than a registry. The remaining
 * methods are small adapters over item holders and sounds; bindComponents does nothing and
 * componentsBound always reports true.
 */
package main.walksy.lib.core.platform;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_1792;
import net.minecraft.class_1887;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_3264;
import net.minecraft.class_3286;
import net.minecraft.class_3300;
import net.minecraft.class_3414;
import net.minecraft.class_3503;
import net.minecraft.class_5321;
import net.minecraft.class_6860;
import net.minecraft.class_6861;
import net.minecraft.class_6862;
import net.minecraft.class_6880;
import net.minecraft.class_7225;
import net.minecraft.class_7923;
import net.minecraft.class_7924;
import net.minecraft.class_9323;

/**
 * Seam over registry machinery: component reads, tag loading and the vanilla server
 * data from {@link #vanillaServerData()}.
 */
public final class WLRegistries {
    private WLRegistries() {
    }

    public static void bindComponents(class_7225.class_7874 registries) {
    }

    /** A resource manager over the vanilla server data pack. */
    public static class_6860 vanillaServerData() {
        return new class_6861(class_3264.field_14190, List.of(class_3286.method_45287()));
    }

    /** Loads every built-in registry's tags; the returned task binds them. */
    public static Runnable loadVanillaTags(class_3300 resources) {
        List<Runnable> binders = new ArrayList<>();
        // All tag files are read here, one registry at a time. If any load throws, the exception
        // leaves this method before a binder exists to run, so no registry is left half-bound.
        for (class_2378<?> registry : class_7923.field_41167) binders.add(tagBinder(registry, resources));
        // Each time the returned task is invoked, it runs every binder in the same order the
        // registries were iterated.
        return () -> binders.forEach(Runnable::run);
    }

    /** Loads a registry's tags; the returned task binds them. */
    private static <T> Runnable tagBinder(class_2378<T> registry, class_3300 resources) {
        class_5321<? extends class_2378<T>> key = registry.method_30517();
        // Entry ids resolve against this same registry, by combining the registry's own key with
        // each id. The second argument is derived from that key through class_7924.method_60916.
        class_3503<class_6880<T>> loader = new class_3503<>(
                id -> registry.method_40264(class_5321.method_29179(key, id)),
                class_7924.method_60916(key));
        Map<class_2960, Collection<class_6880<T>>> loaded = loader.method_33176(resources);
        // Entries are copied into immutable lists under typed tag keys, so the map captured by the
        // returned task no longer depends on the loader's collections.
        Map<class_6862<T>, List<class_6880<T>>> tags = new HashMap<>(loaded.size());
        loaded.forEach((id, entries) -> tags.put(class_6862.method_40092(key, id), List.copyOf(entries)));
        return () -> registry.method_40257(tags);
    }

    /** Loads the enchantment tags, resolving entries through the given lookup. */
    public static Map<class_6862<class_1887>, List<class_6880<class_1887>>> loadEnchantmentTags(class_3300 resources,
                                                                                         class_7225.class_7226<class_1887> enchantments) {
        class_3503<class_6880<class_1887>> loader = new class_3503<>(
                id -> enchantments.method_46746(class_5321.method_29179(class_7924.field_41265, id)),
                class_7924.method_60916(class_7924.field_41265));
        // Unlike tagBinder, this loads in two steps, method_33174 followed by method_18242, rather
        // than calling method_33176.
        Map<class_2960, Collection<class_6880<class_1887>>> loaded = loader.method_18242(loader.method_33174(resources));
        Map<class_6862<class_1887>, List<class_6880<class_1887>>> tags = new HashMap<>(loaded.size());
        loaded.forEach((id, entries) -> tags.put(class_6862.method_40092(class_7924.field_41265, id), List.copyOf(entries)));
        return tags;
    }

    public static boolean componentsBound(class_6880.class_6883<class_1792> holder) { return true; }

    public static class_9323 components(class_6880.class_6883<class_1792> holder) {
        // Reads straight from the holder's value through comp_349, with no prior binding check.
        return holder.comp_349().method_57347();
    }

    public static class_2960 soundId(class_3414 sound) {
        return sound.method_14833();
    }
}
