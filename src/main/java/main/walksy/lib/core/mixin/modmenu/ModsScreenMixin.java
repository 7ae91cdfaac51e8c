/*
 * Replaces the mods screen background: method_57728 runs only when field_22787.field_1687 is null,
 * and method_57734 runs every time, which also triggers ScreenRenderMixin's blur request.
 */
package main.walksy.lib.core.mixin.modmenu;

import com.terraformersmc.modmenu.gui.ModsScreen;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_437;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(ModsScreen.class)
public abstract class ModsScreenMixin extends class_437 {
    protected ModsScreenMixin(class_2561 title) {
        super(title);
    }

    @Override
    public void method_25420(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        if (this.field_22787.field_1687 == null) {
            this.method_57728(graphics, partialTick);
        }
        this.method_57734(partialTick);
    }
}
