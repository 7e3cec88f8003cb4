// Stand-in for the game's PoseStack (JOML matrices); the game is not served here.
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class class_4587 {
    private final Deque<class_4665> stack = new ArrayDeque<>();

    public class_4587() {
        stack.push(new class_4665(new Matrix4f(), new Matrix3f()));
    }

    public void method_22903() {
        stack.push(new class_4665(new Matrix4f(method_23760().method_23761()), new Matrix3f(method_23760().method_23762())));
    }

    public void method_22909() {
        stack.pop();
    }

    public class_4665 method_23760() {
        return stack.peek();
    }

    public void method_22904(double x, double y, double z) {
        method_23760().method_23761().translate((float) x, (float) y, (float) z);
    }

    public void method_22907(Quaternionf rotation) {
        method_23760().method_23761().rotate(rotation);
        method_23760().method_23762().rotate(rotation);
    }

    public record class_4665(Matrix4f method_23761, Matrix3f method_23762) {
    }
}
