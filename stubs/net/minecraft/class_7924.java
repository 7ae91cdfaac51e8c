// Stand-in for Minecraft 1.21.1's RegistryKeys.
package net.minecraft;

public final class class_7924 {
    public static final class_5321<class_2378<class_1792>> field_41197 = class_5321.method_29180(class_2960.method_60656("item"));
    public static final class_5321<class_2378<class_1887>> field_41265 = class_5321.method_29180(class_2960.method_60656("enchantment"));

    private class_7924() {
    }

    /** the data folder of a registry's tags */
    public static String method_60916(class_5321<? extends class_2378<?>> registry) {
        return "tags/" + registry.method_29177().method_12832();
    }
}
