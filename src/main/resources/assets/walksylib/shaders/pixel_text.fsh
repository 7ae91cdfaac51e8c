#version 150

uniform sampler2D Sampler0;

in vec2 texCoord0;
in vec4 vertexColor;

out vec4 fragColor;

void main() {
    // the atlas is opaque grey: its grey is the glyph's coverage
    fragColor = vec4(vertexColor.rgb, vertexColor.a * texture(Sampler0, texCoord0).r);
}
