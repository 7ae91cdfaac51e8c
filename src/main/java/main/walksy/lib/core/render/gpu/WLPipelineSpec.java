package main.walksy.lib.core.render.gpu;

import java.util.List;

/**
 * A pipeline's declared sources, under assets/walksylib/shaders/ without extension, and its draw state. Samplers are
 * listed in the order a draw binds its textures.
 */
public record WLPipelineSpec(String name, String vertexShader, String fragmentShader, WLVertexFormat format,
                             List<String> samplers, WLBlend blend) {
}
