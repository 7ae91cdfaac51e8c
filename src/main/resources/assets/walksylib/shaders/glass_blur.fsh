#version 150

uniform sampler2D Sampler0;

in vec2 texCoord0;

out vec4 fragColor;

void main() {
    // a gaussian over 7x7 linearly filtered taps, two texels apart
    vec2 step = 2.0 / vec2(textureSize(Sampler0, 0));
    vec4 sum = vec4(0.0);
    float total = 0.0;
    for (int x = -3; x <= 3; x++) {
        for (int y = -3; y <= 3; y++) {
            float weight = exp(-float(x * x + y * y) / 8.0);
            sum += texture(Sampler0, texCoord0 + vec2(x, y) * step) * weight;
            total += weight;
        }
    }
    fragColor = sum / total;
}
