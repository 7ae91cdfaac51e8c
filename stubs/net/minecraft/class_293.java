// Stand-in for Minecraft 1.21.1's VertexFormat.
package net.minecraft;

public record class_293(String name, int vertexSize) {

    /** DrawMode: QUADS draw as GL triangles */
    public enum class_5596 {
        field_27382(4);

        public final int field_27383;

        class_5596(int glMode) {
            field_27383 = glMode;
        }
    }
}
