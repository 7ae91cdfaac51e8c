// Stand-in for VulkanMod's GLSLParser.
package net.vulkanmod.vulkan.shader.converter;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_293;
import net.vulkanmod.vulkan.shader.descriptor.ImageDescriptor;
import net.vulkanmod.vulkan.shader.descriptor.UBO;
import net.vulkanmod.vulkan.shader.layout.Uniform;

public class GLSLParser {
    /** words and alignment, in 4-byte words, of the std140 types the shaders use */
    private static final Map<String, int[]> TYPES = Map.of("float", new int[] {1, 1}, "vec2", new int[] {2, 2},
            "vec3", new int[] {3, 4}, "vec4", new int[] {4, 4}, "mat4", new int[] {16, 4});
    private final Map<String, UBO> ubos = new LinkedHashMap<>();
    private final Map<String, ImageDescriptor> samplers = new LinkedHashMap<>();
    private final Map<Stage, String> outputs = new EnumMap<>(Stage.class);
    /**
     * The format is ignored here.
     */
    public void setVertexFormat(class_293 format) {
    }

    public void parse(Lexer lexer, Stage stage) {
        List<String> tokens = lexer.tokens;
        for (int i = 0; i + 2 < tokens.size(); i++) {
            if (!tokens.get(i).equals("uniform")) {
                continue;
            }
            String type = tokens.get(i + 1);
            if (type.startsWith("sampler")) {
                samplers.putIfAbsent(tokens.get(i + 2), new ImageDescriptor(tokens.get(i + 2)));
            } else if (tokens.get(i + 2).equals("{")) {
                List<Uniform> members = new ArrayList<>();
                int offset = 0;
                int j = i + 3;
                for (; !tokens.get(j).equals("}"); j += 3) {
                    int[] layout = TYPES.get(tokens.get(j));
                    if (layout == null) {
                        throw new IllegalArgumentException("unsupported uniform type " + tokens.get(j));
                    }
                    offset = (offset + layout[1] - 1) / layout[1] * layout[1];
                    members.add(new Uniform(tokens.get(j + 1), offset, layout[0]));
                    offset += layout[0];
                }
                ubos.putIfAbsent(type, new UBO(type, (offset * 4 + 15) / 16 * 16, members));
                i = j;
            }
        }
        // Stores the source unchanged, whereas VulkanMod's parser rewrites it into Vulkan GLSL.
        outputs.put(stage, lexer.source);
    }

    public UBO[] createUBOs() {
        return ubos.values().toArray(new UBO[0]);
    }

    public List<ImageDescriptor> getSamplerList() {
        return new ArrayList<>(samplers.values());
    }

    public String getOutput(Stage stage) {
        return outputs.get(stage);
    }

    public enum Stage {
        VERTEX,
        FRAGMENT
    }
}
