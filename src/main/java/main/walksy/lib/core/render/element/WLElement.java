package main.walksy.lib.core.render.element;

import main.walksy.lib.core.render.gpu.WLPass;

/** Content that GuiContext records and the content stratum later draws. */
public interface WLElement {
    void draw(WLPass pass);
}
