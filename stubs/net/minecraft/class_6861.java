// Stand-in for Minecraft 1.21.1's LifecycledResourceManagerImpl.
package net.minecraft;

import java.util.List;

public class class_6861 extends class_6860 {
    /**
     * The packs are ignored, and files come from the type's folder on the class path.
     */
    public class_6861(class_3264 type, List<class_3262> packs) {
        super(type.directory);
    }
}
