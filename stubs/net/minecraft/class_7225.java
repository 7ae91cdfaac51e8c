// Stand-in for Minecraft 1.21.1's RegistryWrapper.
package net.minecraft;

import java.util.Optional;

public interface class_7225 {

    /** WrapperLookup */
    interface class_7874 {
    }

    /** Impl: looks entries up by key */
    interface class_7226<T> {
        Optional<class_6880.class_6883<T>> method_46746(class_5321<T> key);
    }
}
