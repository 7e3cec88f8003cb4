// Stand-in for the game's VertexConsumer: records each vertex's position as transformed; the game is not served here.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix4f;
import org.joml.Vector3f;

public class class_4588 {
    public final List<Vector3f> positions = new ArrayList<>();

    public class_4588 method_22918(Matrix4f pose, float x, float y, float z) {
        positions.add(pose.transformPosition(new Vector3f(x, y, z)));
        return this;
    }

    /**
     * This and the setters below discard their values; only positions are recorded, where the
     * game's buffers store every vertex attribute.
     */
    public class_4588 method_1336(int red, int green, int blue, int alpha) {
        return this;
    }

    public class_4588 method_22913(float u, float v) {
        return this;
    }

    public class_4588 method_22922(int overlay) {
        return this;
    }

    public class_4588 method_60803(int light) {
        return this;
    }

    public class_4588 method_22914(float x, float y, float z) {
        return this;
    }
}
