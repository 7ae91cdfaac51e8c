package main.walksy.lib.core.render.gpu;

/** The model-view block of a draw, bound as "DynamicTransforms". */
public record WLTransform(WLUniformBuffer buffer) {
}
