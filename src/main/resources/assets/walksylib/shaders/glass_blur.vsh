#version 150

in vec3 Position;
in vec2 UV0;

out vec2 texCoord0;

void main() {
    // positions are given in clip space
    gl_Position = vec4(Position.xy, 0.0, 1.0);
    texCoord0 = UV0;
}
