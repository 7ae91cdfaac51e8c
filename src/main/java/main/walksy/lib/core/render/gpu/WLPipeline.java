/*
 * Builds the program a draw uses from a pipeline spec. When VulkanBackend is active the spec goes
 * to VulkanBackend.compile and program stays 0. Otherwise the vertex and fragment sources are read
 * from the walksylib resources, then compiled and linked. After a successful link each listed
 * sampler gets the texture unit of its list index, and each active uniform block is bound to the
 * point equal to its index and recorded by name. A failure is logged through WLRenderSystem.dev
 * and leaves program 0.
 */
package main.walksy.lib.core.render.gpu;

import com.mojang.blaze3d.platform.GlStateManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Collectors;

import main.walksy.lib.core.render.WLRenderSystem;

import net.minecraft.class_2960;
import net.minecraft.class_310;

import org.lwjgl.opengl.GL20;
import org.lwjgl.opengl.GL31;

/** A compiled {@link WLPipelineSpec}: a GL program, or VulkanMod's pipeline when VulkanMod is loaded. */
public final class WLPipeline {
    final WLPipelineSpec spec;
    /** the GL program, 0 when its sources failed so its draws are skipped */
    final int program;
    /** each uniform block's binding, by block name */
    final Map<String, Integer> blocks = new HashMap<>();
    /**
     * Set only when VulkanBackend was active at construction; then program is 0 and blocks stays
     * empty.
     */
    final VulkanBackend.Program vulkan;

    WLPipeline(WLPipelineSpec spec) {
        this.spec = spec;
        // Checked once here; the fields are final, so this instance keeps the backend it was built
        // for.
        if (VulkanBackend.active()) {
            vulkan = VulkanBackend.compile(spec);
            program = 0;
            return;
        }
        vulkan = null;
        program = link(spec);
    }

    private int link(WLPipelineSpec spec) {
        int program = GL20.glCreateProgram();
        String error = compile(program, GL20.GL_VERTEX_SHADER, spec.vertexShader(), "vsh");
        // The fragment stage is tried only if the vertex stage succeeded, so the first error is
        // the one reported.
        if (error == null) error = compile(program, GL20.GL_FRAGMENT_SHADER, spec.fragmentShader(), "fsh");
        if (error == null) {
            // Locations must be bound before glLinkProgram to take effect; 0, 1 and 2 follow
            // WLVertexFormat's order: Position, UV0, Color.
            GL20.glBindAttribLocation(program, 0, "Position");
            GL20.glBindAttribLocation(program, 1, "UV0");
            GL20.glBindAttribLocation(program, 2, "Color");
            GL20.glLinkProgram(program);
            if (GL20.glGetProgrami(program, GL20.GL_LINK_STATUS) == 0) error = "link: " + GL20.glGetProgramInfoLog(program);
        }
        if (error != null) {
            GL20.glDeleteProgram(program);
            WLRenderSystem.dev("Pipeline " + spec.name() + " failed to build, its draws are skipped: " + error.trim());
            return 0;
        }
        GlStateManager._glUseProgram(program);
        for (int i = 0; i < spec.samplers().size(); i++) {
            // Sampler i reads texture unit i, e.g. ["Sampler0", "Mask"] gives units 0 and 1; a
            // name the program lacks gets location -1, which GL ignores.
            GL20.glUniform1i(GL20.glGetUniformLocation(program, spec.samplers().get(i)), i);
        }
        for (int block = 0; block < GL20.glGetProgrami(program, GL31.GL_ACTIVE_UNIFORM_BLOCKS); block++) {
            // The binding point equals the block index, so blocks holds this program's own
            // numbering.
            GL31.glUniformBlockBinding(program, block, block);
            blocks.put(GL31.glGetActiveUniformBlockName(program, block), block);
        }
        GlStateManager._glUseProgram(0);
        return program;
    }

    /** compiles one stage into the program, or says why it could not */
    private static String compile(int program, int type, String path, String extension) {
        // For example, path "glass" with "fsh" resolves to walksylib:shaders/glass.fsh.
        var location = class_2960.method_60655("walksylib", "shaders/" + path + "." + extension);
        String source;
        try (BufferedReader reader = class_310.method_1551().method_1478().getResourceOrThrow(location).method_43039()) {
            // The lines are rejoined with "\n" and end with one, so the source always ends in a
            // newline.
            source = reader.lines().collect(Collectors.joining("\n", "", "\n"));
        } catch (IOException exception) {
            // A read failure is returned as the error rather than thrown, so link logs it and
            // returns 0.
            return location + ": " + exception;
        }
        int shader = GL20.glCreateShader(type);
        GL20.glShaderSource(shader, source);
        GL20.glCompileShader(shader);
        String error = GL20.glGetShaderi(shader, GL20.GL_COMPILE_STATUS) == 0
                ? location + ": " + GL20.glGetShaderInfoLog(shader) : null;
        // It is attached even when compilation failed; glDeleteShader only flags it, so it lives
        // until the program is deleted.
        GL20.glAttachShader(program, shader);
        GL20.glDeleteShader(shader);
        return error;
    }
}
