#version 150

void main() {
    not glsl;
}
