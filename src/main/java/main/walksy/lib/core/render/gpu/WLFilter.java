/*
 * Texture sampling mode that WLPass turns into GL_NEAREST or GL_LINEAR.
 */
package main.walksy.lib.core.render.gpu;

public enum WLFilter {
    NEAREST,
    LINEAR
}
