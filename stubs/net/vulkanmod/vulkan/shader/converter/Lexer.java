// Stand-in for VulkanMod's GLSL Lexer.
package net.vulkanmod.vulkan.shader.converter;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Lexer {
    private static final Pattern TOKEN = Pattern.compile("[A-Za-z_]\\w*|\\d+(\\.\\d*)?|\\S");
    final String source;
    final List<String> tokens = new ArrayList<>();

    public Lexer(String source) {
        this.source = source;
        Matcher matcher = TOKEN.matcher(source.replaceAll("(?s:/\\*.*?\\*/)|//[^\n]*|(?m:^\\s*#[^\n]*)", " "));
        while (matcher.find()) {
            tokens.add(matcher.group());
        }
    }
}
