// Stand-in for the game's MultiBufferSource: one recording buffer a render type; the game is not served here.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_4597 {
    public final Map<class_1921, class_4588> buffers = new LinkedHashMap<>();

    public class_4588 method_73477(class_1921 type) {
        return buffers.computeIfAbsent(type, t -> new class_4588());
    }

    public int vertexCount() {
        return buffers.values().stream().mapToInt(buffer -> buffer.positions.size()).sum();
    }
}
