// Stand-in for ModMenu's ModsScreen.
package com.terraformersmc.modmenu.gui;

import net.minecraft.class_2561;
import net.minecraft.class_437;

public class ModsScreen extends class_437 {
    public ModsScreen(class_2561 title) {
        super(title);
    }
}
