// Stand-in for Fabric Loader's FabricLoader: -Dfabric.loadedMods lists the loaded mods' ids.
package net.fabricmc.loader.api;

import java.util.Arrays;
import java.util.List;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();
    private final List<String> loaded = Arrays.asList(System.getProperty("fabric.loadedMods", "").split(","));

    private FabricLoader() {
    }

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    public boolean isModLoaded(String id) {
        return loaded.contains(id);
    }
}
